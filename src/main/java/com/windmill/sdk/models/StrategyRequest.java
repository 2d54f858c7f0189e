/*
 * Holds one protobuf message with six tagged fields and converts it to and from bytes through the
 * nested Wire-style ProtoAdapter. The fields are a nested BidRequest, a sign string, a
 * string-to-string map and three scalars. Instances are immutable: changes go through newBuilder,
 * edits on the Builder, and build, which carries any unknown fields along. Decode fills a Builder
 * tag by tag, and encode writes the known tags in ascending order followed by the raw unknown
 * bytes, so tags this class does not know survive a decode and re-encode. Parcelable support
 * reuses ADAPTER, so parcels carry the same protobuf encoding.
 */
package com.windmill.sdk.models;

import android.os.Parcelable;

import com.czhj.sdk.common.models.BidRequest;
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
import java.util.Map;

public final class StrategyRequest extends AndroidMessage<StrategyRequest, StrategyRequest.Builder> {
    /**
     * The single codec for this message; the constructors hand it to the superclass and CREATOR is
     * built on it.
     */
    public static final ProtoAdapter<StrategyRequest> ADAPTER = new ProtoAdapter_StrategyRequest();

    public static final Parcelable.Creator<StrategyRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Defaults are applied only by the Builder constructor; the public constructors keep whatever
     * is passed, including null.
     */
    public static final String DEFAULT_SIGN = "";

    public static final Integer DEFAULT_REQUEST_TYPE = 0;

    public static final Boolean DEFAULT_AUTO_REQUEST = false;

    public static final Integer DEFAULT_REQUEST_N = 0;

    /**
     * Each tag number and adapter pair here must match encode, decode and encodedSize below, and
     * whatever reads these bytes; changing either breaks existing data.
     */
    @WireField(
            adapter = "com.czhj.sdk.common.models.BidRequest#ADAPTER",
            tag = 1
    )
    public final BidRequest bidRequest;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String sign;

    @WireField(
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final Map<String, String> slot_group;

    /**
     * Encoded as UINT32, while request_n at tag 6 uses INT32; the two are not interchangeable on
     * the wire, so keep each adapter as declared.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 4
    )
    public final Integer request_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 5
    )
    public final Boolean auto_request;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer request_n;

    public StrategyRequest(BidRequest bidRequest, String sign, Map<String, String> slot_group, Integer request_type, Boolean auto_request, Integer request_n) {
        this(bidRequest, sign, slot_group, request_type, auto_request, request_n, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags this class does not recognize; the shorter
     * constructor passes ByteString.EMPTY.
     */
    public StrategyRequest(BidRequest bidRequest, String sign, Map<String, String> slot_group, Integer request_type, Boolean auto_request, Integer request_n, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bidRequest = bidRequest;
        this.sign = sign;
        this.slot_group = Internal.immutableCopyOf("slot_group", slot_group);
        this.request_type = request_type;
        this.auto_request = auto_request;
        this.request_n = request_n;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.bidRequest = bidRequest;
        builder.sign = sign;
        builder.slot_group = Internal.copyOf("slot_group", slot_group);
        builder.request_type = request_type;
        builder.auto_request = auto_request;
        builder.request_n = request_n;
        // Carries the unknown fields into the builder so a rebuilt message still writes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StrategyRequest)) return false;
        StrategyRequest o = (StrategyRequest) other;
        // slot_group is compared with its own equals rather than Internal.equals, so it is relied
        // on to be non-null; the other fields may be null and count as equal when both are null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(bidRequest, o.bidRequest)
                && Internal.equals(sign, o.sign)
                && slot_group.equals(o.slot_group)
                && Internal.equals(request_type, o.request_type)
                && Internal.equals(auto_request, o.auto_request)
                && Internal.equals(request_n, o.request_n);
    }

    @Override
    public int hashCode() {
        // hashCode is an inherited cache where 0 means not yet computed, so a hash that truly
        // comes out as 0 is recomputed on every call. Example: with every field null and
        // slot_group empty (an empty map hashes to 0), the result is the unknown-field hash times
        // 37 six times, that hash times 2565726409, wrapped to int.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (bidRequest != null ? bidRequest.hashCode() : 0);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            result = result * 37 + slot_group.hashCode();
            result = result * 37 + (request_type != null ? request_type.hashCode() : 0);
            result = result * 37 + (auto_request != null ? auto_request.hashCode() : 0);
            result = result * 37 + (request_n != null ? request_n.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<StrategyRequest, Builder> {
        public BidRequest bidRequest;

        public String sign;

        public Map<String, String> slot_group;

        public Integer request_type;

        public Boolean auto_request;

        public Integer request_n;

        /**
         * Unlike the constructors, a fresh Builder starts from the declared defaults and an empty
         * mutable map, so a decoded message has "" for a missing sign and 0 or false for missing
         * scalars, while bidRequest stays null.
         */
        public Builder() {
            sign = DEFAULT_SIGN;
            request_type = DEFAULT_REQUEST_TYPE;
            auto_request = DEFAULT_AUTO_REQUEST;
            request_n = DEFAULT_REQUEST_N;
            slot_group = Internal.newMutableMap();
        }

        public Builder bidRequest(BidRequest bidRequest) {
            this.bidRequest = bidRequest;
            return this;
        }

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        /**
         * Runs Internal.checkElementsNotNull on the map, then keeps the caller's map reference as
         * is until build passes it to the constructor.
         */
        public Builder slot_group(Map<String, String> slot_group) {
            Internal.checkElementsNotNull(slot_group);
            this.slot_group = slot_group;
            return this;
        }

        public Builder request_type(Integer request_type) {
            this.request_type = request_type;
            return this;
        }

        public Builder auto_request(Boolean auto_request) {
            this.auto_request = auto_request;
            return this;
        }

        public Builder request_n(Integer request_n) {
            this.request_n = request_n;
            return this;
        }

        @Override
        public StrategyRequest build() {
            return new StrategyRequest(bidRequest, sign, slot_group, request_type, auto_request, request_n, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_StrategyRequest extends ProtoAdapter<StrategyRequest> {
        /**
         * One string-to-string map adapter per adapter instance, used for tag 3 in encodedSize,
         * encode and decode alike.
         */
        private final ProtoAdapter<Map<String, String>> slot_group = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_StrategyRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, StrategyRequest.class);
        }

        @Override
        public int encodedSize(StrategyRequest value) {
            // Must stay in step with encode, using the same adapters, the same tags and the raw
            // unknown-field length, or the length prefix of an enclosing message will be wrong.
            return BidRequest.ADAPTER.encodedSizeWithTag(1, value.bidRequest)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sign)
                    + slot_group.encodedSizeWithTag(3, value.slot_group)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.request_type)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.auto_request)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.request_n)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StrategyRequest value) throws IOException {
            BidRequest.ADAPTER.encodeWithTag(writer, 1, value.bidRequest);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sign);
            slot_group.encodeWithTag(writer, 3, value.slot_group);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.request_type);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.auto_request);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.request_n);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StrategyRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop;
            // nextTag returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, the setter overwrites the earlier value, so the last
                        // occurrence wins.
                        builder.bidRequest(BidRequest.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.sign(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Each map entry arrives as its own tag 3 record and is merged with putAll
                        // into the builder's map; a key seen twice keeps the later value.
                        builder.slot_group.putAll(slot_group.decode(reader));
                        break;
                    case 4:
                        builder.request_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.auto_request(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 6:
                        builder.request_n(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 6 are read raw, using the encoding peeked from the
                        // stream, and kept as unknown fields rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public StrategyRequest redact(StrategyRequest value) {
            Builder builder = value.newBuilder();
            // Only the nested BidRequest is redacted further; sign, slot_group and the scalars
            // pass through unchanged, while unknown fields are cleared.
            if (builder.bidRequest != null) builder.bidRequest = BidRequest.ADAPTER.redact(builder.bidRequest);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds a ", name=value" piece; null fields and an empty map are left
        // out.
        if (bidRequest != null) builder.append(", bidRequest=").append(bidRequest);
        if (sign != null) builder.append(", sign=").append(sign);
        if (!slot_group.isEmpty()) builder.append(", slot_group=").append(slot_group);
        if (request_type != null) builder.append(", request_type=").append(request_type);
        if (auto_request != null) builder.append(", auto_request=").append(auto_request);
        if (request_n != null) builder.append(", request_n=").append(request_n);
        // replace(0, 2, ...) swaps the leading ", " for the header. Example: with only sign "a"
        // set, ", sign=a" becomes StrategyRequest{sign=a}; with nothing set the builder is empty,
        // replace clamps its end to length 0, and the result is StrategyRequest{}.
        return builder.replace(0, 2, "StrategyRequest{").append('}').toString();
    }
}
