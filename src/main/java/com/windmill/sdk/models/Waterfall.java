/*
 * Holds one immutable protobuf message of mediation strategy data and converts it to and from the
 * wire format. That data covers ad slot elements, source apps, channels, a nested strategy,
 * template settings, flags, URLs and three string-keyed maps. Bytes enter through
 * ProtoAdapter_Waterfall.decode, which fills a Builder tag by tag and then calls build(). build()
 * hands everything to the full constructor, which freezes the lists and maps into immutable
 * copies. Going the other way, encodedSize and encode walk the same 24 tags in ascending order and
 * then append any unknown fields kept from decoding, while newBuilder reopens a message for edits
 * and redact uses it to produce a stripped copy.
 */
package com.windmill.sdk.models;

import android.os.Parcelable;

import com.czhj.wire.AndroidMessage;
import com.czhj.wire.FieldEncoding;
import com.czhj.wire.Message;
import com.czhj.wire.ProtoAdapter;
import com.czhj.wire.ProtoReader;
import com.czhj.wire.ProtoWriter;
import com.czhj.wire.WireField;
import com.czhj.wire.internal.Internal;
import com.czhj.wire.okio.ByteString;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 广告策略
 */
public final class Waterfall extends AndroidMessage<Waterfall, Waterfall.Builder> {
  /**
   * The single adapter that both constructors pass to super and that CREATOR wraps. It must be
   * declared before CREATOR, because static fields initialise in source order and CREATOR reads
   * it.
   */
  public static final ProtoAdapter<Waterfall> ADAPTER = new ProtoAdapter_Waterfall();

  /**
   * Parcel support built from ADAPTER, so a Waterfall crosses a Parcel in the same protobuf
   * encoding that encode produces.
   */
  public static final Parcelable.Creator<Waterfall> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants seed the Builder constructor, so a decoded message that lacks a tag
   * reports these values (empty string, zero, false) rather than null.
   */
  public static final String DEFAULT_STRATEGY_ID = "";

  public static final String DEFAULT_RULE_ID = "";

  public static final String DEFAULT_RV_CALLBACK_URL = "";

  /**
   * After decoding, a zero produced by this default cannot be told apart from an explicit zero
   * that was present on the wire.
   */
  public static final Integer DEFAULT_SINGLE_CHANNEL_TIMEOUT = 0;

  /**
   * 是否开启AB测
   */
  public static final Boolean DEFAULT_ENABLE_AB_TEST = false;

  public static final Integer DEFAULT_STRATEGY_EXPIRE_TIMESTAMP = 0;

  public static final String DEFAULT_PRIVACY_URL = "";

  public static final Boolean DEFAULT_USEMEDIATION = false;

  public static final Boolean DEFAULT_FORBIDPLUGINUPDATE = false;

  public static final Boolean DEFAULT_STRATEGY_REALTIME_REFRESH = false;

  public static final Boolean DEFAULT_CLIENT_BIDDING_SWITCH = false;

  public static final Integer DEFAULT_TIME_TYPE = 0;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Integer DEFAULT_CHECK_MASK = 0;

  public static final String DEFAULT_MABC_URL = "";

  /**
   * 广告位基础信息
   */
  @WireField(
      tag = 1,
      adapter = "com.windmill.sdk.models.MediationElement#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediationElement> elements;

  /**
   * 广告源的应用信息
   */
  @WireField(
      tag = 2,
      adapter = "com.windmill.sdk.models.MediationApp#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediationApp> apps;

  /**
   * 单渠道超时时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer single_channel_timeout;

  /**
   * 广告源列表
   */
  @WireField(
      tag = 4,
      adapter = "com.windmill.sdk.models.MediationChannel#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MediationChannel> channels;

  /**
   * 是否开启AB测
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_ab_test;

  /**
   * 广告策略
   */
  @WireField(
      tag = 6,
      adapter = "com.windmill.sdk.models.StrategyWaterFall#ADAPTER"
  )
  public final StrategyWaterFall strategy_waterfall;

  /**
   * 广告策略id
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategy_id;

  /**
   * 规则id
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rule_id;

  /**
   * 激励视频的回调URL地址
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rv_callback_url;

  /**
   * 广告策略的缓存过期时间
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer strategy_expire_timestamp;

  /**
   * 跟踪URL列表
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> track_url;

  /**
   * 模板设置
   */
  @WireField(
      tag = 12,
      adapter = "com.windmill.sdk.models.TemplateSetting#ADAPTER"
  )
  public final TemplateSetting template_setting;

  /**
   * 隐私协议URL
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String privacy_url;

  /**
   * 是否使用中介
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean useMediation;

  /**
   * ssp的自定义参数
   */
  @WireField(
      tag = 15,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ssp_options;

  /**
   * 是否禁止插件更新
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean forbidPluginUpdate;

  /**
   * 广告策略是否实时刷新
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean strategy_realtime_refresh;

  /**
   * 客户端竞价开关
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean client_bidding_switch;

  /**
   * 货币设置
   */
  @WireField(
      tag = 19,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Map<String, Float> currency_setting;

  /**
   * Signed INT32 with no description attached. A negative value such as -1 is legal but costs ten
   * bytes as a varint, while values from 0 to 127 take one byte.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer time_type;

  /**
   * 自定义设置
   */
  @WireField(
      tag = 21,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> custom_setting;

  /**
   * Signed INT64 varint; the Builder defaults it to 0L, so a payload without tag 22 reads back as
   * 0 rather than null.
   */
  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  /**
   * Plain signed INT32 that is stored, compared and printed like the other scalars; the Builder
   * default is 0.
   */
  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer check_mask;

  /**
   * Highest tag in use. A new field must be added in the same way to the constructors, newBuilder,
   * equals, hashCode, toString, the Builder, build, encodedSize, encode and decode, or round trips
   * and equality will silently drop it.
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mabc_url;

  /**
   * Convenience form for callers with no unknown fields to carry. It delegates with
   * ByteString.EMPTY, so equals treats the result like a decoded message that had no unrecognised
   * tags.
   */
  public Waterfall(List<MediationElement> elements, List<MediationApp> apps,
      Integer single_channel_timeout, List<MediationChannel> channels, Boolean enable_ab_test,
      StrategyWaterFall strategy_waterfall, String strategy_id, String rule_id,
      String rv_callback_url, Integer strategy_expire_timestamp, List<String> track_url,
      TemplateSetting template_setting, String privacy_url, Boolean useMediation,
      Map<String, String> ssp_options, Boolean forbidPluginUpdate,
      Boolean strategy_realtime_refresh, Boolean client_bidding_switch,
      Map<String, Float> currency_setting, Integer time_type, Map<String, String> custom_setting,
      Long timestamp, Integer check_mask, String mabc_url) {
    this(elements, apps, single_channel_timeout, channels, enable_ab_test, strategy_waterfall, strategy_id, rule_id, rv_callback_url, strategy_expire_timestamp, track_url, template_setting, privacy_url, useMediation, ssp_options, forbidPluginUpdate, strategy_realtime_refresh, client_bidding_switch, currency_setting, time_type, custom_setting, timestamp, check_mask, mabc_url, ByteString.EMPTY);
  }

  /**
   * Full constructor called by build(). All 25 values are passed positionally, and neighbours
   * often share a type (strategy_id, rule_id and rv_callback_url are all String), so a swapped
   * argument compiles without complaint and must be guarded against by keeping tag order.
   */
  public Waterfall(List<MediationElement> elements, List<MediationApp> apps,
      Integer single_channel_timeout, List<MediationChannel> channels, Boolean enable_ab_test,
      StrategyWaterFall strategy_waterfall, String strategy_id, String rule_id,
      String rv_callback_url, Integer strategy_expire_timestamp, List<String> track_url,
      TemplateSetting template_setting, String privacy_url, Boolean useMediation,
      Map<String, String> ssp_options, Boolean forbidPluginUpdate,
      Boolean strategy_realtime_refresh, Boolean client_bidding_switch,
      Map<String, Float> currency_setting, Integer time_type, Map<String, String> custom_setting,
      Long timestamp, Integer check_mask, String mabc_url, ByteString unknownFields) {
    // Registers the adapter and the raw unknown-field bytes with the base class, which serves them
    // back through unknownFields() for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    // Lists and maps are frozen into immutable copies, so later edits to a Builder's collections
    // do not leak into a built message. Scalar and nested-message fields are stored exactly as
    // given and may be null.
    this.elements = Internal.immutableCopyOf("elements", elements);
    this.apps = Internal.immutableCopyOf("apps", apps);
    this.single_channel_timeout = single_channel_timeout;
    this.channels = Internal.immutableCopyOf("channels", channels);
    this.enable_ab_test = enable_ab_test;
    // Nested messages get no default here, unlike the Builder's scalars, so strategy_waterfall and
    // template_setting stay null when a payload omits tags 6 and 12.
    this.strategy_waterfall = strategy_waterfall;
    this.strategy_id = strategy_id;
    this.rule_id = rule_id;
    this.rv_callback_url = rv_callback_url;
    this.strategy_expire_timestamp = strategy_expire_timestamp;
    this.track_url = Internal.immutableCopyOf("track_url", track_url);
    this.template_setting = template_setting;
    this.privacy_url = privacy_url;
    this.useMediation = useMediation;
    this.ssp_options = Internal.immutableCopyOf("ssp_options", ssp_options);
    this.forbidPluginUpdate = forbidPluginUpdate;
    this.strategy_realtime_refresh = strategy_realtime_refresh;
    this.client_bidding_switch = client_bidding_switch;
    this.currency_setting = Internal.immutableCopyOf("currency_setting", currency_setting);
    this.time_type = time_type;
    this.custom_setting = Internal.immutableCopyOf("custom_setting", custom_setting);
    this.timestamp = timestamp;
    this.check_mask = check_mask;
    this.mabc_url = mabc_url;
  }

  /**
   * Reopens this message as a mutable Builder so a caller can change some fields and build a new
   * message; the original keeps its values.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Collections are copied into fresh mutable containers because the message's own ones are
    // immutable, and Builder users such as redact modify them in place.
    builder.elements = Internal.copyOf("elements", elements);
    builder.apps = Internal.copyOf("apps", apps);
    builder.single_channel_timeout = single_channel_timeout;
    builder.channels = Internal.copyOf("channels", channels);
    builder.enable_ab_test = enable_ab_test;
    builder.strategy_waterfall = strategy_waterfall;
    builder.strategy_id = strategy_id;
    builder.rule_id = rule_id;
    builder.rv_callback_url = rv_callback_url;
    builder.strategy_expire_timestamp = strategy_expire_timestamp;
    builder.track_url = Internal.copyOf("track_url", track_url);
    builder.template_setting = template_setting;
    builder.privacy_url = privacy_url;
    builder.useMediation = useMediation;
    builder.ssp_options = Internal.copyOf("ssp_options", ssp_options);
    builder.forbidPluginUpdate = forbidPluginUpdate;
    builder.strategy_realtime_refresh = strategy_realtime_refresh;
    builder.client_bidding_switch = client_bidding_switch;
    builder.currency_setting = Internal.copyOf("currency_setting", currency_setting);
    builder.time_type = time_type;
    builder.custom_setting = Internal.copyOf("custom_setting", custom_setting);
    builder.timestamp = timestamp;
    builder.check_mask = check_mask;
    builder.mabc_url = mabc_url;
    // Carries the unrecognised tags across, so a newBuilder and build round trip keeps them;
    // redact clears them again on its own copy.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Value equality over the unknown fields and all 24 fields. Collections are dereferenced
   * directly, so they are expected non-null (the Builder starts each as an empty collection),
   * while scalars go through Internal.equals so that two nulls match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Waterfall)) return false;
    Waterfall o = (Waterfall) other;
    // Unknown fields are compared first, so two messages with identical known values differ if
    // only one kept extra tags. List comparison depends on order, so the same channels in another
    // order are unequal, while map comparison ignores entry order.
    return unknownFields().equals(o.unknownFields())
        && elements.equals(o.elements)
        && apps.equals(o.apps)
        && Internal.equals(single_channel_timeout, o.single_channel_timeout)
        && channels.equals(o.channels)
        && Internal.equals(enable_ab_test, o.enable_ab_test)
        && Internal.equals(strategy_waterfall, o.strategy_waterfall)
        && Internal.equals(strategy_id, o.strategy_id)
        && Internal.equals(rule_id, o.rule_id)
        && Internal.equals(rv_callback_url, o.rv_callback_url)
        && Internal.equals(strategy_expire_timestamp, o.strategy_expire_timestamp)
        && track_url.equals(o.track_url)
        && Internal.equals(template_setting, o.template_setting)
        && Internal.equals(privacy_url, o.privacy_url)
        && Internal.equals(useMediation, o.useMediation)
        && ssp_options.equals(o.ssp_options)
        && Internal.equals(forbidPluginUpdate, o.forbidPluginUpdate)
        && Internal.equals(strategy_realtime_refresh, o.strategy_realtime_refresh)
        && Internal.equals(client_bidding_switch, o.client_bidding_switch)
        && currency_setting.equals(o.currency_setting)
        && Internal.equals(time_type, o.time_type)
        && custom_setting.equals(o.custom_setting)
        && Internal.equals(timestamp, o.timestamp)
        && Internal.equals(check_mask, o.check_mask)
        && Internal.equals(mabc_url, o.mabc_url);
  }

  /**
   * Computes a hash consistent with equals by folding every component in the same order equals
   * checks them, multiplying the running value by 37 at each step; null scalars count as 0.
   */
  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means not yet computed. A message
    // whose hash really works out to zero is therefore recomputed on every call, which gives the
    // same answer but no caching.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // One step of the fold: a running result of 2 followed by a field hashing to 5 gives 2 * 37
      // + 5 = 79. Integer overflow simply wraps, which is acceptable for a hash.
      result = result * 37 + elements.hashCode();
      result = result * 37 + apps.hashCode();
      result = result * 37 + (single_channel_timeout != null ? single_channel_timeout.hashCode() : 0);
      result = result * 37 + channels.hashCode();
      result = result * 37 + (enable_ab_test != null ? enable_ab_test.hashCode() : 0);
      result = result * 37 + (strategy_waterfall != null ? strategy_waterfall.hashCode() : 0);
      result = result * 37 + (strategy_id != null ? strategy_id.hashCode() : 0);
      result = result * 37 + (rule_id != null ? rule_id.hashCode() : 0);
      result = result * 37 + (rv_callback_url != null ? rv_callback_url.hashCode() : 0);
      result = result * 37 + (strategy_expire_timestamp != null ? strategy_expire_timestamp.hashCode() : 0);
      result = result * 37 + track_url.hashCode();
      result = result * 37 + (template_setting != null ? template_setting.hashCode() : 0);
      result = result * 37 + (privacy_url != null ? privacy_url.hashCode() : 0);
      result = result * 37 + (useMediation != null ? useMediation.hashCode() : 0);
      result = result * 37 + ssp_options.hashCode();
      result = result * 37 + (forbidPluginUpdate != null ? forbidPluginUpdate.hashCode() : 0);
      result = result * 37 + (strategy_realtime_refresh != null ? strategy_realtime_refresh.hashCode() : 0);
      result = result * 37 + (client_bidding_switch != null ? client_bidding_switch.hashCode() : 0);
      result = result * 37 + currency_setting.hashCode();
      result = result * 37 + (time_type != null ? time_type.hashCode() : 0);
      result = result * 37 + custom_setting.hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (check_mask != null ? check_mask.hashCode() : 0);
      result = result * 37 + (mabc_url != null ? mabc_url.hashCode() : 0);
      // Concurrent callers may each compute and store the value, but they all store the same
      // number since every input is a final field.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only populated fields: nulls and empty collections are skipped. A message from a default
   * Builder still prints its zero, false and empty-string values, because those are non-null.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!elements.isEmpty()) builder.append(", elements=").append(elements);
    if (!apps.isEmpty()) builder.append(", apps=").append(apps);
    if (single_channel_timeout != null) builder.append(", single_channel_timeout=").append(single_channel_timeout);
    if (!channels.isEmpty()) builder.append(", channels=").append(channels);
    if (enable_ab_test != null) builder.append(", enable_ab_test=").append(enable_ab_test);
    if (strategy_waterfall != null) builder.append(", strategy_waterfall=").append(strategy_waterfall);
    if (strategy_id != null) builder.append(", strategy_id=").append(strategy_id);
    if (rule_id != null) builder.append(", rule_id=").append(rule_id);
    if (rv_callback_url != null) builder.append(", rv_callback_url=").append(rv_callback_url);
    if (strategy_expire_timestamp != null) builder.append(", strategy_expire_timestamp=").append(strategy_expire_timestamp);
    if (!track_url.isEmpty()) builder.append(", track_url=").append(track_url);
    if (template_setting != null) builder.append(", template_setting=").append(template_setting);
    if (privacy_url != null) builder.append(", privacy_url=").append(privacy_url);
    if (useMediation != null) builder.append(", useMediation=").append(useMediation);
    if (!ssp_options.isEmpty()) builder.append(", ssp_options=").append(ssp_options);
    if (forbidPluginUpdate != null) builder.append(", forbidPluginUpdate=").append(forbidPluginUpdate);
    if (strategy_realtime_refresh != null) builder.append(", strategy_realtime_refresh=").append(strategy_realtime_refresh);
    if (client_bidding_switch != null) builder.append(", client_bidding_switch=").append(client_bidding_switch);
    if (!currency_setting.isEmpty()) builder.append(", currency_setting=").append(currency_setting);
    if (time_type != null) builder.append(", time_type=").append(time_type);
    if (!custom_setting.isEmpty()) builder.append(", custom_setting=").append(custom_setting);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    if (check_mask != null) builder.append(", check_mask=").append(check_mask);
    if (mabc_url != null) builder.append(", mabc_url=").append(mabc_url);
    // Each item was appended with a leading ", ", so replacing the first two characters turns the
    // first separator into the prefix. For example, ", strategy_id=s1" becomes
    // "Waterfall{strategy_id=s1}". When nothing was appended, the replace acts on an empty buffer
    // and yields "Waterfall{}".
    return builder.replace(0, 2, "Waterfall{").append('}').toString();
  }

  /**
   * Mutable staging area used by decode and by callers. Its fields are public and can be assigned
   * directly, which skips the null-element checks that the collection setters perform.
   */
  public static final class Builder extends Message.Builder<Waterfall, Builder> {
    public List<MediationElement> elements;

    public List<MediationApp> apps;

    public Integer single_channel_timeout;

    public List<MediationChannel> channels;

    public Boolean enable_ab_test;

    public StrategyWaterFall strategy_waterfall;

    public String strategy_id;

    public String rule_id;

    public String rv_callback_url;

    public Integer strategy_expire_timestamp;

    public List<String> track_url;

    public TemplateSetting template_setting;

    public String privacy_url;

    public Boolean useMediation;

    public Map<String, String> ssp_options;

    public Boolean forbidPluginUpdate;

    public Boolean strategy_realtime_refresh;

    public Boolean client_bidding_switch;

    public Map<String, Float> currency_setting;

    public Integer time_type;

    public Map<String, String> custom_setting;

    public Long timestamp;

    public Integer check_mask;

    public String mabc_url;

    /**
     * Starts every collection empty and mutable and every scalar at its DEFAULT_ value, leaving
     * only strategy_waterfall and template_setting null. decode depends on these empty collections
     * existing, because it calls add and putAll on them without a null check.
     */
    public Builder() {
      elements = Internal.newMutableList();
      apps = Internal.newMutableList();
      single_channel_timeout = DEFAULT_SINGLE_CHANNEL_TIMEOUT;
      channels = Internal.newMutableList();
      enable_ab_test = DEFAULT_ENABLE_AB_TEST;
      strategy_id = DEFAULT_STRATEGY_ID;
      rule_id = DEFAULT_RULE_ID;
      rv_callback_url = DEFAULT_RV_CALLBACK_URL;
      strategy_expire_timestamp = DEFAULT_STRATEGY_EXPIRE_TIMESTAMP;
      track_url = Internal.newMutableList();
      privacy_url = DEFAULT_PRIVACY_URL;
      useMediation = DEFAULT_USEMEDIATION;
      ssp_options = Internal.newMutableMap();
      forbidPluginUpdate = DEFAULT_FORBIDPLUGINUPDATE;
      strategy_realtime_refresh = DEFAULT_STRATEGY_REALTIME_REFRESH;
      client_bidding_switch = DEFAULT_CLIENT_BIDDING_SWITCH;
      currency_setting = Internal.newMutableMap();
      time_type = DEFAULT_TIME_TYPE;
      custom_setting = Internal.newMutableMap();
      timestamp = DEFAULT_TIMESTAMP;
      check_mask = DEFAULT_CHECK_MASK;
      mabc_url = DEFAULT_MABC_URL;
    }

    /**
     * 广告位基础信息
     */
    public Builder elements(List<MediationElement> elements) {
      // Checks for null entries, then stores the caller's list itself rather than a copy. Edits
      // the caller makes to that list before build() appear in the message, and edits after
      // build() do not. Replacing the list also discards anything already added, for example by
      // decode. The other list and map setters follow the same pattern.
      Internal.checkElementsNotNull(elements);
      this.elements = elements;
      return this;
    }

    /**
     * 广告源的应用信息
     */
    public Builder apps(List<MediationApp> apps) {
      Internal.checkElementsNotNull(apps);
      this.apps = apps;
      return this;
    }

    /**
     * 单渠道超时时间
     */
    public Builder single_channel_timeout(Integer single_channel_timeout) {
      // Scalar setters accept any value, including null, which replaces the constructor's default.
      // toString then omits the field and hashCode counts it as 0.
      this.single_channel_timeout = single_channel_timeout;
      return this;
    }

    /**
     * 广告源列表
     */
    public Builder channels(List<MediationChannel> channels) {
      Internal.checkElementsNotNull(channels);
      this.channels = channels;
      return this;
    }

    /**
     * 是否开启AB测
     */
    public Builder enable_ab_test(Boolean enable_ab_test) {
      this.enable_ab_test = enable_ab_test;
      return this;
    }

    /**
     * 广告策略
     */
    public Builder strategy_waterfall(StrategyWaterFall strategy_waterfall) {
      this.strategy_waterfall = strategy_waterfall;
      return this;
    }

    /**
     * 广告策略id
     */
    public Builder strategy_id(String strategy_id) {
      this.strategy_id = strategy_id;
      return this;
    }

    /**
     * 规则id
     */
    public Builder rule_id(String rule_id) {
      this.rule_id = rule_id;
      return this;
    }

    /**
     * 激励视频的回调URL地址
     */
    public Builder rv_callback_url(String rv_callback_url) {
      this.rv_callback_url = rv_callback_url;
      return this;
    }

    /**
     * 广告策略的缓存过期时间
     */
    public Builder strategy_expire_timestamp(Integer strategy_expire_timestamp) {
      this.strategy_expire_timestamp = strategy_expire_timestamp;
      return this;
    }

    /**
     * 跟踪URL列表
     */
    public Builder track_url(List<String> track_url) {
      // URL order is kept through encode and decode, since each string is written as its own
      // tag-11 record in list order and decode appends them as they arrive.
      Internal.checkElementsNotNull(track_url);
      this.track_url = track_url;
      return this;
    }

    /**
     * 模板设置
     */
    public Builder template_setting(TemplateSetting template_setting) {
      this.template_setting = template_setting;
      return this;
    }

    /**
     * 隐私协议URL
     */
    public Builder privacy_url(String privacy_url) {
      this.privacy_url = privacy_url;
      return this;
    }

    /**
     * 是否使用中介
     */
    public Builder useMediation(Boolean useMediation) {
      this.useMediation = useMediation;
      return this;
    }

    /**
     * ssp的自定义参数
     */
    public Builder ssp_options(Map<String, String> ssp_options) {
      // Checks the map's contents for nulls before storing the caller's map. On the wire each
      // entry becomes its own tag-15 record, so entry order carries no meaning.
      Internal.checkElementsNotNull(ssp_options);
      this.ssp_options = ssp_options;
      return this;
    }

    /**
     * 是否禁止插件更新
     */
    public Builder forbidPluginUpdate(Boolean forbidPluginUpdate) {
      this.forbidPluginUpdate = forbidPluginUpdate;
      return this;
    }

    /**
     * 广告策略是否实时刷新
     */
    public Builder strategy_realtime_refresh(Boolean strategy_realtime_refresh) {
      this.strategy_realtime_refresh = strategy_realtime_refresh;
      return this;
    }

    /**
     * 客户端竞价开关
     */
    public Builder client_bidding_switch(Boolean client_bidding_switch) {
      this.client_bidding_switch = client_bidding_switch;
      return this;
    }

    /**
     * 货币设置
     */
    public Builder currency_setting(Map<String, Float> currency_setting) {
      Internal.checkElementsNotNull(currency_setting);
      this.currency_setting = currency_setting;
      return this;
    }

    /**
     * No range check: any int, including a negative one, is stored and later sent as a signed
     * INT32.
     */
    public Builder time_type(Integer time_type) {
      this.time_type = time_type;
      return this;
    }

    /**
     * 自定义设置
     */
    public Builder custom_setting(Map<String, String> custom_setting) {
      Internal.checkElementsNotNull(custom_setting);
      this.custom_setting = custom_setting;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder check_mask(Integer check_mask) {
      this.check_mask = check_mask;
      return this;
    }

    /**
     * Last setter in tag order; a new field also needs its own argument in the constructor call
     * made by build().
     */
    public Builder mabc_url(String mabc_url) {
      this.mabc_url = mabc_url;
      return this;
    }

    @Override
    public Waterfall build() {
      // Passes the current state and the collected unknown fields to the full constructor. The
      // Builder stays usable afterwards, so further edits and another build() give a second,
      // independent message.
      return new Waterfall(elements, apps, single_channel_timeout, channels, enable_ab_test, strategy_waterfall, strategy_id, rule_id, rv_callback_url, strategy_expire_timestamp, track_url, template_setting, privacy_url, useMediation, ssp_options, forbidPluginUpdate, strategy_realtime_refresh, client_bidding_switch, currency_setting, time_type, custom_setting, timestamp, check_mask, mabc_url, buildUnknownFields());
    }
  }

  /**
   * Converts a Waterfall to and from protobuf bytes. encodedSize, encode and decode must agree on
   * tag numbers and scalar encodings (UINT32 for tags 3 and 10, INT32 for 20 and 23, INT64 for
   * 22), or a round trip misreads fields.
   */
  public static final class ProtoAdapter_Waterfall extends ProtoAdapter<Waterfall> {
    /**
     * The three map adapters are created once per adapter instance and reused for every size,
     * encode and decode call, rather than being rebuilt per message.
     */
    private final ProtoAdapter<Map<String, String>> ssp_options = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    private final ProtoAdapter<Map<String, Float>> currency_setting = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.FLOAT);

    private final ProtoAdapter<Map<String, String>> custom_setting = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    /**
     * LENGTH_DELIMITED means an enclosing message writes a Waterfall as a byte-length prefix
     * followed by its fields.
     */
    public ProtoAdapter_Waterfall() {
      super(FieldEncoding.LENGTH_DELIMITED, Waterfall.class);
    }

    /**
     * Must return exactly the byte count that encode writes, since an enclosing message writes
     * this length before the bytes. A tag added to encode but not here breaks the framing of
     * whatever follows.
     */
    @Override
    public int encodedSize(Waterfall value) {
      return MediationElement.ADAPTER.asRepeated().encodedSizeWithTag(1, value.elements)
          + MediationApp.ADAPTER.asRepeated().encodedSizeWithTag(2, value.apps)
          + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.single_channel_timeout)
          + MediationChannel.ADAPTER.asRepeated().encodedSizeWithTag(4, value.channels)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.enable_ab_test)
          + StrategyWaterFall.ADAPTER.encodedSizeWithTag(6, value.strategy_waterfall)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.strategy_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.rule_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.rv_callback_url)
          + ProtoAdapter.UINT32.encodedSizeWithTag(10, value.strategy_expire_timestamp)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(11, value.track_url)
          + TemplateSetting.ADAPTER.encodedSizeWithTag(12, value.template_setting)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.privacy_url)
          + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.useMediation)
          + ssp_options.encodedSizeWithTag(15, value.ssp_options)
          + ProtoAdapter.BOOL.encodedSizeWithTag(16, value.forbidPluginUpdate)
          + ProtoAdapter.BOOL.encodedSizeWithTag(17, value.strategy_realtime_refresh)
          + ProtoAdapter.BOOL.encodedSizeWithTag(18, value.client_bidding_switch)
          + currency_setting.encodedSizeWithTag(19, value.currency_setting)
          + ProtoAdapter.INT32.encodedSizeWithTag(20, value.time_type)
          + custom_setting.encodedSizeWithTag(21, value.custom_setting)
          + ProtoAdapter.INT64.encodedSizeWithTag(22, value.timestamp)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.check_mask)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.mabc_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Waterfall value) throws IOException {
      // Fields are written in ascending tag order and the unknown bytes last. The decode loop
      // below accepts tags in any order, but matching encodedSize line for line keeps the two easy
      // to check against each other.
      MediationElement.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.elements);
      MediationApp.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.apps);
      // UINT32 treats the Java int as unsigned: a stored -1 goes out as 4294967295 in five bytes
      // and decodes back to -1, while 300 takes two bytes.
      ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.single_channel_timeout);
      MediationChannel.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.channels);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.enable_ab_test);
      StrategyWaterFall.ADAPTER.encodeWithTag(writer, 6, value.strategy_waterfall);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.strategy_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rule_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rv_callback_url);
      ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.strategy_expire_timestamp);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 11, value.track_url);
      TemplateSetting.ADAPTER.encodeWithTag(writer, 12, value.template_setting);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.privacy_url);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.useMediation);
      ssp_options.encodeWithTag(writer, 15, value.ssp_options);
      ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.forbidPluginUpdate);
      ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.strategy_realtime_refresh);
      ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.client_bidding_switch);
      currency_setting.encodeWithTag(writer, 19, value.currency_setting);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.time_type);
      custom_setting.encodeWithTag(writer, 21, value.custom_setting);
      ProtoAdapter.INT64.encodeWithTag(writer, 22, value.timestamp);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.check_mask);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.mabc_url);
      // Unknown fields are already raw tag-and-value bytes, so they are copied verbatim, and tags
      // this class does not know survive a decode-then-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Waterfall decode(ProtoReader reader) throws IOException {
      // Starting from a fresh Builder means absent tags come back as DEFAULT_ values, not null.
      // For example, a payload carrying only tag 7 yields single_channel_timeout 0 and
      // enable_ab_test false.
      Builder builder = new Builder();
      // The token from beginMessage is handed to endMessage after the loop, which closes exactly
      // this message's span of bytes, so the two calls must bracket the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are used up; tags may arrive in any order and
      // any number of times.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated tags append one decoded element per occurrence, so three tag-1 records
          // produce a three-element list in arrival order.
          case 1: builder.elements.add(MediationElement.ADAPTER.decode(reader)); break;
          case 2: builder.apps.add(MediationApp.ADAPTER.decode(reader)); break;
          // A scalar tag seen twice keeps the last value, because each occurrence calls the setter
          // again and overwrites the earlier one.
          case 3: builder.single_channel_timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.channels.add(MediationChannel.ADAPTER.decode(reader)); break;
          case 5: builder.enable_ab_test(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.strategy_waterfall(StrategyWaterFall.ADAPTER.decode(reader)); break;
          case 7: builder.strategy_id(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.rule_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.rv_callback_url(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.strategy_expire_timestamp(ProtoAdapter.UINT32.decode(reader)); break;
          case 11: builder.track_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.template_setting(TemplateSetting.ADAPTER.decode(reader)); break;
          case 13: builder.privacy_url(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.useMediation(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag-15 record decodes to one entry, which putAll merges in. A key repeated later
          // in the stream overwrites the earlier value: ("k","a") followed by ("k","b") leaves k
          // mapped to b. Tags 19 and 21 behave the same way.
          case 15: builder.ssp_options.putAll(ssp_options.decode(reader)); break;
          case 16: builder.forbidPluginUpdate(ProtoAdapter.BOOL.decode(reader)); break;
          case 17: builder.strategy_realtime_refresh(ProtoAdapter.BOOL.decode(reader)); break;
          case 18: builder.client_bidding_switch(ProtoAdapter.BOOL.decode(reader)); break;
          case 19: builder.currency_setting.putAll(currency_setting.decode(reader)); break;
          case 20: builder.time_type(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.custom_setting.putAll(custom_setting.decode(reader)); break;
          case 22: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 23: builder.check_mask(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.mabc_url(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are kept rather than dropped: the wire type is peeked, the value
          // read with the matching raw adapter, and the result recorded so that build() and encode
          // can carry it forward.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Builds a copy in which nested messages pass through their own redact and unknown fields are
     * removed. This message's scalar fields, including the URLs, are copied unchanged, since none
     * of its fields is marked for redaction.
     */
    @Override
    public Waterfall redact(Waterfall value) {
      Builder builder = value.newBuilder();
      // redactElements works on the builder's lists, which are private mutable copies made by
      // newBuilder, so the original message's lists are not touched.
      Internal.redactElements(builder.elements, MediationElement.ADAPTER);
      Internal.redactElements(builder.apps, MediationApp.ADAPTER);
      Internal.redactElements(builder.channels, MediationChannel.ADAPTER);
      // Single nested messages are redacted only when present; a null stays null.
      if (builder.strategy_waterfall != null) builder.strategy_waterfall = StrategyWaterFall.ADAPTER.redact(builder.strategy_waterfall);
      if (builder.template_setting != null) builder.template_setting = TemplateSetting.ADAPTER.redact(builder.template_setting);
      // Dropping unknown fields means the redacted copy can encode to fewer bytes than the
      // original, so it is not a lossless copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
