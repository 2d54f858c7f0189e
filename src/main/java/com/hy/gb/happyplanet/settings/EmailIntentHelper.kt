/*
 * Builds a mailto intent for one address and also puts that address in EXTRA_EMAIL as a
 * single-element recipient array.
 */
package com.hy.gb.happyplanet.settings

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object EmailIntentHelper {
    fun createEmailIntent(email: String): Intent {
        return Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        }
    }
}
