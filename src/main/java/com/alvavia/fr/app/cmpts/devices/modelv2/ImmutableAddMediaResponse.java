package com.alvavia.fr.app.cmpts.devices.modelv2;

/**
 * Value for the add-media response, implementing PackDetails. Every attribute is optional and may
 * be null, so build never throws. Accessor names differ from the attributes: title() is
 * cover_img_link, subtitle() is cover_img_upload_endpoint, description() is fail_callback,
 * coverUrl() is file_key, links() is form_data, iconUrl() is internal_id, thumbUrl() is link,
 * previewUrl() is multipart_callback, slug() is succ_callback, path() is upload_endpoint and
 * folder() is multipart_info.
 */
public final class ImmutableAddMediaResponse
        implements PackDetails {
    private final String coverImgLink;
    private final String coverImgUploadEndpoint;
    private final String failCallback;
    private final String fileKey;
    /**
     * formData and multipartInfo are held by reference through the PackLinks and JsonHolder
     * interfaces. Their equality and hash come from whatever implementation is stored.
     */
    private final PackLinks formData;
    private final String internalId;
    private final String link;
    private final String multipartCallback;
    private final String succCallback;
    private final String uploadEndpoint;
    private final JsonHolder multipartInfo;

    private ImmutableAddMediaResponse(
            String coverImgLink,
            String coverImgUploadEndpoint,
            String failCallback,
            String fileKey,
            PackLinks formData,
            String internalId,
            String link,
            String multipartCallback,
            String succCallback,
            String uploadEndpoint,
            JsonHolder multipartInfo) {
        this.coverImgLink = coverImgLink;
        this.coverImgUploadEndpoint = coverImgUploadEndpoint;
        this.failCallback = failCallback;
        this.fileKey = fileKey;
        this.formData = formData;
        this.internalId = internalId;
        this.link = link;
        this.multipartCallback = multipartCallback;
        this.succCallback = succCallback;
        this.uploadEndpoint = uploadEndpoint;
        this.multipartInfo = multipartInfo;
    }

    /**
     * @return The value of the {@code cover_img_link} attribute
     */
    @Override
    public String title() {
        return coverImgLink;
    }

    /**
     * @return The value of the {@code cover_img_upload_endpoint} attribute
     */
    @Override
    public String subtitle() {
        return coverImgUploadEndpoint;
    }

    /**
     * @return The value of the {@code fail_callback} attribute
     */
    @Override
    public String description() {
        return failCallback;
    }

    /**
     * @return The value of the {@code file_key} attribute
     */
    @Override
    public String coverUrl() {
        return fileKey;
    }

    /**
     * @return The value of the {@code form_data} attribute
     */
    @Override
    public PackLinks links() {
        // May return null, unlike PackLinks values built by ImmutableAddMediaResponseFormData,
        // whose three fields are all required.
        return formData;
    }

    /**
     * @return The value of the {@code internal_id} attribute
     */
    @Override
    public String iconUrl() {
        return internalId;
    }

    /**
     * @return The value of the {@code link} attribute
     */
    @Override
    public String thumbUrl() {
        return link;
    }

    /**
     * @return The value of the {@code multipart_callback} attribute
     */
    @Override
    public String previewUrl() {
        return multipartCallback;
    }

    /**
     * @return The value of the {@code succ_callback} attribute
     */
    @Override
    public String slug() {
        return succCallback;
    }

    /**
     * @return The value of the {@code upload_endpoint} attribute
     */
    @Override
    public String path() {
        return uploadEndpoint;
    }

    /**
     * @return The value of the {@code multipart_info} attribute
     */
    @Override
    public JsonHolder folder() {
        // May be null, so callers must check before reading the held object.
        return multipartInfo;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableAddMediaResponse} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        // Equality is by value over all eleven attributes, and identity short-circuits first.
        if (this == another) return true;
        return another instanceof ImmutableAddMediaResponse
                && equalTo((ImmutableAddMediaResponse) another);
    }

    private boolean equalTo(ImmutableAddMediaResponse another) {
        // Every attribute may be null, so each comparison goes through nullableEquals. Two
        // responses with all fields null are equal.
        return nullableEquals(coverImgLink, another.coverImgLink)
                && nullableEquals(coverImgUploadEndpoint, another.coverImgUploadEndpoint)
                && nullableEquals(failCallback, another.failCallback)
                && nullableEquals(fileKey, another.fileKey)
                && nullableEquals(formData, another.formData)
                && nullableEquals(internalId, another.internalId)
                && nullableEquals(link, another.link)
                && nullableEquals(multipartCallback, another.multipartCallback)
                && nullableEquals(succCallback, another.succCallback)
                && nullableEquals(uploadEndpoint, another.uploadEndpoint)
                && nullableEquals(multipartInfo, another.multipartInfo);
    }

    private static boolean nullableEquals(Object a, Object b) {
        // Two nulls are equal; a null never equals a non-null value.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Computes a hash code from attributes: {@code coverImgLink}, {@code coverImgUploadEndpoint}, {@code failCallback}, {@code fileKey}, {@code formData}, {@code internalId}, {@code link}, {@code multipartCallback}, {@code succCallback}, {@code uploadEndpoint}, {@code multipartInfo}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step is h = h * 33 + attributeHash, starting from 5381 and wrapping on int
        // overflow. With every field null the result is just 5381 * 33^11 reduced to int.
        int h = 5381;
        h += (h << 5) + nullableHashCode(coverImgLink);
        h += (h << 5) + nullableHashCode(coverImgUploadEndpoint);
        h += (h << 5) + nullableHashCode(failCallback);
        h += (h << 5) + nullableHashCode(fileKey);
        h += (h << 5) + nullableHashCode(formData);
        h += (h << 5) + nullableHashCode(internalId);
        h += (h << 5) + nullableHashCode(link);
        h += (h << 5) + nullableHashCode(multipartCallback);
        h += (h << 5) + nullableHashCode(succCallback);
        h += (h << 5) + nullableHashCode(uploadEndpoint);
        h += (h << 5) + nullableHashCode(multipartInfo);
        return h;
    }

    private static int nullableHashCode(Object object) {
        // A null attribute contributes 0, so it mixes the same as an object whose hash is 0;
        // equals still tells them apart.
        return object != null ? object.hashCode() : 0;
    }

    /**
     * Prints the immutable value {@code AddMediaResponse} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        // Null attributes print as "null"; form_data and multipart_info print through their own
        // toString.
        return "AddMediaResponse{"
                + "cover_img_link=" + coverImgLink
                + ", cover_img_upload_endpoint=" + coverImgUploadEndpoint
                + ", fail_callback=" + failCallback
                + ", file_key=" + fileKey
                + ", form_data=" + formData
                + ", internal_id=" + internalId
                + ", link=" + link
                + ", multipart_callback=" + multipartCallback
                + ", succ_callback=" + succCallback
                + ", upload_endpoint=" + uploadEndpoint
                + ", multipart_info=" + multipartInfo
                + "}";
    }

    /**
     * Creates a builder for {@link ImmutableAddMediaResponse ImmutableAddMediaResponse}.
     * <pre>
     * ImmutableAddMediaResponse.builder()
     *    .setCoverImgLink(String) // optional {@link PackDetails#title() cover_img_link}
     *    .setCoverImgUploadEndpoint(String) // optional {@link PackDetails#subtitle() cover_img_upload_endpoint}
     *    .setFailCallback(String) // optional {@link PackDetails#description() fail_callback}
     *    .setFileKey(String) // optional {@link PackDetails#coverUrl() file_key}
     *    .setFormData(PackLinks) // optional {@link PackDetails#links() form_data}
     *    .setInternalId(String) // optional {@link PackDetails#iconUrl() internal_id}
     *    .setLink(String) // optional {@link PackDetails#thumbUrl() link}
     *    .setMultipartCallback(String) // optional {@link PackDetails#previewUrl() multipart_callback}
     *    .setSuccCallback(String) // optional {@link PackDetails#slug() succ_callback}
     *    .setUploadEndpoint(String) // optional {@link PackDetails#path() upload_endpoint}
     *    .setMultipartInfo(JsonHolder) // optional {@link PackDetails#folder() multipart_info}
     *    .build();
     * </pre>
     * @return A new ImmutableAddMediaResponse builder
     */
    public static ImmutableAddMediaResponse.Builder builder() {
        return new ImmutableAddMediaResponse.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableAddMediaResponse ImmutableAddMediaResponse}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     * @see ImmutableAddMediaResponse#builder()
     */
    public static final class Builder {
        /**
         * There are no initBits here: nothing is required, so an unset field stays null.
         */
        private String coverImgLink;
        private String coverImgUploadEndpoint;
        private String failCallback;
        private String fileKey;
        private PackLinks formData;
        private String internalId;
        private String link;
        private String multipartCallback;
        private String succCallback;
        private String uploadEndpoint;
        private JsonHolder multipartInfo;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link PackDetails#title() cover_img_link} attribute.
         * @param coverImgLink The value for coverImgLink (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setCoverImgLink(String coverImgLink) {
            // Null is accepted, and calling again overwrites the previous value, including with
            // null.
            this.coverImgLink = coverImgLink;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#subtitle() cover_img_upload_endpoint} attribute.
         * @param coverImgUploadEndpoint The value for coverImgUploadEndpoint (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setCoverImgUploadEndpoint(String coverImgUploadEndpoint) {
            this.coverImgUploadEndpoint = coverImgUploadEndpoint;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#description() fail_callback} attribute.
         * @param failCallback The value for failCallback (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setFailCallback(String failCallback) {
            this.failCallback = failCallback;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#coverUrl() file_key} attribute.
         * @param fileKey The value for fileKey (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setFileKey(String fileKey) {
            this.fileKey = fileKey;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#links() form_data} attribute.
         * @param formData The value for formData (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setFormData(PackLinks formData) {
            // form_data is neither checked nor copied; the same PackLinks reference is stored.
            this.formData = formData;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#iconUrl() internal_id} attribute.
         * @param internalId The value for internalId (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setInternalId(String internalId) {
            this.internalId = internalId;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#thumbUrl() link} attribute.
         * @param link The value for link (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#previewUrl() multipart_callback} attribute.
         * @param multipartCallback The value for multipartCallback (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setMultipartCallback(String multipartCallback) {
            this.multipartCallback = multipartCallback;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#slug() succ_callback} attribute.
         * @param succCallback The value for succCallback (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setSuccCallback(String succCallback) {
            this.succCallback = succCallback;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#path() upload_endpoint} attribute.
         * @param uploadEndpoint The value for uploadEndpoint (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setUploadEndpoint(String uploadEndpoint) {
            this.uploadEndpoint = uploadEndpoint;
            return this;
        }

        /**
         * Initializes the value for the {@link PackDetails#folder() multipart_info} attribute.
         * @param multipartInfo The value for multipartInfo (can be {@code null})
         * @return {@code this} builder instance
         */
        public final Builder setMultipartInfo(JsonHolder multipartInfo) {
            // multipart_info is handled the same way: the JsonHolder reference is stored as given,
            // null allowed.
            this.multipartInfo = multipartInfo;
            return this;
        }

        /**
         * Builds a new {@link ImmutableAddMediaResponse ImmutableAddMediaResponse}.
         * @return An immutable instance of AddMediaResponse
         */
        public ImmutableAddMediaResponse build() {
            // Never throws. A builder with no setters called yields an instance whose fields are
            // all null.
            return new ImmutableAddMediaResponse(
                    coverImgLink,
                    coverImgUploadEndpoint,
                    failCallback,
                    fileKey,
                    formData,
                    internalId,
                    link,
                    multipartCallback,
                    succCallback,
                    uploadEndpoint,
                    multipartInfo);
        }
    }
}
