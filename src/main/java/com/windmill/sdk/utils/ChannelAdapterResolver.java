/*
 * Maps an ad strategy's channel id, ad type, sub ad type and render type to fully qualified names
 * of adapter and init proxy classes. For built-in channels each name is a package prefix plus a
 * per-channel relative name such as ".gdt.GDTAdapterProxy". The prefix comes from this class's own
 * runtime name with its last three dot segments removed, which gives "com.windmill" for the
 * package shown. getAdapterInitClassName and getAdapterClassName first check
 * AdStrategy.getCustom(); when it is true they return the names stored on the strategy unchanged.
 * Otherwise the init lookup delegates to getAdapterProxyClassName and the adapter lookup runs its
 * own switch. All members are static and there is no mutable state, so calls can come in any
 * order, and unknown inputs come back as null.
 */
package com.windmill.sdk.utils;

import com.windmill.sdk.base.WMLogUtil;
import com.windmill.sdk.strategy.AdStrategy;

/**
 * des: 适配器解析器
 * 通过渠道Id、广告类型获取相应的适配器类名
 */
public class ChannelAdapterResolver {


    /**
     * Channel ids compared against AdStrategy.getChannelId(). They are used as switch case labels,
     * so each must stay a compile-time constant with a distinct value, or the switches below will
     * not compile. The values are not contiguous: 2, 3, 8, 10, 14, 17 and 32 have no constant here
     * and fall to the default or no-match branches.
     */
    public static final int CHANNEL_MINTEGRAL = 1;
    public static final int CHANNEL_VUNGLE = 4;
    public static final int CHANNEL_APPLOVIN = 5;
    public static final int CHANNEL_UNITY = 6;
    public static final int CHANNEL_IRONSOURCE = 7;
    public static final int CHANNEL_SIGMOB = 9;
    public static final int CHANNEL_ADMOB = 11;
    /**
     * CHANNEL_12 is listed only in getChannelCode; neither getAdapterProxyClassName nor
     * getAdapterClassName has a case for it, so both return null for this id.
     */
    public static final int CHANNEL_12 = 12;
    public static final int CHANNEL_TOUTIAO = 13;
    /**
     * Like CHANNEL_12, CHANNEL_15 gets a channel code but no proxy or adapter class name, so both
     * lookups yield null for it.
     */
    public static final int CHANNEL_15 = 15;
    public static final int CHANNEL_GDT = 16;
    /**
     * CHANNEL_18 is also handled only by getChannelCode; the class name lookups return null for
     * it.
     */
    public static final int CHANNEL_18 = 18;
    public static final int CHANNEL_KUAISHOU = 19;
    public static final int CHANNEL_KLEVIN = 20;
    public static final int CHANNEL_BAIDU = 21;
    public static final int CHANNEL_GROMORE = 22;
    public static final int CHANNEL_OPPO = 23;
    /**
     * CHANNEL_24 shares its case with CHANNEL_VIVO in both class name switches, so it resolves to
     * the ".vivo." proxy and adapter classes.
     */
    public static final int CHANNEL_24 = 24;
    public static final int CHANNEL_HUAWEI = 25;
    public static final int CHANNEL_MIMO = 26;
    public static final int CHANNEL_ADSCOPE = 27;
    public static final int CHANNEL_QUMENG = 28;
    public static final int CHANNEL_TAPTAP = 29;
    public static final int CHANNEL_PANGLE = 30;
    /**
     * CHANNEL_APPLOVIN_MAX shares the init proxy of CHANNEL_APPLOVIN but has its own AppLovinMax*
     * adapter classes in getAdapterClassName.
     */
    public static final int CHANNEL_APPLOVIN_MAX = 31;
    /**
     * CHANNEL_33 shares its case with CHANNEL_ADMOB in both class name switches, so it resolves to
     * the ".admob." classes.
     */
    public static final int CHANNEL_33 = 33;
    /**
     * CHANNEL_34 shares its case with CHANNEL_OPPO in both class name switches, so it resolves to
     * the ".oppo." classes.
     */
    public static final int CHANNEL_34 = 34;

    public static final int CHANNEL_MEISHU = 35;

    public static final int CHANNEL_HONOR = 36;

    public static final int CHANNEL_INMOBI = 37;

    public static final int CHANNEL_VIVO = 38;

    public static final int CHANNEL_BILLOWLINK = 39;

    // ad type and render type codes of AdStrategy
    private static final int AD_TYPE_REWARD = 1;
    /**
     * Ad type codes are matched against both getAdType() and getSubAdType(). Type 3 and type 6
     * have no constant here, so strategies with those types resolve to no adapter class.
     */
    private static final int AD_TYPE_SPLASH = 2;
    private static final int AD_TYPE_INTERSTITIAL = 4;
    private static final int AD_TYPE_NATIVE = 5;
    private static final int AD_TYPE_BANNER = 7;
    /**
     * Render type is checked only for some channel and ad type pairs. A render type of 1 picks the
     * self-render class, usually named with NI, NS or NB. Any other value, including 0, picks the
     * template class, or no class where a channel has only the self-render variant.
     */
    private static final int RENDER_SELF = 1;


    /**
     * Returns a fixed number that no method in this class reads, and it does not depend on any
     * argument or state.
     */
    public static int getVersionCode() {
        return 171;
    }

    /**
     * Returns a fixed number and, like getVersionCode, needs no setup before it is called.
     */
    public static int getTypeCode() {
        return 2;
    }

    /**
     * Accepts any int, including ids that appear in no switch here, and returns the code from the
     * branch that matches.
     */
    public static int getChannelCode(int channelId) {
        int channelCode;
        // The four case groups all assign the same value, so the grouping has no effect on the
        // result. Every CHANNEL_ constant in this class, CHANNEL_999 included, yields 39000.
        switch (channelId) {
            case CHANNEL_MINTEGRAL:
            case CHANNEL_SIGMOB:
            case CHANNEL_ADMOB:
            case CHANNEL_12:
            case CHANNEL_TOUTIAO:
            case CHANNEL_15:
            case CHANNEL_GDT:
            case CHANNEL_VUNGLE:
            case CHANNEL_APPLOVIN:
            case CHANNEL_UNITY:
            case CHANNEL_IRONSOURCE:
            case CHANNEL_999:
                channelCode = 39000;
                break;
            case CHANNEL_18:
            case CHANNEL_KUAISHOU:
            case CHANNEL_KLEVIN:
            case CHANNEL_BAIDU:
            case CHANNEL_GROMORE:
            case CHANNEL_OPPO:
            case CHANNEL_24:
            case CHANNEL_HUAWEI:
            case CHANNEL_MIMO:
            case CHANNEL_ADSCOPE:
            case CHANNEL_QUMENG:
            case CHANNEL_TAPTAP:
            case CHANNEL_PANGLE:
            case CHANNEL_APPLOVIN_MAX:
                channelCode = 39000;
                break;
            case CHANNEL_33:
                channelCode = 39000;
                break;
            case CHANNEL_34:
            case CHANNEL_MEISHU: // 美数
            case CHANNEL_HONOR: // 荣耀
            case CHANNEL_INMOBI: // inmobi
            case CHANNEL_VIVO: // vivo
            case CHANNEL_BILLOWLINK:// billowlink
                channelCode = 39000;
                break;
            // Any id without a case, for example 14 or 0, returns -1. Callers must treat -1 as a
            // channel with no code rather than a valid code.
            default:
                channelCode = -1;
                break;
        }
        return channelCode;
    }

    /**
     * 根据渠道Id 获取AdapterProxy 的类名
     */
    public static String getAdapterProxyClassName(int channelId) {
        // Derives the prefix from the class's own fully qualified name. Moving this class to
        // another package therefore changes every name returned by this method and by
        // getAdapterClassName.
        String packageName = ChannelAdapterResolver.class.getName();
        // split takes a regular expression, so the dot is escaped.
        // "com.windmill.sdk.utils.ChannelAdapterResolver" splits into five parts and passes this
        // check.
        if (packageName.split("\\.").length > 2) {
            String proxyClassName;
            // Three cuts at the last dot strip the class name, then "utils", then "sdk":
            // "com.windmill.sdk.utils" becomes "com.windmill.sdk", then "com.windmill".
            packageName = packageName.substring(0, packageName.lastIndexOf("."));
            packageName = packageName.substring(0, packageName.lastIndexOf("."));
            packageName = packageName.substring(0, packageName.lastIndexOf("."));
            // Several ids share one proxy. CHANNEL_33 maps with CHANNEL_ADMOB, CHANNEL_999 with
            // CHANNEL_SIGMOB, CHANNEL_APPLOVIN_MAX with CHANNEL_APPLOVIN, CHANNEL_34 with
            // CHANNEL_OPPO and CHANNEL_24 with CHANNEL_VIVO. For example, id 31 gives
            // "com.windmill.applovin.AppLovinAdapterProxy".
            switch (channelId) {
                case CHANNEL_MINTEGRAL:
                    proxyClassName = ".mtg.MintegralAdapterProxy";
                    break;
                case CHANNEL_ADMOB:
                case CHANNEL_33:
                    proxyClassName = ".admob.AdmobAdapterProxy";
                    break;
                case CHANNEL_SIGMOB:
                case CHANNEL_999:
                    proxyClassName = ".sigmob.SigAdapterProxy";
                    break;
                case CHANNEL_TOUTIAO:
                    proxyClassName = ".toutiao.TouTiaoAdapterProxy";
                    break;
                case CHANNEL_GDT:
                    proxyClassName = ".gdt.GDTAdapterProxy";
                    break;
                case CHANNEL_VUNGLE:
                    proxyClassName = ".vungle.VungleAdapterProxy";
                    break;
                case CHANNEL_APPLOVIN:
                case CHANNEL_APPLOVIN_MAX:
                    proxyClassName = ".applovin.AppLovinAdapterProxy";
                    break;
                case CHANNEL_UNITY:
                    proxyClassName = ".unity.UnityAdsAdapterProxy";
                    break;
                case CHANNEL_IRONSOURCE:
                    proxyClassName = ".ironsource.IsAdapterProxy";
                    break;
                case CHANNEL_KUAISHOU:
                    proxyClassName = ".kuaishou.KuaiShouAdapterProxy";
                    break;
                case CHANNEL_KLEVIN:
                    proxyClassName = ".klevin.YkyAdapterProxy";
                    break;
                case CHANNEL_BAIDU:
                    proxyClassName = ".baidu.BdAdapterProxy";
                    break;
                case CHANNEL_GROMORE:
                    proxyClassName = ".gromore.GroAdapterProxy";
                    break;
                case CHANNEL_OPPO:
                case CHANNEL_34:
                    proxyClassName = ".oppo.OpAdapterProxy";
                    break;
                case CHANNEL_HUAWEI:
                    proxyClassName = ".huawei.HwAdapterProxy";
                    break;
                case CHANNEL_MIMO:
                    proxyClassName = ".mimo.MiAdapterProxy";
                    break;
                case CHANNEL_ADSCOPE:
                    proxyClassName = ".adscope.AdScopeAdapterProxy";
                    break;
                case CHANNEL_QUMENG:
                    proxyClassName = ".qumeng.QMAdapterProxy";
                    break;
                case CHANNEL_TAPTAP:
                    proxyClassName = ".taptap.TpAdapterProxy";
                    break;
                case CHANNEL_PANGLE:
                    proxyClassName = ".pangle.PagAdapterProxy";
                    break;
                case CHANNEL_MEISHU:
                    proxyClassName = ".meishu.MsAdapterProxy";
                    break;
                case CHANNEL_HONOR:
                    proxyClassName = ".honor.RyAdapterProxy";
                    break;
                case CHANNEL_INMOBI:
                    proxyClassName = ".inmobi.ImAdapterProxy";
                    break;
                case CHANNEL_VIVO:
                case CHANNEL_24:
                    proxyClassName = ".vivo.ViAdapterProxy";
                    break;
                case CHANNEL_BILLOWLINK:
                    proxyClassName = ".billowlink.BillowAdapterProxy";
                    break;
                // Ids with no case, such as CHANNEL_12, CHANNEL_15, CHANNEL_18 or any undeclared
                // number, leave the name null.
                default:
                    proxyClassName = null;
                    break;
            }
            // The null check keeps string concatenation from turning a missing name into
            // "com.windmillnull". An unknown id therefore returns a real null that callers can
            // test.
            if (proxyClassName != null) {
                return packageName + proxyClassName;
            }
        }
        return null;
    }

    /**
     * 根据渠道Id 获取AdapterProxy 的类名
     */
    public static String getAdapterInitClassName(AdStrategy adStrategy) {
        // A null strategy returns null before any getter is called, so the method does not throw
        // on null input.
        if (adStrategy == null) {
            return null;
        }
        String className = null;
        // For a custom strategy the stored init class name is returned exactly as given. No
        // package prefix is added and nothing is logged, so that value must already be fully
        // qualified if callers need it to be.
        if (adStrategy.getCustom()) {
            className = adStrategy.getAdInitClass();
        } else {
            // For built-in channels only the channel id matters here; ad type and render type play
            // no part in choosing the init proxy class.
            className = getAdapterProxyClassName(adStrategy.getChannelId());
            // The log line is written even when the lookup returns null, in which case it prints
            // the text "null" after the strategy name.
            WMLogUtil.i(WMLogUtil.TAG, "find " + adStrategy.getName() + " adapter init class name " + className);
        }
        return className;
    }

    /**
     * 根据渠道Id 获取Adapter 的类名
     */
    public static String getAdapterClassName(AdStrategy adStrategy) {
        // A null strategy returns null without calling any getter, which matches
        // getAdapterInitClassName.
        if (adStrategy == null) {
            return null;
        }
        String className = null;
        // For a custom strategy, getAdClass() is returned unchanged, with no prefix, no channel
        // switch and no log line.
        if (adStrategy.getCustom()) {
            className = adStrategy.getAdClass();
        } else {
            // Builds the same "com.windmill" prefix as getAdapterProxyClassName. The two copies
            // must stay in step, or init and adapter classes would resolve to different packages.
            String packageName = ChannelAdapterResolver.class.getName();
            if (packageName.split("\\.").length > 2) {
                packageName = packageName.substring(0, packageName.lastIndexOf("."));
                packageName = packageName.substring(0, packageName.lastIndexOf("."));
                packageName = packageName.substring(0, packageName.lastIndexOf("."));
                // The switch has no default. Ids without a case, such as CHANNEL_12, CHANNEL_15 or
                // CHANNEL_18, leave className null, and so does any ad type a channel does not
                // list.
                switch (adStrategy.getChannelId()) {
                    case CHANNEL_MINTEGRAL:
                        // For CHANNEL_MINTEGRAL, reward ignores sub type and render type.
                        // Interstitial, splash and banner split on render type. For example, ad
                        // type 4 with render 1 gives "com.windmill.mtg.MintegralNIAdapter". Any
                        // other ad type yields null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".mtg.MintegralRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".mtg.MintegralNIAdapter";
                            } else {
                                className = ".mtg.MintegralInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".mtg.MintegralNSAdapter";
                            } else {
                                className = ".mtg.MintegralSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".mtg.MintegralNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".mtg.MintegralNBAdapter";
                            } else {
                                className = ".mtg.MintegralBannerAdapter";
                            }
                        }
                        break;
                    case CHANNEL_ADMOB:
                    case CHANNEL_33:
                        // CHANNEL_ADMOB and CHANNEL_33 resolve only reward, interstitial and
                        // banner, with no render split. Splash and native strategies get null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".admob.AdmobRewardAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".admob.AdmobInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".admob.AdmobBannerAdapter";
                        }
                        break;
                    case CHANNEL_SIGMOB:
                    case CHANNEL_999:
                        // For a reward strategy the sub ad type can redirect to the interstitial
                        // or splash classes, still split by render type. Any other sub type,
                        // including native or banner, gives SigRewardAdAdapter.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            if (adStrategy.getSubAdType() == AD_TYPE_INTERSTITIAL) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".sigmob.SigNIAdapter";
                                } else {
                                    className = ".sigmob.SigInterstitialAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == AD_TYPE_SPLASH) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".sigmob.SigNSAdapter";
                                } else {
                                    className = ".sigmob.SigSplashAdAdapter";
                                }
                            } else {
                                className = ".sigmob.SigRewardAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".sigmob.SigNIAdapter";
                            } else {
                                className = ".sigmob.SigInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".sigmob.SigNSAdapter";
                            } else {
                                className = ".sigmob.SigSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".sigmob.SigNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            // Banner has only a self-render class on this channel. A banner
                            // strategy with any other render type leaves className null.
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".sigmob.SigNBAdapter";
                            }
                        }
                        break;
                    case CHANNEL_TOUTIAO:
                        // CHANNEL_TOUTIAO follows the same reward sub type rule, checking splash
                        // before interstitial. The order makes no difference because a sub type
                        // can match only one of them. Its banner branch has both self-render and
                        // template classes.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            if (adStrategy.getSubAdType() == AD_TYPE_SPLASH) {
                                if (adStrategy.getRenderType() == RENDER_SELF){
                                    className  = ".toutiao.TouTiaoNSAdapter";
                                }else {
                                    className  = ".toutiao.TouTiaoSplashAdAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == AD_TYPE_INTERSTITIAL) {
                                if (adStrategy.getRenderType() == RENDER_SELF){
                                    className  = ".toutiao.TouTiaoNIAdapter";
                                }else {
                                    className  = ".toutiao.TouTiaoInterstitialAdapter";
                                }
                            }else{
                                className = ".toutiao.TouTiaoRewardVideoAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF){
                                className  = ".toutiao.TouTiaoNSAdapter";
                            }else {
                                className  = ".toutiao.TouTiaoSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF){
                                className  = ".toutiao.TouTiaoNIAdapter";
                            }else {
                                className  = ".toutiao.TouTiaoInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".toutiao.TouTiaoNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".toutiao.TouTiaoNBAdapter";
                            } else {
                                className = ".toutiao.TouTiaoBannerAdapter";
                            }
                        }
                        break;
                    case CHANNEL_GDT:
                        // CHANNEL_GDT: ad type 1, sub type 4, render 1 traces through the reward
                        // and interstitial branches to "com.windmill.gdt.GDTNIAdapter". The same
                        // render value with ad type 4 directly reaches the same class.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            if (adStrategy.getSubAdType() == AD_TYPE_INTERSTITIAL) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".gdt.GDTNIAdapter";
                                } else {
                                    className = ".gdt.GDTInterstitialAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == AD_TYPE_SPLASH) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".gdt.GDTNSAdapter";
                                } else {
                                    className = ".gdt.GDTSplashAdAdapter";
                                }
                            } else {
                                className = ".gdt.GDTRewardVideoAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".gdt.GDTNIAdapter";
                            } else {
                                className = ".gdt.GDTInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".gdt.GDTNSAdapter";
                            } else {
                                className = ".gdt.GDTSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".gdt.GDTNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".gdt.GDTNBAdapter";
                            } else {
                                className = ".gdt.GDTBannerAdapter";
                            }
                        }
                        break;
                    case CHANNEL_KUAISHOU:
                        // CHANNEL_KUAISHOU mirrors the sub type handling above. As with
                        // CHANNEL_SIGMOB, banner resolves only for self-render, and template
                        // banners get null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            if (adStrategy.getSubAdType() == AD_TYPE_SPLASH) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".kuaishou.KuaiShouNSAdapter";
                                } else {
                                    className = ".kuaishou.KuaiShouSplashAdAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == AD_TYPE_INTERSTITIAL) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".kuaishou.KuaiShouNIAdapter";
                                } else {
                                    className = ".kuaishou.KuaiShouInterstitialAdapter";
                                }
                            } else {
                                className = ".kuaishou.KuaiShouRewardVideoAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".kuaishou.KuaiShouNIAdapter";
                            } else {
                                className = ".kuaishou.KuaiShouInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".kuaishou.KuaiShouNSAdapter";
                            } else {
                                className = ".kuaishou.KuaiShouSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".kuaishou.KuaiShouNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".kuaishou.KuaiShouNBAdapter";
                            }
                        }
                        break;
                    case CHANNEL_KLEVIN:
                        // CHANNEL_KLEVIN covers reward, interstitial and splash with no sub type
                        // or render checks. Native and banner yield null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".klevin.YkyRewardAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".klevin.YkyInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".klevin.YkySplashAdAdapter";
                        }
                        break;
                    case CHANNEL_BAIDU:
                        // CHANNEL_BAIDU applies the reward sub type redirect and render splits,
                        // and like CHANNEL_KUAISHOU it resolves banner only when render type is 1.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            if (adStrategy.getSubAdType() == AD_TYPE_SPLASH) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".baidu.BdNSAdapter";
                                } else {
                                    className = ".baidu.BdSplashAdAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == AD_TYPE_INTERSTITIAL) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".baidu.BdNIAdapter";
                                } else {
                                    className = ".baidu.BdInterstitialAdapter";
                                }
                            } else {
                                className = ".baidu.BdRewardAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".baidu.BdNIAdapter";
                            } else {
                                className = ".baidu.BdInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".baidu.BdNSAdapter";
                            } else {
                                className = ".baidu.BdSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".baidu.BdNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".baidu.BdNBAdapter";
                            }
                        }
                        break;
                    case CHANNEL_GROMORE:
                        // CHANNEL_GROMORE handles all five ad types, and every type except native
                        // has both a self-render and a template class.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            if (adStrategy.getSubAdType() == AD_TYPE_SPLASH) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".gromore.GroNSAdapter";
                                } else {
                                    className = ".gromore.GroSplashAdAdapter";
                                }
                            } else if (adStrategy.getSubAdType() == AD_TYPE_INTERSTITIAL) {
                                if (adStrategy.getRenderType() == RENDER_SELF) {
                                    className = ".gromore.GroNIAdapter";
                                } else {
                                    className = ".gromore.GroInterstitialAdapter";
                                }
                            } else {
                                className = ".gromore.GroRewardAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".gromore.GroNIAdapter";
                            } else {
                                className = ".gromore.GroInterstitialAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".gromore.GroNSAdapter";
                            } else {
                                className = ".gromore.GroSplashAdAdapter";
                            }
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".gromore.GroNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            if (adStrategy.getRenderType() == RENDER_SELF) {
                                className = ".gromore.GroNBAdapter";
                            } else {
                                className = ".gromore.GroBannerAdapter";
                            }
                        }
                        break;
                    case CHANNEL_OPPO:
                    case CHANNEL_34:
                        // CHANNEL_OPPO and CHANNEL_34 map each of the five ad types to one class.
                        // Sub type and render type are ignored, so a reward strategy with sub type
                        // splash still gets OpRewardAdAdapter.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".oppo.OpRewardAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".oppo.OpInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".oppo.OpSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".oppo.OpNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".oppo.OpBannerAdapter";
                        }
                        break;
                    case CHANNEL_HUAWEI:
                        // CHANNEL_HUAWEI maps the five ad types one to one, ignoring sub type and
                        // render type.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".huawei.HwRewardAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".huawei.HwInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".huawei.HwSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".huawei.HwNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".huawei.HwBannerAdapter";
                        }
                        break;
                    case CHANNEL_MIMO:
                        // CHANNEL_MIMO maps the five ad types one to one. Its banner class name
                        // ends in BannerAdAdapter, unlike several other channels.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".mimo.MiRewardAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".mimo.MiInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".mimo.MiSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".mimo.MiNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".mimo.MiBannerAdAdapter";
                        }
                        break;
                    case CHANNEL_ADSCOPE:
                        // CHANNEL_ADSCOPE resolves only splash, native and interstitial. Reward
                        // and banner strategies return null.
                        if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".adscope.AdScopeSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".adscope.AdScopeNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".adscope.AdScopeInterstitialAdapter";
                        }
                        break;
                    case CHANNEL_QUMENG:
                        // CHANNEL_QUMENG covers reward, interstitial, splash and native. A banner
                        // strategy gets null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".qumeng.QMRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".qumeng.QMInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".qumeng.QMSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".qumeng.QMNativeAdAdapter";
                        }
                        break;
                    case CHANNEL_TAPTAP:
                        // CHANNEL_TAPTAP uses conditional expressions for banner, splash and
                        // interstitial, so each of these types always gets either the self-render
                        // or the template class. Reward and native have a single class each.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".taptap.TpRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = adStrategy.getRenderType() == RENDER_SELF ? ".taptap.TpNBAdapter" : ".taptap.TpBannerAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = adStrategy.getRenderType() == RENDER_SELF ? ".taptap.TpNSAdapter" : ".taptap.TpSplashAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = adStrategy.getRenderType() == RENDER_SELF ? ".taptap.TpNIAdapter" : ".taptap.TpInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".taptap.TpNativeAdAdapter";
                        }
                        break;
                    case CHANNEL_PANGLE:
                        // CHANNEL_PANGLE maps all five ad types one to one without render or sub
                        // type checks.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".pangle.PagRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".pangle.PagInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".pangle.PagSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".pangle.PagNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".pangle.PagBannerAdapter";
                        }
                        break;
                    case CHANNEL_VUNGLE:
                        // CHANNEL_VUNGLE resolves reward, interstitial and banner only; splash and
                        // native get null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".vungle.VungleRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".vungle.VungleInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".vungle.VungleBannerAdapter";
                        }
                        break;
                    case CHANNEL_APPLOVIN:
                        // CHANNEL_APPLOVIN and CHANNEL_APPLOVIN_MAX both live in the ".applovin."
                        // package but resolve to different classes. Both support only reward,
                        // interstitial and banner.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".applovin.AppLovinRewardAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".applovin.AppLovinInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".applovin.AppLovinBannerAdapter";
                        }
                        break;
                    case CHANNEL_APPLOVIN_MAX:
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".applovin.AppLovinMaxRewardAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".applovin.AppLovinMaxInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".applovin.AppLovinMaxBannerAdapter";
                        }
                        break;
                    case CHANNEL_UNITY:
                        // CHANNEL_UNITY resolves reward, interstitial and banner only.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".unity.UnityAdsRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".unity.UnityAdsInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".unity.UnityAdsBannerAdapter";
                        }
                        break;
                    case CHANNEL_IRONSOURCE:
                        // CHANNEL_IRONSOURCE resolves only reward and interstitial; every other ad
                        // type returns null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".ironsource.IsRewardAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".ironsource.IsInterstitialAdapter";
                        }
                        break;
                    case CHANNEL_MEISHU:
                        // CHANNEL_MEISHU maps all five ad types one to one.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".meishu.MsRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".meishu.MsInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".meishu.MsSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".meishu.MsNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".meishu.MsBannerAdapter";
                        }
                        break;
                    case CHANNEL_HONOR:
                        // CHANNEL_HONOR uses the ".honor." package with Ry-prefixed classes for
                        // all five ad types.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".honor.RyRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".honor.RyInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".honor.RySplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".honor.RyNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".honor.RyBannerAdapter";
                        }
                        break;
                    case CHANNEL_INMOBI:
                        // CHANNEL_INMOBI resolves reward, interstitial and banner; splash and
                        // native get null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".inmobi.ImRewardVideoAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".inmobi.ImInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".inmobi.ImBannerAdapter";
                        }
                        break;
                    case CHANNEL_VIVO:
                    case CHANNEL_24:
                        // CHANNEL_VIVO and CHANNEL_24 map all five ad types one to one, ignoring
                        // render type.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".vivo.ViRewardAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".vivo.ViInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".vivo.ViSplashAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".vivo.ViNativeAdAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_BANNER) {
                            className = ".vivo.ViBannerAdAdapter";
                        }
                        break;
                    case CHANNEL_BILLOWLINK:
                        // CHANNEL_BILLOWLINK covers reward, interstitial, splash and native, so a
                        // banner strategy returns null.
                        if (adStrategy.getAdType() == AD_TYPE_REWARD) {
                            className = ".billowlink.BillowRewardAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_INTERSTITIAL) {
                            className = ".billowlink.BillowInterstitialAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_SPLASH) {
                            className = ".billowlink.BillowSplashAdapter";
                        } else if (adStrategy.getAdType() == AD_TYPE_NATIVE) {
                            className = ".billowlink.BillowNativeAdapter";
                        }
                        break;
                }
                // The prefix is added only to a found name. Without this check an unmatched lookup
                // would return the string "com.windmillnull" instead of null.
                if (className != null) {
                    className = packageName + className;
                }
                // Logging runs for every built-in lookup, including misses, where the message ends
                // in "null". It is placed after prefixing so the full name is what gets logged.
                WMLogUtil.i(WMLogUtil.TAG, "find " + adStrategy.getName() + " adapter class name "+className);
            }
        }
        // Returns the fully qualified built-in name, the custom strategy's own name, or null when
        // nothing matched.
        return className;
    }

    /**
     * CHANNEL_999 is declared after its uses, which is allowed because a static final int with a
     * constant initializer can serve as a case label anywhere in the class. Both class name
     * switches resolve it exactly like CHANNEL_SIGMOB.
     */
    public static final int CHANNEL_999 = 999;
}
