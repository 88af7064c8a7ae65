/*
 * Robolectric tests of saving an image from a long press in the WebView. A local HTTP server
 * serves a real 4x4 PNG for paths ending in .png and plain text for anything else, and the
 * activity loads its gallery page so that relative addresses resolve against it. Each test sets a
 * hit-test result, long-presses, confirms the dialog and waits for the toast that reports the
 * outcome. On the current API level a save shows up as a MediaStore insert under
 * Pictures/SavedImages followed by an update that sets is_pending to 0. On API 28 the storage
 * permission is requested first, and the file is written under the public Pictures directory.
 */
package com.fenvevik.app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO

// Real image decoding, so that bytes that aren't an image are told apart
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ImageSaverTest {
    /**
     * Port 0 lets the system choose a free port, which is read back through server.address
     * whenever a URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The trailing slash makes a relative address such as cat.png resolve to /gallery/cat.png.
     */
    private val page get() = "http://127.0.0.1:${server.address.port}/gallery/"
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // ImageIO encodes a blank 4x4 RGB image on the JVM, and the native decoder selected by
        // GraphicsMode accepts those bytes as an image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Any path under /gallery answers 200, with PNG bytes when it ends in .png and text
        // otherwise, so a failed save comes from decoding and not from HTTP.
        server.createContext("/gallery") { exchange ->
            val body = if (exchange.requestURI.path.endsWith(".png")) png.toByteArray() else "not an image".toByteArray()
            // Because the length is given up front, the body is sent with a fixed Content-Length
            // rather than chunked.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        Device.online()
        activity = Device.launch().get()
        activity.loadUrl(page)
    }

    @After
    fun tearDown() {
        server.stop(0)
        // The API 28 tests overwrite the static SDK_INT, so it is set back to 35 for the tests
        // that follow.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }

    /**
     * Sets what the shadow WebView reports as lying under the finger, then calls the long-click
     * listener that the activity installed; the result says whether the press was consumed.
     */
    private fun longPress(type: Int, address: String): Boolean {
        val webView = activity.webViewManager.webView
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(type, address))
        return shadowOf(webView).onLongClickListener.onLongClick(webView)
    }

    /**
     * Idling the main looper lets the work posted by the click run before the test goes on.
     */
    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about five seconds in all, idling the main looper
     * on each pass so that work finished on another thread can post its toast.
     */
    private fun awaitToast(): String {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no toast")
    }

    /**
     * Only inserts into the external images table count, and all other content-resolver traffic is
     * ignored.
     */
    private fun inserts() = shadowOf(activity.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    @Test
    fun longPressOnAnImageSavesIt() {
        // The dialog shows the absolute address: /gallery/cat.png is resolved against the page's
        // origin.
        assertTrue(longPress(WebView.HitTestResult.IMAGE_TYPE, "/gallery/cat.png"))
        assertEquals("http://127.0.0.1:${server.address.port}/gallery/cat.png",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        confirm()
        assertEquals(activity.getString(R.string.image_saved), awaitToast())
        val values = inserts().single().contentValues
        assertEquals("Pictures/SavedImages", values.getAsString("relative_path"))
        assertTrue(values.getAsString("_display_name").startsWith("IMG_"))
        // The row is inserted first and then updated once with is_pending set to 0.
        assertEquals(0, shadowOf(activity.contentResolver).updateStatements.single().contentValues.getAsInteger("is_pending"))
    }

    @Test
    fun bytesThatAreNotAnImageAreNotSaved() {
        // readme.txt resolves to /gallery/readme.txt, which the server answers with text, so
        // decoding fails and no row is inserted.
        longPress(WebView.HitTestResult.IMAGE_TYPE, "readme.txt")
        confirm()
        assertEquals(activity.getString(R.string.save_image_failed), awaitToast())
        assertTrue(inserts().isEmpty())
    }

    @Test
    fun blankAddressFailsWithoutADialog() {
        // A blank address still consumes the press, but the failure toast appears at once, with no
        // dialog and no waiting.
        assertTrue(longPress(WebView.HitTestResult.IMAGE_TYPE, "  "))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(activity.getString(R.string.save_image_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherHitTypesAreNotConsumed() {
        // A link hit returns false, which leaves the WebView's own long-press handling in place.
        assertFalse(longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, "$page/next"))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun androidNineAsksForStorageAndSavesWhenGranted() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // Android 9's media provider takes a file's path, which the host's newer one refuses
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "1")
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
            override fun getType(uri: Uri): String? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        longPress(WebView.HitTestResult.IMAGE_TYPE, "cat.png")
        confirm()
        // The permission request made on confirm; its request code and permissions are passed back
        // to deliver the user's answer.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(activity.getString(R.string.image_saved), awaitToast())
        // On API 28 the row carries the file's full path in _data instead of a relative_path.
        val file = File(inserts().single().contentValues.getAsString("_data"))
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SavedImages"), file.parentFile)
        assertTrue(file.length() > 0)
        // The address that waited for the permission answer is cleared once the grant has been
        // handled.
        assertNull(activity.longPressHandler.pendingUrl)
    }

    @Test
    fun androidNineTellsWhenStorageIsDenied() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        longPress(WebView.HitTestResult.IMAGE_TYPE, "cat.png")
        confirm()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(R.string.storage_permission_needed), awaitToast())
        assertTrue(inserts().isEmpty())
        // A denial also clears the waiting address, besides giving its toast and inserting
        // nothing.
        assertNull(activity.longPressHandler.pendingUrl)
    }
}
