/*
 * Robolectric tests that build and set up a fresh AboutActivity for each test, because JUnit
 * creates a new test instance per method. One test checks that close finishes the screen. The
 * other clicks each page button and reads the next started intent, checking that it targets
 * MainActivity with the expected extra_url and the SINGLE_TOP flag.
 */
package com.fenvevik.app

import android.content.Intent
import android.view.View
import com.fenvevik.app.ui.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun closeFinishes() {
        about.requireViewById<View>(R.id.btn_close).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun pagesOpenInTheMainScreen() {
        val pages = mapOf(
            R.id.btn_privacy to "https://portal.example/privacy",
            R.id.btn_terms to "https://portal.example/terms",
            R.id.btn_website to "https://portal.example/home"
        )
        for ((button, url) in pages) {
            about.requireViewById<View>(button).performClick()
            val intent = shadowOf(about).nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("extra_url"))
            // The mask tests only the SINGLE_TOP bit, so other flags such as CLEAR_TOP don't
            // affect the result.
            assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }
}
