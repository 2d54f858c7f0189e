/*
 * Tracks the one-time initialization of an ad network SDK and passes its outcome to the ad
 * adapters waiting on it. initializeInnerADN marks the state as in progress, records the channel
 * and start time, then hands off to the subclass's initializeADN. The subclass must later call
 * callInitSuccess or callInitFail. Those set the final state, then notify and clear every listener
 * registered through addInitListener while holding the listener map's lock. Last, they tell the
 * app-wide network init listener when the channel is in a fixed list.
 */
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.WMNetworkInitListener;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.base.WMLogUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class WMCustomAdapterProxy {
    /**
     * Channels for which callInitBefore forwards to the app-wide listener; other channel ids are
     * ignored there.
     */
    private static final List<Integer> initBeforeChannelIds = Arrays.asList(22,13,21);
    /**
     * Channels whose success or failure is forwarded to the app-wide listener; every id in the
     * before list is also here.
     */
    private static final List<Integer> initResultChannelIds = Arrays.asList(22,13,16,19,21,1);
    /**
     * Set by initializeInnerADN and subtracted in callInitSuccess to log the init duration in
     * milliseconds.
     */
    protected long initStartTime = 0;
    /**
     * 用于获取网盟版本号，必须实现
     */
    public abstract String getNetworkSdkVersion();

    /**
     * 用于获取 WMCustomAdapterProxy 锁依赖的 base sdk 的版本，可选实现
     */
    public int getAdapterSdkVersion() {
        return 0;
    }
    /**
     * 初始化三方或者自有sdk
     *
     * @param serverExtra 平台给当前三方条配置的后台数据
     */
    public abstract void initializeADN(Context context, Map<String, Object> serverExtra);
    /**
     * 初始化网盟sdk
     */
    public final void initializeInnerADN(Context context, Map<String, Object> serverExtra, int channel_id) {
        // Status becomes in progress (2) and channelId is stored before the subclass runs, so a
        // result reported synchronously from inside initializeADN overwrites the status and sees
        // the right channel.
        initStatus = 2;
        channelId = channel_id;
        initStartTime = System.currentTimeMillis();
        initializeADN(context, serverExtra);
    }

    /**
     * 接收 agent UserConfig 通知
     * 如果有接入更新权限设置的sdk 在此方法内更新其权限配置
     */
    public abstract void notifyPrivacyStatusChange();

    /**
     * 通用的bidding token
     */
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> localExtraMap, Map<String, Object> serverExtraMap) {
        return null;
    }

    /**
     * 给竞价支持版本提供的标记函数
     */
    public abstract int baseOnToBidCustomAdapterVersion();

    /**
     * 初始化网盟sdk前调用
     */
    public  void callInitBefore(Object network_app_obj){
        WMNetworkInitListener networkInitListener = WindMillAd.sharedAds().getNetworkInitListener();
        // Nothing is sent when no network init listener is registered or when the channel is not
        // in initBeforeChannelIds.
        if (networkInitListener!=null && initBeforeChannelIds.contains(channelId)){
            networkInitListener.onNetworkInitBefore(channelId,network_app_obj);
        }
    }

    /**
     * 初始化网盟sdk成功后调用
     */
    public final void callInitSuccess() {
        try {
            synchronized (initListeners) {
                initStatus = 0;
                if (initListeners.size() > 0) {
                    Collection<InitListener> listeners = initListeners.values();
                    // Callbacks run over a copy of the values, so a listener that adds or removes
                    // entries on this thread (the lock is reentrant) does not break the iteration.
                    CopyOnWriteArrayList<InitListener> initListeners = new CopyOnWriteArrayList<>(listeners);
                    for (InitListener initListener : initListeners) {
                        if (initListener != null) {
                            initListener.onInitSuccess();
                        }
                    }
                    // Listeners are one-shot: they are dropped after a result, and a listener
                    // added later is not called until the next success or failure, so callers
                    // check getInitStatus first.
                    this.initListeners.clear();
                }
            }
            WMNetworkInitListener networkInitListener = WindMillAd.sharedAds().getNetworkInitListener();
            if (networkInitListener!=null && initResultChannelIds.contains(channelId)){
                networkInitListener.onNetworkInitSuccess(channelId);
            }
            // Example: a start time of 1000 and a finish at 1350 log 350.
            WMLogUtil.i("---callInitSuccess: "+getClass().getSimpleName()+" "+(System.currentTimeMillis() - initStartTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化网盟sdk失败后调用
     */
    public final void callInitFail(int code, String message) {
        try {
            synchronized (initListeners) {
                // Same as callInitSuccess but with status 1; each listener gets the code and
                // message, and no duration is logged.
                initStatus = 1;
                if (initListeners.size() > 0) {
                    Collection<InitListener> listeners = initListeners.values();
                    CopyOnWriteArrayList<InitListener> initListeners = new CopyOnWriteArrayList<>(listeners);
                    for (InitListener initListener : initListeners) {
                        if (initListener != null) {
                            initListener.onInitFail(code, message);
                        }
                    }
                    this.initListeners.clear();

                }
            }
            WMNetworkInitListener networkInitListener = WindMillAd.sharedAds().getNetworkInitListener();
            if (networkInitListener!=null && initResultChannelIds.contains(channelId)){
                networkInitListener.onNetworkInitFailed(channelId,code,message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int channelId;
    // 初始化状态：-1 未开始，0 成功，1 失败，2 进行中
    private volatile int initStatus = -1;

    /**
     * 获取网盟初始化状态
     */
    public final int getInitStatus() {
        return initStatus;
    }


    public final void addInitListener(WMAdBaseAdapter adAdapter, InitListener listener) {
        try {
            synchronized (initListeners) {
                // Keyed by adapter, so registering again for the same adapter replaces its earlier
                // listener.
                initListeners.put(adAdapter, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void removeInitListener(WMAdBaseAdapter adAdapter) {
        try {
            synchronized (initListeners) {
                if (initListeners.containsKey(adAdapter)) {
                    initListeners.remove(adAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every method of this class that touches the map synchronizes on the map itself.
     */
    public final Map<WMAdBaseAdapter, InitListener> initListeners = new HashMap<>();

    public static interface InitListener {
        void onInitSuccess();

        void onInitFail(int code, String message);
    }
}
