/*
 * Base for custom banner adapters. It turns the framework's load call into the subclass's loadAd
 * and passes the subclass's load, bidding, show, click, close and show-error reports on to the
 * adapter listener. Event reports after loading use the strategy saved by updateAdStrategy when
 * there is one, while load reports use the inherited adStrategy. Once a bidding price has been
 * reported, later load results no longer send success or failure.
 */
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.windmill.sdk.WindMillAdRequest;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.strategy.AdStrategy;

import java.util.Map;

public abstract class WMCustomBannerAdapter extends WMAdBaseAdapter implements IWMCustomBannerEvent {

    private static final String TAG = "WMCustomBannerAdapter";
    /**
     * Last strategy passed to updateAdStrategy; while it is null, resolveStrategy falls back to
     * the inherited adStrategy.
     */
    private AdStrategy strategy;

    @Override
    public abstract View getBannerView();

    public abstract void loadAd(final Activity context, final Map<String, Object> localExtra, final Map<String, Object> serverExtra);

    @Override
    public final void loadCustomAd(final Activity context, final ViewGroup container, final WindMillAdRequest winAdRequest, final AdStrategy adStrategy) {
        SigmobLog.i(TAG + "-----loadCustomAd---" + adStrategy.getChannelName() + ":" + adStrategy.getPlacementId());
        // The request's options become the local extras, and the strategy's server extras are
        // passed on unchanged.
        loadAd(context, winAdRequest.getOptions(), adStrategy.getServerExtra());
    }

    /**
     * Does nothing; banners are not shown through this call, and the subclass supplies its view
     * through getBannerView.
     */
    @Override
    public final void showCustomAd(final Activity context, final ViewGroup container, final AdStrategy adStrategy) {
    }

    @Override
    public final void updateAdStrategy(AdStrategy adResult) {
        super.updateAdStrategy(adResult);
        this.strategy = adResult;
    }

    private AdStrategy resolveStrategy() {
        if (strategy != null) {
            return strategy;
        }
        return adStrategy;
    }

    @Override
    public final void callBannerAdShow() {
        SigmobLog.i(TAG + " callBannerAdShow()");
        Map<String, Object> options = getNetworkOption();
        if (null != options) {
            // Network options are attached only when the subclass returns some, so a null return
            // leaves any earlier value on the strategy.
            resolveStrategy().setNetworkOption(options);
        }
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidStartPlayingAd(this, resolveStrategy());
        }
    }

    @Override
    public final void callBannerAdClick() {
        SigmobLog.i(TAG + " callBannerAdClick()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidAdClick(this, resolveStrategy());
        }
    }

    @Override
    public final void callBannerAdClosed() {
        SigmobLog.i(TAG + " callBannerAdClosed()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidCloseAd(this, resolveStrategy());
        }
    }

    @Override
    public final void callBannerAdShowError(final WMAdapterError error) {
        SigmobLog.i(TAG + " callBannerAdShowError()");
        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidFailToPlayingAd(this, resolveStrategy(), error);
        }
    }

    @Override
    public final void callLoadSuccess() {
        SigmobLog.i(TAG + "---callLoadSuccess()");
        loadTime = System.currentTimeMillis();

        loaded = true;
        if (getAdapterListener() != null) {
            // Ready is reported even after a bidding price; only the success callback below is
            // suppressed in that case.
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
        SigmobLog.i(TAG + "---callLoadFail()");
        // The error flag is recorded before the bidding check, so it is kept even when the failure
        // is not forwarded.
        hasLoadError = true;

        if (biddingLoaded) {
            return;
        }

        if (getAdapterListener() != null) {
            getAdapterListener().adapterDidFailToLoadAd(this, adStrategy, error);
        }
    }

    @Override
    public final void callLoadBiddingSuccess(BidPrice price) {
        SigmobLog.i(TAG + "---callLoadBiddingSuccess " + price.getPrice());
        // Only bidding type 1 is handled; with any other type the price is ignored entirely.
        if (getBiddingType() == 1) {
            loadTime = System.currentTimeMillis();

            biddingLoaded = true;
            if (getAdapterListener() != null) {
                // The price fields are written into the shared adStrategy only when a listener
                // exists, while biddingLoaded is set either way.
                AdStrategy adStrategy = this.adStrategy;
                adStrategy.setEcpm(price.getPrice());
                adStrategy.setBidEcpm(price.getPrice());
                adStrategy.setPecpm(price.pecpm);
                adStrategy.setCurrency(price.getCurrency());
                // The bid id joins this adapter's hashCode and the current time in milliseconds as
                // text; for example, hashCode 42 at time 1000 gives "421000".
                adStrategy.setBiddingInfo(new AdStrategy.BiddingInfo("", "", String.valueOf(hashCode()) + System.currentTimeMillis(), "", null, 0, null));
                getAdapterListener().adapterDidLoadBiddingPriceSuccess(this, adStrategy, price.getPrice());
            }
        }
    }
}
