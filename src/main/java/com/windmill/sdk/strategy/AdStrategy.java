/*
 * Holds the settings and runtime state of one ad source inside a waterfall strategy. Identity
 * values (ad type, placement, strategy, rule, experiment ids, check mask) are fixed by the
 * constructor, while server settings and load, preload and show flags are filled in later through
 * setters. The nested BidResponse keeps a header-bidding result, and setChannelId asks an attached
 * BidResponse to re-derive its win and loss notice URLs, so setHbResponse must run before
 * setChannelId for that step to happen. readyTime and expiredTime combine in isExpired, and hb
 * with bidType classify the source through isHbBid and isHbNotBid.
 */
package com.windmill.sdk.strategy;

import android.text.TextUtils;

import com.czhj.wire.okio.ByteString;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.base.WMLogUtil;
import com.windmill.sdk.utils.ChannelAdapterResolver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStrategy {

    /**
     * Final fields from here down to subExperimentId are assigned only in the constructor and
     * cannot change afterwards.
     */
    private final int adType;
    private final String sigPlacementId;
    private final String strategyId;
    private final int abFlag;
    private final boolean enableAbTest;
    private final int experimentId;
    private final int subExperimentId;
    private String impressUrl;
    private long timestamp;
    private int checkMask;
    private String appId;
    private String placementId;
    private String appKey;
    private int elementId;
    private int expiredTime;
    public String adClass;
    /**
     * The three frequency caps start at 0 and change only through their setters; nothing in this
     * class reads them except the getters and toString.
     */
    private int frequencyDay = 0;
    private int frequencyHour  = 0;
    private int frequencySecs  = 0;
    /**
     * hb and bidType are read together by isHbBid and isHbNotBid, and any hb other than 1 makes
     * both of them false.
     */
    private int hb = 0;
    private int bidType = 0;
    /**
     * Epoch milliseconds set by setReadyTime and measured against expiredTime in isExpired;
     * resetReadyTime puts it back to 0.
     */
    private long readyTime;
    private int playIndex = 0;
    private int loadPriority = 0;
    private int playPriority = 0;
    private boolean isLoaded = false;
    public int fillType;
    private boolean preload = false;
    private boolean preloadSuccess = false;
    private boolean preloadFail = false;
    private WMAdapterError adapterError;
    private boolean hasAdShow = false;
    private int renderType;
    public int subAdType;
    public int rewardType;
    private int ratio = 0;
    private Float exchangeRate;
    /**
     * Defaults to 1 until setCurrencyCoefficient replaces it.
     */
    private double currencyCoefficient = 1;
    private String currency;
    /**
     * Left null until getOption creates it, so code reading the field directly must allow for
     * null.
     */
    private HashMap<String, String> option;
    /**
     * Created eagerly, like options below, so addAppOptions and addOptions can merge into it
     * without a null check.
     */
    private Map<String, Object> appOptions = new HashMap<>();
    private Map<String, Object> networkOption;
    Map<String, Object> customData;
    private Map<String, Object> options = new HashMap<>();
    public String extraInfo;
    public boolean marked = false;
    public Boolean custom;
    private BidResponse hbResponse;
    private int channelId;
    private boolean isExtraCloseCallBack;
    private String sigLoadId;
    private String name;
    private String mask;
    private String sign;
    private int channelTimeout;
    private int sdkOperationBidType = 0;
    private String ruleId;
    private String callbackUrl;
    private Integer order;
    private Object channelObject;

    private Map<String, String> dcOptions;
    private int trafficWeight;
    public Map<String, String> customSetting = null;
    /**
     * Separate from eCpm below: this one starts as "" and is used by setEcpm and getEcpm, while
     * eCpm starts as null and is used by setECpm and getECpm, so the two must not be mixed up.
     */
    public String ecpm = "";

    private String eCpm;
    private String pecpm;
    private String price;
    private boolean parallelPreload = false;
    private boolean parallelType = false;
    private int bidFloor;
    public int guaranteedAd = 0; // 是否是保价广告源

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    public int getExperimentId() {
        return experimentId;
    }

    public int getSubExperimentId() {
        return subExperimentId;
    }

    /**
     * Stores every argument as given; dc_options is kept by reference, so later changes the caller
     * makes to that map show through getDcOptions.
     */
    public AdStrategy(int adType, String sig_placement_id, Map<String, String> dc_options, String strategy_id, String rule_id, boolean enable_ab_test, String callback_url
            , int ab_flag, int experiment_id, int sub_experiment_id, int traffic_weight, String impressUrl, long timestamp, int check_mask) {
        this.adType = adType;
        this.sigPlacementId = sig_placement_id;
        this.dcOptions = dc_options;
        this.strategyId = strategy_id;
        this.ruleId = rule_id;
        this.enableAbTest = enable_ab_test;
        this.callbackUrl = callback_url;
        this.abFlag = ab_flag;
        this.experimentId = experiment_id;
        this.subExperimentId = sub_experiment_id;
        this.trafficWeight = traffic_weight;
        this.impressUrl = impressUrl;
        this.timestamp = timestamp;
        this.checkMask = check_mask;
    }

    public void setCurrencyCoefficient(double currency_coefficient) {
        this.currencyCoefficient = currency_coefficient;
    }

    public String getEcpm() {
        return ecpm;
    }

    public Integer getOrder() {
        return order;
    }

    public Map<String, String> getCustomSetting() {
        return customSetting;
    }

    public Object getChannelObject() {
        return channelObject;
    }

    public int getSdkOperationBidType() {
        return sdkOperationBidType;
    }

    public Float getExchangeRate() {
        return exchangeRate;
    }

    public double getCurrencyCoefficient() {
        return currencyCoefficient;
    }

    private int tag;

    private boolean weightSwitch;

    public void setLoadPriority(int loadPriority) {
        this.loadPriority = loadPriority;
    }

    public int getRatio() {
        return ratio;
    }

    public int getRenderType() {
        return renderType;
    }

    public int getSubAdType() {
        return subAdType;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setFrequencyDay(int frequency_day) {
        this.frequencyDay = frequency_day;
    }

    public void setFrequencyHour(int frequency_hour) {
        this.frequencyHour = frequency_hour;
    }

    public void setFrequencySecs(int frequency_secs) {
        this.frequencySecs = frequency_secs;
    }

    public WMAdapterError getAdapterError() {
        return adapterError;
    }

    public void setElementId(int element_id) {
        this.elementId = element_id;
    }

    public void setExpiredTime(int expired_time) {
        this.expiredTime = expired_time;
    }

    /**
     * If a bid response is already attached, it re-parses its notice URLs for the new channel; a
     * response attached later gets no such parse unless this is called again.
     */
    public void setChannelId(int channel_id) {
        this.channelId = channel_id;
        if (getHbResponse() != null) {
            getHbResponse().parseNoticeUrls(channel_id);
        }
    }

    /**
     * One header-bidding reply: the notice URLs, the bid id, the raw response as a string and as
     * bytes, and an error code and message.
     */
    public static class BidResponse {

        String winUrl;
        String loseUrl;
        String bidId;
        String responseString;
        byte[] responseBytes;
        int errorCode;
        String errorMessage;

        public String getWinUrl() {
            return winUrl;
        }

        public String getLoseUrl() {
            return loseUrl;
        }

        /**
         * Works only when channel_id equals one specific ChannelAdapterResolver constant and
         * responseString is non-empty. It reads the first element of the "adBids" array and copies
         * its "winNoticeUrl" and "lossNoticeUrl". For example
         * {"adBids":[{"winNoticeUrl":"w","lossNoticeUrl":"l"}]} gives winUrl "w" and loseUrl "l".
         * A missing or empty array leaves both URLs unchanged.
         */
        public void parseNoticeUrls(int channel_id) {

            try {
                if (channel_id == ChannelAdapterResolver.CHANNEL_KUAISHOU && !TextUtils.isEmpty(responseString)) {
                    JSONObject json = new JSONObject(responseString);
                    JSONArray bid_in_json_array = json.optJSONArray("adBids");
                    if (bid_in_json_array != null && bid_in_json_array.length() > 0) {
                        JSONObject bid_json = (JSONObject) bid_in_json_array.get(0);
                        // optString returns "" for a missing key, so a bid without these keys
                        // replaces the URLs given to the constructor with empty strings.
                        this.winUrl = bid_json.optString("winNoticeUrl");
                        this.loseUrl = bid_json.optString("lossNoticeUrl");
                    }
                }

            } catch (Exception e) {

                // Malformed JSON or a first element that is not an object ends the parse here, and
                // no exception reaches setChannelId.
                e.printStackTrace();
            }

        }

        public void setLoseUrl(String lose_url) {
            this.loseUrl = lose_url;
        }

        public void setWinUrl(String win_url) {
            this.winUrl = win_url;
        }

        /**
         * responseBytes stays null when response_bytes is null; otherwise it holds the array
         * produced by ByteString.toByteArray.
         */
        public BidResponse(String win_url, String lose_url, String bid_id, String response_str, ByteString response_bytes, int error_code, String error_message) {
            this.winUrl = win_url;
            this.loseUrl = lose_url;
            this.bidId = bid_id;
            this.responseString = response_str;
            this.errorCode = error_code;
            this.errorMessage = error_message;
            if (null != response_bytes) {
                this.responseBytes = response_bytes.toByteArray();
            }
        }

        public String getResponseString() {
            return responseString;
        }

        public String getBidId() {
            return bidId;
        }

        public byte[] getResponseBytes() {
            return responseBytes;
        }
    }

    @Override
    public String toString() {
        // Builds a debug string with most fields, plus hbResponse through its own toString. Fields
        // such as sign, mask, pecpm, ecpm, tag and the map options are left out.
        return "{" +
                "adType=" + adType +
                ", wm_placement_id='" + sigPlacementId + '\'' +
                ", strategy_id='" + strategyId + '\'' +
                ", ab_flag=" + abFlag +
                ", experiment_id=" + experimentId +
                ", sub_experiment_id=" + subExperimentId +
                ", enable_ab_test=" + enableAbTest +
                ", name='" + name + '\'' +
                ", appOptions=" + appOptions +
                ", options=" + options +
                ", channel_id=" + channelId +
                ", appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", placement_id='" + placementId + '\'' +
                ", element_id=" + elementId +
                ", expired_time=" + expiredTime +
                ", isExtraCloseCallBack=" + isExtraCloseCallBack +
                ", sig_load_id='" + sigLoadId + '\'' +
                ", ready_time=" + readyTime +
                ", isRightObject=" + rightObject +
                ", channel_timeout=" + channelTimeout +
                ", frequency_day=" + frequencyDay +
                ", frequency_hour=" + frequencyHour +
                ", frequency_secs=" + frequencySecs +
                ", eCpm='" + eCpm + '\'' +
                ", price='" + price + '\'' +
                ", hb=" + hb +
                ", bid_type=" + bidType +
                ", playIndex=" + playIndex +
                ", loadPriority=" + loadPriority +
                ", playPriority=" + playPriority +
                ", currency='" + currency + '\'' +
                ", is_custom=" + custom +
                ", ad_init_class='" + adInitClass + '\'' +
                ", ad_class='" + adClass + '\'' +
                ", isLoaded=" + isLoaded +
                ", option=" + option +
                ", hbResponse=" + hbResponse +
                ", rule_id='" + ruleId + '\'' +
                ", bid_floor=" + bidFloor +
                '}';
    }

    public void setSdkOperationBidType(int sdk_operation_bid_type) {
        this.sdkOperationBidType = sdk_operation_bid_type;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRenderType(int render_type) {
        this.renderType = render_type;
    }

    public void setSubAdType(int sub_ad_type) {
        this.subAdType = sub_ad_type;
    }

    public void setRewardType(int reward_type) {
        this.rewardType = reward_type;
    }


    public void setGuaranteedAd(int guaranteed_ad) {
        this.guaranteedAd = guaranteed_ad;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setFillType(int fill_type) {
        this.fillType = fill_type;
    }

    public void setSigLoadId(String sig_load_id) {
        this.sigLoadId = sig_load_id;
    }

    public void setPlayPriority(int playPriority) {
        this.playPriority = playPriority;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setHb(int hb) {
        this.hb = hb;
    }

    public void setBidType(int bid_type) {
        this.bidType = bid_type;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isPreloadSuccess() {
        return preloadSuccess;
    }

    public boolean isPreloadFail() {
        return preloadFail;
    }

    public void setBidFloor(int bid_floor) {
        this.bidFloor = bid_floor;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isParallelPreload() {
        return parallelPreload;
    }

    public boolean isParallelType() {
        return parallelType;
    }

    /**
     * A time_type of 0 means the value is in seconds and is turned into milliseconds, so 3 becomes
     * 3000; any other time_type stores the value unchanged.
     */
    public void setChannelTimeout(int channel_timeout, int time_type) {
        this.channelTimeout = time_type == 0 ? channel_timeout * 1000 : channel_timeout;
    }

    public void setAdInitClass(String ad_init_class) {
        this.adInitClass = ad_init_class;
    }

    public void setAdClass(String ad_class) {
        this.adClass = ad_class;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setECpm(String ecpm) {
        this.eCpm = ecpm;
    }

    public void setPECpm(String pecpm) {
        this.pecpm = pecpm;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlacementId(String placement_id) {
        this.placementId = placement_id;
    }

    public boolean hasAdShow() {
        return hasAdShow;
    }

    public void setReadyTime(long time) {
        this.readyTime = time;
    }

    public void setNetworkOption(Map<String, Object> networkOption) {
        this.networkOption = networkOption;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    /**
     * Merges into the existing map, and keys already present are overwritten by the new values; a
     * null argument makes HashMap.putAll throw.
     */
    public void addOptions(Map<String, Object> options) {
        this.options.putAll(options);
    }

    /**
     * Merges the same way as addOptions, but into appOptions.
     */
    public void addAppOptions(Map<String, Object> options) {
        this.appOptions.putAll(options);
    }

    public void setParallelPreload(boolean parallelPreload) {
        this.parallelPreload = parallelPreload;
    }

    public void setParallelType(boolean parallelType) {
        this.parallelType = parallelType;
    }

    public void setWeightSwitch(boolean weight_switch) {
        this.weightSwitch = weight_switch;
    }

    public void setAdSourceEnd(boolean ad_source_end) {
        this.adSourceEnd = ad_source_end;
    }

    private boolean adSourceEnd;

    public String adInitClass;


    public boolean isAdSourceEnd() {
        return adSourceEnd;
    }

    private boolean rightObject = false;

    public void setRightObject(boolean rightObject) {
        this.rightObject = rightObject;
    }

    public boolean isRightObject() {
        return rightObject;
    }

    public void setExtraCloseCallBack(boolean isExtraCloseCallBack) {
        this.isExtraCloseCallBack = isExtraCloseCallBack;
    }

    public void setHbResponse(BidResponse hbResponse) {
        this.hbResponse = hbResponse;
    }


    public void setHasAdShow(boolean hasAdShow) {
        this.hasAdShow = hasAdShow;
    }

    public void setPreloadSuccess(boolean preloadSuccess) {
        this.preloadSuccess = preloadSuccess;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setCustom(Boolean is_custom) {
        this.custom = is_custom;
    }

    public void setExchangeRate(Float exchange_rate) {
        this.exchangeRate = exchange_rate;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setChannelObject(Object channelObject) {
        this.channelObject = channelObject;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setOption(HashMap<String, String> option) {
        this.option = option;
    }

    public void setCustomSetting(Map<String, String> custom_setting) {
        this.customSetting = custom_setting;
    }

    public void setReward(boolean isReward) {
        this.isReward = isReward;
    }

    /**
     * Sets the fail flag and the error in one call, so getAdapterError matches the last call;
     * passing false with a null error clears both.
     */
    public void setPreloadFail(boolean preloadFail, WMAdapterError adapterError) {
        this.preloadFail = preloadFail;
        this.adapterError = adapterError;
    }

    private boolean isReward;

    public boolean isReward() {
        return isReward;
    }

    public int getTag() {
        return tag;
    }

    public Boolean getCustom() {
        return custom;
    }

    public String getAdInitClass() {
        return adInitClass;
    }

    public String getAdClass() {
        return adClass;
    }

    public int getFillType() {
        return fillType;
    }

    public String getCurrency() {
        return currency;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getPlayPriority() {
        return playPriority;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public String getECpm() {
        return eCpm;
    }

    public String getPECpm() {
        return pecpm;
    }

    public String getPrice() {
        return price;
    }

    public int getHb() {
        return hb;
    }

    public int getBidType() {
        return bidType;
    }

    /**
     * Creates the map on first use, so it never returns null, and callers get the stored map
     * itself, which they can change.
     */
    public HashMap<String, String> getOption() {
        if (option == null) {
            option = new HashMap<>();
        }
        return option;
    }

    public int getChannelTimeout() {
        return channelTimeout;
    }

    public int getFrequencyDay() {
        return frequencyDay;
    }

    public int getFrequencyHour() {
        return frequencyHour;
    }

    public int getFrequencySecs() {
        return frequencySecs;
    }

    public BidResponse getHbResponse() {
        return hbResponse;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public Map<String, String> getDcOptions() {
        return dcOptions;
    }

    public int getTrafficWeight() {
        return trafficWeight;
    }

    public int getAbFlag() {
        return abFlag;
    }

    public String getImpressUrl() {
        return impressUrl;
    }

    public String getMask() {
        return mask;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCheckMask() {
        return checkMask;
    }

    /**
     * Joins the channel id and placement id with a colon, so channel 7 with placement "abc" gives
     * "7:abc", and a null placement gives "7:null".
     */
    public String getChannelPlacementKey() {
        return channelId + ":" + placementId;
    }

    public int getElementId() {
        return elementId;
    }

    public void resetReadyTime() {
        readyTime = 0;
    }

    /**
     * expiredTime is in seconds and 0 or less means the source never expires. With expiredTime 30
     * and readyTime 31000 ms in the past, 31000 > 30000 is true. If readyTime is still 0, the
     * elapsed time is the whole epoch value, so any positive expiredTime reports expired.
     */
    public boolean isExpired() {
        if (expiredTime > 0) {
            WMLogUtil.e("------isExpired: " + (System.currentTimeMillis() - readyTime > expiredTime * 1000L));
            return System.currentTimeMillis() - readyTime > expiredTime * 1000L;
        }
        return false;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public boolean isExtraCloseCallBack() {
        return isExtraCloseCallBack;
    }


    public String getSigLoadId() {
        return sigLoadId;
    }

    public int getAdType() {
        return adType;
    }

    public String getSigPlacementId() {
        return sigPlacementId;
    }

    /**
     * Converts seconds to milliseconds with int arithmetic, so 30 gives 30000.
     */
    public int getExpiredTimeMillis() {
        return expiredTime * 1000;
    }


    public int getChannelId() {
        return channelId;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    /**
     * Returns the "nativeTemplateId" entry when it is a non-empty string, otherwise "".
     */
    public String getNativeTemplateId() {
        String nativeTemplateId = "";
        if (options != null) {
            String templateId = (String) options.get("nativeTemplateId");
            if (!TextUtils.isEmpty(templateId)) {
                return templateId;
            }
        }

        return nativeTemplateId;
    }

    /**
     * Returns "" when options is empty or has no non-null "subType"; a present value is cast to
     * String.
     */
    public String getSubType() {
        String subType = "";
        if (options != null) {
            if (options.size() > 0) {
                Object object = options.get("subType");
                if (object != null) {
                    subType = (String) object;
                }
            }
        }

        return subType;
    }

    public Map<String, Object> getAppOptions() {
        return appOptions;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getStrategyId() {
        return strategyId;
    }

    /**
     * True only for hb 1 with bidType 0; isHbBid below needs bidType 1, so other bidType values
     * match neither.
     */
    public boolean isHbNotBid() {
        return hb == 1 && bidType == 0;
    }

    public boolean isHbBid() {
        return hb == 1 && bidType == 1;
    }

    public boolean isWeightSwitch() {
        return weightSwitch;
    }

    public Map<String, Object> getNetworkOption() {
        return networkOption;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public int getGuaranteedAd() { return guaranteedAd; }
}
