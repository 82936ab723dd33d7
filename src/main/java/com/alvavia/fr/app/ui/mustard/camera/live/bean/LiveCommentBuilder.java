package com.alvavia.fr.app.ui.mustard.camera.live.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable implementation of {@link LiveComment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code LiveCommentBuilder.builder()}.
 */
public final class LiveCommentBuilder implements LiveComment {
    private final String fromUser;
    private final String avatar;
    private final String message;
    private final String id;
    private final String createdTime;

    /**
     * Reached only through CommentItemBuilder.build, so fromUser, message and id are never null
     * here.
     */
    private LiveCommentBuilder(String fromUser, String avatar, String message, String id, String createdTime) {
        this.fromUser = fromUser;
        this.avatar = avatar;
        this.message = message;
        this.id = id;
        this.createdTime = createdTime;
    }

    /**
     * @return The value of the {@code from_user} attribute
     */
    @Override
    public String getFromUser() {
        return fromUser;
    }

    /**
     * @return The value of the {@code avatar} attribute
     */
    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * @return The value of the {@code message} attribute
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * @return The value of the {@code id} attribute
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * @return The value of the {@code created_time} attribute
     */
    @Override
    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * This instance is equal to all instances of {@code LiveCommentBuilder} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof LiveCommentBuilder
                && isEqualTo((LiveCommentBuilder) another);
    }

    /**
     * fromUser, message and id cannot be null, so they compare with equals directly. avatar and
     * createdTime may be null and go through equalsNullable.
     */
    private boolean isEqualTo(LiveCommentBuilder another) {
        return fromUser.equals(another.fromUser)
                && equalsNullable(avatar, another.avatar)
                && message.equals(another.message)
                && id.equals(another.id)
                && equalsNullable(createdTime, another.createdTime);
    }

    /**
     * Computes a hash code from attributes: {@code from_user}, {@code avatar}, {@code message}, {@code id}, {@code created_time}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        // Each step computes h = h * 33 + field hash, with int overflow wrapping. For example, the
        // first step gives 5381 * 33 = 177573 plus the from_user hash. Fields equal under equals
        // give equal results because nulls hash to 0.
        int h = 5381;
        h += (h << 5) + fromUser.hashCode();
        h += (h << 5) + hashOf(avatar);
        h += (h << 5) + message.hashCode();
        h += (h << 5) + id.hashCode();
        h += (h << 5) + hashOf(createdTime);
        return h;
    }

    /**
     * Prints the immutable value {@code CommentItem} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "CommentItem{"
                + "from_user=" + fromUser
                + ", avatar=" + avatar
                + ", message=" + message
                + ", id=" + id
                + ", created_time=" + createdTime
                + "}";
    }

    public static CommentItemBuilder builder() {
        return new CommentItemBuilder();
    }

    /**
     * Throws with the attribute name as message, so the failing setter is identifiable. The field
     * and its bit stay unchanged.
     */
    private static <T> T checkNotNull(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name);
        }
        return reference;
    }

    private static int hashOf(Object o) {
        return o != null ? o.hashCode() : 0;
    }

    /**
     * True when both are null or the same reference, otherwise delegates to a.equals.
     */
    private static boolean equalsNullable(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Builds instances of type {@link LiveComment LiveComment}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    public static final class CommentItemBuilder {
        /**
         * One bit per required attribute. initBits starts at 0x7 with all three unset, and each
         * required setter clears its own bit.
         */
        private static final long INIT_BIT_FROM_USER = 0x1L;
        private static final long INIT_BIT_MESSAGE = 0x2L;
        private static final long INIT_BIT_ID = 0x4L;
        private long initBits = 0x7L;

        private String fromUser;
        private String avatar;
        private String message;
        private String id;
        private String createdTime;

        private CommentItemBuilder() {
        }

        /**
         * A null value throws before the bit is cleared, so build still reports from_user as
         * missing. Setting the attribute again is harmless.
         */
        public final CommentItemBuilder setFromUser(String fromUser) {
            this.fromUser = checkNotNull(fromUser, "from_user");
            initBits &= ~INIT_BIT_FROM_USER;
            return this;
        }

        /**
         * Optional, so null is accepted and no bit is tracked.
         */
        public final CommentItemBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public final CommentItemBuilder setMessage(String message) {
            this.message = checkNotNull(message, "message");
            initBits &= ~INIT_BIT_MESSAGE;
            return this;
        }

        public final CommentItemBuilder setId(String id) {
            this.id = checkNotNull(id, "id");
            initBits &= ~INIT_BIT_ID;
            return this;
        }

        public final CommentItemBuilder setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        /**
         * Builds a new {@link LiveComment LiveComment}.
         *
         * @return An immutable instance of CommentItem
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public LiveCommentBuilder build() {
            // Any bit still set means a required setter was never called. For example, calling
            // only setFromUser leaves 0x6, and the message lists [message, id].
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new LiveCommentBuilder(fromUser, avatar, message, id, createdTime);
        }

        /**
         * Lists missing attributes in bit order: from_user, message, id.
         */
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_FROM_USER) != 0) attributes.add("from_user");
            if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
            if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
            return "Cannot build CommentItem, some of required attributes are not set " + attributes;
        }
    }
}
