/*
 * Publishes one shared SentinelType constant, built once when the class loads.
 */
package app.sentinel;

import markers.SentinelType;

/**
 * Declared abstract, so the class itself cannot be instantiated directly.
 */
public abstract class Sentinels {

    public static final SentinelType NULL_SENTINEL = new SentinelType("NULL", 0);

}
