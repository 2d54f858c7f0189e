/*
 * Checks a Judge condition against the current figures in AdRevenueStats. checkJudge picks a
 * metric by judge.type and compares it with judge.value, using the operator string in judge.judge.
 * For the per-ad eCPM types, it instead counts how many recorded values pass the comparison and
 * needs at least value2 of them, or one when value2 is null. Unknown types and unknown operators
 * both give false.
 */
package com.hy.gb.happyplanet.ascribe

import com.hy.gb.happyplanet.ascribe.model.Judge

object JudgeUtils {

    // 按运算符比较当前值与目标值
    private fun <T : Comparable<T>> T.compareWith(operator: String, value: T): Boolean {
        // "=" and "==" both mean equality. Any other operator string gives false, whatever the
        // values.
        return when (operator) {
            ">" -> this > value
            "<" -> this < value
            ">=" -> this >= value
            "<=" -> this <= value
            "=", "==" -> this == value
            else -> false
        }
    }

    /**
     * Reads live values from AdRevenueStats, so the result can change as more ads and launches are
     * recorded.
     */
    fun checkJudge(judge: Judge): Boolean {
        val op = judge.judge
        // Types must match exactly, case included, so only "COND_AVG_ECPM" is upper case. Count
        // checks use toInt, which truncates, so a value of 3.7 is compared with 3. appDuration
        // goes through integer division first, so 65999 becomes 65. "roi" always passes.
        return when (judge.type) {
            "cond_ad_show_native" -> AdRevenueStats.nativeEcpmList.size.compareWith(op, judge.value.toInt())
            "cond_arpu" -> AdRevenueStats.arpu.compareWith(op, judge.value)
            "cond_ad_ecpm_inter" -> countMatches(
                AdRevenueStats.interEcpmList,
                op,
                judge.value,
                judge.value2?.toInt() ?: 1
            )

            "COND_AVG_ECPM" -> AdRevenueStats.averageEcpm.compareWith(op, judge.value)
            "cond_ad_show_splash" -> AdRevenueStats.splashEcpmList.size.compareWith(op, judge.value.toInt())
            "roi" -> true
            "cond_ad_ecpm_native" -> countMatches(
                AdRevenueStats.nativeEcpmList,
                op,
                judge.value,
                judge.value2?.toInt() ?: 1
            )

            "cond_ad_ecpm_reward" -> countMatches(
                AdRevenueStats.rewardEcpmList,
                op,
                judge.value,
                judge.value2?.toInt() ?: 1
            )

            "cond_ad_ecpm_banner" -> countMatches(
                AdRevenueStats.bannerEcpmList,
                op,
                judge.value,
                judge.value2?.toInt() ?: 1
            )

            "cond_ad_ecpm_splash" -> countMatches(
                AdRevenueStats.splashEcpmList,
                op,
                judge.value,
                judge.value2?.toInt() ?: 1
            )

            "cond_ad_show_banner" -> AdRevenueStats.bannerEcpmList.size.compareWith(op, judge.value.toInt())
            "cond_launch_game" -> AdRevenueStats.gameOpenCount.compareWith(op, judge.value.toInt())
            "cond_sum_ecpm" -> AdRevenueStats.totalEcpm.compareWith(op, judge.value)
            "cond_app_duration" -> (AdRevenueStats.appDuration / 1000L).compareWith(op, judge.value.toLong())
            "cond_launch_app" -> AdRevenueStats.launchAppCount.compareWith(op, judge.value.toInt())
            "cond_ad_show_inter" -> AdRevenueStats.interEcpmList.size.compareWith(op, judge.value.toInt())
            "cond_ad_show_reward" -> AdRevenueStats.rewardEcpmList.size.compareWith(op, judge.value.toInt())
            else -> false
        }
    }

    // 列表中满足条件的元素达到 count 个即返回 true
    private fun <T : Comparable<T>> countMatches(
        list: List<T>,
        operator: String,
        value: T,
        count: Int
    ): Boolean {
        // Example: with the list [5.0, 12.0, 20.0], operator ">", value 10.0 and count 2, 5.0
        // fails, 12.0 makes one match, and 20.0 makes two and returns true. An empty list always
        // gives false.
        var matchCount = 0
        for (item in list) {
            if (item.compareWith(operator, value)) {
                // Returns as soon as enough matches are found. Because the test runs only after a
                // match, a count of 0 or less still needs one matching item.
                if (++matchCount >= count) return true
            }
        }
        return false
    }
}
