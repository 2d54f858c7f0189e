/*
 * Base for custom native adapters, where one load can deliver several ads, each with its own show,
 * click, landing-page and error events. Loading clears the cached ad info and the failure flag,
 * then calls the subclass's loadAd. On success, every new ad is recorded against the strategy
 * current at that moment, so its events are reported against that strategy even after
 * updateAdStrategy moves on. getAdInFo builds ad info from the same per-ad strategy. Once a
 * bidding price is reported, load success skips its success callback and load failures are not
 * forwarded.
 */
package com.windmill.sdk.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.windmill.sdk.WindMillAdRequest;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.strategy.AdStrategy;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WMCustomNativeAdapter extends WMAdBaseAdapter implements IWMCustomNativeEvent {

    private static final String TAG = "WMCustomNativeAdapter";
    /**
     * Cached info for the current strategy; reset to null on each load and rebuilt by
     * updateAdStrategy or lazily by getAdInFo.
     */
    private AdInfo adInfo;
    /**
     * Lets only the first failure of each load reach the listener; cleared by loadCustomAd.
     */
    private Boolean loadFailed = false;
    /**
     * Maps each delivered ad to the strategy current when it was first delivered. Keys are held
     * weakly, so an entry goes once nothing else holds its ad, and lookups use WMNativeAdData's
     * equals and hashCode.
     */
    private Map<WMNativeAdData, AdStrategy> nativeStrategyMap = new WeakHashMap<>();

    public abstract void loadAd(final Context context, final Map<String, Object> localExtra, final Map<String, Object> serverExtra);

    @Override
    public abstract List<WMNativeAdData> getNativeAdDataList();

    @Override
    public final void loadCustomAd(final Activity context, final ViewGroup container, final WindMillAdRequest winAdRequest, final AdStrategy adStrategy) {
        SigmobLog.i(TAG + "------------loadCustomAd------------" + adStrategy.getChannelName() + ":" + adStrategy.getPlacementId());
        adInfo = null;
        loadFailed = false;
        // A null activity is replaced by the adapter's own context before it reaches the subclass.
        loadAd(context == null ? getContext() : context, winAdRequest.getOptions(), adStrategy.getServerExtra());
    }

    @Override
    public final void updateAdStrategy(AdStrategy adResult) {
        try {
            super.updateAdStrategy(adResult);
            // Any exception while building the info is printed and swallowed, so a failed update
            // does not reach the caller.
            adInfo = new AdInfo(adResult);
            adInfo.fillData(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdStrategy resolveStrategy(final WMNativeAdData adData) {
        // Null ads and ads not in the map fall back to the current adStrategy.
        if (adData != null && nativeStrategyMap.size() > 0) {
            AdStrategy strategy = nativeStrategyMap.get(adData);
            if (strategy != null) {
                return strategy;
            }
        }
        return adStrategy;
    }

    @Override
    public final void callLoadSuccess(final List<WMNativeAdData> nativeAdDataList) {
        SigmobLog.i(TAG + " callLoadSuccess()");

        loaded = true;
        loadTime = System.currentTimeMillis();
        try {
            if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
                for (int i = 0; i < nativeAdDataList.size(); ++i) {
                    WMNativeAdData adData = nativeAdDataList.get(i);
                    // An ad already in the map keeps its first strategy, so an ad delivered again
                    // after a strategy update stays under its original strategy.
                    if (adData != null && !nativeStrategyMap.containsKey(adData)) {
                        nativeStrategyMap.put(adData, adStrategy);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getNativeAdapterListener() != null) {
            // Ready is reported with the list as given, even when it is null or empty.
            getNativeAdapterListener().adapterDidLoadNativeAdReady(this, adStrategy, nativeAdDataList);
        }
        if (biddingLoaded) {
            return;
        }

        if (getNativeAdapterListener() != null) {
            getNativeAdapterListener().adapterDidLoadNativeAdSuccessAd(this, adStrategy, nativeAdDataList);
        }
    }

    @Override
    public final void callLoadFail(final WMAdapterError error) {
        SigmobLog.i(TAG + " callLoadFail()");
        hasLoadError = true;
        // After a bidding price, failures only set hasLoadError and are not forwarded.
        if (biddingLoaded) {
            return;
        }
        if (loadFailed) {
            return;
        }
        if (getNativeAdapterListener() != null) {
            getNativeAdapterListener().adapterDidFailToLoadAd(this, adStrategy, error);
        }
        loadFailed = true;
    }

    @Override
    public final void callLoadBiddingSuccess(BidPrice price) {
        SigmobLog.i(TAG + " callLoadBiddingSuccess " + price.getPrice());
        if (getBiddingType() == 1) {
            loadTime = System.currentTimeMillis();

            biddingLoaded = true;
            if (getNativeAdapterListener() != null) {
                AdStrategy adStrategy = this.adStrategy;
                adStrategy.setEcpm(price.getPrice());
                adStrategy.setBidEcpm(price.getPrice());
                adStrategy.setPecpm(price.pecpm);
                adStrategy.setCurrency(price.getCurrency());
                // Bid id joins this adapter's hashCode and the current millis; for example, 42 and
                // 1000 give "421000".
                adStrategy.setBiddingInfo(new AdStrategy.BiddingInfo("", "", String.valueOf(hashCode()) + System.currentTimeMillis(), "", null, 0, null));
                getNativeAdapterListener().adapterDidLoadBiddingPriceSuccess(this, adStrategy, price.getPrice());
            }
        }
    }

    @Override
    public final void showCustomAd(final Activity context, final ViewGroup container, final AdStrategy adStrategy) {
    }

    @Override
    public final void callNativeAdShow(final WMNativeAdData adData) {
        SigmobLog.i(TAG + "---callNativeAdShow()");
        if (getNativeAdapterListener() != null) {
            // The ad's hashCode as a decimal string is the id sent with each event, so show, click
            // and landing-page events for the same ad carry the same id.
            getNativeAdapterListener().adapterDidStartPlayingAd(this, resolveStrategy(adData), String.valueOf(adData.hashCode()));
        }
    }

    @Override
    public final void callNativeAdClick(final WMNativeAdData adData) {
        SigmobLog.i(TAG + " callNativeAdClick()");
        if (getNativeAdapterListener() != null) {
            getNativeAdapterListener().adapterDidAdClick(this, resolveStrategy(adData), String.valueOf(adData.hashCode()));
        }
    }

    @Override
    public void callNativeAdLangPageShow(final WMNativeAdData adData) {
        SigmobLog.i(TAG + " callNativeAdLangPageShow()");
        if (getNativeAdapterListener() != null) {
            getNativeAdapterListener().adapterDidShowLangPageAd(this, resolveStrategy(adData), String.valueOf(adData.hashCode()));
        }
    }

    @Override
    public final void callNativeAdShowError(final WMNativeAdData adData, final WMAdapterError error) {
        SigmobLog.i(TAG + " callNativeAdShowError()");
        if (getNativeAdapterListener() != null) {
            // Error events carry no ad id, only the strategy the ad resolves to.
            getNativeAdapterListener().adapterDidFailToPlayingAd(this, resolveStrategy(adData), error);
        }
    }

    public final int getAdCount() {
        // Falls back to a single ad when there is no request.
        if (adRequest != null) {
            return adRequest.getAdCount();
        }
        return 1;
    }

    public final int getNativeType() {
        int type = -1;
        try {
            if ((adStrategy != null && adStrategy.getServerExtra() != null)) {
                // subType must be a String holding an integer; a missing key, another type or
                // non-numeric text yields -1.
                type = Integer.parseInt((String) adStrategy.getServerExtra().get("subType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public final int getNativeAdType() {
        int type = -1;
        try {
            if ((adStrategy != null && adStrategy.getServerExtra() != null)) {
                // templateType follows the same rule, so "2" gives 2 and a missing key gives -1.
                type = Integer.parseInt((String) adStrategy.getServerExtra().get("templateType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * An ad loaded under another strategy gets info built from that strategy. Otherwise the first
     * call builds and caches adInfo from the current strategy until loadCustomAd or
     * updateAdStrategy replaces it.
     */
    public final AdInfo getAdInFo(WMNativeAdData nativeAdData) {
        AdStrategy strategy = resolveStrategy(nativeAdData);
        // Compared by identity, so only a different strategy object takes the uncached path.
        if (strategy != adStrategy) {
            AdInfo info = new AdInfo(strategy);
            info.fillData(adRequest);
            return info;
        }
        if (adInfo == null) {
            adInfo = new AdInfo(strategy);
            adInfo.fillData(adRequest);
        }
        return adInfo;
    }

    /**
     * Always uses the current strategy, so for an ad loaded under an earlier strategy it can
     * differ from getAdInFo(adData).
     */
    @Deprecated
    public final AdInfo getAdInFo() {
        if (adInfo == null) {
            adInfo = new AdInfo(adStrategy);
            adInfo.fillData(adRequest);
        }
        return adInfo;
    }
}
