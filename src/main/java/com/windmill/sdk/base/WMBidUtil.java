/*
 * Builds the price maps reported to ad networks after a bidding round. getWinOriginalBidInfo and
 * getLossOriginalBidInfo flatten the winner, bidding and waterfall or loser strategies into a
 * "refer" map, writing "0" for any strategy that is absent. getBidInfoWithChannel then combines
 * that refer map with a caller's result map. It first tries getBidInfoFromYou on the Actor's
 * XBiddingInfo through reflection, and otherwise falls back to isKS or radomValueMap.
 * getBidInfoToOut builds a separate fixed-field report from the same refer map. Many outputs are
 * scaled by random percentages from MUtil, so repeated calls on the same input can give different
 * values.
 */
package com.windmill.sdk.base;

import android.text.TextUtils;

import com.czhj.sdk.logger.SigmobLog;
import com.windmill.sdk.strategy.AdStrategy;
import com.windmill.sdk.utils.ChannelAdapterResolver;
import com.windmill.sdk.utils.MUtil;
import com.windmill.xbid.Actor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WMBidUtil {

    /**
     * These key strings are shared by the refer maps built here and the maps returned to callers,
     * so changing a value changes what every consumer reads.
     */
    public static String WINNER_ECPM = "winner_ecpm";
    public static String WINNER_BIDFLOOR = "winner_bid_floor";
    private static String BIDDING_CHANNEL = "bidding_channel";
    private static String WATERFALL_CHANNEL = "waterfall_channel";
    private static String BIDDING_ECPM = "bidding_ecpm";
    private static String WATERFALL_ECPM = "waterfall_ecpm";
    private static String LOSER_ECPM = "loser_ecpm";
    private static String LOSER_CHANNEL = "loser_channel";
    public static String WINNER_CHANNEL = "winner_channel";
    public static String WIN_ECPM = "win_ecpm";
    public static String LOSS_ECPM = "loss_ecpm";
    public static String REASON = "reason";
    public static String IS_SHOW = "is_show";
    public static String IS_CLICK = "is_click";
    public static String IS_WIN = "is_win";
    public static String MATERIAL_TYPE = "material_type";
    public static String BID_TYPE = "bid_type";
    public static String CURRENCY = "currency";
    public static String AD_TIME = "ad_time";
    public static String ECPM = "ecpm";
    public static String ADN = "adn";
    public static String AD_USERNAME = "ad_username";
    public static String AD_TITLE = "ad_title";
    public static String CHANNEL_ID = "channel_id";
    public static String WINNER_IDTYPE = "winner_idtype";
    /**
     * Compared with String.equals against refer values, which the builders below store with
     * String.valueOf, so a channel id stored as a number would never match.
     */
    private static String gdtChannelID = "16";

    private static String tag = WMBidUtil.class.getSimpleName();

    /**
     * Calls getBidInfoFromYou with channel 0, isWin false, a null refer map and an empty result
     * map. It returns null when the Actor has no XBiddingInfo or the reflective call fails, and
     * logs only the failure message.
     */
    public static Map<String, String> getBidInfo() {
        try {
            Object xBiddingInfo = getXBiddingInfo();
            if (xBiddingInfo != null) {
                // The lookup needs the exact parameter types int, boolean, Map and Map; a
                // different signature throws NoSuchMethodException, which the catch below absorbs.
                Method getBidInfoFromYou = Actor.XBiddingInfo.class.getMethod("getBidInfoFromYou", int.class, boolean.class, Map.class, Map.class);
                return (Map<String, String>) getBidInfoFromYou.invoke(xBiddingInfo, 0, false, null, new HashMap());
            }
        } catch (Exception e) {
            WMLogUtil.d(WMLogUtil.TAG,"getBidInfoWithChannel:"+e.getMessage());
        }
        return null;
    }

    /**
     * Builds its report without XBiddingInfo. String.valueOf turns a missing refer key into the
     * text "null" rather than leaving the entry out. A null referBidInfo throws at the first put,
     * so the method returns an empty map.
     */
    public static Map<String, String> getBidInfoToOut(boolean isWin, Map<String, Object> referBidInfo) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put(WINNER_CHANNEL, String.valueOf(referBidInfo.get(WINNER_CHANNEL)));
            map.put(MATERIAL_TYPE, "7");
            map.put(BID_TYPE, "3");
            map.put(CURRENCY, "CNY");
            // Seconds since the epoch, truncated: 12345678 ms becomes "12345".
            map.put(AD_TIME, String.valueOf(System.currentTimeMillis() / 1000));

            // A win reports the winner's price against the waterfall channel and price; a loss
            // reports the winner's price and channel, with fixed reason, show and click codes.
            if (isWin) {
                map.put(WIN_ECPM, String.valueOf(referBidInfo.get(WINNER_ECPM)));
                map.put(ADN, String.valueOf(referBidInfo.get(WATERFALL_CHANNEL)));
                map.put(LOSS_ECPM, String.valueOf(referBidInfo.get(WATERFALL_ECPM)));
            } else {
                map.put(ECPM, String.valueOf(referBidInfo.get(WINNER_ECPM)));
                map.put(ADN, String.valueOf(referBidInfo.get(WINNER_CHANNEL)));
                map.put(REASON, "203");
                map.put(IS_SHOW, "2");
                map.put(IS_CLICK, "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns the caller's own map, the map from getBidInfoFromYou, a small isKS-based map or a
     * map from radomValueMap, depending on the branch. Any exception outside the inner catches is
     * logged with its stack trace and gives null.
     */
    public static Map<String, String> getBidInfoWithChannel(int channelId, boolean isWin, Map<String, Object> referBidInfo, Map<String, String> resultBidInfo) {
        try {
            // A win with the isKS flag on CHANNEL_KUAISHOU skips all reflection and returns
            // resultBidInfo itself, mutated so that loss_ecpm equals winner_ecpm. The single &
            // still evaluates containsKey when isWin is false, so a null refer map throws here.
            if (isWin & referBidInfo.containsKey("isKS")&&channelId==ChannelAdapterResolver.CHANNEL_KUAISHOU) {
                resultBidInfo.put(LOSS_ECPM, String.valueOf(referBidInfo.get(WINNER_ECPM)));
                return  resultBidInfo;
            }
            WMLogUtil.d(WMLogUtil.TAG, "-----getBidInfoWithChannel---resultBidInfo: " + resultBidInfo);
            Object xBiddingInfo = getXBiddingInfo();
            // Snapshot of the caller's loss_ecpm before getBidInfoFromYou can run. It stays ""
            // when the key is missing, because toString on null throws and the exception is
            // swallowed. radomValueMap compares this snapshot with the current value.
            String ecpmAll = "";
            try {
                ecpmAll = resultBidInfo.get(LOSS_ECPM).toString();
            } catch (Exception e) {

            }
            if (xBiddingInfo != null) {
                Map<String, String> bidInfo = new HashMap<>();
                try {
                    Method getBidInfoFromYou = Actor.XBiddingInfo.class.getMethod("getBidInfoFromYou", int.class, boolean.class, Map.class, Map.class);
                    // If the reflective call fails, bidInfo stays the empty map created above.
                    bidInfo = (Map<String, String>) getBidInfoFromYou.invoke(xBiddingInfo, channelId, isWin, referBidInfo, resultBidInfo);
                } catch (Exception e) {

                }
                // isKS may rewrite resultBidInfo's ecpm in place. A positive result means a scaled
                // price was produced, so the actor's map is returned unchanged.
                if (isKS(referBidInfo, resultBidInfo) > 0) {
                    return bidInfo;
                } else {
                    // Removes the entry from the caller's refer map, not from a copy, so it is
                    // also gone for anyone who reads that map later.
                    referBidInfo.remove("AdInfo");
                    WMLogUtil.d(WMLogUtil.TAG, "-----getBidInfoWithChannel---refer:  " + referBidInfo);
                    return radomValueMap(ecpmAll, resultBidInfo, referBidInfo, isWin);
                }
            } else {
                WMLogUtil.d(WMLogUtil.TAG, "-----getBidInfoWithChannel-Actor--resultBidInfo:  " + resultBidInfo);
                Map<String, String> bidInfo = new HashMap<>();
                // isKS rescales and writes back ECPM, so it is called once and its result kept.
                int ksEcpm = isKS(referBidInfo, resultBidInfo);
                if (ksEcpm > 0) {
                    bidInfo.put(ECPM, ksEcpm + "");
                    if (isWin) {
                        bidInfo.put(WIN_ECPM, resultBidInfo.get(WIN_ECPM));
                        bidInfo.put(LOSS_ECPM, resultBidInfo.get(WIN_ECPM));
                    }
                    return bidInfo;
                } else {
                    return radomValueMap(ecpmAll, resultBidInfo, referBidInfo, isWin);
                }
            }
        } catch (Exception e) {
            // The stack trace is written to a string so it reaches the debug log; the method then
            // returns null.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String stacktrace = sw.toString();
            WMLogUtil.d(WMLogUtil.TAG, "getBidInfoWithChannel: Exception " + stacktrace);
        }
        return null;
    }

    /**
     * Calls the static getInstance and then getXBiddingInfo, both by reflection. Any failure
     * returns null, which sends getBidInfoWithChannel to its local fallback.
     */
    private static Object getXBiddingInfo() {
        try {
            Object instance = Actor.class.getMethod("getInstance").invoke(null);
            Object xBiddingInfo = Actor.class.getMethod("getXBiddingInfo").invoke(instance);
            WMLogUtil.d(WMLogUtil.TAG, "----------getXBiddingInfo----------" + xBiddingInfo);
            return xBiddingInfo;
        } catch (Exception e) {
            WMLogUtil.d(WMLogUtil.TAG,"getXBiddingInfo:"+e.getMessage());
            return null;
        }
    }

    /**
     * 带isKS标记时按随机比例折算ecpm，并写回resultBidInfo；不满足条件或出错时返回-1
     *
     * @param refer
     * @param resultBidInfo
     * @return
     */
    private static int isKS(Map<String, Object> refer, Map<String, String> resultBidInfo) {
        int ecpm = -1;
        if (refer.containsKey("isKS")) {
            if (!TextUtils.isEmpty(resultBidInfo.get(ECPM))) {
                try {
                    int per = MUtil.getRandom();
                    int originalEcpm = Integer.parseInt(resultBidInfo.get(ECPM));
                    // Integer arithmetic truncates: an ecpm of 999 at 85 percent gives 84915 / 100
                    // = 849. A small price such as 1 at 50 percent gives 0. The "0" is still
                    // written back, but callers treat 0 as not positive and use radomValueMap
                    // instead.
                    ecpm = originalEcpm * per / 100;
                    resultBidInfo.put(ECPM, ecpm + "");
                    SigmobLog.i("---notifyBiddingResult-----getRandom: " + ecpm);
                } catch (Exception e) {
                    SigmobLog.e("---notifyBiddingResul  ecpm parse error" + e.getMessage());
                    ecpm = -1;
                }

            }
        }
        return ecpm;
    }

    /**
     * Returns the larger of bidding_ecpm and waterfall_ecpm, counting a missing key as 0. For
     * example, bidding 300 and waterfall 450 give 450. If either value's toString does not parse
     * as an int, the result is 0, as if neither network had a price.
     */
    private static int getMaxPrice(Map<String, Object> refer) {
        try {
            int maxprice = 0, bidding_ecpm = 0, water_ecpm = 0;
            if (refer.containsKey(BIDDING_ECPM)) {
                bidding_ecpm = Integer.parseInt(refer.get(BIDDING_ECPM).toString());
            }
            if (refer.containsKey(WATERFALL_ECPM)) {
                water_ecpm = Integer.parseInt(refer.get(WATERFALL_ECPM).toString());
            }
            if (water_ecpm < bidding_ecpm) {
                maxprice = bidding_ecpm;
            } else {
                maxprice = water_ecpm;
            }
            return maxprice;
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * 填充固定的数据--根据reason规则
     *
     * @param ecpmAll
     * @param resultBidInfo
     * @return
     */
    private static Map<String, String> radomValueMap(String ecpmAll, Map<String, String> resultBidInfo, Map<String, Object> refer, boolean isWinner) {
        Map<String, String> map = new HashMap<>();
        // maxprice 0 selects the no-other-price branch below, unless the winner channel is "9".
        int maxprice = getMaxPrice(refer);
        // Only a loss names the winning channel as adn. winner_idtype is added only when the loser
        // is gdtChannelID, and becomes "null" if that key is missing.
        if (!isWinner && refer.containsKey(WINNER_CHANNEL)) {
            map.put(ADN, refer.get(WINNER_CHANNEL) + "");

            if (gdtChannelID.equals(refer.get(LOSER_CHANNEL))) {
                map.put(WINNER_IDTYPE, refer.get(WINNER_IDTYPE) + "");
            }
        }

        // The computed path runs when the caller's loss_ecpm is unchanged since the snapshot, or
        // was absent before and is still absent. If getBidInfoFromYou changed or added that value,
        // the else branch copies resultBidInfo through instead.
        if (ecpmAll.equals(resultBidInfo.get(LOSS_ECPM)) || (resultBidInfo.get(LOSS_ECPM) == null && TextUtils.isEmpty(ecpmAll))) {// 优先客户自定义
            if (maxprice == 0 && !"9".equals(refer.get(WINNER_CHANNEL))) {//渠道方没有返回
                String loss_ecpm;
                // When gdtChannelID wins, the loss price starts at "0" and is replaced by
                // winner_bid_floor if refer carries one.
                if (gdtChannelID.equals(refer.get(WINNER_CHANNEL))) {
                    loss_ecpm = "0";
                    map.put(LOSS_ECPM, loss_ecpm);
                    if (refer.containsKey(WINNER_BIDFLOOR)) {//竞价 outbid填winnerprice
                        map.put(LOSS_ECPM, refer.get(WINNER_BIDFLOOR).toString());
                    }
                } else {
                    loss_ecpm = String.valueOf(refer.get(WINNER_ECPM));
                    map.put(LOSS_ECPM, loss_ecpm);
                }
                //赢家渠道为13/22/21且无其他报价 失败随机数
                if (("13".equals(refer.get(WINNER_CHANNEL))
                        || "22".equals(refer.get(WINNER_CHANNEL))
                        || "21".equals(refer.get(WINNER_CHANNEL)))
                        && "0".equals(refer.get(WATERFALL_CHANNEL))
                        && "0".equals(refer.get(BIDDING_CHANNEL))
                ) {
                    int wining_ecpm = MUtil.getMaxRandom(Integer.parseInt(refer.get(WINNER_ECPM).toString()));
                    map.put(LOSS_ECPM, wining_ecpm + "");
                }
                // When gdtChannelID lost to another channel, ecpm is a random percent of the
                // winner's price, for example 600 at 90 gives 540. If the winner channel is "0"
                // and refer has a positive ecpm, that value is used instead. When gdtChannelID
                // both won and lost, winner_ecpm is used if positive, otherwise win_ecpm.
                if (gdtChannelID.equals(refer.get(LOSER_CHANNEL))) {
                    if (!gdtChannelID.equals(refer.get(WINNER_CHANNEL))) {
                        int per = MUtil.getRandom();
                        int winnerEcpm = Integer.parseInt(refer.get(WINNER_ECPM).toString());
                        map.put(ECPM, (winnerEcpm * per / 100) + "");
                        if ("0".equals(refer.get(WINNER_CHANNEL)) && refer.containsKey(ECPM)
                                && Integer.parseInt(refer.get(ECPM).toString()) > 0) {
                            map.put(ECPM, refer.get(ECPM) + "");
                        }
                    } else {
                        if (refer.containsKey(WINNER_ECPM)
                                && Integer.parseInt(refer.get(WINNER_ECPM).toString()) > 0) {
                            map.put(ECPM, refer.get(WINNER_ECPM) + "");
                        } else {
                            map.put(ECPM, refer.get(WIN_ECPM) + "");
                        }
                    }
                    // equals("0") only matches a String, so a numeric zero stored under loser_ecpm
                    // does not pass the floor through.
                    if (refer.get(LOSER_ECPM) != null && "0".equals(refer.get(LOSER_ECPM))
                            && refer.containsKey(WINNER_BIDFLOOR) && refer.get(WINNER_BIDFLOOR) != null) {
                        map.put(WINNER_BIDFLOOR, refer.get(WINNER_BIDFLOOR).toString());
                    }
                }
                map.put(WIN_ECPM, refer.get(WINNER_ECPM) + "");
            } else if ("9".equals(refer.get(WINNER_CHANNEL).toString())) {
                map.put(LOSS_ECPM, maxprice + "");
            } else {
                if (refer.containsKey(LOSER_CHANNEL) && gdtChannelID.equals(refer.get(LOSER_CHANNEL))
                        && refer.containsKey(WINNER_IDTYPE)) {
                    map.put(WINNER_IDTYPE, (String) refer.get(WINNER_IDTYPE));
                }
                int loss_ecpm;
                // A gdtChannelID loser against another winner gets only a scaled ecpm in this
                // branch, and no loss_ecpm is computed.
                if (gdtChannelID.equals(refer.get(LOSER_CHANNEL))) {
                    if (!gdtChannelID.equals(refer.get(WINNER_CHANNEL))) {
                        try {
                            int per = MUtil.getRandom();
                            int winnerEcpm = Integer.parseInt(refer.get(WINNER_ECPM).toString());
                            map.put(ECPM, String.valueOf(winnerEcpm * per / 100));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        // When the winner beat maxprice, the loss price comes from
                        // MUtil.getRandom(maxprice, gap). For example, winner 1000 and maxprice
                        // 600 call getRandom(600, 400). If winner 500 is not above maxprice 700,
                        // the loss is 500.
                        int winPrice = 0;
                        if (refer.containsKey(WINNER_ECPM)) {
                            winPrice = Integer.parseInt(refer.get(WINNER_ECPM).toString());
                        }
                        int per = 0;
                        if (winPrice > maxprice) {
                            per = MUtil.getRandom(maxprice, (winPrice - maxprice));
                        } else {
                            per = winPrice;
                        }

                        loss_ecpm = per;
                        map.put(LOSS_ECPM, String.valueOf(loss_ecpm));
                        // For winner channel "13", the draw above is replaced by one based on the
                        // waterfall price: getRandom(waterfall, winner minus waterfall).
                        if ("13".equals(refer.get(WINNER_CHANNEL))
                                || "13".equals(refer.get(WINNER_CHANNEL))
                        ) {
                            int winnerPrice = 0;
                            if (refer.containsKey(WINNER_ECPM)) {
                                winnerPrice = Integer.parseInt(refer.get(WINNER_ECPM).toString());
                            }
                            int waterfallPrice = 0;
                            if (refer.containsKey(WATERFALL_ECPM)) {
                                waterfallPrice = Integer.parseInt(refer.get(WATERFALL_ECPM).toString());
                            }
                            int lossPrice = MUtil.getRandom(waterfallPrice, (winnerPrice - waterfallPrice));
                            map.put(LOSS_ECPM, lossPrice + "");
                        }

                    } catch (Exception e) {
                        // A parse failure reports the raw waterfall_ecpm, or "null" when the key
                        // is missing.
                        map.put(LOSS_ECPM, String.valueOf(refer.get(WATERFALL_ECPM)));
                    }
                }
                // This overrides any loss price set above with the waterfall price times a
                // getRandom95 percent, for example 800 at 95 gives 760. A parse failure keeps the
                // earlier value.
                if (gdtChannelID.equals(refer.get(WINNER_CHANNEL))
                        && !gdtChannelID.equals(refer.get(WATERFALL_CHANNEL))) {//赢家是GDT，waterfall是其他渠道
                    try {
                        int per = MUtil.getRandom95();
                        int waterfallEcpm = Integer.parseInt(refer.get(WATERFALL_ECPM).toString());
                        map.put(LOSS_ECPM, String.valueOf(waterfallEcpm * per / 100));
                    } catch (Exception e) {
                    }
                }
                // Applies only to a loss. It overrides any ecpm set earlier. On the isKS path this
                // value was already scaled once, so the scales compound: 1000 at 80 and then 90
                // gives 720.
                String customEcpm = resultBidInfo.get(ECPM);
                if (!TextUtils.isEmpty(customEcpm) && !isWinner) {//客户端开启填入自定义竞价
                    try {
                        if (gdtChannelID.equals(refer.get(LOSER_CHANNEL))) {
                            if (gdtChannelID.equals(refer.get(WINNER_CHANNEL))) {
                                map.put(ECPM, customEcpm);
                            } else {
                                int per = MUtil.getRandom();
                                int customPrice = Integer.parseInt(customEcpm);
                                map.put(ECPM, customPrice * per / 100 + "");
                            }
                        } else {
                            int per = MUtil.getRandom();
                            int customPrice = Integer.parseInt(customEcpm);
                            map.put(ECPM, customPrice * per / 100 + "");
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs only on a win by gdtChannelID. win_ecpm is always the winner's price, and
                // the loss price depends on whether a bid floor exists.
                if (isWinner && gdtChannelID.equals(refer.get(WINNER_CHANNEL))) {
                    SigmobLog.i("---notifyBiddingResult-----GDT " + isWinner + " " + refer);
                    map.put(WIN_ECPM, refer.get(WINNER_ECPM) + "");
                    if (refer.containsKey(WINNER_BIDFLOOR)) {
                        String channelId = "";
                        if (refer.containsKey(WATERFALL_CHANNEL)) {
                            channelId = refer.get(WATERFALL_CHANNEL).toString();
                        }
                        int winbidFloor = 0, maxPrice = 0, waterFall = 0, nextPrice = 0;
                        if (refer.containsKey(WINNER_BIDFLOOR)) {
                            winbidFloor = Integer.parseInt(refer.get(WINNER_BIDFLOOR).toString());
                        }

                        if (refer.containsKey(WATERFALL_ECPM)) {
                            waterFall = Integer.parseInt(refer.get(WATERFALL_ECPM).toString());
                        }
                        if (refer.containsKey(BIDDING_ECPM)) {
                            maxPrice = Integer.parseInt(refer.get(BIDDING_ECPM).toString());
                        }
                        // The runner-up price is the waterfall price unless the bidding price is
                        // strictly higher, in which case the bidding channel becomes the
                        // runner-up.
                        if (maxPrice <= waterFall) {

                        } else {
                            waterFall = maxPrice;
                            if (refer.containsKey(BIDDING_CHANNEL)) {
                                channelId = refer.get(BIDDING_CHANNEL).toString();
                            }
                        }
                        nextPrice = waterFall;
                        // A floor above the runner-up is reported as is. Otherwise the runner-up
                        // price is reported, scaled by getRandom95 unless the runner-up is
                        // gdtChannelID. For example, floor 300, waterfall 500 and bidding 700 from
                        // another channel give 700 times the percent.
                        if (winbidFloor > waterFall) {
                            map.put(LOSS_ECPM, winbidFloor + "");
                        } else {
                            SigmobLog.i("---notifyBiddingResult-----GDT channelId " + channelId);
                            if (!gdtChannelID.equals(channelId)) {
                                int per = MUtil.getRandom95();
                                nextPrice = waterFall * per / 100;
                            }
                            map.put(LOSS_ECPM, nextPrice + "");
                        }
                    } else {
                        if (!gdtChannelID.equals("")) {
                            // Without a floor, the loss price is the waterfall price times a
                            // getRandom95 percent. If waterfall_ecpm is absent, no loss_ecpm entry
                            // is written.
                            if (refer.containsKey(WATERFALL_ECPM)) {
                                int winPrice = Integer.parseInt(refer.get(WATERFALL_ECPM).toString());
                                loss_ecpm = winPrice * MUtil.getRandom95() / 100;
                                map.put(LOSS_ECPM, loss_ecpm + "");
                            }
                        } else {
                            map.put(LOSS_ECPM, refer.get(WATERFALL_ECPM) + "");
                        }
                    }
                }
            }

        }else{
            SigmobLog.i(tag+"---notifyBiddingResult----自定义 " + resultBidInfo);
            // putAll runs after the adn and winner_idtype entries were added, so the caller's
            // values replace any with the same keys.
            map.putAll(resultBidInfo);
        }


        return map;

    }

    /**
     * Builds the refer map for a loss report. winner_idtype is "2" for a non-GDT winner, "1" for a
     * GDT winner using sBid or altBid, and "0" otherwise; it is left out when there is no winner.
     * Prices keep whatever type getEcpm returns, while absent strategies store the string "0".
     * Readers therefore go through toString or String.valueOf. No waterfall keys are written here.
     */
    public static Map<String, Object> getLossOriginalBidInfo(AdStrategy winner_strategy, AdStrategy bid_strategy, AdStrategy loser_strategy) {
        Map<String, Object> originalMap = new HashMap<>();
        try {
            if (winner_strategy != null) {
                originalMap.put(WINNER_ECPM, winner_strategy.getEcpm());
                originalMap.put(WINNER_CHANNEL, String.valueOf(winner_strategy.getChannelId()));
                if (winner_strategy.getChannelId() != ChannelAdapterResolver.CHANNEL_GDT) {
                    originalMap.put(WINNER_IDTYPE, "2");
                } else {
                    if (winner_strategy.isSBid() || winner_strategy.isAltBid()) {
                        originalMap.put(WINNER_IDTYPE, "1");
                    } else {
                        originalMap.put(WINNER_IDTYPE, "0");
                    }
                }
            } else {
                originalMap.put(WINNER_ECPM, "0");
                originalMap.put(WINNER_CHANNEL, "0");
            }
            if (bid_strategy != null) {
                originalMap.put(BIDDING_ECPM, bid_strategy.getEcpm());
                originalMap.put(BIDDING_CHANNEL, String.valueOf(bid_strategy.getChannelId()));
            } else {
                originalMap.put(BIDDING_ECPM, "0");
                originalMap.put(BIDDING_CHANNEL, "0");
            }


            if (loser_strategy != null) {
                originalMap.put(LOSER_ECPM, loser_strategy.getEcpm());
                originalMap.put(LOSER_CHANNEL, String.valueOf(loser_strategy.getChannelId()));
                // The loser's floor is stored under winner_bid_floor as a raw value, and only when
                // it is positive.
                if (loser_strategy.getBidFloor() > 0) {
                    originalMap.put(WINNER_BIDFLOOR, loser_strategy.getBidFloor());//底价
                }
                if (loser_strategy.getChannelId() == ChannelAdapterResolver.CHANNEL_GDT) {
                    if (loser_strategy.isSBid()) {
                        originalMap.put("sBidType", "1");
                    } else {
                        originalMap.put("sBidType", "0");
                    }
                }
            } else {
                originalMap.put(LOSER_ECPM, "0");
                originalMap.put(LOSER_CHANNEL, "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originalMap;
    }

    /**
     * Builds the refer map for a win report. winner_bid_floor is written up to three times, and
     * the last write wins. The final value is the winner's floor if positive, otherwise the
     * bidding floor when bidding is included, otherwise the winner's own floor. For example,
     * winner floor 0 and bidding floor 200 give "200".
     */
    public static Map<String, Object> getWinOriginalBidInfo(AdStrategy winner_strategy, AdStrategy bid_strategy, AdStrategy water_strategy) {
        Map<String, Object> originalMap = new HashMap<>();
        try {
            if (winner_strategy != null) {
                originalMap.put(WINNER_ECPM, winner_strategy.getEcpm());
                originalMap.put(WINNER_BIDFLOOR, String.valueOf(winner_strategy.getBidFloor()));
                originalMap.put(WINNER_CHANNEL, String.valueOf(winner_strategy.getChannelId()));
            } else {
                originalMap.put(WINNER_ECPM, "0");
                originalMap.put(WINNER_CHANNEL, "0");
            }
            // When the winner is CHANNEL_KUAISHOU, or there is no winner, the bidding entries are
            // forced to "0" even if a bidding strategy exists.
            if (bid_strategy != null && winner_strategy != null && winner_strategy.getChannelId() != ChannelAdapterResolver.CHANNEL_KUAISHOU) {
                originalMap.put(BIDDING_ECPM, bid_strategy.getEcpm());
                originalMap.put(BIDDING_CHANNEL, String.valueOf(bid_strategy.getChannelId()));
                originalMap.put(WINNER_BIDFLOOR, String.valueOf(bid_strategy.getBidFloor()));//底价
            } else {
                originalMap.put(BIDDING_ECPM, "0");
                originalMap.put(BIDDING_CHANNEL, "0");
            }
            if (winner_strategy != null && winner_strategy.getBidFloor() > 0) {
                originalMap.put(WINNER_BIDFLOOR, String.valueOf(winner_strategy.getBidFloor()));//底价
            }
            if (water_strategy != null) {
                originalMap.put(WATERFALL_ECPM, water_strategy.getEcpm());
                originalMap.put(WATERFALL_CHANNEL, String.valueOf(water_strategy.getChannelId()));
            } else {
                originalMap.put(WATERFALL_ECPM, "0");
                originalMap.put(WATERFALL_CHANNEL, "0");
            }
        } catch (Exception e) {
            WMLogUtil.i("-------getWinOriginalBidInfo Exception " + e.getMessage());
            e.printStackTrace();
        }

        return originalMap;
    }

}
