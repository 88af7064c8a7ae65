/*
 * Carries an ordinal beside the name, which toString leaves out.
 */
package markers

// A named marker value; it prints as its name
class SentinelType(val name: String, val ordinal: Int) {
    override fun toString() = name
}
