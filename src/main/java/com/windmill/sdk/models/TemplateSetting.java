/*
 * Holds a protobuf message of three optional UINT32 fields and converts it to and from bytes
 * through its nested ProtoAdapter. Instances are immutable: newBuilder copies the fields and
 * unknown fields into a Builder, setters change it, and build makes a new instance. Decode reads
 * tags 1 to 3 into a Builder seeded with 0 defaults and keeps any other tag as raw unknown bytes.
 * Encode writes those bytes back after the known tags, so a round trip does not lose them.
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

public final class TemplateSetting extends AndroidMessage<TemplateSetting, TemplateSetting.Builder> {
    public static final ProtoAdapter<TemplateSetting> ADAPTER = new ProtoAdapter_TemplateSetting();

    /**
     * Parcelable support goes through ADAPTER, so a parcel carries the same protobuf bytes as
     * encode.
     */
    public static final Parcelable.Creator<TemplateSetting> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Defaults are applied only by the Builder constructor: a message decoded without a tag reads
     * 0, while one made with the public constructors keeps null.
     */
    public static final Integer DEFAULT_CLOSE_STYLE = 0;

    public static final Integer DEFAULT_CLOSE_POSITION = 0;

    public static final Integer DEFAULT_MISTAKE_CLICK_RATE = 0;

    /**
     * All three tags use UINT32; encode, decode and encodedSize must keep the same tag and adapter
     * pairs.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer close_style;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 2
    )
    public final Integer close_position;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 3
    )
    public final Integer mistake_click_rate;

    public TemplateSetting(Integer close_style, Integer close_position, Integer mistake_click_rate) {
        this(close_style, close_position, mistake_click_rate, ByteString.EMPTY);
    }

    /**
     * super stores ADAPTER and the raw unknown-field bytes; the three-argument constructor passes
     * ByteString.EMPTY.
     */
    public TemplateSetting(Integer close_style, Integer close_position, Integer mistake_click_rate, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.close_style = close_style;
        this.close_position = close_position;
        this.mistake_click_rate = mistake_click_rate;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.close_style = close_style;
        builder.close_position = close_position;
        builder.mistake_click_rate = mistake_click_rate;
        // Carries unknown fields into the builder so a rebuilt message still writes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TemplateSetting)) return false;
        TemplateSetting o = (TemplateSetting) other;
        // Unknown fields take part in equality, so two messages with the same three values differ
        // if only one of them carried extra tags.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(close_style, o.close_style)
                && Internal.equals(close_position, o.close_position)
                && Internal.equals(mistake_click_rate, o.mistake_click_rate);
    }

    @Override
    public int hashCode() {
        // 0 in the inherited hashCode field means not computed yet. Example: from a fresh Builder
        // all three fields are 0 and each Integer hash is 0, so the result is the unknown-field
        // hash times 50653 (37 cubed); a result of exactly 0 is never cached and is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (close_style != null ? close_style.hashCode() : 0);
            result = result * 37 + (close_position != null ? close_position.hashCode() : 0);
            result = result * 37 + (mistake_click_rate != null ? mistake_click_rate.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TemplateSetting, Builder> {
        public Integer close_style;

        public Integer close_position;

        public Integer mistake_click_rate;

        /**
         * Seeds every field with 0, so build without setters yields zeros rather than nulls.
         */
        public Builder() {
            close_style = DEFAULT_CLOSE_STYLE;
            close_position = DEFAULT_CLOSE_POSITION;
            mistake_click_rate = DEFAULT_MISTAKE_CLICK_RATE;
        }

        public Builder close_style(Integer close_style) {
            this.close_style = close_style;
            return this;
        }

        public Builder close_position(Integer close_position) {
            this.close_position = close_position;
            return this;
        }

        public Builder mistake_click_rate(Integer mistake_click_rate) {
            this.mistake_click_rate = mistake_click_rate;
            return this;
        }

        @Override
        public TemplateSetting build() {
            // buildUnknownFields gathers the bytes added through addUnknownField or
            // addUnknownFields, so they are written out again on encode.
            return new TemplateSetting(close_style, close_position, mistake_click_rate, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_TemplateSetting extends ProtoAdapter<TemplateSetting> {
        public ProtoAdapter_TemplateSetting() {
            super(FieldEncoding.LENGTH_DELIMITED, TemplateSetting.class);
        }

        @Override
        public int encodedSize(TemplateSetting value) {
            // Mirrors encode tag for tag and adds the raw unknown-field length; the two must
            // change together.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.close_style)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.close_position)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.mistake_click_rate)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TemplateSetting value) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.close_style);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.close_position);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.mistake_click_rate);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TemplateSetting decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop with the same token; nextTag returns -1
            // at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, the setter overwrites it, so the last value read wins.
                        builder.close_style(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.close_position(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.mistake_click_rate(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw according to the peeked encoding and stored,
                        // keeping it for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TemplateSetting redact(TemplateSetting value) {
            // Redaction only drops unknown fields; all three values pass through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (close_style != null) builder.append(", close_style=").append(close_style);
        if (close_position != null) builder.append(", close_position=").append(close_position);
        if (mistake_click_rate != null) builder.append(", mistake_click_rate=").append(mistake_click_rate);
        // The leading ", " of the first present field is replaced by the header. Example: with
        // only close_style 1 set, the result is TemplateSetting{close_style=1}; with every field
        // null it is TemplateSetting{}.
        return builder.replace(0, 2, "TemplateSetting{").append('}').toString();
    }
}
