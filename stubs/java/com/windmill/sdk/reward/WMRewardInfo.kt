/*
 * Stand-in for the ToBid ad-mediation SDK: the reward a watched reward
 * video earns.
 */
package com.windmill.sdk.reward

class WMRewardInfo
