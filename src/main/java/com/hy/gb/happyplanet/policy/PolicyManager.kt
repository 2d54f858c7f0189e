/*
 * Fetches the app's policy pages over HTTP and turns them into display text. checkGuide reads a
 * stored flag and fetches the guide page, keeping only its body. It cleans that text with
 * HtmlHelper and makes the user agreement and privacy policy titles into links that open those
 * pages in WebViewActivity. The result reaches a PolicyListener as onSkip, onError or onGuide.
 * getLogoffTips fetches the account page once and caches the raw body in a record. Both fetches
 * suspend, so they must be called from a coroutine.
 */
package com.hy.gb.happyplanet.policy

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import appcontext.ContextHolder
import com.hy.common.Logger
import com.hy.gb.happyplanet.R
import com.hy.gb.happyplanet.base.WebViewActivity
import com.hy.gb.happyplanet.utils.HtmlHelper
import com.hy.network.HttpRequest
import com.hy.record.Record
import com.hy.record.RecordType

object PolicyManager {

    /**
     * Stored flag that defaults to true; resetRecords sets it back to true.
     */
    val userGuideRecord = Record(RecordType.APK, "show_user_guide", Boolean::class.java, true)
    private val logoffTipsRecord = Record(RecordType.APK, "logoff_tips", String::class.java)

    suspend fun checkGuide(context: Context, listener: PolicyListener) {
        val showGuide = userGuideRecord.get()
        // A stored false and a missing value both lead to onSkip.
        if (showGuide != true) {
            listener.onSkip()
            return
        }
        val url = getAgreementUrl(AgreementType.USER_GUIDE)
        val body = getHtmlBody(url)
        // A failed fetch (null) and an empty body both lead to onError with no message.
        if (body.isNullOrEmpty()) {
            listener.onError()
        } else {
            listener.onGuide(highlightLinks(context, body))
        }
    }

    fun resetRecords() {
        userGuideRecord.set(true)
        // Clearing the cache makes the next getLogoffTips call fetch the page again.
        logoffTipsRecord.set(null)
    }

    /**
     * The context must be an Activity, because onClick casts it.
     */
    private class LinkSpan(private val context: Context, private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            WebViewActivity.Launcher.start(context as Activity, url)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The super call keeps ClickableSpan's default link styling, such as the underline,
            // and only the color is replaced.
            super.updateDrawState(ds)
            ds.color = ResourcesCompat.getColor(context.resources, R.color.v0, null)
        }
    }

    private fun createLinkSpan(context: Context, url: String): ClickableSpan {
        return LinkSpan(context, url)
    }

    private fun highlightLinks(context: Context, html: String): CharSequence {
        val userAgreementUrl = getAgreementUrl(AgreementType.USER_AGREEMENT)
        val privacyPolicyUrl = getAgreementUrl(AgreementType.PRIVACY)

        val cleanText = HtmlHelper.cleanText(html)

        val spannableString = SpannableStringBuilder(cleanText)

        // IntRange.last is inclusive while the setSpan end is exclusive, hence the +1. The
        // six-character title found at index 10 gives range 10..15 and a span from 10 to 16. Every
        // occurrence is linked.
        Regex("《用户协议》").findAll(spannableString).forEach {
            spannableString.setSpan(createLinkSpan(context, userAgreementUrl), it.range.first, it.range.last + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        Regex("《隐私政策》").findAll(spannableString).forEach {
            spannableString.setSpan(createLinkSpan(context, privacyPolicyUrl), it.range.first, it.range.last + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        return spannableString
    }

    fun getAgreementUrl(type: AgreementType): String {
        // Dots become underscores in the path segment, so "a.b.c" becomes "a_b_c".
        val packageName = ContextHolder.getContext().packageName.replace(".", "_")
        val agreement = when (type) {
            AgreementType.PRIVACY -> "/privacy-agreement.html"
            AgreementType.USER_GUIDE -> "/guide.html"
            AgreementType.USER_AGREEMENT -> "/user-agreement.html"
            AgreementType.LOGOFF_TIPS -> "/account.html"
        }
        return "https://policy-docs.example/agreement/$packageName" + agreement
    }

    private suspend fun getHtmlBody(url: String): String? {
        try {
            val response = HttpRequest.Builder().url(url).execute()
            if (!response.isSuccessful) {
                return null
            }
            val body = response.body()?.string()
            if (body != null) {
                // The greedy pattern runs from the first <body> to the last </body>, tags
                // included. With no match, first() throws NoSuchElementException, which the catch
                // below turns into null.
                return Regex("<body>[\\s\\S]*</body>").findAll(body).first().value
            }
            return null
        } catch (e: Exception) {
            Logger.printError(e)
        }
        return null
    }

    suspend fun getLogoffTips(): CharSequence? {
        // The cache holds the raw body, which is cleaned on every return rather than stored
        // cleaned.
        var tips = logoffTipsRecord.get()
        if (tips == null) {
            val url = getAgreementUrl(AgreementType.LOGOFF_TIPS)
            tips = getHtmlBody(url)
            // A failed fetch is not cached, so the next call tries again.
            if (tips != null) {
                logoffTipsRecord.set(tips)
            }
        }
        return tips?.let { HtmlHelper.cleanText(it) }
    }

    enum class AgreementType {
        PRIVACY,
        USER_AGREEMENT,
        USER_GUIDE,
        LOGOFF_TIPS

    }

    interface PolicyListener {

        fun onError(msg: String? = null)

        fun onSkip()

        fun onGuide(guide: CharSequence)

    }

}
