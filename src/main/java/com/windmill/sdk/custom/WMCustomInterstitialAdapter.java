/*
 * Base for custom interstitial adapters, running one load-and-show cycle per loadCustomAd call.
 * Loading resets the per-cycle flags and calls the subclass's loadAd, and showing passes the
 * strategy's price map and server extras to showAd. The subclass then reports playback events,
 * which are passed on to the adapter listener. Guards make sure close, automatic reward and load
 * failure are each forwarded at most once per load. In reward mode, a reward is granted
 * automatically on click or on close, depending on the reward type.
 */
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.windmill.sdk.WindMillAdRequest;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.strategy.AdStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class WMCustomInterstitialAdapter extends WMAdBaseAdapter implements IWMCustomVideoEvent {

    private static final String TAG = "WMCustomInterstitialAdapter";

    public abstract void loadAd(final Activity context, final Map<String, Object> localExtra, final Map<String, Object> serverExtra);

    public abstract void showAd(final Activity context, final HashMap<String, String> priceMap, final Map<String, Object> extraMap);

    @Override
    public final void loadCustomAd(final Activity context, final ViewGroup container, final WindMillAdRequest winAdRequest, final AdStrategy adStrategy) {
        SigmobLog.i(TAG +"---loadCustomAd--" + adStrategy.getChannelName() + ":" +  adStrategy.getPlacementId());
        // Flags are reset on every load, so a reused adapter can close, fail and be rewarded again
        // in the new cycle.
        closeToOut = false;
        loadFailed = false;
        rewardGranted = false;
        loadAd(context, winAdRequest.getOptions(), adStrategy.getServerExtra());
    }

    /**
     * Shows with the strategy passed in, but the events that follow are reported against the
     * inherited adStrategy.
     */
    @Override
    public final void showCustomAd(final Activity context, final ViewGroup container, final AdStrategy adStrategy) {
        SigmobLog.i(TAG +"----showInnerAd--" + adStrategy.getChannelName() + ":" +  adStrategy.getPlacementId());
        showAd(context, adStrategy.getPriceMap(), adStrategy.getServerExtra());
    }

    @Override
    public final void updateAdStrategy(AdStrategy adResult) {
        super.updateAdStrategy(adResult);
    }

    public final int getInterstitialAdType() {
        int type = -1;
        try {
            if ((adStrategy != null && adStrategy.getServerExtra() != null)) {
                // subType must be stored as a String: a missing key, a non-string value or text
                // like "abc" throws and leaves -1, while "3" gives 3.
                type = Integer.parseInt((String) adStrategy.getServerExtra().get("subType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * True after the first forwarded close; later closes are ignored until the next load clears
     * it.
     */
    private boolean closeToOut = false;
    private Boolean loadFailed = false;
    /**
     * Set when an automatic reward is sent on click or close, so the other path does not send a
     * second one; callVideoAdReward ignores it.
     */
    private boolean rewardGranted = false;

    private boolean isRewardAdStrategy() {
        try {
            // Only reward mode 1 enables automatic rewards; any other mode, or a missing strategy,
            // turns them off.
            if ((adStrategy != null && adStrategy.getRewardMode() == 1)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getCloseToOut() {
        return closeToOut;
    }

    @Override
    public final void callVideoAdShow() {
        SigmobLog.i(TAG +"---callVideoAdShow()");
        Map<String, Object> options = getNetworkOption();
        if (null != options) {
            adStrategy.setNetworkOption(options);
        }
        // The subclass's channel object is copied onto the strategy at show time as well as at
        // load time.
        adStrategy.setChannelObject(getChannelObject());
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidStartPlayingAd(this, adStrategy);
        }
    }

    @Override
    public final void callVideoAdClick() {
        SigmobLog.i(TAG +"---callVideoAdClick()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidAdClick(this, adStrategy);
        }
        if (isRewardAdStrategy()) {
            // Reward type 2 grants the reward on click; type 1 is handled in callVideoAdClosed
            // instead.
            if (getRewardType() == 2 && (!rewardGranted) && getAdapterListener() != null) {
                rewardGranted = true;

                getAdapterListener().adapterDidRewardAd(this, adStrategy, true);
            }
        }
    }

    @Override
    public final void callVideoAdClosed() {
        SigmobLog.i(TAG +"---callVideoAdClosed()");
        if (closeToOut) {
            return;
        }
        if (isRewardAdStrategy()) {
            // Handled before the close callback, so the reward event comes before the close event.
            if (getRewardType() == 1 && !rewardGranted && getAdapterListener() != null) {
                rewardGranted = true;

                getAdapterListener().adapterDidRewardAd(this, adStrategy, true);
            }
        }

        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidCloseAd(this, adStrategy);
        }
        // Marks the cycle as closed; only loadCustomAd clears it.
        closeToOut = true;
    }

    @Override
    public final void callVideoAdSkipped() {
        SigmobLog.i(TAG +"---callVideoAdSkipped()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidSkipAd(this, adStrategy);
        }
    }

    @Override
    public final void callVideoAdPlayComplete() {
        SigmobLog.i(TAG +"---callVideoAdPlayComplete()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidPlayEndAd(this, adStrategy);
        }
    }

    @Override
    public final void callVideoAdPlayError(final WMAdapterError error) {
        SigmobLog.i(TAG +"---callVideoAdPlayError()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidFailToPlayingAd(this, adStrategy, error);
        }
    }

    @Override
    public final void callVideoAdReward(final boolean verify) {
        SigmobLog.i(TAG +"---callVideoAdReward " + verify);
        // Forwards the subclass's own reward report every time, regardless of rewardGranted or
        // reward mode.
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidRewardAd(this, adStrategy, verify);
        }
    }

    @Override
    public final void callLoadSuccess() {
        SigmobLog.i(TAG +"---callLoadSuccess()");
        loadTime = System.currentTimeMillis();
        loaded = true;
        // The channel object is attached before the listeners run, so they can read it from the
        // strategy.
        adStrategy.setChannelObject(getChannelObject());
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidLoadAdReady(this, adStrategy);
        }

        if (biddingLoaded) {
            return;
        }

        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidLoadAdSuccessAd(this, adStrategy);
        }
    }

    @Override
    public final void callLoadFail(final WMAdapterError error) {
        SigmobLog.i(TAG +"---callLoadFail()");
        hasLoadError = true;
        if (biddingLoaded) {
            return;
        }
        // Only the first failure of a load is forwarded; the flag is set after the listener call.
        if (loadFailed) {
            return;
        }
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidFailToLoadAd(this, adStrategy, error);
        }
        loadFailed = true;
    }

    @Override
    public final void callLoadBiddingSuccess(BidPrice price) {
        SigmobLog.i(TAG +"---callLoadBiddingSuccess " + price.getPrice());
        // Only bidding type 1 records the price; after that, load success skips its success
        // callback and load failures are not forwarded.
        if (getBiddingType() == 1) {
            loadTime = System.currentTimeMillis();

            biddingLoaded = true;
            if (getAdapterListener() != null) {
                AdStrategy adStrategy = this.adStrategy;
                adStrategy.setEcpm(price.getPrice());
                adStrategy.setBidEcpm(price.getPrice());
                adStrategy.setPecpm(price.pecpm);
                adStrategy.setCurrency(price.getCurrency());
                // Bid id is hashCode followed by the current millis; for example, 42 and 1000 give
                // "421000".
                adStrategy.setBiddingInfo(new AdStrategy.BiddingInfo("", "", String.valueOf(hashCode()) + System.currentTimeMillis(), "", null, 0, null));
                getAdapterListener().adapterDidLoadBiddingPriceSuccess(this, adStrategy, price.getPrice());
            }
        }
    }
}
