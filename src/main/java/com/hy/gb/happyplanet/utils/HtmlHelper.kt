package com.hy.gb.happyplanet.utils

import android.text.Html

/**
 * Turns an HTML fragment into display text: tags dropped, entities decoded, paragraphs kept as line
 * breaks, outer blank space trimmed.
 */
object HtmlHelper {

    fun cleanText(html: String): CharSequence =
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).trim()
}
