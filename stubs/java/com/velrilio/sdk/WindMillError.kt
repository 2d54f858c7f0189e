/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): the error a failed load or
 * play reports.
 */
package com.velrilio.sdk

class WindMillError(val message: String?) {
    override fun toString(): String = "WindMillError($message)"
}
