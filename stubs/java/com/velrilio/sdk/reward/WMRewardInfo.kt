/*
 * Stand-in for the ToBid ad-mediation SDK (com.velrilio.sdk here): the reward a watched reward
 * video earns.
 */
package com.velrilio.sdk.reward

class WMRewardInfo
