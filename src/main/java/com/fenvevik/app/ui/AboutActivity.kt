/*
 * Wires the about screen's four buttons to AboutClickListener, each with its position in the list
 * as index: close 0, privacy 1, terms 2, website 3.
 */
package com.fenvevik.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.AboutClickListener
import com.fenvevik.app.MainActivity
import com.fenvevik.app.R

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Reordering this list changes the index that each button's listener receives.
        listOf(R.id.btn_close, R.id.btn_privacy, R.id.btn_terms, R.id.btn_website).forEachIndexed { index, id ->
            requireViewById<View>(id).setOnClickListener(AboutClickListener(this, index))
        }
    }

    // Opens the page in the main screen, bringing a running one forward
    fun openUrl(url: String) {
        // CLEAR_TOP removes any activities above an existing MainActivity. SINGLE_TOP then
        // delivers this intent to that activity instead of creating a new one.
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("extra_url", url)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }
}
