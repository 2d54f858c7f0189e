/*
 * Loads the URL from the "url" extra into binding.g and drives which binding views are visible
 * through a four-value load state. onCreate inflates the binding and then calls init(), which must
 * come after setContentView because the state setter writes to binding. Navigation, main-frame
 * errors, progress callbacks, clicks on b and back presses each assign state, and its setter
 * updates visibility before storing the value. Links to a different host open in a new instance of
 * this activity through start().
 */
package com.hy.gb.happyplanet.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.hy.gb.happyplanet.databinding.ActivityWebviewBinding
import java.net.URL

class WebViewActivity : AppCompatActivity() {

    enum class LoadState { EMPTY, LOADING, ERROR, SUCCESS }

    private lateinit var binding: ActivityWebviewBinding

    /**
     * Each assignment rewrites the visibility of all six views, and field still holds the previous
     * state until the last line of the setter.
     */
    private var state = LoadState.EMPTY
        private set(value) {
            when(value) {
                LoadState.EMPTY -> {
                    binding.g.visibility = View.GONE
                    binding.e.visibility = View.GONE
                    binding.d.visibility = View.GONE
                    binding.c.visibility = View.VISIBLE
                    binding.f.visibility = View.GONE
                    binding.b.visibility = View.GONE
                }

                LoadState.LOADING -> {
                    // For example, going from ERROR to LOADING through a click on b keeps g
                    // hidden, while going from SUCCESS to LOADING keeps g visible.
                    binding.g.visibility = if (field != LoadState.ERROR) View.VISIBLE else View.GONE
                    binding.e.progress = 0
                    binding.e.visibility = View.VISIBLE
                    // Coming from SUCCESS or LOADING leaves d as it was, so after SUCCESS it stays
                    // GONE.
                    if (field == LoadState.EMPTY || field == LoadState.ERROR) {
                        binding.d.visibility = View.VISIBLE
                    }
                    binding.c.visibility = View.GONE
                    binding.f.visibility = View.GONE
                    binding.b.visibility = View.GONE
                }

                LoadState.ERROR -> {
                    binding.g.visibility = View.GONE
                    binding.e.visibility = View.GONE
                    binding.d.visibility = View.GONE
                    binding.c.visibility = View.VISIBLE
                    binding.f.visibility = View.VISIBLE
                    binding.b.visibility = View.VISIBLE
                }

                LoadState.SUCCESS -> {
                    binding.g.visibility = View.VISIBLE
                    binding.e.visibility = View.GONE
                    binding.d.visibility = View.GONE
                    binding.c.visibility = View.GONE
                    binding.f.visibility = View.GONE
                    binding.b.visibility = View.GONE
                }
            }
            field = value
        }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        // The initial value is assigned without calling the setter, so this assignment is what
        // applies the EMPTY visibility.
        state = LoadState.EMPTY
        binding.g.apply {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                allowFileAccess = false
                builtInZoomControls = true

                useWideViewPort = true
                loadWithOverviewMode = true

                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                setSupportZoom(true)

                //允许访问地址位置的javascript接口为真
                setGeolocationEnabled(true)
            }
            webViewClient = object : WebViewClient() {
                // Returning true means the WebView never loads the request on its own: same-host
                // URLs are loaded into g here, and every other URL goes to a new activity.
                override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                    val urlOri = v.originalUrl
                    // When there is no original URL yet, the request opens in a new activity and
                    // this one closes.
                    if (urlOri == null) {
                        start(this@WebViewActivity, request.url.toString())
                        finish()
                    } else {
                        val hostOri = URL(urlOri).host
                        val hostDst = request.url.host
                        // Hosts are compared as exact strings, so a subdomain such as www counts
                        // as a different host.
                        if (hostDst == hostOri) {
                            state = LoadState.LOADING
                            v.loadUrl(request.url.toString())
                        } else {
                            start(this@WebViewActivity, request.url.toString())
                        }
                    }
                    return true
                }

                override fun onReceivedError(v: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(v, request, error)
                    // Only main-frame failures switch to ERROR; a failed subresource such as an
                    // image leaves the state unchanged.
                    if (request.isForMainFrame) {
                        state = LoadState.ERROR
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(v: WebView?, progress: Int) {
                    super.onProgressChanged(v, progress)

                    binding.e.setProgress(progress, true)
                    // SUCCESS is set only from LOADING, so progress reaching 100 after an error
                    // keeps the error views showing.
                    if (progress == 100 && state == LoadState.LOADING) {
                        state = LoadState.SUCCESS
                    }
                }
            }
        }

        // Switches to LOADING before reloading, so the progress on e restarts at 0.
        binding.b.setOnClickListener {
            state = LoadState.LOADING
            binding.g.reload()
        }

        // Without a "url" extra, nothing is loaded and the EMPTY views remain.
        intent.getStringExtra("url")?.let {
            state = LoadState.LOADING
            binding.g.loadUrl(it)
        }
    }

    companion object Launcher {
        /**
         * Builds the intent with the "url" extra that init() reads.
         */
        fun start(activity: Activity, url: String) {
            activity.apply {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", url)
                })
            }
        }
    }

    // lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onBackPressed() {
        if (binding.g.canGoBack()) {
            // Sets SUCCESS directly rather than LOADING, so the progress on e is not reset and the
            // previous page is shown right away.
            state = LoadState.SUCCESS
            binding.g.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
