package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Value for the add-media request, implementing PackMeta. The PackMeta accessor names differ from
 * the attributes: name() is client_unique_id, kind() is device_unique_id, label() is file_md5,
 * size() is file_size, enabled() is is_multipart, createdAt() is media_create_at, count() is
 * media_type, updatedAt() is multipart_size, rank() is pixel_height, level() is pixel_width and
 * note() is resolution. Only file_md5 and file_size may be null.
 */
public final class ImmutableAddMediaParam
        implements PackMeta {
    private final String clientUniqueId;
    private final String deviceUniqueId;
    private final String fileMd5;
    /**
     * Boxed Long, unlike the other numeric fields, so it can be null when no size was given.
     */
    private final Long fileSize;
    private final boolean isMultipart;
    private final long mediaCreateAt;
    private final int mediaType;
    private final long multipartSize;
    private final int pixelHeight;
    private final int pixelWidth;
    private final String resolution;

    private ImmutableAddMediaParam(
            String clientUniqueId,
            String deviceUniqueId,
            String fileMd5,
            Long fileSize,
            boolean isMultipart,
            long mediaCreateAt,
            int mediaType,
            long multipartSize,
            int pixelHeight,
            int pixelWidth,
            String resolution) {
        this.clientUniqueId = clientUniqueId;
        this.deviceUniqueId = deviceUniqueId;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.isMultipart = isMultipart;
        this.mediaCreateAt = mediaCreateAt;
        this.mediaType = mediaType;
        this.multipartSize = multipartSize;
        this.pixelHeight = pixelHeight;
        this.pixelWidth = pixelWidth;
        this.resolution = resolution;
    }

    /**
     * @return The value of the {@code client_unique_id} attribute
     */
    @Override
    public String name() {
        return clientUniqueId;
    }

    /**
     * @return The value of the {@code device_unique_id} attribute
     */
    @Override
    public String kind() {
        return deviceUniqueId;
    }

    /**
     * @return The value of the {@code file_md5} attribute
     */
    @Override
    public String label() {
        return fileMd5;
    }

    /**
     * @return The value of the {@code file_size} attribute
     */
    @Override
    public Long size() {
        return fileSize;
    }

    /**
     * @return The value of the {@code is_multipart} attribute
     */
    @Override
    public boolean enabled() {
        return isMultipart;
    }

    /**
     * @return The value of the {@code media_create_at} attribute
     */
    @Override
    public long createdAt() {
        return mediaCreateAt;
    }

    /**
     * @return The value of the {@code media_type} attribute
     */
    @Override
    public int count() {
        return mediaType;
    }

    /**
     * @return The value of the {@code multipart_size} attribute
     */
    @Override
    public long updatedAt() {
        return multipartSize;
    }

    /**
     * @return The value of the {@code pixel_height} attribute
     */
    @Override
    public int rank() {
        return pixelHeight;
    }

    /**
     * @return The value of the {@code pixel_width} attribute
     */
    @Override
    public int level() {
        return pixelWidth;
    }

    /**
     * @return The value of the {@code resolution} attribute
     */
    @Override
    public String note() {
        return resolution;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link PackMeta#label() fileMd5} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fileMd5 (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAddMediaParam withFileMd5(String value) {
        // Returns this unchanged when the new value equals the current one, null included, so
        // callers may get the same instance back.
        if (equalsNullSafe(this.fileMd5, value)) return this;
        return new ImmutableAddMediaParam(clientUniqueId, deviceUniqueId, value, fileSize, isMultipart, mediaCreateAt, mediaType, multipartSize, pixelHeight, pixelWidth, resolution);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link PackMeta#size() fileSize} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for fileSize (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableAddMediaParam withFileSize(Long value) {
        // Same rule as withFileMd5: an equal value, or null when the field is already null,
        // returns this without copying.
        if (equalsNullSafe(this.fileSize, value)) return this;
        return new ImmutableAddMediaParam(clientUniqueId, deviceUniqueId, fileMd5, value, isMultipart, mediaCreateAt, mediaType, multipartSize, pixelHeight, pixelWidth, resolution);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAddMediaParam} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableAddMediaParam
                && equalTo((ImmutableAddMediaParam) another);
    }

    private boolean equalTo(ImmutableAddMediaParam another) {
        // client_unique_id, device_unique_id and resolution are never null after build, so they
        // use equals directly. Only file_md5 and file_size need the null-safe check.
        return clientUniqueId.equals(another.clientUniqueId)
                && deviceUniqueId.equals(another.deviceUniqueId)
                && equalsNullSafe(fileMd5, another.fileMd5)
                && equalsNullSafe(fileSize, another.fileSize)
                && isMultipart == another.isMultipart
                && mediaCreateAt == another.mediaCreateAt
                && mediaType == another.mediaType
                && multipartSize == another.multipartSize
                && pixelHeight == another.pixelHeight
                && pixelWidth == another.pixelWidth
                && resolution.equals(another.resolution);
    }

    private static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal; a null and a non-null value never do.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Computes a hash code from attributes: {@code clientUniqueId}, {@code deviceUniqueId}, {@code fileMd5}, {@code fileSize}, {@code isMultipart}, {@code mediaCreateAt}, {@code mediaType}, {@code multipartSize}, {@code pixelHeight}, {@code pixelWidth}, {@code resolution}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        // Each step computes h = h * 33 + attributeHash, starting from 5381, and int overflow
        // wraps silently. Equal instances hash equally because the same attributes feed both
        // equals and hashCode.
        h += (h << 5) + clientUniqueId.hashCode();
        h += (h << 5) + deviceUniqueId.hashCode();
        // Absent optional values contribute 0.
        h += (h << 5) + hashCodeOrZero(fileMd5);
        h += (h << 5) + hashCodeOrZero(fileSize);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h += (h << 5) + (isMultipart ? 1231 : 1237);
        // Long.hashCode folds the two 32-bit halves of the value together with XOR.
        h += (h << 5) + Long.hashCode(mediaCreateAt);
        h += (h << 5) + mediaType;
        h += (h << 5) + Long.hashCode(multipartSize);
        h += (h << 5) + pixelHeight;
        h += (h << 5) + pixelWidth;
        h += (h << 5) + resolution.hashCode();
        return h;
    }

    private static int hashCodeOrZero(Object object) {
        return object != null ? object.hashCode() : 0;
    }

    /**
     * Prints the immutable value {@code AddMediaParam} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Absent optional values print as "null".
        return "AddMediaParam{"
                + "client_unique_id=" + clientUniqueId
                + ", device_unique_id=" + deviceUniqueId
                + ", file_md5=" + fileMd5
                + ", file_size=" + fileSize
                + ", is_multipart=" + isMultipart
                + ", media_create_at=" + mediaCreateAt
                + ", media_type=" + mediaType
                + ", multipart_size=" + multipartSize
                + ", pixel_height=" + pixelHeight
                + ", pixel_width=" + pixelWidth
                + ", resolution=" + resolution
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link PackMeta} value.
     * Uses accessors to get values to initialize or reuses existing value.
     * @param instance The instance to copy
     * @return A copied immutable AddMediaParam instance
     */
    public static ImmutableAddMediaParam copyOf(PackMeta instance) {
        // An instance that is already an ImmutableAddMediaParam is returned as is, not copied.
        if (instance instanceof ImmutableAddMediaParam) {
            return (ImmutableAddMediaParam) instance;
        }
        return ImmutableAddMediaParam.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableAddMediaParam ImmutableAddMediaParam}.
     * <pre>
     * ImmutableAddMediaParam.builder()
     *    .setClientUniqueId(String) // required {@link PackMeta#name() client_unique_id}
     *    .setDeviceUniqueId(String) // required {@link PackMeta#kind() device_unique_id}
     *    .setFileMd5(String) // optional {@link PackMeta#label() file_md5}
     *    .setFileSize(Long) // optional {@link PackMeta#size() file_size}
     *    .setMultipart(boolean) // required {@link PackMeta#enabled() is_multipart}
     *    .setMediaCreateAt(long) // required {@link PackMeta#createdAt() media_create_at}
     *    .setMediaType(int) // required {@link PackMeta#count() media_type}
     *    .setMultipartSize(long) // required {@link PackMeta#updatedAt() multipart_size}
     *    .setPixelHeight(int) // required {@link PackMeta#rank() pixel_height}
     *    .setPixelWidth(int) // required {@link PackMeta#level() pixel_width}
     *    .setResolution(String) // required {@link PackMeta#note() resolution}
     *    .build();
     * </pre>
     * @return A new ImmutableAddMediaParam builder
     */
    public static ImmutableAddMediaParam.Builder builder() {
        return new ImmutableAddMediaParam.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAddMediaParam ImmutableAddMediaParam}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     * @see ImmutableAddMediaParam#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_CLIENT_UNIQUE_ID = 0x1L;
        private static final long INIT_BIT_DEVICE_UNIQUE_ID = 0x2L;
        private static final long INIT_BIT_IS_MULTIPART = 0x4L;
        private static final long INIT_BIT_MEDIA_CREATE_AT = 0x8L;
        private static final long INIT_BIT_MEDIA_TYPE = 0x10L;
        private static final long INIT_BIT_MULTIPART_SIZE = 0x20L;
        private static final long INIT_BIT_PIXEL_HEIGHT = 0x40L;
        private static final long INIT_BIT_PIXEL_WIDTH = 0x80L;
        private static final long INIT_BIT_RESOLUTION = 0x100L;
        /**
         * Nine required attributes with one bit each: 0x1ff has bits 0x1 through 0x100 all set.
         * The optional file_md5 and file_size have no bit.
         */
        private long initBits = 0x1ffL;

        private String clientUniqueId;
        private String deviceUniqueId;
        private String fileMd5;
        private Long fileSize;
        private boolean isMultipart;
        private long mediaCreateAt;
        private int mediaType;
        private long multipartSize;
        private int pixelHeight;
        private int pixelWidth;
        private String resolution;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PackMeta} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(PackMeta instance) {
            // A null instance throws NullPointerException before any field changes.
            requireNonNull(instance, "instance");
            // If name(), kind() or note() returns null, the matching setter throws and the builder
            // is left partly filled.
            setClientUniqueId(instance.name());
            setDeviceUniqueId(instance.kind());
            String fileMd5Value = instance.label();
            // A null label() leaves any file_md5 already set on this builder untouched rather than
            // clearing it.
            if (fileMd5Value != null) {
                setFileMd5(fileMd5Value);
            }
            Long fileSizeValue = instance.size();
            // The same rule applies to size(): null does not overwrite an earlier file_size.
            if (fileSizeValue != null) {
                setFileSize(fileSizeValue);
            }
            setMultipart(instance.enabled());
            setMediaCreateAt(instance.createdAt());
            setMediaType(instance.count());
            setMultipartSize(instance.updatedAt());
            setPixelHeight(instance.rank());
            setPixelWidth(instance.level());
            setResolution(instance.note());
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#name() name} attribute.
         * @param clientUniqueId The value for clientUniqueId
         * @return {@code this} builder instance
         */
        public final Builder setClientUniqueId(String clientUniqueId) {
            this.clientUniqueId = requireNonNull(clientUniqueId, "client_unique_id");
            // Calling a setter again replaces the value, and the bit simply stays cleared.
            initBits &= ~INIT_BIT_CLIENT_UNIQUE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#kind() kind} attribute.
         * @param deviceUniqueId The value for deviceUniqueId
         * @return {@code this} builder instance
         */
        public final Builder setDeviceUniqueId(String deviceUniqueId) {
            this.deviceUniqueId = requireNonNull(deviceUniqueId, "device_unique_id");
            initBits &= ~INIT_BIT_DEVICE_UNIQUE_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#label() file_md5} attribute.
         * @param fileMd5 The value for fileMd5 (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setFileMd5(String fileMd5) {
            // There is no bit to clear, because file_md5 is optional and may be set to null.
            this.fileMd5 = fileMd5;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#size() file_size} attribute.
         * @param fileSize The value for fileSize (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setFileSize(Long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#enabled() is_multipart} attribute.
         * @param isMultipart The value for isMultipart
         * @return {@code this} builder instance
         */
        public final Builder setMultipart(boolean isMultipart) {
            this.isMultipart = isMultipart;
            initBits &= ~INIT_BIT_IS_MULTIPART;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#createdAt() media_create_at} attribute.
         * @param mediaCreateAt The value for mediaCreateAt
         * @return {@code this} builder instance
         */
        public final Builder setMediaCreateAt(long mediaCreateAt) {
            this.mediaCreateAt = mediaCreateAt;
            initBits &= ~INIT_BIT_MEDIA_CREATE_AT;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#count() media_type} attribute.
         * @param mediaType The value for mediaType
         * @return {@code this} builder instance
         */
        public final Builder setMediaType(int mediaType) {
            this.mediaType = mediaType;
            initBits &= ~INIT_BIT_MEDIA_TYPE;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#updatedAt() multipart_size} attribute.
         * @param multipartSize The value for multipartSize
         * @return {@code this} builder instance
         */
        public final Builder setMultipartSize(long multipartSize) {
            // multipart_size is required even when is_multipart is false, and build fails until it
            // is set.
            this.multipartSize = multipartSize;
            initBits &= ~INIT_BIT_MULTIPART_SIZE;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#rank() pixel_height} attribute.
         * @param pixelHeight The value for pixelHeight
         * @return {@code this} builder instance
         */
        public final Builder setPixelHeight(int pixelHeight) {
            // pixel_height and pixel_width are plain ints with no range check, so 0 or negative
            // values are accepted.
            this.pixelHeight = pixelHeight;
            initBits &= ~INIT_BIT_PIXEL_HEIGHT;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#level() pixel_width} attribute.
         * @param pixelWidth The value for pixelWidth
         * @return {@code this} builder instance
         */
        public final Builder setPixelWidth(int pixelWidth) {
            this.pixelWidth = pixelWidth;
            initBits &= ~INIT_BIT_PIXEL_WIDTH;
            return this;
        }

        /**
         * Initializes the value for the {@link PackMeta#note() resolution} attribute.
         * @param resolution The value for resolution
         * @return {@code this} builder instance
         */
        public final Builder setResolution(String resolution) {
            this.resolution = requireNonNull(resolution, "resolution");
            initBits &= ~INIT_BIT_RESOLUTION;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAddMediaParam ImmutableAddMediaParam}.
         * @return An immutable instance of AddMediaParam
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableAddMediaParam build() {
            // Any bit still set means a required setter was never called. For example, if only
            // setResolution was skipped, initBits is 0x100 and the message lists [resolution].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableAddMediaParam(
                    clientUniqueId,
                    deviceUniqueId,
                    fileMd5,
                    fileSize,
                    isMultipart,
                    mediaCreateAt,
                    mediaType,
                    multipartSize,
                    pixelHeight,
                    pixelWidth,
                    resolution);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            // Names appear in bit order, using the snake_case attribute names.
            if ((initBits & INIT_BIT_CLIENT_UNIQUE_ID) != 0) attributes.add("client_unique_id");
            if ((initBits & INIT_BIT_DEVICE_UNIQUE_ID) != 0) attributes.add("device_unique_id");
            if ((initBits & INIT_BIT_IS_MULTIPART) != 0) attributes.add("is_multipart");
            if ((initBits & INIT_BIT_MEDIA_CREATE_AT) != 0) attributes.add("media_create_at");
            if ((initBits & INIT_BIT_MEDIA_TYPE) != 0) attributes.add("media_type");
            if ((initBits & INIT_BIT_MULTIPART_SIZE) != 0) attributes.add("multipart_size");
            if ((initBits & INIT_BIT_PIXEL_HEIGHT) != 0) attributes.add("pixel_height");
            if ((initBits & INIT_BIT_PIXEL_WIDTH) != 0) attributes.add("pixel_width");
            if ((initBits & INIT_BIT_RESOLUTION) != 0) attributes.add("resolution");
            return "Cannot build AddMediaParam, some of required attributes are not set " + attributes;
        }
    }

    private static <T> T requireNonNull(T obj, String message) {
        // The message is the attribute name, so the exception says which value was null.
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }
}
