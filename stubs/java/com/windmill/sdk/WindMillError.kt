/*
 * Stand-in for the ToBid ad-mediation SDK: the error a failed load or
 * play reports.
 */
package com.windmill.sdk

class WindMillError(val message: String?) {
    override fun toString(): String = "WindMillError($message)"
}
