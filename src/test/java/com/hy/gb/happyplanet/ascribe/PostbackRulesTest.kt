/*
 * Tests the postback rule engine. JudgeUtils.checkJudge compares one AdRevenueStats value, chosen
 * by the judge's key, against an operator and a value. Ands groups and EventConfig lists are
 * compared with isSame whatever their order. EventCheckUtils remembers which branches have been
 * recorded, separately for each event name. The test that empties the ecpm lists puts their
 * entries back in finally, so later tests still see them.
 */
package com.hy.gb.happyplanet.ascribe

import ad.AdType
import com.hy.gb.happyplanet.ascribe.model.Ands
import com.hy.gb.happyplanet.ascribe.model.EventConfig
import com.hy.gb.happyplanet.ascribe.model.Judge
import com.hy.gb.happyplanet.ascribe.model.isSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stats only grow and are shared by all tests, so every expectation is taken from them. */
@RunWith(RobolectricTestRunner::class)
class PostbackRulesTest {

    /**
     * Both numbers are converted to Double. value2 stays null unless it is given.
     */
    private fun check(type: String, judge: String, value: Number, value2: Number? = null) =
        JudgeUtils.checkJudge(Judge(type, judge, value.toDouble(), value2?.toDouble()))

    @Test
    fun judgesCompareTheStatTheirKeyNames() {
        // Different counts per list, so a key reading the wrong list fails.
        AdType.values().forEachIndexed { i, type -> repeat(i + 1) { AdRevenueStats.recordEcpm(type, 1.0 + i) } }
        AdRevenueStats.recordAppDuration(90_500)
        // Maps each rule key to the stat it should read, taken after the recording above. The key
        // spellings, including the upper-case COND_AVG_ECPM, are the engine's own.
        val stats = with(AdRevenueStats) {
            mapOf(
                "cond_ad_show_splash" to splashEcpmList.size.toDouble(),
                "cond_ad_show_inter" to interEcpmList.size.toDouble(),
                "cond_ad_show_reward" to rewardEcpmList.size.toDouble(),
                "cond_ad_show_native" to nativeEcpmList.size.toDouble(),
                "cond_ad_show_banner" to bannerEcpmList.size.toDouble(),
                "cond_arpu" to arpu,
                "COND_AVG_ECPM" to averageEcpm,
                "cond_sum_ecpm" to totalEcpm,
                "cond_launch_game" to gameOpenCount.toDouble(),
                "cond_launch_app" to launchAppCount.toDouble(),
                // Whole seconds: the half second is cut off.
                "cond_app_duration" to (appDuration / 1000).toDouble(),
            )
        }
        for ((key, value) in stats) {
            // When the judge value equals the stat exactly, every equality and non-strict operator
            // must hold, and both spellings of equality must work.
            for (op in listOf(">=", "<=", "=", "==")) assertTrue("$key $op", check(key, op, value))
            // The strict operators are tested with a margin of one. For a stat of 3, both < 4 and
            // > 2 must hold.
            assertTrue(key, check(key, "<", value + 1) && check(key, ">", value - 1))
            assertFalse(key, check(key, ">", value) || check(key, "<", value) || check(key, "=", value + 1))
            assertFalse("$key !=", check(key, "!=", value - 1))
        }
        assertTrue(check("roi", "<", -1))
        // A key the engine does not know fails even against >= 0.
        assertFalse(check("cond_unknown", ">=", 0))
    }

    @Test
    fun theAverageEcpmIsZeroWithNoAdRecorded() {
        val lists =
            with(AdRevenueStats) { listOf(splashEcpmList, interEcpmList, rewardEcpmList, nativeEcpmList, bannerEcpmList) }
        // Copies are taken before clearing because the lists are the live, shared ones.
        val kept = lists.map { ArrayList(it) }
        lists.forEach { it.clear() }
        try {
            // With all five lists empty, the average must compare equal to exactly 0.
            assertTrue(check("COND_AVG_ECPM", "=", 0))
            assertFalse(check("COND_AVG_ECPM", ">", 0))
        } finally {
            lists.zip(kept).forEach { (list, entries) -> list.addAll(entries) }
        }
    }

    @Test
    fun ecpmJudgesNeedValue2MatchingAds() {
        // Starting 1000 above the largest reward ecpm already recorded means only the two ecpms
        // added below can pass, whatever earlier tests recorded.
        val high = (AdRevenueStats.rewardEcpmList.maxOrNull() ?: 0.0) + 1000
        AdRevenueStats.recordEcpm(AdType.REWARD, high + 5)
        AdRevenueStats.recordEcpm(AdType.REWARD, high + 10)
        // value2 is a minimum number of matching ads. high + 5 and high + 10 both pass >= high, so
        // a count of 2 holds and a count of 3 fails.
        assertTrue(check("cond_ad_ecpm_reward", ">=", high, 2))
        assertFalse(check("cond_ad_ecpm_reward", ">=", high, 3))
        // One match is enough without value2, and still needed with 0.
        assertTrue(check("cond_ad_ecpm_reward", ">", high + 5))
        assertFalse(check("cond_ad_ecpm_reward", ">", high + 10, 0))
        assertTrue(check("cond_ad_ecpm_reward", "=", high + 10))
        // Each key counts its own list only.
        for (type in listOf("splash", "inter", "native", "banner")) {
            assertFalse(type, check("cond_ad_ecpm_$type", ">=", high))
        }
    }

    @Test
    fun sameRulesInAnyOrderAreSameAndBranchesAreRememberedPerEvent() {
        val launches = Judge("cond_launch_app", ">=", 2.0)
        val duration = Judge("cond_app_duration", ">=", 60.0)
        val ecpm = Judge("cond_ad_ecpm_inter", ">=", 10.0, 2.0)
        val group = Ands(listOf(launches, duration))
        // Two Ands with the same judges in a different order are the same.
        assertTrue(group.isSame(Ands(listOf(duration, launches))))
        assertFalse(group.isSame(Ands(listOf(launches))))
        // The operator and value2 are part of a judge's identity. The same key with a different
        // operator, or with value2 removed, is a different judge.
        assertFalse(group.isSame(Ands(listOf(launches, duration.copy(judge = ">")))))
        assertFalse(Ands(listOf(ecpm)).isSame(Ands(listOf(ecpm.copy(value2 = null)))))
        val config = EventConfig(listOf(group, Ands(listOf(ecpm))))
        // EventConfig compares its branches as an unordered collection, and each branch is matched
        // with Ands.isSame.
        assertTrue(config.isSame(EventConfig(listOf(Ands(listOf(ecpm)), Ands(listOf(duration, launches))))))
        assertFalse(config.isSame(EventConfig(listOf(group, Ands(listOf(ecpm.copy(value = 11.0)))))))
        assertFalse(config.isSame(EventConfig(listOf(group))))

        // A branch is found only under the event name it was added with, and only by an Ands that
        // is the same under isSame.
        assertFalse(EventCheckUtils.hasBranch("active_user", group))
        EventCheckUtils.addBranch("active_user", group)
        EventCheckUtils.addBranch("ad_value", Ands(listOf(ecpm)))
        assertTrue(EventCheckUtils.hasBranch("active_user", Ands(listOf(duration, launches))))
        assertTrue(EventCheckUtils.hasBranch("ad_value", Ands(listOf(ecpm))))
        assertFalse(EventCheckUtils.hasBranch("active_user", Ands(listOf(ecpm))))
        assertFalse(EventCheckUtils.hasBranch("other", group))
        assertFalse(EventCheckUtils.hasBranch("ad_value", group))
    }
}
