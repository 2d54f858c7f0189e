/*
 * Drives WebViewActivity by calling its WebViewClient and WebChromeClient callbacks directly
 * through the Robolectric WebView shadow, and checks which of six views are visible after each
 * step. The sequence is: the initial load, progress reaching 100, a subresource error, a
 * main-frame error, the click that reloads, a same-host link, an other-host link, and back presses
 * with and without history. The second test starts the activity without a url extra.
 */
package com.hy.gb.happyplanet.base

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import com.hy.gb.happyplanet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private val url = "https://policy-docs.example/agreement/com_hy_gb_happyplanet/guide.html"

    /**
     * Only the url and the main-frame flag vary between calls. The other fields are fixed values.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Returns the visible ids in a fixed order, so the assertions can compare ordered lists.
     */
    private fun WebViewActivity.shown(): List<Int> =
        listOf(R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g).filter { findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun statesFollowTheLoadAndLinksStayOnTheirHost() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.g)
        val shadow = shadowOf(web)
        assertEquals(url, shadow.lastLoadedUrl)
        assertEquals(listOf(R.id.d, R.id.e, R.id.g), activity.shown())
        // A secure page loads no plain-http scripts or frames.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

        // Progress 100 leaves only R.id.g visible.
        shadow.webChromeClient.onProgressChanged(web, 100)
        assertEquals(listOf(R.id.g), activity.shown())

        // A failed subresource changes nothing; a failed page shows the error and the retry.
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup"
        }
        // A request that is not for the main frame leaves the visible views unchanged.
        shadow.webViewClient.onReceivedError(web, request("$url.css", mainFrame = false), error)
        assertEquals(listOf(R.id.g), activity.shown())
        shadow.webViewClient.onReceivedError(web, request(url), error)
        assertEquals(listOf(R.id.b, R.id.c, R.id.f), activity.shown())

        // The click on R.id.b calls reload once and shows the same views as the first load.
        activity.findViewById<View>(R.id.b).performClick()
        assertEquals(1, shadow.reloadInvocations)
        assertEquals(listOf(R.id.d, R.id.e), activity.shown())
        shadow.webChromeClient.onProgressChanged(web, 100)
        assertEquals(listOf(R.id.g), activity.shown())

        val sameHost = "https://policy-docs.example/agreement/com_hy_gb_happyplanet/account.html"
        // A same-host link is loaded in this WebView, and no activity is started.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, request(sameHost)))
        assertEquals(sameHost, shadow.lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)

        val otherHost = "https://help.example/faq.html"
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, request(otherHost)))
        // An other-host link opens a new WebViewActivity that carries the url extra, and the
        // current activity stays open.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(otherHost, started.getStringExtra("url"))
        assertFalse(activity.isFinishing)

        // Back goes back in history while the WebView can go back, and finishes the activity once
        // it cannot.
        shadow.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(activity.isFinishing)
        shadow.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAUrlTheScreenStaysEmpty() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        // Without a url, only R.id.c is shown and nothing is loaded.
        assertEquals(listOf(R.id.c), activity.shown())
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.g)).lastLoadedUrl)
    }
}
