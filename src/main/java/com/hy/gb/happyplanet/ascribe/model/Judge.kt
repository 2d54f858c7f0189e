package com.hy.gb.happyplanet.ascribe.model

/**
 * One condition of a postback event from the cloud config: the stat named by [type] compared
 * by the operator [judge] (">", "<", ">=", "<=", "=", "==") with [value]. For the
 * cond_ad_ecpm_* types [value2] is how many recorded eCPMs must pass, one when absent.
 */
data class Judge(
    val type: String,
    val judge: String,
    val value: Double,
    val value2: Double? = null,
)
