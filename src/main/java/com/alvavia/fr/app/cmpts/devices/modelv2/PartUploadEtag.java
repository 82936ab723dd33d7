/*
 * Holds an immutable pair of an etag string and a part index, read back through the TitleCount
 * accessors title() and count(). Instances are made only through Builder, which needs both values
 * set before build(). Equality, hashing and toString all use these same two fields.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

public final class PartUploadEtag implements TitleCount {

    private final String etag;

    private final int partIndex;

    private PartUploadEtag(String etag, int partIndex) {
        this.etag = etag;
        this.partIndex = partIndex;
    }

    @Override
    public String title() {
        return etag;
    }

    @Override
    public int count() {
        return partIndex;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof PartUploadEtag && equalTo((PartUploadEtag) another);
    }

    private boolean equalTo(PartUploadEtag another) {
        // The etag is never null here, because the builder rejects null and build() refuses an
        // unset etag, so it can be dereferenced directly.
        return etag.equals(another.etag) && partIndex == another.partIndex;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Each step computes h * 33 + value, since h + (h << 5) is 33h, and overflow wraps
        // silently; traced, the result is (5381 * 33 + etag.hashCode()) * 33 + partIndex.
        h += (h << 5) + etag.hashCode();
        h += (h << 5) + partIndex;
        return h;
    }

    @Override
    public String toString() {
        return "PartUploadEtag{etag=" + etag + ", part_index=" + partIndex + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    private static <T> T checkNotNull(T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(message);
        }
        return instance;
    }

    public static final class Builder {
        private String etag;
        private int partIndex;
        // One bit per required attribute that has not been set yet
        private long initBits = 3L;

        private Builder() {
        }

        public final Builder etag(String etag) {
            this.etag = checkNotNull(etag, "etag");
            // initBits starts at 3, bit 1 for etag and bit 2 for partIndex; clearing a bit records
            // that its setter was called, and calling it again keeps the bit cleared while the
            // last value wins.
            initBits &= ~1L;
            return this;
        }

        public final Builder partIndex(int partIndex) {
            // There is no range check, so zero or negative indexes are accepted; the bit tracks
            // the call, so the default 0 alone still counts as unset.
            this.partIndex = partIndex;
            initBits &= ~2L;
            return this;
        }

        public PartUploadEtag build() {
            // For example, calling only etag() leaves initBits at 2, and the message lists
            // part_index.
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new PartUploadEtag(etag, partIndex);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) {
                attributes.add("etag");
            }
            if ((initBits & 2L) != 0L) {
                attributes.add("part_index");
            }
            return "Cannot build PartUploadEtag, some of required attributes are not set " + attributes;
        }
    }
}
