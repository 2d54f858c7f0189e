/*
 * Keeps running, persisted totals of ad eCPM values, app duration, game opens and app launches in
 * one singleton. Each counter starts from its stored Record value, or zero when get returns null.
 * The methods here change a counter and then save it right away, so the value in memory and the
 * stored value move together. The per-type eCPM lists load lazily on first access, are changed in
 * place, and are saved whole after each add. JudgeUtils reads these figures to test conditions,
 * and arpu and averageEcpm are worked out from them on every read.
 */
package com.hy.gb.happyplanet.ascribe

import ad.AdType
import com.hy.record.Record
import com.hy.record.RecordType
import com.google.gson.reflect.TypeToken

object AdRevenueStats {

    private val splashEcpmRecord = Record<ArrayList<Double>>(
        RecordType.APK,
        "splashAdEcpmRecord",
        object : TypeToken<ArrayList<Double>>() {}.type,
    )
    /**
     * The list is read from storage only on first access. Later adds go to this same instance, and
     * recordEcpm then saves it.
     */
    val splashEcpmList by lazy {
        splashEcpmRecord.get() ?: arrayListOf()
    }
    private val interEcpmRecord = Record<ArrayList<Double>>(
        RecordType.APK,
        "interAdEcpmRecord",
        object : TypeToken<ArrayList<Double>>() {}.type,
    )
    val interEcpmList by lazy {
        interEcpmRecord.get() ?: arrayListOf()
    }
    private val rewardEcpmRecord = Record<ArrayList<Double>>(
        RecordType.APK,
        "rewardAdEcpmRecord",
        object : TypeToken<ArrayList<Double>>() {}.type,
    )
    val rewardEcpmList by lazy {
        rewardEcpmRecord.get() ?: arrayListOf()
    }
    private val nativeEcpmRecord = Record<ArrayList<Double>>(
        RecordType.APK,
        "nativeAdEcpmRecord",
        object : TypeToken<ArrayList<Double>>() {}.type,
    )
    val nativeEcpmList by lazy {
        nativeEcpmRecord.get() ?: arrayListOf()
    }
    private val bannerEcpmRecord = Record<ArrayList<Double>>(
        RecordType.APK,
        "bannerAdEcpmRecord",
        object : TypeToken<ArrayList<Double>>() {}.type,
    )
    val bannerEcpmList by lazy {
        bannerEcpmRecord.get() ?: arrayListOf()
    }
    private val allAdEcpmRecord = Record(RecordType.APK, "allAdEcpmSum", Double::class.java, 0.0)
    private val appDurationRecord = Record(RecordType.APK, "appDurationRecord", Long::class.java, 0L)
    private val gameOpenRecord = Record(RecordType.APK, "allGameOpenSumRecord", Int::class.java, 0)
    private val launchAppRecord = Record(RecordType.APK, "launch_app_count", Int::class.java, 0)

    /**
     * Loaded once, when the object is first used. The ?: fallback covers a null from get, so a
     * fresh install starts at 0.0.
     */
    var totalEcpm = allAdEcpmRecord.get() ?: 0.0
        private set
    var appDuration = appDurationRecord.get() ?: 0L
        private set
    var gameOpenCount = gameOpenRecord.get() ?: 0
        private set
    var launchAppCount = launchAppRecord.get() ?: 0


    /**
     * Worked out on each read rather than stored, so a total of 2500.0 gives 2.5.
     */
    val arpu get() = totalEcpm / 1000
    val averageEcpm: Double
        get() {
            // The divisor counts every entry across the five lists, so a total of 40.0 over 2
            // entries gives 20.0; with no entries yet the average is 0.0.
            val count = splashEcpmList.size + interEcpmList.size + rewardEcpmList.size + nativeEcpmList.size + bannerEcpmList.size
            return if (count == 0) 0.0 else totalEcpm / count
        }

    /**
     * Adds ecpm to the running total on every call, then adds it to the list picked by adType.
     * Each record is saved right after its value changes.
     */
    fun recordEcpm(adType: AdType, ecpm: Double) {
        // 更新总ECPM
        totalEcpm += ecpm
        allAdEcpmRecord.save(totalEcpm)

        // 根据广告类型存储ECPM
        when (adType) {
            AdType.SPLASH -> {
                // Touching the list here first triggers its lazy load, so values saved earlier are
                // kept and the new one is added after them.
                splashEcpmList.add(ecpm)
                splashEcpmRecord.save(splashEcpmList)
            }

            AdType.INTER -> {
                interEcpmList.add(ecpm)
                interEcpmRecord.save(interEcpmList)
            }

            AdType.REWARD -> {
                rewardEcpmList.add(ecpm)
                rewardEcpmRecord.save(rewardEcpmList)
            }

            AdType.NATIVE -> {
                nativeEcpmList.add(ecpm)
                nativeEcpmRecord.save(nativeEcpmList)
            }

            AdType.BANNER -> {
                bannerEcpmList.add(ecpm)
                bannerEcpmRecord.save(bannerEcpmList)
            }
        }
    }

    /**
     * duration is added as given, with no check on its sign, and the new total is saved at once.
     */
    fun recordAppDuration(duration: Long) {
        appDuration += duration
        appDurationRecord.save(appDuration)
    }

    /**
     * Saved right after the increment, so each launch counted here is still there after a restart.
     */
    fun incrementLaunchAppCount() {
        launchAppCount++
        launchAppRecord.save(launchAppCount)
    }


    /**
     * 增加游戏打开次数
     * @param count 要增加的次数
     */
    fun addGameOpen(count: Int) {
        // count is added as given, so 0 leaves the total unchanged but still saves it.
        gameOpenCount += count
        gameOpenRecord.save(gameOpenCount)
    }
}
