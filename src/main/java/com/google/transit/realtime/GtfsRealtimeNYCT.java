/*
 * Defines protocol buffer messages that extend GTFS-realtime data: a header extension with a
 * required version string and a list of route-tagged replacement periods, a trip extension with a
 * train id, an assignment flag and a direction, and a stop-time extension with scheduled and
 * actual track strings. Each message class pairs an immutable message with a mutable Builder.
 * Parsing runs the Builder's tag loop and then buildParsed, which checks required fields. Writing
 * calls getSerializedSize before writeTo so cached sizes exist. Every type reads its descriptor
 * and reflection table from outer static fields filled once by the closing static block, and the
 * three extensions only affect parsing after registerAllExtensions adds them to a registry.
 */
package com.google.transit.realtime;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder that is never instantiated: it nests the four message types and their read-only OrBuilder
 * views, owns the static descriptor and accessor-table fields those types read, and publishes the
 * three extension definitions that attach them to GtfsRealtime types.
 */
public final class GtfsRealtimeNYCT {
        /**
         * Private so the holder can only be used through its static members and nested types.
         */
        private GtfsRealtimeNYCT() {
        }

        /**
         * Adds all three extensions to the caller's registry; a parse that passes this registry
         * fills the NYCT extension fields of FeedHeader, TripDescriptor and StopTimeUpdate, while
         * a parse without it keeps those bytes as unknown fields on the containing message instead
         * of typed values.
         */
        public static void registerAllExtensions(ExtensionRegistry registry) {
                registry.add(nyctFeedHeader);
                registry.add(nyctTripDescriptor);
                registry.add(nyctStopTimeUpdate);
        }

        /**
         * Read-only view shared by TripReplacementPeriod and its Builder, so code can inspect
         * either a built message or one still being edited without building it first.
         */
        public interface TripReplacementPeriodOrBuilder extends
                        MessageOrBuilder {

                boolean hasRouteId();

                String getRouteId();

                boolean hasReplacementPeriod();

                GtfsRealtime.TimeRange getReplacementPeriod();

                GtfsRealtime.TimeRangeOrBuilder getReplacementPeriodOrBuilder();
        }

        /**
         * Message with two optional fields, a route id string (field 1) and a
         * GtfsRealtime.TimeRange (field 2); presence of each is tracked by one bit of bitField0_,
         * 0x1 for the route id and 0x2 for the period, independent of whether the stored value
         * equals its default.
         */
        public static final class TripReplacementPeriod extends
                        GeneratedMessage implements TripReplacementPeriodOrBuilder {

                /**
                 * Used only by Builder.buildPartial, which assigns every field and the presence
                 * bits directly on the new object after this constructor returns.
                 */
                private TripReplacementPeriod(Builder builder) {
                        super(builder);
                }

                /**
                 * Builds the shared default instance without a builder; its fields stay null until
                 * the static block below runs initFields.
                 */
                private TripReplacementPeriod(boolean noInit) {
                }

                /**
                 * Single shared empty instance; Builder.mergeFrom compares against it by identity
                 * to skip merging an empty message, and clearRouteId reads its route id to reset
                 * the builder.
                 */
                private static final TripReplacementPeriod defaultInstance = new TripReplacementPeriod(
                                true);

                static {
                        // Runs after the field initializer above has assigned defaultInstance,
                        // since Java runs static initializers in textual order, so the default
                        // holds an empty route id and the default TimeRange rather than nulls.
                        defaultInstance.initFields();
                }

                public static TripReplacementPeriod getDefaultInstance() {
                        return defaultInstance;
                }

                @Override
                public TripReplacementPeriod getDefaultInstanceForType() {
                        return defaultInstance;
                }

                /**
                 * Reading the outer static field triggers the outer class's static initialization
                 * if it has not run yet, and that initialization is what assigns this descriptor.
                 */
                public static final Descriptors.Descriptor getDescriptor() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_TripReplacementPeriod_descriptor;
                }

                /**
                 * Table used by the reflective accessors of the GeneratedMessage base class; it is
                 * built in the outer static block from the camel-case field names listed there.
                 */
                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_TripReplacementPeriod_fieldAccessorTable;
                }

                /**
                 * Presence bits for the two optional fields, copied from the builder in
                 * buildPartial; bits for unset fields stay zero so writeTo and getSerializedSize
                 * skip those fields.
                 */
                private int bitField0_;

                public static final int ROUTE_ID_FIELD_NUMBER = 1;
                /**
                 * Holds either a String or the raw ByteString read from the wire; parsing stores
                 * bytes and the accessors convert on first use in each direction.
                 */
                private Object routeId_;

                @Override
                public boolean hasRouteId() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public String getRouteId() {
                        // Returns a cached String directly, otherwise decodes the stored bytes as
                        // UTF-8 each time it is called until a valid decode can be cached.
                        Object ref = routeId_;
                        if (ref instanceof String) {
                                return (String) ref;
                        } else {
                                ByteString bs = (ByteString) ref;
                                String s = bs.toStringUtf8();
                                // The decoded String replaces the bytes only when the bytes are
                                // valid UTF-8; for invalid input the original bytes stay stored,
                                // so writeTo re-emits exactly what was read instead of the lossy
                                // decoded text.
                                if (Internal.isValidUtf8(bs)) {
                                        routeId_ = s;
                                }
                                return s;
                        }
                }

                /**
                 * Encoding companion of getRouteId used by writeTo and getSerializedSize; it
                 * caches the encoded form, so the field flips to ByteString after serialization
                 * and back to String after the next getRouteId.
                 */
                private ByteString getRouteIdBytes() {
                        Object ref = routeId_;
                        if (ref instanceof String) {
                                ByteString b = ByteString
                                                .copyFromUtf8((String) ref);
                                routeId_ = b;
                                return b;
                        } else {
                                return (ByteString) ref;
                        }
                }

                public static final int REPLACEMENT_PERIOD_FIELD_NUMBER = 2;
                /**
                 * Never null on a built message: initFields and the builder both start from
                 * TimeRange's default instance, so use hasReplacementPeriod to tell an unset field
                 * from an empty one.
                 */
                private GtfsRealtime.TimeRange replacementPeriod_;

                @Override
                public boolean hasReplacementPeriod() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                /**
                 * Returns the stored TimeRange, which is the default TimeRange instance when the
                 * field was never set.
                 */
                @Override
                public GtfsRealtime.TimeRange getReplacementPeriod() {
                        return replacementPeriod_;
                }

                /**
                 * The message is immutable, so the stored TimeRange doubles as its own read-only
                 * view.
                 */
                @Override
                public GtfsRealtime.TimeRangeOrBuilder getReplacementPeriodOrBuilder() {
                        return replacementPeriod_;
                }

                /**
                 * Sets the defaults seen by the shared default instance; the builder starts from
                 * the same values through its own field initializers.
                 */
                private void initFields() {
                        routeId_ = "";
                        replacementPeriod_ = GtfsRealtime.TimeRange
                                        .getDefaultInstance();
                }

                /**
                 * Tri-state cache for isInitialized: -1 not yet computed, 0 known missing required
                 * fields, 1 known complete.
                 */
                private byte memoizedIsInitialized = -1;

                @Override
                public final boolean isInitialized() {
                        byte isInitialized = memoizedIsInitialized;

                        if (isInitialized != -1) {
                                return isInitialized == 1;
                        }

                        // This type has no required fields, so the first call records 1 and every
                        // later call returns true from the cache.
                        memoizedIsInitialized = 1;
                        return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                        // Computes and caches the total size first, which also caches the nested
                        // TimeRange's size, so length prefixes written for nested messages reuse
                        // memoized values instead of recomputing them.
                        getSerializedSize();
                        // Fields are written in ascending field number and only when their
                        // presence bit is set; an unset route id writes no bytes at all, even
                        // though getRouteId would return an empty string.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                output.writeBytes(1, getRouteIdBytes());
                        }
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                output.writeMessage(2, replacementPeriod_);
                        }

                        // Unknown fields kept from parsing are appended last, so bytes this schema
                        // does not recognise survive a parse-and-write round trip.
                        getUnknownFields().writeTo(output);
                }

                /**
                 * Cached byte size with -1 meaning not computed; caching is valid because a built
                 * message never changes after buildPartial returns it.
                 */
                private int memoizedSerializedSize = -1;

                @Override
                public int getSerializedSize() {
                        int size = memoizedSerializedSize;
                        if (size != -1) {
                                return size;
                        }

                        size = 0;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                // A length-delimited field costs tag plus length prefix plus
                                // payload; for route id "A" that is 1 tag byte, 1 length byte and
                                // 1 data byte, 3 in all.
                                size += CodedOutputStream.computeBytesSize(1,
                                                getRouteIdBytes());
                        }
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                // Adds the tag, the varint length and the TimeRange's own size;
                                // the nested size comes from its own getSerializedSize, so a
                                // TimeRange of 4 bytes adds 1 + 1 + 4 = 6.
                                size += CodedOutputStream.computeMessageSize(2,
                                                replacementPeriod_);
                        }
                        size += getUnknownFields().getSerializedSize();
                        memoizedSerializedSize = size;
                        return size;
                }

                /**
                 * Java serialization of the message goes through the replacement object produced
                 * by the GeneratedMessage superclass rather than this class's fields.
                 */
                @Override
                protected Object writeReplace() throws ObjectStreamException {
                        return super.writeReplace();
                }

                private static final long serialVersionUID = 0L;

                public static TripReplacementPeriod parseFrom(ByteString data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        // Each parseFrom overload runs a fresh builder's merge over the input and
                        // then buildParsed; with no required fields here, only malformed bytes or
                        // I/O errors can make these fail.
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static TripReplacementPeriod parseFrom(ByteString data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static TripReplacementPeriod parseFrom(byte[] data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static TripReplacementPeriod parseFrom(byte[] data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static TripReplacementPeriod parseFrom(InputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static TripReplacementPeriod parseFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                /**
                 * Reads one length-prefixed message; returns null when the stream is already at
                 * its end before a prefix, so a loop calling this until null reads a whole
                 * sequence of delimited messages.
                 */
                public static TripReplacementPeriod parseDelimitedFrom(
                                InputStream input) throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static TripReplacementPeriod parseDelimitedFrom(
                                InputStream input, ExtensionRegistryLite extensionRegistry)
                                throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static TripReplacementPeriod parseFrom(CodedInputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static TripReplacementPeriod parseFrom(CodedInputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                /**
                 * Every builder starts empty with all presence bits clear and the default
                 * TimeRange stored.
                 */
                public static Builder newBuilder() {
                        return Builder.create();
                }

                @Override
                public Builder newBuilderForType() {
                        return newBuilder();
                }

                /**
                 * Copies the prototype by merging it into a new builder, so only fields set on the
                 * prototype become set on the builder.
                 */
                public static Builder newBuilder(TripReplacementPeriod prototype) {
                        return newBuilder().mergeFrom(prototype);
                }

                @Override
                public Builder toBuilder() {
                        return newBuilder(this);
                }

                /**
                 * Creates a builder tied to a parent builder, used when this message is edited as
                 * a nested field; the parent is then notified of changes through onChanged.
                 */
                @Override
                protected Builder newBuilderForType(BuilderParent parent) {
                        Builder builder = new Builder(parent);
                        return builder;
                }

                /**
                 * Mutable counterpart of TripReplacementPeriod; the replacement period lives
                 * either in replacementPeriod_ or, once a nested builder has been requested,
                 * inside replacementPeriodBuilder_, and each accessor checks which of the two
                 * storage modes is active.
                 */
                public static final class Builder extends
                                GeneratedMessage.Builder<Builder> implements
                                TripReplacementPeriodOrBuilder {
                        public static final Descriptors.Descriptor getDescriptor() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_TripReplacementPeriod_descriptor;
                        }

                        @Override
                        protected FieldAccessorTable internalGetFieldAccessorTable() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_TripReplacementPeriod_fieldAccessorTable;
                        }

                        // Construct using
                        // com.google.transit.realtime.GtfsRealtimeNYCT.TripReplacementPeriod.newBuilder()
                        private Builder() {
                                super();
                                maybeForceBuilderInitialization();
                        }

                        private Builder(BuilderParent parent) {
                                super(parent);
                                maybeForceBuilderInitialization();
                        }

                        /**
                         * When the library's alwaysUseFieldBuilders flag is on, the nested
                         * TimeRange builder is created up front so the builder-backed path is the
                         * one exercised.
                         */
                        private void maybeForceBuilderInitialization() {
                                if (GeneratedMessage.alwaysUseFieldBuilders) {
                                        getReplacementPeriodFieldBuilder();
                                }
                        }

                        private static Builder create() {
                                return new Builder();
                        }

                        /**
                         * Resets both fields and their bits; when a nested builder exists it is
                         * cleared in place rather than dropped, so references a caller already
                         * holds to that nested builder stay attached.
                         */
                        @Override
                        public Builder clear() {
                                super.clear();
                                routeId_ = "";
                                bitField0_ = (bitField0_ & ~0x00000001);
                                if (replacementPeriodBuilder_ == null) {
                                        replacementPeriod_ = GtfsRealtime.TimeRange
                                                        .getDefaultInstance();
                                } else {
                                        replacementPeriodBuilder_.clear();
                                }
                                bitField0_ = (bitField0_ & ~0x00000002);
                                return this;
                        }

                        /**
                         * Produces an independent copy by building a partial message and merging
                         * it into a new builder, so later edits to either builder do not affect
                         * the other.
                         */
                        @Override
                        public Builder clone() {
                                return create().mergeFrom(buildPartial());
                        }

                        @Override
                        public Descriptors.Descriptor getDescriptorForType() {
                                return TripReplacementPeriod.getDescriptor();
                        }

                        @Override
                        public TripReplacementPeriod getDefaultInstanceForType() {
                                return TripReplacementPeriod.getDefaultInstance();
                        }

                        /**
                         * Throws an unchecked exception when required fields are missing; for this
                         * type the check always passes.
                         */
                        @Override
                        public TripReplacementPeriod build() {
                                TripReplacementPeriod result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(result);
                                }
                                return result;
                        }

                        /**
                         * Variant used by the parseFrom methods: the same check, but the failure
                         * is converted into the checked InvalidProtocolBufferException that
                         * parsing callers already handle.
                         */
                        private TripReplacementPeriod buildParsed()
                                        throws InvalidProtocolBufferException {
                                TripReplacementPeriod result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(
                                                        result).asInvalidProtocolBufferException();
                                }
                                return result;
                        }

                        /**
                         * Creates the message without checking required fields; presence bits are
                         * rebuilt from zero so only bits 0x1 and 0x2 can reach the result, and the
                         * builder stays usable for further edits.
                         */
                        @Override
                        public TripReplacementPeriod buildPartial() {
                                TripReplacementPeriod result = new TripReplacementPeriod(
                                                this);
                                int from_bitField0_ = bitField0_;
                                int to_bitField0_ = 0;
                                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                                        to_bitField0_ |= 0x00000001;
                                }
                                // The route id is copied in whichever form it currently has,
                                // String or ByteString, even when its bit is clear; the clear bit
                                // alone keeps it out of serialization.
                                result.routeId_ = routeId_;
                                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                                        to_bitField0_ |= 0x00000002;
                                }
                                // In nested-builder mode the stored field is null, so the value
                                // must come from building the nested builder instead.
                                if (replacementPeriodBuilder_ == null) {
                                        result.replacementPeriod_ = replacementPeriod_;
                                } else {
                                        result.replacementPeriod_ = replacementPeriodBuilder_
                                                        .build();
                                }
                                result.bitField0_ = to_bitField0_;
                                onBuilt();
                                return result;
                        }

                        /**
                         * Same-type messages take the typed field-by-field merge below; any other
                         * Message goes through the reflective merge of the GeneratedMessage
                         * superclass.
                         */
                        @Override
                        public Builder mergeFrom(Message other) {
                                if (other instanceof TripReplacementPeriod) {
                                        return mergeFrom((TripReplacementPeriod) other);
                                } else {
                                        super.mergeFrom(other);
                                        return this;
                                }
                        }

                        public Builder mergeFrom(TripReplacementPeriod other) {
                                // Identity check against the shared empty instance, which has
                                // nothing set, so merging it would change nothing.
                                if (other == TripReplacementPeriod.getDefaultInstance()) {
                                        return this;
                                }
                                // The route id is a scalar, so a set value in other overwrites
                                // this builder's value; an unset one leaves it untouched.
                                if (other.hasRouteId()) {
                                        setRouteId(other.getRouteId());
                                }
                                // The period is a message, so it is merged field by field rather
                                // than replaced; see mergeReplacementPeriod.
                                if (other.hasReplacementPeriod()) {
                                        mergeReplacementPeriod(other.getReplacementPeriod());
                                }
                                this.mergeUnknownFields(other.getUnknownFields());
                                return this;
                        }

                        /**
                         * No required fields exist in this type, so a builder is always complete.
                         */
                        @Override
                        public final boolean isInitialized() {
                                return true;
                        }

                        @Override
                        public Builder mergeFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
                                // Seeded with the unknown fields already held, so parsing into a
                                // builder that already has data adds to them instead of discarding
                                // them.
                                UnknownFieldSet.Builder unknownFields = UnknownFieldSet
                                                .newBuilder(this.getUnknownFields());
                                while (true) {
                                        // A tag combines field number and wire type as (number <<
                                        // 3) | type; readTag returns 0 at the end of the input,
                                        // which ends the loop in the case below.
                                        int tag = input.readTag();
                                        switch (tag) {
                                        case 0:
                                                this.setUnknownFields(unknownFields.build());
                                                onChanged();
                                                return this;
                                        default: {
                                                // Unrecognised tags are stored in unknownFields;
                                                // parseUnknownField returns false on an end-group
                                                // tag, which also ends this message.
                                                if (!parseUnknownField(input, unknownFields,
                                                                extensionRegistry, tag)) {
                                                        this.setUnknownFields(unknownFields
                                                                        .build());
                                                        onChanged();
                                                        return this;
                                                }
                                                break;
                                        }
                                        // 10 is field 1 with wire type 2 (length-delimited): (1 <<
                                        // 3) | 2.
                                        case 10: {
                                                bitField0_ |= 0x00000001;
                                                // Raw bytes are kept without decoding; getRouteId
                                                // decodes them on first read.
                                                routeId_ = input.readBytes();
                                                break;
                                        }
                                        // 18 is field 2 with wire type 2: (2 << 3) | 2. When the
                                        // field already holds a value, the new occurrence is
                                        // merged into it, so input holding field 2 twice, once
                                        // with only a start time and once with only an end time,
                                        // yields one period with both.
                                        case 18: {
                                                GtfsRealtime.TimeRange.Builder subBuilder = GtfsRealtime.TimeRange
                                                                .newBuilder();
                                                if (hasReplacementPeriod()) {
                                                        subBuilder.mergeFrom(getReplacementPeriod());
                                                }
                                                input.readMessage(subBuilder, extensionRegistry);
                                                setReplacementPeriod(subBuilder.buildPartial());
                                                break;
                                        }
                                        }
                                }
                        }

                        /**
                         * Builder-side presence bits, separate from the message's; buildPartial
                         * copies them.
                         */
                        private int bitField0_;

                        private Object routeId_ = "";

                        @Override
                        public boolean hasRouteId() {
                                return ((bitField0_ & 0x00000001) == 0x00000001);
                        }

                        @Override
                        public String getRouteId() {
                                // Decodes stored bytes and keeps the String in their place, so
                                // later reads and buildPartial see the decoded text.
                                Object ref = routeId_;
                                if (!(ref instanceof String)) {
                                        String s = ((ByteString) ref).toStringUtf8();
                                        routeId_ = s;
                                        return s;
                                } else {
                                        return (String) ref;
                                }
                        }

                        /**
                         * Rejects null with NullPointerException before changing anything, then
                         * sets bit 0x1 and tells any parent builder of the change.
                         */
                        public Builder setRouteId(String value) {
                                if (value == null) {
                                        throw new NullPointerException();
                                }
                                bitField0_ |= 0x00000001;
                                routeId_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clears bit 0x1 and restores the value from the default instance, which
                         * is the empty string set by initFields.
                         */
                        public Builder clearRouteId() {
                                bitField0_ = (bitField0_ & ~0x00000001);
                                routeId_ = getDefaultInstance().getRouteId();
                                onChanged();
                                return this;
                        }

                        /**
                         * Package-visible setter that stores bytes as they are, marking the field
                         * present; decoding is deferred to the next getRouteId.
                         */
                        void setRouteId(ByteString value) {
                                bitField0_ |= 0x00000001;
                                routeId_ = value;
                                onChanged();
                        }

                        /**
                         * Created lazily by getReplacementPeriodFieldBuilder; while it is null the
                         * plain replacementPeriod_ field holds the value, and once it exists that
                         * field is null.
                         */
                        private SingleFieldBuilder<GtfsRealtime.TimeRange, GtfsRealtime.TimeRange.Builder, GtfsRealtime.TimeRangeOrBuilder> replacementPeriodBuilder_;
                        /**
                         * Starts as TimeRange's default instance so getReplacementPeriod never
                         * returns null before a value is set.
                         */
                        private GtfsRealtime.TimeRange replacementPeriod_ = GtfsRealtime.TimeRange
                                        .getDefaultInstance();

                        @Override
                        public boolean hasReplacementPeriod() {
                                return ((bitField0_ & 0x00000002) == 0x00000002);
                        }

                        @Override
                        public GtfsRealtime.TimeRange getReplacementPeriod() {
                                // Reads from whichever storage mode is active: the plain field, or
                                // the nested builder's current message.
                                if (replacementPeriodBuilder_ == null) {
                                        return replacementPeriod_;
                                } else {
                                        return replacementPeriodBuilder_.getMessage();
                                }
                        }

                        /**
                         * Replaces the whole period and sets bit 0x2; null is rejected here on the
                         * plain-field path before anything changes.
                         */
                        public Builder setReplacementPeriod(
                                        GtfsRealtime.TimeRange value) {
                                if (replacementPeriodBuilder_ == null) {
                                        if (value == null) {
                                                throw new NullPointerException();
                                        }
                                        replacementPeriod_ = value;
                                        onChanged();
                                } else {
                                        replacementPeriodBuilder_.setMessage(value);
                                }
                                bitField0_ |= 0x00000002;
                                return this;
                        }

                        /**
                         * Builds the given builder at call time, so later edits to builderForValue
                         * do not reach this field.
                         */
                        public Builder setReplacementPeriod(
                                        GtfsRealtime.TimeRange.Builder builderForValue) {
                                if (replacementPeriodBuilder_ == null) {
                                        replacementPeriod_ = builderForValue.build();
                                        onChanged();
                                } else {
                                        replacementPeriodBuilder_
                                                        .setMessage(builderForValue.build());
                                }
                                bitField0_ |= 0x00000002;
                                return this;
                        }

                        /**
                         * Merges into an existing period: if bit 0x2 is set and the stored value
                         * is not the default instance, the two are combined through a TimeRange
                         * builder, otherwise the argument is stored as is. With a stored period
                         * that has only a start and an argument with only an end, the result holds
                         * both.
                         */
                        public Builder mergeReplacementPeriod(
                                        GtfsRealtime.TimeRange value) {
                                if (replacementPeriodBuilder_ == null) {
                                        if (((bitField0_ & 0x00000002) == 0x00000002)
                                                        && replacementPeriod_ != GtfsRealtime.TimeRange
                                                                        .getDefaultInstance()) {
                                                replacementPeriod_ = GtfsRealtime.TimeRange
                                                                .newBuilder(replacementPeriod_)
                                                                .mergeFrom(value).buildPartial();
                                        } else {
                                                replacementPeriod_ = value;
                                        }
                                        onChanged();
                                } else {
                                        replacementPeriodBuilder_.mergeFrom(value);
                                }
                                bitField0_ |= 0x00000002;
                                return this;
                        }

                        /**
                         * Restores the default TimeRange, or clears the nested builder in place,
                         * and drops bit 0x2 so the period is no longer serialized.
                         */
                        public Builder clearReplacementPeriod() {
                                if (replacementPeriodBuilder_ == null) {
                                        replacementPeriod_ = GtfsRealtime.TimeRange
                                                        .getDefaultInstance();
                                        onChanged();
                                } else {
                                        replacementPeriodBuilder_.clear();
                                }
                                bitField0_ = (bitField0_ & ~0x00000002);
                                return this;
                        }

                        /**
                         * Marks the period present and switches this builder permanently to
                         * nested-builder mode; edits made through the returned builder appear in
                         * the next buildPartial.
                         */
                        public GtfsRealtime.TimeRange.Builder getReplacementPeriodBuilder() {
                                bitField0_ |= 0x00000002;
                                onChanged();
                                return getReplacementPeriodFieldBuilder().getBuilder();
                        }

                        /**
                         * Returns a read-only view from the active storage: the nested builder's
                         * view when one exists, otherwise the stored message.
                         */
                        @Override
                        public GtfsRealtime.TimeRangeOrBuilder getReplacementPeriodOrBuilder() {
                                if (replacementPeriodBuilder_ != null) {
                                        return replacementPeriodBuilder_.getMessageOrBuilder();
                                } else {
                                        return replacementPeriod_;
                                }
                        }

                        /**
                         * Moves the current period into a new SingleFieldBuilder tied to this
                         * builder as parent, passing whether this builder is clean, and then nulls
                         * the plain field so the two storage modes never both hold a value.
                         */
                        private SingleFieldBuilder<GtfsRealtime.TimeRange, GtfsRealtime.TimeRange.Builder, GtfsRealtime.TimeRangeOrBuilder> getReplacementPeriodFieldBuilder() {
                                if (replacementPeriodBuilder_ == null) {
                                        replacementPeriodBuilder_ = new SingleFieldBuilder<GtfsRealtime.TimeRange, GtfsRealtime.TimeRange.Builder, GtfsRealtime.TimeRangeOrBuilder>(
                                                        replacementPeriod_, getParentForChildren(),
                                                        isClean());
                                        replacementPeriod_ = null;
                                }
                                return replacementPeriodBuilder_;
                        }
                }
        }

        /**
         * Read-only view shared by NyctFeedHeader and its Builder, covering the version string and
         * indexed and list access to the repeated replacement periods.
         */
        public interface NyctFeedHeaderOrBuilder extends MessageOrBuilder {

                boolean hasNyctSubwayVersion();

                String getNyctSubwayVersion();

                List<TripReplacementPeriod> getTripReplacementPeriodList();

                TripReplacementPeriod getTripReplacementPeriod(int index);

                int getTripReplacementPeriodCount();

                List<? extends TripReplacementPeriodOrBuilder> getTripReplacementPeriodOrBuilderList();

                TripReplacementPeriodOrBuilder getTripReplacementPeriodOrBuilder(int index);
        }

        /**
         * Message with a required version string (field 1) and a repeated list of
         * TripReplacementPeriod (field 2); a message without the version is reported as not
         * initialized, which makes build and parsing fail.
         */
        public static final class NyctFeedHeader extends GeneratedMessage
                        implements NyctFeedHeaderOrBuilder {

                /**
                 * Used only by Builder.buildPartial, which fills the fields and presence bits
                 * afterwards.
                 */
                private NyctFeedHeader(Builder builder) {
                        super(builder);
                }

                private NyctFeedHeader(boolean noInit) {
                }

                /**
                 * Shared empty instance built without a builder; identity comparison against it
                 * lets mergeFrom skip an empty source.
                 */
                private static final NyctFeedHeader defaultInstance = new NyctFeedHeader(
                                true);

                static {
                        // Gives the default instance an empty version string and an empty list, so
                        // its accessors never return null.
                        defaultInstance.initFields();
                }

                public static NyctFeedHeader getDefaultInstance() {
                        return defaultInstance;
                }

                @Override
                public NyctFeedHeader getDefaultInstanceForType() {
                        return defaultInstance;
                }

                /**
                 * Reading the outer static field starts the outer class's static initialization if
                 * needed, which assigns this descriptor.
                 */
                public static final Descriptors.Descriptor getDescriptor() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctFeedHeader_descriptor;
                }

                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctFeedHeader_fieldAccessorTable;
                }

                /**
                 * Only bit 0x1 (version present) is meaningful on the message; the repeated field
                 * has no presence bit and is judged by the list's size instead.
                 */
                private int bitField0_;

                public static final int NYCT_SUBWAY_VERSION_FIELD_NUMBER = 1;
                /**
                 * Holds a String or the raw ByteString from the wire, converted lazily by the
                 * accessors below.
                 */
                private Object nyctSubwayVersion_;

                @Override
                public boolean hasNyctSubwayVersion() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public String getNyctSubwayVersion() {
                        // Returns the cached String, or decodes the bytes as UTF-8 and caches the
                        // result only when the bytes are valid, so invalid input keeps its
                        // original bytes for writeTo.
                        Object ref = nyctSubwayVersion_;
                        if (ref instanceof String) {
                                return (String) ref;
                        } else {
                                ByteString bs = (ByteString) ref;
                                String s = bs.toStringUtf8();
                                if (Internal.isValidUtf8(bs)) {
                                        nyctSubwayVersion_ = s;
                                }
                                return s;
                        }
                }

                /**
                 * Encodes a String field to UTF-8 once and stores the bytes, so the size
                 * computation and writeTo that follow reuse the same encoding.
                 */
                private ByteString getNyctSubwayVersionBytes() {
                        Object ref = nyctSubwayVersion_;
                        if (ref instanceof String) {
                                ByteString b = ByteString
                                                .copyFromUtf8((String) ref);
                                nyctSubwayVersion_ = b;
                                return b;
                        } else {
                                return (ByteString) ref;
                        }
                }

                public static final int TRIP_REPLACEMENT_PERIOD_FIELD_NUMBER = 2;
                /**
                 * Holds the list handed over by the builder: the shared empty list, an
                 * unmodifiable wrapper of the builder's list, or the list of another built message
                 * adopted during merge.
                 */
                private List<TripReplacementPeriod> tripReplacementPeriod_;

                /**
                 * Returns the stored list without copying; callers see whichever list buildPartial
                 * handed over.
                 */
                @Override
                public List<TripReplacementPeriod> getTripReplacementPeriodList() {
                        return tripReplacementPeriod_;
                }

                @Override
                public List<? extends TripReplacementPeriodOrBuilder> getTripReplacementPeriodOrBuilderList() {
                        return tripReplacementPeriod_;
                }

                /**
                 * The number of periods is simply the list size; zero means the field is absent
                 * from the wire form.
                 */
                @Override
                public int getTripReplacementPeriodCount() {
                        return tripReplacementPeriod_.size();
                }

                /**
                 * Indexes straight into the list, so an index outside 0 to count - 1 throws
                 * IndexOutOfBoundsException from List.get.
                 */
                @Override
                public TripReplacementPeriod getTripReplacementPeriod(int index) {
                        return tripReplacementPeriod_.get(index);
                }

                @Override
                public TripReplacementPeriodOrBuilder getTripReplacementPeriodOrBuilder(
                                int index) {
                        return tripReplacementPeriod_.get(index);
                }

                /**
                 * Defaults used by the shared default instance: empty version string and the
                 * immutable empty list.
                 */
                private void initFields() {
                        nyctSubwayVersion_ = "";
                        tripReplacementPeriod_ = Collections.emptyList();
                }

                private byte memoizedIsInitialized = -1;

                /**
                 * Computes once whether the required version is present and caches the answer as 0
                 * or 1 in memoizedIsInitialized.
                 */
                @Override
                public final boolean isInitialized() {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized != -1) {
                                return isInitialized == 1;
                        }

                        // The version field is required: without bit 0x1 the message counts as
                        // incomplete, even if the periods list is filled.
                        if (!hasNyctSubwayVersion()) {
                                memoizedIsInitialized = 0;
                                return false;
                        }
                        memoizedIsInitialized = 1;
                        return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                        // Caches this message's size and, through computeMessageSize, each
                        // element's size, before any bytes are written.
                        getSerializedSize();
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                output.writeBytes(1, getNyctSubwayVersionBytes());
                        }
                        // Each list element is written as its own field-2 record with tag 18, in
                        // list order; an empty list writes nothing.
                        for (int i = 0; i < tripReplacementPeriod_.size(); i++) {
                                output.writeMessage(2, tripReplacementPeriod_.get(i));
                        }
                        getUnknownFields().writeTo(output);
                }

                private int memoizedSerializedSize = -1;

                @Override
                public int getSerializedSize() {
                        int size = memoizedSerializedSize;
                        if (size != -1) {
                                return size;
                        }

                        // The sum restarts from zero and covers the version, each list element and
                        // the unknown fields.
                        size = 0;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                // With version "1.0" the field costs 1 tag byte, 1 length byte and
                                // 3 data bytes, 5 in all.
                                size += CodedOutputStream.computeBytesSize(1,
                                                getNyctSubwayVersionBytes());
                        }
                        // Each element costs tag, length prefix and its own size; two periods of 5
                        // bytes each add (1 + 1 + 5) * 2 = 14.
                        for (int i = 0; i < tripReplacementPeriod_.size(); i++) {
                                size += CodedOutputStream.computeMessageSize(2,
                                                tripReplacementPeriod_.get(i));
                        }
                        size += getUnknownFields().getSerializedSize();
                        memoizedSerializedSize = size;
                        return size;
                }

                /**
                 * Java serialization is routed through the replacement object provided by the
                 * GeneratedMessage superclass.
                 */
                @Override
                protected Object writeReplace() throws ObjectStreamException {
                        return super.writeReplace();
                }

                private static final long serialVersionUID = 0L;

                /**
                 * Parses through a fresh builder and buildParsed; input that lacks field 1 fails
                 * here with InvalidProtocolBufferException even when it is otherwise well formed.
                 */
                public static NyctFeedHeader parseFrom(ByteString data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static NyctFeedHeader parseFrom(ByteString data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static NyctFeedHeader parseFrom(byte[] data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static NyctFeedHeader parseFrom(byte[] data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static NyctFeedHeader parseFrom(InputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static NyctFeedHeader parseFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                /**
                 * Reads one length-prefixed header, returning null when the stream is already
                 * exhausted before the length prefix.
                 */
                public static NyctFeedHeader parseDelimitedFrom(InputStream input)
                                throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static NyctFeedHeader parseDelimitedFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static NyctFeedHeader parseFrom(CodedInputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static NyctFeedHeader parseFrom(CodedInputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                /**
                 * New builders start with no version, bit 0x1 clear, and the shared empty list.
                 */
                public static Builder newBuilder() {
                        return Builder.create();
                }

                @Override
                public Builder newBuilderForType() {
                        return newBuilder();
                }

                /**
                 * Copies a prototype by merging, so its periods are adopted without copying the
                 * list when the new builder's list is empty.
                 */
                public static Builder newBuilder(NyctFeedHeader prototype) {
                        return newBuilder().mergeFrom(prototype);
                }

                @Override
                public Builder toBuilder() {
                        return newBuilder(this);
                }

                /**
                 * Builder tied to a parent builder for use as a nested field; changes are reported
                 * to the parent.
                 */
                @Override
                protected Builder newBuilderForType(BuilderParent parent) {
                        Builder builder = new Builder(parent);
                        return builder;
                }

                /**
                 * Mutable counterpart of NyctFeedHeader; the period list lives either in
                 * tripReplacementPeriod_ or, once a nested builder is requested, in
                 * tripReplacementPeriodBuilder_, and bit 0x2 of bitField0_ records whether
                 * tripReplacementPeriod_ is a private ArrayList this builder may change in place.
                 */
                public static final class Builder extends
                                GeneratedMessage.Builder<Builder> implements
                                NyctFeedHeaderOrBuilder {
                        public static final Descriptors.Descriptor getDescriptor() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctFeedHeader_descriptor;
                        }

                        @Override
                        protected FieldAccessorTable internalGetFieldAccessorTable() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctFeedHeader_fieldAccessorTable;
                        }

                        // Construct using
                        // com.google.transit.realtime.GtfsRealtimeNYCT.NyctFeedHeader.newBuilder()
                        private Builder() {
                                super();
                                maybeForceBuilderInitialization();
                        }

                        private Builder(BuilderParent parent) {
                                super(parent);
                                maybeForceBuilderInitialization();
                        }

                        /**
                         * With the library's alwaysUseFieldBuilders flag on, the repeated field
                         * builder is created immediately so every list operation goes through it.
                         */
                        private void maybeForceBuilderInitialization() {
                                if (GeneratedMessage.alwaysUseFieldBuilders) {
                                        getTripReplacementPeriodFieldBuilder();
                                }
                        }

                        private static Builder create() {
                                return new Builder();
                        }

                        /**
                         * Clears the version and its bit; the list is either replaced by the
                         * shared empty list with bit 0x2 cleared, or cleared inside the field
                         * builder when one exists.
                         */
                        @Override
                        public Builder clear() {
                                super.clear();
                                nyctSubwayVersion_ = "";
                                bitField0_ = (bitField0_ & ~0x00000001);
                                if (tripReplacementPeriodBuilder_ == null) {
                                        tripReplacementPeriod_ = Collections.emptyList();
                                        bitField0_ = (bitField0_ & ~0x00000002);
                                } else {
                                        tripReplacementPeriodBuilder_.clear();
                                }
                                return this;
                        }

                        /**
                         * Copies through buildPartial and a merge into a new builder, which does
                         * not require the version, so incomplete builders can be cloned.
                         */
                        @Override
                        public Builder clone() {
                                return create().mergeFrom(buildPartial());
                        }

                        @Override
                        public Descriptors.Descriptor getDescriptorForType() {
                                return NyctFeedHeader.getDescriptor();
                        }

                        @Override
                        public NyctFeedHeader getDefaultInstanceForType() {
                                return NyctFeedHeader.getDefaultInstance();
                        }

                        /**
                         * Throws an unchecked exception when the version is missing, for example
                         * on a builder where only periods were added.
                         */
                        @Override
                        public NyctFeedHeader build() {
                                NyctFeedHeader result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(result);
                                }
                                return result;
                        }

                        /**
                         * Used by the parseFrom methods; a missing version becomes a checked
                         * InvalidProtocolBufferException, so parsing bytes that carry only periods
                         * fails.
                         */
                        private NyctFeedHeader buildParsed()
                                        throws InvalidProtocolBufferException {
                                NyctFeedHeader result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(
                                                        result).asInvalidProtocolBufferException();
                                }
                                return result;
                        }

                        /**
                         * Builds without the required-field check; only bit 0x1 is copied into the
                         * result because the list carries no presence bit.
                         */
                        @Override
                        public NyctFeedHeader buildPartial() {
                                NyctFeedHeader result = new NyctFeedHeader(this);
                                int from_bitField0_ = bitField0_;
                                int to_bitField0_ = 0;
                                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                                        to_bitField0_ |= 0x00000001;
                                }
                                result.nyctSubwayVersion_ = nyctSubwayVersion_;
                                if (tripReplacementPeriodBuilder_ == null) {
                                        // When the builder owns a mutable list it is wrapped
                                        // unmodifiable and bit 0x2 is cleared, so the built
                                        // message and the builder share one list until the
                                        // builder's next change, which copies it first through
                                        // ensureTripReplacementPeriodIsMutable.
                                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                                tripReplacementPeriod_ = Collections
                                                                .unmodifiableList(tripReplacementPeriod_);
                                                bitField0_ = (bitField0_ & ~0x00000002);
                                        }
                                        result.tripReplacementPeriod_ = tripReplacementPeriod_;
                                } else {
                                        result.tripReplacementPeriod_ = tripReplacementPeriodBuilder_
                                                        .build();
                                }
                                result.bitField0_ = to_bitField0_;
                                onBuilt();
                                return result;
                        }

                        /**
                         * Dispatches same-type messages to the typed merge below and sends other
                         * Message types to the superclass's reflective merge.
                         */
                        @Override
                        public Builder mergeFrom(Message other) {
                                if (other instanceof NyctFeedHeader) {
                                        return mergeFrom((NyctFeedHeader) other);
                                } else {
                                        super.mergeFrom(other);
                                        return this;
                                }
                        }

                        /**
                         * Merges by overwriting the version when set in other and appending
                         * other's periods after this builder's own, keeping order.
                         */
                        public Builder mergeFrom(NyctFeedHeader other) {
                                if (other == NyctFeedHeader.getDefaultInstance()) {
                                        return this;
                                }
                                if (other.hasNyctSubwayVersion()) {
                                        setNyctSubwayVersion(other.getNyctSubwayVersion());
                                }
                                if (tripReplacementPeriodBuilder_ == null) {
                                        if (!other.tripReplacementPeriod_.isEmpty()) {
                                                // When this builder has no periods, other's list is
                                                // adopted without copying and bit 0x2 is cleared, so
                                                // the first later change copies it. Example: empty
                                                // builder, other with 3 periods, then one add gives
                                                // a private list of 4 while other keeps its 3.
                                                if (tripReplacementPeriod_.isEmpty()) {
                                                        tripReplacementPeriod_ = other.tripReplacementPeriod_;
                                                        bitField0_ = (bitField0_ & ~0x00000002);
                                                } else {
                                                        // Otherwise the list is made private first, then
                                                        // other's periods are appended: 2 existing plus 3
                                                        // merged gives 5.
                                                        ensureTripReplacementPeriodIsMutable();
                                                        tripReplacementPeriod_.addAll(other.tripReplacementPeriod_);
                                                }
                                                onChanged();
                                        }
                                } else {
                                        if (!other.tripReplacementPeriod_.isEmpty()) {
                                                // In field-builder mode an empty builder is
                                                // discarded so other's list can be adopted without
                                                // copying, and a new field builder is created again
                                                // only when alwaysUseFieldBuilders forces it.
                                                if (tripReplacementPeriodBuilder_
                                                                .isEmpty()) {
                                                        tripReplacementPeriodBuilder_
                                                                        .dispose();
                                                        tripReplacementPeriodBuilder_ = null;
                                                        tripReplacementPeriod_ = other.tripReplacementPeriod_;
                                                        bitField0_ = (bitField0_ & ~0x00000002);
                                                        tripReplacementPeriodBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getTripReplacementPeriodFieldBuilder()
                                                                        : null;
                                                } else {
                                                        // A non-empty field builder appends other's periods
                                                        // after its own.
                                                        tripReplacementPeriodBuilder_
                                                                        .addAllMessages(other.tripReplacementPeriod_);
                                                }
                                        }
                                }
                                this.mergeUnknownFields(other.getUnknownFields());
                                return this;
                        }

                        /**
                         * Mirrors the message's rule: a builder is complete only when the version
                         * has been set.
                         */
                        @Override
                        public final boolean isInitialized() {
                                if (!hasNyctSubwayVersion()) {

                                        return false;
                                }
                                return true;
                        }

                        @Override
                        public Builder mergeFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
                                // Starts from the unknown fields already held so repeated merges
                                // accumulate unrecognised data instead of replacing it.
                                UnknownFieldSet.Builder unknownFields = UnknownFieldSet
                                                .newBuilder(this.getUnknownFields());
                                while (true) {
                                        // readTag yields (field number << 3) | wire type, or 0 at
                                        // the end of input, which ends the loop.
                                        int tag = input.readTag();
                                        switch (tag) {
                                        case 0:
                                                this.setUnknownFields(unknownFields.build());
                                                onChanged();
                                                return this;
                                        default: {
                                                // Tags not handled below go into unknownFields; a
                                                // false return signals an end-group tag and stops
                                                // this message.
                                                if (!parseUnknownField(input, unknownFields,
                                                                extensionRegistry, tag)) {
                                                        this.setUnknownFields(unknownFields
                                                                        .build());
                                                        onChanged();
                                                        return this;
                                                }
                                                break;
                                        }
                                        // 10 is field 1, length-delimited: (1 << 3) | 2; the
                                        // version bytes are stored undecoded.
                                        case 10: {
                                                bitField0_ |= 0x00000001;
                                                nyctSubwayVersion_ = input.readBytes();
                                                break;
                                        }
                                        // 18 is field 2, length-delimited: each occurrence is
                                        // parsed into a fresh builder and appended as a new
                                        // element, so three records give three periods rather than
                                        // one merged period.
                                        case 18: {
                                                TripReplacementPeriod.Builder subBuilder = TripReplacementPeriod
                                                                .newBuilder();
                                                input.readMessage(subBuilder, extensionRegistry);
                                                addTripReplacementPeriod(subBuilder.buildPartial());
                                                break;
                                        }
                                        }
                                }
                        }

                        /**
                         * Bit 0x1 marks the version as set; bit 0x2 marks the list as privately
                         * owned and mutable, not as present.
                         */
                        private int bitField0_;

                        /**
                         * Holds a String or raw bytes; the builder's getter below turns bytes into
                         * a String on first read.
                         */
                        private Object nyctSubwayVersion_ = "";

                        @Override
                        public boolean hasNyctSubwayVersion() {
                                return ((bitField0_ & 0x00000001) == 0x00000001);
                        }

                        @Override
                        public String getNyctSubwayVersion() {
                                // Decodes stored bytes and keeps the String in their place, so
                                // buildPartial later hands the decoded text to the message.
                                Object ref = nyctSubwayVersion_;
                                if (!(ref instanceof String)) {
                                        String s = ((ByteString) ref).toStringUtf8();
                                        nyctSubwayVersion_ = s;
                                        return s;
                                } else {
                                        return (String) ref;
                                }
                        }

                        /**
                         * Null is rejected with NullPointerException; otherwise the version is
                         * stored and bit 0x1 set, which is what isInitialized checks.
                         */
                        public Builder setNyctSubwayVersion(String value) {
                                if (value == null) {
                                        throw new NullPointerException();
                                }
                                bitField0_ |= 0x00000001;
                                nyctSubwayVersion_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clearing the version clears bit 0x1, so the builder no longer passes
                         * build until a version is set again.
                         */
                        public Builder clearNyctSubwayVersion() {
                                bitField0_ = (bitField0_ & ~0x00000001);
                                nyctSubwayVersion_ = getDefaultInstance()
                                                .getNyctSubwayVersion();
                                onChanged();
                                return this;
                        }

                        /**
                         * Package-visible setter storing bytes unchanged and marking the version
                         * set; decoding waits for the next read.
                         */
                        void setNyctSubwayVersion(ByteString value) {
                                bitField0_ |= 0x00000001;
                                nyctSubwayVersion_ = value;
                                onChanged();
                        }

                        /**
                         * Starts as the shared immutable empty list; it must be copied by
                         * ensureTripReplacementPeriodIsMutable before any add, set or remove.
                         */
                        private List<TripReplacementPeriod> tripReplacementPeriod_ = Collections
                                        .emptyList();

                        /**
                         * Copy-on-write guard: when bit 0x2 is clear the current list may be
                         * shared with a built message or another builder, so it is copied into a
                         * new ArrayList and the bit set. Calling it twice copies only once.
                         */
                        private void ensureTripReplacementPeriodIsMutable() {
                                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                                        tripReplacementPeriod_ = new ArrayList<TripReplacementPeriod>(
                                                        tripReplacementPeriod_);
                                        bitField0_ |= 0x00000002;
                                }
                        }

                        /**
                         * Created lazily by getTripReplacementPeriodFieldBuilder; while it exists
                         * tripReplacementPeriod_ is null and every accessor uses it instead.
                         */
                        private RepeatedFieldBuilder<TripReplacementPeriod, TripReplacementPeriod.Builder, TripReplacementPeriodOrBuilder> tripReplacementPeriodBuilder_;

                        @Override
                        public List<TripReplacementPeriod> getTripReplacementPeriodList() {
                                // Returns an unmodifiable view rather than a snapshot, so changes
                                // to the same underlying list show through until a later
                                // copy-on-write replaces the list.
                                if (tripReplacementPeriodBuilder_ == null) {
                                        return Collections
                                                        .unmodifiableList(tripReplacementPeriod_);
                                } else {
                                        return tripReplacementPeriodBuilder_
                                                        .getMessageList();
                                }
                        }

                        /**
                         * Counts from whichever storage mode is active.
                         */
                        @Override
                        public int getTripReplacementPeriodCount() {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        return tripReplacementPeriod_.size();
                                } else {
                                        return tripReplacementPeriodBuilder_.getCount();
                                }
                        }

                        /**
                         * Index lookup follows List.get rules: an index below 0 or at or above the
                         * count throws.
                         */
                        @Override
                        public TripReplacementPeriod getTripReplacementPeriod(int index) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        return tripReplacementPeriod_.get(index);
                                } else {
                                        return tripReplacementPeriodBuilder_.getMessage(index);
                                }
                        }

                        /**
                         * Replaces the element at index after making the list private; the index
                         * must already exist, so set cannot grow the list.
                         */
                        public Builder setTripReplacementPeriod(int index,
                                        TripReplacementPeriod value) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        if (value == null) {
                                                throw new NullPointerException();
                                        }
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.set(index, value);
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.setMessage(index, value);
                                }
                                return this;
                        }

                        /**
                         * Builds the given builder immediately and stores the result, so later
                         * edits to builderForValue do not change this element.
                         */
                        public Builder setTripReplacementPeriod(int index,
                                        TripReplacementPeriod.Builder builderForValue) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.set(index,
                                                        builderForValue.build());
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.setMessage(index,
                                                        builderForValue.build());
                                }
                                return this;
                        }

                        /**
                         * Appends after making the list private; a null value is rejected on the
                         * plain-list path before the list is copied.
                         */
                        public Builder addTripReplacementPeriod(
                                        TripReplacementPeriod value) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        if (value == null) {
                                                throw new NullPointerException();
                                        }
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.add(value);
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.addMessage(value);
                                }
                                return this;
                        }

                        /**
                         * Inserts at index, shifting later elements up by one; index may equal the
                         * count to append.
                         */
                        public Builder addTripReplacementPeriod(int index,
                                        TripReplacementPeriod value) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        if (value == null) {
                                                throw new NullPointerException();
                                        }
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.add(index, value);
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.addMessage(index, value);
                                }
                                return this;
                        }

                        /**
                         * Appends the built form of builderForValue as it stands at this moment.
                         */
                        public Builder addTripReplacementPeriod(
                                        TripReplacementPeriod.Builder builderForValue) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.add(builderForValue.build());
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_
                                                        .addMessage(builderForValue.build());
                                }
                                return this;
                        }

                        /**
                         * Inserts the built form at index, shifting later elements.
                         */
                        public Builder addTripReplacementPeriod(int index,
                                        TripReplacementPeriod.Builder builderForValue) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.add(index,
                                                        builderForValue.build());
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.addMessage(index,
                                                        builderForValue.build());
                                }
                                return this;
                        }

                        /**
                         * Appends every value in iteration order after making the list private;
                         * super.addAll is the library helper from the GeneratedMessage builder
                         * base class.
                         */
                        public Builder addAllTripReplacementPeriod(
                                        Iterable<? extends TripReplacementPeriod> values) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        ensureTripReplacementPeriodIsMutable();
                                        super.addAll(values, tripReplacementPeriod_);
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.addAllMessages(values);
                                }
                                return this;
                        }

                        /**
                         * Drops the list for the shared empty one and clears bit 0x2, so the next
                         * add copies into a new private list.
                         */
                        public Builder clearTripReplacementPeriod() {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        tripReplacementPeriod_ = Collections.emptyList();
                                        bitField0_ = (bitField0_ & ~0x00000002);
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.clear();
                                }
                                return this;
                        }

                        /**
                         * Removes the element at index, shifting later ones down by one, after
                         * making the list private.
                         */
                        public Builder removeTripReplacementPeriod(int index) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        ensureTripReplacementPeriodIsMutable();
                                        tripReplacementPeriod_.remove(index);
                                        onChanged();
                                } else {
                                        tripReplacementPeriodBuilder_.remove(index);
                                }
                                return this;
                        }

                        /**
                         * Switches to field-builder mode and returns a builder for the existing
                         * element; edits made through it show up in the next buildPartial.
                         */
                        public TripReplacementPeriod.Builder getTripReplacementPeriodBuilder(
                                        int index) {
                                return getTripReplacementPeriodFieldBuilder().getBuilder(index);
                        }

                        /**
                         * Read-only view of one element from whichever storage mode is active.
                         */
                        @Override
                        public TripReplacementPeriodOrBuilder getTripReplacementPeriodOrBuilder(
                                        int index) {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        return tripReplacementPeriod_.get(index);
                                } else {
                                        return tripReplacementPeriodBuilder_
                                                        .getMessageOrBuilder(index);
                                }
                        }

                        /**
                         * In field-builder mode the list mixes built messages and live builders;
                         * otherwise it is an unmodifiable view of the plain list.
                         */
                        @Override
                        public List<? extends TripReplacementPeriodOrBuilder> getTripReplacementPeriodOrBuilderList() {
                                if (tripReplacementPeriodBuilder_ != null) {
                                        return tripReplacementPeriodBuilder_
                                                        .getMessageOrBuilderList();
                                } else {
                                        return Collections
                                                        .unmodifiableList(tripReplacementPeriod_);
                                }
                        }

                        /**
                         * Appends an empty period and returns its builder, switching to
                         * field-builder mode; the element is filled by editing the returned
                         * builder.
                         */
                        public TripReplacementPeriod.Builder addTripReplacementPeriodBuilder() {
                                return getTripReplacementPeriodFieldBuilder().addBuilder(
                                                TripReplacementPeriod.getDefaultInstance());
                        }

                        /**
                         * Inserts an empty period at index and returns its builder, shifting later
                         * elements.
                         */
                        public TripReplacementPeriod.Builder addTripReplacementPeriodBuilder(
                                        int index) {
                                return getTripReplacementPeriodFieldBuilder().addBuilder(index,
                                                TripReplacementPeriod.getDefaultInstance());
                        }

                        /**
                         * Switches to field-builder mode and returns the builders for all elements
                         * in order.
                         */
                        public List<TripReplacementPeriod.Builder> getTripReplacementPeriodBuilderList() {
                                return getTripReplacementPeriodFieldBuilder().getBuilderList();
                        }

                        /**
                         * Hands the current list to a RepeatedFieldBuilder together with bit 0x2,
                         * which tells it whether it may change that list in place or must copy it
                         * first, then nulls the plain list so only one storage mode holds
                         * elements.
                         */
                        private RepeatedFieldBuilder<TripReplacementPeriod, TripReplacementPeriod.Builder, TripReplacementPeriodOrBuilder> getTripReplacementPeriodFieldBuilder() {
                                if (tripReplacementPeriodBuilder_ == null) {
                                        tripReplacementPeriodBuilder_ = new RepeatedFieldBuilder<TripReplacementPeriod, TripReplacementPeriod.Builder, TripReplacementPeriodOrBuilder>(
                                                        tripReplacementPeriod_,
                                                        ((bitField0_ & 0x00000002) == 0x00000002),
                                                        getParentForChildren(), isClean());
                                        tripReplacementPeriod_ = null;
                                }
                                return tripReplacementPeriodBuilder_;
                        }
                }
        }

        /**
         * Read-only view of NyctTripDescriptor shared by the message and its Builder.
         */
        public interface NyctTripDescriptorOrBuilder extends
                        MessageOrBuilder {

                boolean hasTrainId();

                String getTrainId();

                boolean hasIsAssigned();

                boolean getIsAssigned();

                boolean hasDirection();

                NyctTripDescriptor.Direction getDirection();
        }

        /**
         * Message with three optional fields, a train id string (field 1), a boolean flag (field
         * 2) and a Direction enum (field 3), whose presence bits are 0x1, 0x2 and 0x4.
         */
        public static final class NyctTripDescriptor extends
                        GeneratedMessage implements NyctTripDescriptorOrBuilder {

                private NyctTripDescriptor(Builder builder) {
                        super(builder);
                }

                /**
                 * Used only for the shared default instance, whose fields are filled by initFields
                 * in the static block below.
                 */
                private NyctTripDescriptor(boolean noInit) {
                }

                /**
                 * Shared empty instance used as the identity shortcut in mergeFrom and as the
                 * source of the train id reset value.
                 */
                private static final NyctTripDescriptor defaultInstance = new NyctTripDescriptor(
                                true);

                static {
                        defaultInstance.initFields();
                }

                public static NyctTripDescriptor getDefaultInstance() {
                        return defaultInstance;
                }

                @Override
                public NyctTripDescriptor getDefaultInstanceForType() {
                        return defaultInstance;
                }

                /**
                 * Reading the outer static field runs the outer class's static initialization if
                 * needed, which assigns this descriptor.
                 */
                public static final Descriptors.Descriptor getDescriptor() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctTripDescriptor_descriptor;
                }

                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctTripDescriptor_fieldAccessorTable;
                }

                /**
                 * Presence bits copied from the builder: 0x1 train id, 0x2 flag, 0x4 direction.
                 */
                private int bitField0_;

                /**
                 * Each constant carries two numbers: index is its position among the enum's values
                 * in the descriptor, value is the number written on the wire; SOUTH, for example,
                 * has index 2 and wire value 3.
                 */
                public static enum Direction implements ProtocolMessageEnum {
                        NORTH(0, 1),
                        EAST(1, 2),
                        SOUTH(2, 3),
                        WEST(3, 4),;

                        public static final int NORTH_VALUE = 1;
                        public static final int EAST_VALUE = 2;
                        public static final int SOUTH_VALUE = 3;
                        public static final int WEST_VALUE = 4;

                        /**
                         * The wire number, which writeTo passes to writeEnum.
                         */
                        @Override
                        public final int getNumber() {
                                return value;
                        }

                        /**
                         * Maps a wire number to its constant and returns null for any number
                         * outside 1 to 4; the parser relies on that null to keep unknown numbers
                         * as unknown fields.
                         */
                        public static Direction valueOf(int value) {
                                switch (value) {
                                case 1:
                                        return NORTH;
                                case 2:
                                        return EAST;
                                case 3:
                                        return SOUTH;
                                case 4:
                                        return WEST;
                                default:
                                        return null;
                                }
                        }

                        public static Internal.EnumLiteMap<Direction> internalGetValueMap() {
                                return internalValueMap;
                        }

                        /**
                         * Lookup object the protobuf library uses to turn wire numbers into
                         * constants; it delegates to valueOf, so unknown numbers again give null.
                         */
                        private static Internal.EnumLiteMap<Direction> internalValueMap = new Internal.EnumLiteMap<Direction>() {
                                @Override
                                public Direction findValueByNumber(int number) {
                                        return Direction.valueOf(number);
                                }
                        };

                        /**
                         * Looks up the descriptor value by index, not by wire number: EAST, index
                         * 1, maps to the second value descriptor.
                         */
                        @Override
                        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                                return getDescriptor().getValues().get(index);
                        }

                        @Override
                        public final Descriptors.EnumDescriptor getDescriptorForType() {
                                return getDescriptor();
                        }

                        /**
                         * The direction enum is taken as the first enum type nested in
                         * NyctTripDescriptor's descriptor, so it depends on the enum's position
                         * there.
                         */
                        public static final Descriptors.EnumDescriptor getDescriptor() {
                                return NyctTripDescriptor.getDescriptor().getEnumTypes()
                                                .get(0);
                        }

                        /**
                         * Ordered by index so that VALUES[i] is the constant whose index is i,
                         * which valueOf(EnumValueDescriptor) depends on.
                         */
                        private static final Direction[] VALUES = {NORTH, EAST, SOUTH,
                                        WEST,};

                        public static Direction valueOf(
                                        Descriptors.EnumValueDescriptor desc) {
                                // Rejects a descriptor value from any other enum type, since its
                                // index would pick an unrelated constant.
                                if (desc.getType() != getDescriptor()) {
                                        throw new IllegalArgumentException(
                                                        "EnumValueDescriptor is not for this type.");
                                }
                                return VALUES[desc.getIndex()];
                        }

                        private final int index;
                        private final int value;

                        Direction(int index, int value) {
                                this.index = index;
                                this.value = value;
                        }
                }

                public static final int TRAIN_ID_FIELD_NUMBER = 1;
                /**
                 * String or raw ByteString, converted lazily by the accessors.
                 */
                private Object trainId_;

                @Override
                public boolean hasTrainId() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                /**
                 * Returns a cached String, or decodes the bytes and caches the text only when they
                 * are valid UTF-8, leaving invalid bytes stored for writeTo.
                 */
                @Override
                public String getTrainId() {
                        Object ref = trainId_;
                        if (ref instanceof String) {
                                return (String) ref;
                        } else {
                                ByteString bs = (ByteString) ref;
                                String s = bs.toStringUtf8();
                                if (Internal.isValidUtf8(bs)) {
                                        trainId_ = s;
                                }
                                return s;
                        }
                }

                /**
                 * Encodes and caches the train id as bytes for size computation and writing.
                 */
                private ByteString getTrainIdBytes() {
                        Object ref = trainId_;
                        if (ref instanceof String) {
                                ByteString b = ByteString
                                                .copyFromUtf8((String) ref);
                                trainId_ = b;
                                return b;
                        } else {
                                return (ByteString) ref;
                        }
                }

                public static final int IS_ASSIGNED_FIELD_NUMBER = 2;
                /**
                 * False both when unset and when explicitly set to false; only hasIsAssigned tells
                 * these apart.
                 */
                private boolean isAssigned_;

                @Override
                public boolean hasIsAssigned() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public boolean getIsAssigned() {
                        return isAssigned_;
                }

                public static final int DIRECTION_FIELD_NUMBER = 3;
                /**
                 * Never null on a built message; NORTH stands in when the field is unset.
                 */
                private Direction direction_;

                @Override
                public boolean hasDirection() {
                        return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                /**
                 * Returns NORTH when the field is unset or when the wire value was unknown; check
                 * hasDirection to know whether a direction was actually received.
                 */
                @Override
                public Direction getDirection() {
                        return direction_;
                }

                /**
                 * Defaults for the shared instance: empty train id, false, and NORTH as the first
                 * enum constant.
                 */
                private void initFields() {
                        trainId_ = "";
                        isAssigned_ = false;
                        direction_ = Direction.NORTH;
                }

                private byte memoizedIsInitialized = -1;

                /**
                 * No required fields, so this caches 1 and reports complete.
                 */
                @Override
                public final boolean isInitialized() {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized != -1) {
                                return isInitialized == 1;
                        }

                        memoizedIsInitialized = 1;
                        return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                        // Fills the size caches before writing, then writes set fields in order 1,
                        // 2, 3 and the unknown fields last.
                        getSerializedSize();
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                output.writeBytes(1, getTrainIdBytes());
                        }
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                // Booleans are written as a one-byte varint, 1 for true and 0 for
                                // false.
                                output.writeBool(2, isAssigned_);
                        }
                        if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                // The enum is written by wire number: SOUTH goes out as 3.
                                output.writeEnum(3, direction_.getNumber());
                        }
                        getUnknownFields().writeTo(output);
                }

                private int memoizedSerializedSize = -1;

                @Override
                public int getSerializedSize() {
                        int size = memoizedSerializedSize;
                        if (size != -1) {
                                return size;
                        }

                        size = 0;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                // A train id of "01" costs 1 tag byte, 1 length byte and 2 data
                                // bytes, 4 in all.
                                size += CodedOutputStream.computeBytesSize(1,
                                                getTrainIdBytes());
                        }
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                // A boolean field always costs 2 bytes: 1 tag byte and 1 value
                                // byte.
                                size += CodedOutputStream.computeBoolSize(2, isAssigned_);
                        }
                        if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                // Every defined direction number is 1 to 4 and fits in one varint
                                // byte, so a set direction adds 1 + 1 = 2.
                                size += CodedOutputStream.computeEnumSize(3, direction_.getNumber());
                        }
                        size += getUnknownFields().getSerializedSize();
                        memoizedSerializedSize = size;
                        return size;
                }

                @Override
                protected Object writeReplace() throws ObjectStreamException {
                        return super.writeReplace();
                }

                private static final long serialVersionUID = 0L;

                /**
                 * Parses through a fresh builder; with no required fields only malformed data or
                 * I/O errors fail, and an unknown direction number does not fail.
                 */
                public static NyctTripDescriptor parseFrom(ByteString data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static NyctTripDescriptor parseFrom(ByteString data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static NyctTripDescriptor parseFrom(byte[] data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static NyctTripDescriptor parseFrom(byte[] data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static NyctTripDescriptor parseFrom(InputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static NyctTripDescriptor parseFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                /**
                 * Reads one length-prefixed descriptor, or returns null when the stream has ended
                 * before a prefix.
                 */
                public static NyctTripDescriptor parseDelimitedFrom(InputStream input)
                                throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static NyctTripDescriptor parseDelimitedFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static NyctTripDescriptor parseFrom(CodedInputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static NyctTripDescriptor parseFrom(CodedInputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                public static Builder newBuilder() {
                        return Builder.create();
                }

                @Override
                public Builder newBuilderForType() {
                        return newBuilder();
                }

                /**
                 * Copies the prototype's set fields into a new builder by merging.
                 */
                public static Builder newBuilder(NyctTripDescriptor prototype) {
                        return newBuilder().mergeFrom(prototype);
                }

                @Override
                public Builder toBuilder() {
                        return newBuilder(this);
                }

                @Override
                protected Builder newBuilderForType(BuilderParent parent) {
                        Builder builder = new Builder(parent);
                        return builder;
                }

                /**
                 * Mutable counterpart of NyctTripDescriptor holding its own three values and
                 * presence bits.
                 */
                public static final class Builder extends
                                GeneratedMessage.Builder<Builder> implements
                                NyctTripDescriptorOrBuilder {
                        public static final Descriptors.Descriptor getDescriptor() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctTripDescriptor_descriptor;
                        }

                        @Override
                        protected FieldAccessorTable internalGetFieldAccessorTable() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctTripDescriptor_fieldAccessorTable;
                        }

                        // Construct using
                        // com.google.transit.realtime.GtfsRealtimeNYCT.NyctTripDescriptor.newBuilder()
                        private Builder() {
                                super();
                                maybeForceBuilderInitialization();
                        }

                        private Builder(BuilderParent parent) {
                                super(parent);
                                maybeForceBuilderInitialization();
                        }

                        /**
                         * This type has no message-typed fields, so there is no nested builder to
                         * create.
                         */
                        private void maybeForceBuilderInitialization() {
                                if (GeneratedMessage.alwaysUseFieldBuilders) {
                                }
                        }

                        private static Builder create() {
                                return new Builder();
                        }

                        /**
                         * Restores empty train id, false and NORTH, clearing each presence bit.
                         */
                        @Override
                        public Builder clear() {
                                super.clear();
                                trainId_ = "";
                                bitField0_ = (bitField0_ & ~0x00000001);
                                isAssigned_ = false;
                                bitField0_ = (bitField0_ & ~0x00000002);
                                direction_ = Direction.NORTH;
                                bitField0_ = (bitField0_ & ~0x00000004);
                                return this;
                        }

                        /**
                         * Copies through buildPartial and a merge into a new builder, giving an
                         * independent builder.
                         */
                        @Override
                        public Builder clone() {
                                return create().mergeFrom(buildPartial());
                        }

                        @Override
                        public Descriptors.Descriptor getDescriptorForType() {
                                return NyctTripDescriptor.getDescriptor();
                        }

                        @Override
                        public NyctTripDescriptor getDefaultInstanceForType() {
                                return NyctTripDescriptor.getDefaultInstance();
                        }

                        @Override
                        public NyctTripDescriptor build() {
                                NyctTripDescriptor result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(result);
                                }
                                return result;
                        }

                        private NyctTripDescriptor buildParsed()
                                        throws InvalidProtocolBufferException {
                                NyctTripDescriptor result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(
                                                        result).asInvalidProtocolBufferException();
                                }
                                return result;
                        }

                        /**
                         * Copies all three values and rebuilds the presence bits from zero; the
                         * values travel even when unset, but the bits keep them off the wire.
                         */
                        @Override
                        public NyctTripDescriptor buildPartial() {
                                NyctTripDescriptor result = new NyctTripDescriptor(
                                                this);
                                int from_bitField0_ = bitField0_;
                                int to_bitField0_ = 0;
                                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                                        to_bitField0_ |= 0x00000001;
                                }
                                result.trainId_ = trainId_;
                                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                                        to_bitField0_ |= 0x00000002;
                                }
                                result.isAssigned_ = isAssigned_;
                                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                                        to_bitField0_ |= 0x00000004;
                                }
                                result.direction_ = direction_;
                                result.bitField0_ = to_bitField0_;
                                onBuilt();
                                return result;
                        }

                        @Override
                        public Builder mergeFrom(Message other) {
                                if (other instanceof NyctTripDescriptor) {
                                        return mergeFrom((NyctTripDescriptor) other);
                                } else {
                                        super.mergeFrom(other);
                                        return this;
                                }
                        }

                        /**
                         * All three fields are scalars, so each one set in other overwrites this
                         * builder's value; unset fields in other leave this builder unchanged.
                         */
                        public Builder mergeFrom(NyctTripDescriptor other) {
                                if (other == NyctTripDescriptor.getDefaultInstance()) {
                                        return this;
                                }
                                if (other.hasTrainId()) {
                                        setTrainId(other.getTrainId());
                                }
                                if (other.hasIsAssigned()) {
                                        setIsAssigned(other.getIsAssigned());
                                }
                                if (other.hasDirection()) {
                                        setDirection(other.getDirection());
                                }
                                this.mergeUnknownFields(other.getUnknownFields());
                                return this;
                        }

                        @Override
                        public final boolean isInitialized() {
                                return true;
                        }

                        @Override
                        public Builder mergeFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
                                // Starts from this builder's existing unknown fields so they are
                                // kept alongside newly read ones.
                                UnknownFieldSet.Builder unknownFields = UnknownFieldSet
                                                .newBuilder(this.getUnknownFields());
                                while (true) {
                                        // A zero tag marks the end of input; other tags are (field
                                        // number << 3) | wire type.
                                        int tag = input.readTag();
                                        switch (tag) {
                                        case 0:
                                                this.setUnknownFields(unknownFields.build());
                                                onChanged();
                                                return this;
                                        default: {
                                                // Unrecognised fields are collected; a false return
                                                // marks an end-group tag and stops this message.
                                                if (!parseUnknownField(input, unknownFields,
                                                                extensionRegistry, tag)) {
                                                        this.setUnknownFields(unknownFields
                                                                        .build());
                                                        onChanged();
                                                        return this;
                                                }
                                                break;
                                        }
                                        // 10 is field 1, length-delimited: (1 << 3) | 2; the bytes
                                        // are kept undecoded.
                                        case 10: {
                                                bitField0_ |= 0x00000001;
                                                trainId_ = input.readBytes();
                                                break;
                                        }
                                        // 16 is field 2, varint: (2 << 3) | 0.
                                        case 16: {
                                                bitField0_ |= 0x00000002;
                                                isAssigned_ = input.readBool();
                                                break;
                                        }
                                        // 24 is field 3, varint: (3 << 3) | 0. A number valueOf
                                        // does not know, such as 7, leaves bit 0x4 clear and the
                                        // direction unchanged.
                                        case 24: {
                                                int rawValue = input.readEnum();
                                                Direction value = Direction
                                                                .valueOf(rawValue);
                                                if (value == null) {
                                                        // Keeping the raw number as unknown field 3 means
                                                        // writeTo re-emits it, so the value survives a round
                                                        // trip even though no constant matches it.
                                                        unknownFields.mergeVarintField(3, rawValue);
                                                } else {
                                                        bitField0_ |= 0x00000004;
                                                        direction_ = value;
                                                }
                                                break;
                                        }
                                        }
                                }
                        }

                        /**
                         * Builder presence bits: 0x1 train id, 0x2 flag, 0x4 direction.
                         */
                        private int bitField0_;

                        private Object trainId_ = "";

                        @Override
                        public boolean hasTrainId() {
                                return ((bitField0_ & 0x00000001) == 0x00000001);
                        }

                        @Override
                        public String getTrainId() {
                                // Decodes raw bytes on first read and stores the String in their
                                // place.
                                Object ref = trainId_;
                                if (!(ref instanceof String)) {
                                        String s = ((ByteString) ref).toStringUtf8();
                                        trainId_ = s;
                                        return s;
                                } else {
                                        return (String) ref;
                                }
                        }

                        /**
                         * Rejects null with NullPointerException, then stores the id and sets bit
                         * 0x1.
                         */
                        public Builder setTrainId(String value) {
                                if (value == null) {
                                        throw new NullPointerException();
                                }
                                bitField0_ |= 0x00000001;
                                trainId_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clears bit 0x1 and resets to the default instance's empty train id.
                         */
                        public Builder clearTrainId() {
                                bitField0_ = (bitField0_ & ~0x00000001);
                                trainId_ = getDefaultInstance().getTrainId();
                                onChanged();
                                return this;
                        }

                        /**
                         * Package-visible setter keeping bytes as given and marking the field set.
                         */
                        void setTrainId(ByteString value) {
                                bitField0_ |= 0x00000001;
                                trainId_ = value;
                                onChanged();
                        }

                        private boolean isAssigned_;

                        @Override
                        public boolean hasIsAssigned() {
                                return ((bitField0_ & 0x00000002) == 0x00000002);
                        }

                        @Override
                        public boolean getIsAssigned() {
                                return isAssigned_;
                        }

                        /**
                         * Sets bit 0x2 even for false, so an explicit false is written to the wire
                         * while an unset flag is not.
                         */
                        public Builder setIsAssigned(boolean value) {
                                bitField0_ |= 0x00000002;
                                isAssigned_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clears bit 0x2 and resets to false, so nothing is written for the flag.
                         */
                        public Builder clearIsAssigned() {
                                bitField0_ = (bitField0_ & ~0x00000002);
                                isAssigned_ = false;
                                onChanged();
                                return this;
                        }

                        private Direction direction_ = Direction.NORTH;

                        @Override
                        public boolean hasDirection() {
                                return ((bitField0_ & 0x00000004) == 0x00000004);
                        }

                        @Override
                        public Direction getDirection() {
                                return direction_;
                        }

                        /**
                         * Rejects null, since a direction with no constant cannot be written by
                         * number.
                         */
                        public Builder setDirection(Direction value) {
                                if (value == null) {
                                        throw new NullPointerException();
                                }
                                bitField0_ |= 0x00000004;
                                direction_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clears bit 0x4 and restores NORTH, so getDirection still returns NORTH
                         * while hasDirection becomes false.
                         */
                        public Builder clearDirection() {
                                bitField0_ = (bitField0_ & ~0x00000004);
                                direction_ = Direction.NORTH;
                                onChanged();
                                return this;
                        }
                }
        }

        /**
         * Read-only view of NyctStopTimeUpdate shared by the message and its Builder.
         */
        public interface NyctStopTimeUpdateOrBuilder extends MessageOrBuilder {

                boolean hasScheduledTrack();

                String getScheduledTrack();

                boolean hasActualTrack();

                String getActualTrack();
        }

        /**
         * Message with two optional strings, a scheduled track (field 1) and an actual track
         * (field 2), with presence bits 0x1 and 0x2.
         */
        public static final class NyctStopTimeUpdate extends
                        GeneratedMessage implements NyctStopTimeUpdateOrBuilder {

                private NyctStopTimeUpdate(Builder builder) {
                        super(builder);
                }

                /**
                 * Used only for the shared default instance, initialised by the static block
                 * below.
                 */
                private NyctStopTimeUpdate(boolean noInit) {
                }

                /**
                 * Shared empty instance; mergeFrom skips it by identity and the clear methods read
                 * their reset values from it.
                 */
                private static final NyctStopTimeUpdate defaultInstance = new NyctStopTimeUpdate(
                                true);

                static {
                        defaultInstance.initFields();
                }

                public static NyctStopTimeUpdate getDefaultInstance() {
                        return defaultInstance;
                }

                @Override
                public NyctStopTimeUpdate getDefaultInstanceForType() {
                        return defaultInstance;
                }

                /**
                 * Reading the outer static field runs the outer class's static initialization if
                 * needed, which assigns this descriptor.
                 */
                public static final Descriptors.Descriptor getDescriptor() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctStopTimeUpdate_descriptor;
                }

                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                        return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctStopTimeUpdate_fieldAccessorTable;
                }

                private int bitField0_;

                public static final int SCHEDULED_TRACK_FIELD_NUMBER = 1;
                /**
                 * String or raw ByteString, converted lazily in each direction.
                 */
                private Object scheduledTrack_;

                @Override
                public boolean hasScheduledTrack() {
                        return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public String getScheduledTrack() {
                        // Returns a cached String, otherwise decodes the stored bytes.
                        Object ref = scheduledTrack_;
                        if (ref instanceof String) {
                                return (String) ref;
                        } else {
                                ByteString bs = (ByteString) ref;
                                String s = bs.toStringUtf8();
                                // Only valid UTF-8 replaces the stored bytes; invalid bytes are
                                // decoded again on every call and written back unchanged by
                                // writeTo.
                                if (Internal.isValidUtf8(bs)) {
                                        scheduledTrack_ = s;
                                }
                                return s;
                        }
                }

                /**
                 * Encodes to UTF-8 once and caches the bytes for size computation and writing.
                 */
                private ByteString getScheduledTrackBytes() {
                        Object ref = scheduledTrack_;
                        if (ref instanceof String) {
                                ByteString b = ByteString
                                                .copyFromUtf8((String) ref);
                                scheduledTrack_ = b;
                                return b;
                        } else {
                                return (ByteString) ref;
                        }
                }

                public static final int ACTUAL_TRACK_FIELD_NUMBER = 2;
                /**
                 * Same String-or-bytes storage as the scheduled track, with its own presence bit
                 * 0x2.
                 */
                private Object actualTrack_;

                @Override
                public boolean hasActualTrack() {
                        return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                /**
                 * Decodes lazily and caches the String only when the bytes are valid UTF-8.
                 */
                @Override
                public String getActualTrack() {
                        Object ref = actualTrack_;
                        if (ref instanceof String) {
                                return (String) ref;
                        } else {
                                ByteString bs = (ByteString) ref;
                                String s = bs.toStringUtf8();
                                if (Internal.isValidUtf8(bs)) {
                                        actualTrack_ = s;
                                }
                                return s;
                        }
                }

                /**
                 * Caches the UTF-8 encoding used by writeTo and getSerializedSize.
                 */
                private ByteString getActualTrackBytes() {
                        Object ref = actualTrack_;
                        if (ref instanceof String) {
                                ByteString b = ByteString
                                                .copyFromUtf8((String) ref);
                                actualTrack_ = b;
                                return b;
                        } else {
                                return (ByteString) ref;
                        }
                }

                /**
                 * Both tracks default to the empty string on the shared instance.
                 */
                private void initFields() {
                        scheduledTrack_ = "";
                        actualTrack_ = "";
                }

                private byte memoizedIsInitialized = -1;

                /**
                 * No required fields, so this always caches and returns true.
                 */
                @Override
                public final boolean isInitialized() {
                        byte isInitialized = memoizedIsInitialized;
                        if (isInitialized != -1) {
                                return isInitialized == 1;
                        }

                        memoizedIsInitialized = 1;
                        return true;
                }

                @Override
                public void writeTo(CodedOutputStream output) throws IOException {
                        // Fills the size cache first, then writes only the tracks whose bits are
                        // set, followed by unknown fields.
                        getSerializedSize();
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                output.writeBytes(1, getScheduledTrackBytes());
                        }
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                output.writeBytes(2, getActualTrackBytes());
                        }
                        getUnknownFields().writeTo(output);
                }

                private int memoizedSerializedSize = -1;

                @Override
                public int getSerializedSize() {
                        int size = memoizedSerializedSize;
                        if (size != -1) {
                                return size;
                        }

                        // Rebuilt from zero on the first call, then served from
                        // memoizedSerializedSize.
                        size = 0;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                // A scheduled track "A1" costs 1 tag byte, 1 length byte and 2
                                // data bytes, 4 in all.
                                size += CodedOutputStream.computeBytesSize(1,
                                                getScheduledTrackBytes());
                        }
                        if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                // Same tag-length-data cost for the actual track; with both tracks
                                // at "A1" and no unknown fields the total is 8.
                                size += CodedOutputStream.computeBytesSize(2,
                                                getActualTrackBytes());
                        }
                        size += getUnknownFields().getSerializedSize();
                        memoizedSerializedSize = size;
                        return size;
                }

                @Override
                protected Object writeReplace() throws ObjectStreamException {
                        return super.writeReplace();
                }

                private static final long serialVersionUID = 0L;

                /**
                 * Parses through a fresh builder and buildParsed; only malformed data or I/O
                 * errors can fail here.
                 */
                public static NyctStopTimeUpdate parseFrom(ByteString data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static NyctStopTimeUpdate parseFrom(ByteString data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static NyctStopTimeUpdate parseFrom(byte[] data)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data).buildParsed();
                }

                public static NyctStopTimeUpdate parseFrom(byte[] data,
                                ExtensionRegistryLite extensionRegistry)
                                throws com.google.protobuf.InvalidProtocolBufferException {
                        return newBuilder().mergeFrom(data, extensionRegistry)
                                        .buildParsed();
                }

                public static NyctStopTimeUpdate parseFrom(InputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static NyctStopTimeUpdate parseFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                /**
                 * Reads one length-prefixed update, returning null when the stream is already at
                 * its end.
                 */
                public static NyctStopTimeUpdate parseDelimitedFrom(InputStream input)
                                throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static NyctStopTimeUpdate parseDelimitedFrom(InputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        Builder builder = newBuilder();
                        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                                return builder.buildParsed();
                        } else {
                                return null;
                        }
                }

                public static NyctStopTimeUpdate parseFrom(CodedInputStream input)
                                throws IOException {
                        return newBuilder().mergeFrom(input).buildParsed();
                }

                public static NyctStopTimeUpdate parseFrom(CodedInputStream input,
                                ExtensionRegistryLite extensionRegistry) throws IOException {
                        return newBuilder().mergeFrom(input, extensionRegistry)
                                        .buildParsed();
                }

                public static Builder newBuilder() {
                        return Builder.create();
                }

                @Override
                public Builder newBuilderForType() {
                        return newBuilder();
                }

                /**
                 * Copies the prototype's set tracks into a new builder by merging.
                 */
                public static Builder newBuilder(NyctStopTimeUpdate prototype) {
                        return newBuilder().mergeFrom(prototype);
                }

                @Override
                public Builder toBuilder() {
                        return newBuilder(this);
                }

                @Override
                protected Builder newBuilderForType(BuilderParent parent) {
                        Builder builder = new Builder(parent);
                        return builder;
                }

                /**
                 * Mutable counterpart of NyctStopTimeUpdate with its own two String-or-bytes
                 * fields and presence bits.
                 */
                public static final class Builder extends
                                GeneratedMessage.Builder<Builder> implements
                                NyctStopTimeUpdateOrBuilder {
                        public static final Descriptors.Descriptor getDescriptor() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctStopTimeUpdate_descriptor;
                        }

                        @Override
                        protected FieldAccessorTable internalGetFieldAccessorTable() {
                                return GtfsRealtimeNYCT.internal_static_transit_realtime_NyctStopTimeUpdate_fieldAccessorTable;
                        }

                        // Construct using
                        // com.google.transit.realtime.GtfsRealtimeNYCT.NyctStopTimeUpdate.newBuilder()
                        private Builder() {
                                super();
                                maybeForceBuilderInitialization();
                        }

                        private Builder(BuilderParent parent) {
                                super(parent);
                                maybeForceBuilderInitialization();
                        }

                        /**
                         * There are no message-typed fields, so there is no nested builder to
                         * create.
                         */
                        private void maybeForceBuilderInitialization() {
                                if (GeneratedMessage.alwaysUseFieldBuilders) {
                                }
                        }

                        private static Builder create() {
                                return new Builder();
                        }

                        /**
                         * Resets both tracks to the empty string and clears both presence bits.
                         */
                        @Override
                        public Builder clear() {
                                super.clear();
                                scheduledTrack_ = "";
                                bitField0_ = (bitField0_ & ~0x00000001);
                                actualTrack_ = "";
                                bitField0_ = (bitField0_ & ~0x00000002);
                                return this;
                        }

                        /**
                         * Independent copy made through buildPartial and a merge into a new
                         * builder.
                         */
                        @Override
                        public Builder clone() {
                                return create().mergeFrom(buildPartial());
                        }

                        @Override
                        public Descriptors.Descriptor getDescriptorForType() {
                                return NyctStopTimeUpdate.getDescriptor();
                        }

                        @Override
                        public NyctStopTimeUpdate getDefaultInstanceForType() {
                                return NyctStopTimeUpdate.getDefaultInstance();
                        }

                        @Override
                        public NyctStopTimeUpdate build() {
                                NyctStopTimeUpdate result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(result);
                                }
                                return result;
                        }

                        private NyctStopTimeUpdate buildParsed()
                                        throws InvalidProtocolBufferException {
                                NyctStopTimeUpdate result = buildPartial();
                                if (!result.isInitialized()) {
                                        throw newUninitializedMessageException(
                                                        result).asInvalidProtocolBufferException();
                                }
                                return result;
                        }

                        /**
                         * Copies both values and rebuilds the presence bits from zero; an unset
                         * track still carries its value, but a clear bit keeps it off the wire.
                         */
                        @Override
                        public NyctStopTimeUpdate buildPartial() {
                                NyctStopTimeUpdate result = new NyctStopTimeUpdate(
                                                this);
                                int from_bitField0_ = bitField0_;
                                int to_bitField0_ = 0;
                                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                                        to_bitField0_ |= 0x00000001;
                                }
                                result.scheduledTrack_ = scheduledTrack_;
                                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                                        to_bitField0_ |= 0x00000002;
                                }
                                result.actualTrack_ = actualTrack_;
                                result.bitField0_ = to_bitField0_;
                                onBuilt();
                                return result;
                        }

                        @Override
                        public Builder mergeFrom(Message other) {
                                if (other instanceof NyctStopTimeUpdate) {
                                        return mergeFrom((NyctStopTimeUpdate) other);
                                } else {
                                        super.mergeFrom(other);
                                        return this;
                                }
                        }

                        /**
                         * Each track set in other overwrites this builder's track; tracks unset in
                         * other are left alone.
                         */
                        public Builder mergeFrom(NyctStopTimeUpdate other) {
                                if (other == NyctStopTimeUpdate.getDefaultInstance()) {
                                        return this;
                                }
                                if (other.hasScheduledTrack()) {
                                        setScheduledTrack(other.getScheduledTrack());
                                }
                                if (other.hasActualTrack()) {
                                        setActualTrack(other.getActualTrack());
                                }
                                this.mergeUnknownFields(other.getUnknownFields());
                                return this;
                        }

                        @Override
                        public final boolean isInitialized() {
                                return true;
                        }

                        @Override
                        public Builder mergeFrom(CodedInputStream input,
                                        ExtensionRegistryLite extensionRegistry) throws IOException {
                                // Starts from the existing unknown fields so a second merge adds
                                // to them.
                                UnknownFieldSet.Builder unknownFields = UnknownFieldSet
                                                .newBuilder(this.getUnknownFields());
                                while (true) {
                                        // Tag 0 means end of input; any other tag is (field number
                                        // << 3) | wire type.
                                        int tag = input.readTag();
                                        switch (tag) {
                                        case 0:
                                                this.setUnknownFields(unknownFields.build());
                                                onChanged();
                                                return this;
                                        default: {
                                                // Unrecognised fields are collected; false signals
                                                // an end-group tag and stops this message.
                                                if (!parseUnknownField(input, unknownFields,
                                                                extensionRegistry, tag)) {
                                                        this.setUnknownFields(unknownFields
                                                                        .build());
                                                        onChanged();
                                                        return this;
                                                }
                                                break;
                                        }
                                        // 10 is field 1, length-delimited: (1 << 3) | 2; the track
                                        // bytes are stored undecoded.
                                        case 10: {
                                                bitField0_ |= 0x00000001;
                                                scheduledTrack_ = input.readBytes();
                                                break;
                                        }
                                        // 18 is field 2 with the same length-delimited wire type,
                                        // used here for a string rather than a nested message; a
                                        // later occurrence replaces the earlier value.
                                        case 18: {
                                                bitField0_ |= 0x00000002;
                                                actualTrack_ = input.readBytes();
                                                break;
                                        }
                                        }
                                }
                        }

                        /**
                         * Builder presence bits: 0x1 scheduled track, 0x2 actual track.
                         */
                        private int bitField0_;

                        private Object scheduledTrack_ = "";

                        @Override
                        public boolean hasScheduledTrack() {
                                return ((bitField0_ & 0x00000001) == 0x00000001);
                        }

                        @Override
                        public String getScheduledTrack() {
                                // Decodes raw bytes on first read and stores the String in their
                                // place.
                                Object ref = scheduledTrack_;
                                if (!(ref instanceof String)) {
                                        String s = ((ByteString) ref).toStringUtf8();
                                        scheduledTrack_ = s;
                                        return s;
                                } else {
                                        return (String) ref;
                                }
                        }

                        /**
                         * Rejects null with NullPointerException, then stores the track and sets
                         * bit 0x1.
                         */
                        public Builder setScheduledTrack(String value) {
                                if (value == null) {
                                        throw new NullPointerException();
                                }
                                bitField0_ |= 0x00000001;
                                scheduledTrack_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clears bit 0x1 and resets to the default instance's empty track.
                         */
                        public Builder clearScheduledTrack() {
                                bitField0_ = (bitField0_ & ~0x00000001);
                                scheduledTrack_ = getDefaultInstance()
                                                .getScheduledTrack();
                                onChanged();
                                return this;
                        }

                        /**
                         * Package-visible setter storing bytes as given and marking the track set.
                         */
                        void setScheduledTrack(ByteString value) {
                                bitField0_ |= 0x00000001;
                                scheduledTrack_ = value;
                                onChanged();
                        }

                        private Object actualTrack_ = "";

                        @Override
                        public boolean hasActualTrack() {
                                return ((bitField0_ & 0x00000002) == 0x00000002);
                        }

                        @Override
                        public String getActualTrack() {
                                // Decodes raw bytes on first read and keeps the decoded String.
                                Object ref = actualTrack_;
                                if (!(ref instanceof String)) {
                                        String s = ((ByteString) ref).toStringUtf8();
                                        actualTrack_ = s;
                                        return s;
                                } else {
                                        return (String) ref;
                                }
                        }

                        /**
                         * Rejects null, then stores the actual track and sets bit 0x2.
                         */
                        public Builder setActualTrack(String value) {
                                if (value == null) {
                                        throw new NullPointerException();
                                }
                                bitField0_ |= 0x00000002;
                                actualTrack_ = value;
                                onChanged();
                                return this;
                        }

                        /**
                         * Clears bit 0x2 and resets to the default instance's empty track.
                         */
                        public Builder clearActualTrack() {
                                bitField0_ = (bitField0_ & ~0x00000002);
                                actualTrack_ = getDefaultInstance().getActualTrack();
                                onChanged();
                                return this;
                        }

                        /**
                         * Package-visible setter storing bytes unchanged, marking the actual track
                         * as set.
                         */
                        void setActualTrack(ByteString value) {
                                bitField0_ |= 0x00000002;
                                actualTrack_ = value;
                                onChanged();
                        }
                }
        }

        /**
         * Descriptor and reflection-table pairs for the four message types; all stay null until
         * the assigner in the static block below runs, and every nested getDescriptor and
         * internalGetFieldAccessorTable reads them.
         */
        private static Descriptors.Descriptor internal_static_transit_realtime_TripReplacementPeriod_descriptor;
        private static GeneratedMessage.FieldAccessorTable internal_static_transit_realtime_TripReplacementPeriod_fieldAccessorTable;
        private static Descriptors.Descriptor internal_static_transit_realtime_NyctFeedHeader_descriptor;
        private static GeneratedMessage.FieldAccessorTable internal_static_transit_realtime_NyctFeedHeader_fieldAccessorTable;
        private static Descriptors.Descriptor internal_static_transit_realtime_NyctTripDescriptor_descriptor;
        private static GeneratedMessage.FieldAccessorTable internal_static_transit_realtime_NyctTripDescriptor_fieldAccessorTable;
        private static Descriptors.Descriptor internal_static_transit_realtime_NyctStopTimeUpdate_descriptor;
        private static GeneratedMessage.FieldAccessorTable internal_static_transit_realtime_NyctStopTimeUpdate_fieldAccessorTable;

        /**
         * Returns the file-level descriptor set by the assigner; the nested types' descriptors are
         * looked up from it by position.
         */
        public static Descriptors.FileDescriptor getDescriptor() {
                return descriptor;
        }

        // The extensions must exist before the static block below initializes them.
        public static final int NYCT_FEED_HEADER_FIELD_NUMBER = 1001;
        /**
         * Extension of GtfsRealtime.FeedHeader carrying a NyctFeedHeader; it is created here
         * without a descriptor and bound to one by internalInit in the assigner.
         */
        public static final GeneratedMessage.GeneratedExtension<GtfsRealtime.FeedHeader, NyctFeedHeader> nyctFeedHeader = GeneratedMessage
                        .newFileScopedGeneratedExtension(NyctFeedHeader.class,
                                        NyctFeedHeader.getDefaultInstance());
        /**
         * Number 1001 is reused for all three extensions, which is allowed because each extends a
         * different containing type: FeedHeader, TripDescriptor and TripUpdate.StopTimeUpdate.
         */
        public static final int NYCT_TRIP_DESCRIPTOR_FIELD_NUMBER = 1001;
        /**
         * Extension of GtfsRealtime.TripDescriptor carrying a NyctTripDescriptor, bound to its
         * descriptor by internalInit.
         */
        public static final GeneratedMessage.GeneratedExtension<GtfsRealtime.TripDescriptor, NyctTripDescriptor> nyctTripDescriptor = GeneratedMessage
                        .newFileScopedGeneratedExtension(NyctTripDescriptor.class,
                                        NyctTripDescriptor.getDefaultInstance());
        public static final int NYCT_STOP_TIME_UPDATE_FIELD_NUMBER = 1001;
        /**
         * Extension of GtfsRealtime.TripUpdate.StopTimeUpdate carrying a NyctStopTimeUpdate, bound
         * to its descriptor by internalInit.
         */
        public static final GeneratedMessage.GeneratedExtension<GtfsRealtime.TripUpdate.StopTimeUpdate, NyctStopTimeUpdate> nyctStopTimeUpdate = GeneratedMessage
                        .newFileScopedGeneratedExtension(NyctStopTimeUpdate.class,
                                        NyctStopTimeUpdate.getDefaultInstance());

        /**
         * File descriptor assigned by the assigner while the static block below runs.
         */
        private static Descriptors.FileDescriptor descriptor;
        static {
                // Serialized file descriptor split into string pieces; the position of each
                // message type, field and extension in it must match the indexes and name lists
                // used by the assigner below, so it cannot be edited independently of the Java
                // classes.
                String[] descriptorData = {"\n4com/google/transit/realtime/gtfs-"
                                + "realtime-NYCT.proto\022\020transit_realtime\032/com/g"
                                + "oogle/transit/realtime/gtfs-realtime.pr"
                                + "oto\"b\n\025TripReplacementPeriod\022\020\n\010route_id\030" + "\001 \001(\t\0227\n\022replacement_period\030\002 \001(\0132\033.tra"
                                + "nsit_realtime.TimeRange\"w\n\016NyctFeedHeade" + "r\022\033\n\023nyct_subway_version\030\001 \002(\t\022"
                                + "H\n\027trip_replacement_period\030\002 \003(\0132\'.transit" + "_realtime.TripReplacementPeriod\"\265\001\n\022Nyct"
                                + "TripDescriptor\022\020\n\010train_id\030\001 \001(\t\022\023\n\013is_as" + "signed\030\002 \001(\010\022A\n\tdirection\030\003 \001(\0162..transit_realtim" + "e.NyctTripDescriptor.Direction\"5\n\tDirect"
                                + "ion\022\t\n\005NORTH\020\001\022\010\n\004EAST\020\002\022\t\n\005SOUTH\020\003\022\010\n\004W" + "EST\020\004\"C\n\022NyctStopTimeUpdate\022\027\n\017scheduled_"
                                + "track\030\001 \001(\t\022\024\n\014actual_track\030\002 \001(\t:Y\n\020nyct"
                                + "_feed_header\022\034.transit_realtime.FeedHeade" + "r\030\351\007 \001(\0132 .transit_realtime.NyctFeedHeader"
                                + ":e\n\024nyct_trip_descriptor\022 .transit_realtim" + "e.TripDescriptor\030\351\007 \001(\0132$.transit_realti"
                                + "me.NyctTripDescriptor:q\n\025nyct_stop_time_u"
                                + "pdate\022+.transit_realtime.TripUpdate.StopT" + "imeUpdate\030\351\007 \001(\0132$.transit_realtime.NyctS"
                                + "topTimeUpdateB\035\n\033com.google.transit.real"
                                + "time"};
                // Callback run by the protobuf library once the descriptor bytes have been parsed
                // and linked; it copies the resulting descriptors into the static fields above.
                Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                        @Override
                        public ExtensionRegistry assignDescriptors(
                                        Descriptors.FileDescriptor root) {
                                // Stored before anything else because getDescriptor(), used on the
                                // next lines, reads this field.
                                descriptor = root;
                                // Message types are fetched by position: 0 for
                                // TripReplacementPeriod, then 1, 2 and 3 for the header, trip and
                                // stop-time types, so reordering types in the descriptor would
                                // bind the wrong descriptors.
                                internal_static_transit_realtime_TripReplacementPeriod_descriptor = getDescriptor()
                                                .getMessageTypes().get(0);
                                // The camel-case names must follow the descriptor's field order;
                                // the reflection table uses them to find the matching get, set and
                                // has methods on the message and Builder classes.
                                internal_static_transit_realtime_TripReplacementPeriod_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                                internal_static_transit_realtime_TripReplacementPeriod_descriptor,
                                                new String[] { "RouteId", "ReplacementPeriod",
                                                }, TripReplacementPeriod.class,
                                                TripReplacementPeriod.Builder.class);
                                internal_static_transit_realtime_NyctFeedHeader_descriptor = getDescriptor()
                                                .getMessageTypes().get(1);
                                internal_static_transit_realtime_NyctFeedHeader_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                                internal_static_transit_realtime_NyctFeedHeader_descriptor,
                                                new String[] { "NyctSubwayVersion",
                                                                "TripReplacementPeriod",
                                                }, NyctFeedHeader.class,
                                                NyctFeedHeader.Builder.class);
                                internal_static_transit_realtime_NyctTripDescriptor_descriptor = getDescriptor()
                                                .getMessageTypes().get(2);
                                internal_static_transit_realtime_NyctTripDescriptor_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                                internal_static_transit_realtime_NyctTripDescriptor_descriptor,
                                                new String[] { "TrainId", "IsAssigned", "Direction",
                                                }, NyctTripDescriptor.class,
                                                NyctTripDescriptor.Builder.class);
                                internal_static_transit_realtime_NyctStopTimeUpdate_descriptor = getDescriptor()
                                                .getMessageTypes().get(3);
                                internal_static_transit_realtime_NyctStopTimeUpdate_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                                internal_static_transit_realtime_NyctStopTimeUpdate_descriptor,
                                                new String[] { "ScheduledTrack", "ActualTrack",
                                                }, NyctStopTimeUpdate.class,
                                                NyctStopTimeUpdate.Builder.class);
                                // Binds each extension to the descriptor's extension at the same
                                // position, 0 to 2, so their order here must match their order in
                                // the descriptor data.
                                nyctFeedHeader.internalInit(descriptor.getExtensions().get(0));
                                nyctTripDescriptor.internalInit(descriptor.getExtensions().get(1));
                                nyctStopTimeUpdate.internalInit(descriptor.getExtensions().get(2));
                                // Returning null supplies no extension registry to the library's
                                // descriptor processing.
                                return null;
                        }
                };
                // Parses descriptorData, links it against GtfsRealtime's file descriptor as a
                // dependency so the GtfsRealtime types used above can be resolved, and then runs
                // the assigner.
                Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                                new Descriptors.FileDescriptor[] {GtfsRealtime.getDescriptor(),}, assigner);
        }
}
