package com.alvavia.fr.app.cmpts.dropbox2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable team value. Both the name and the team id are required and non-null.
 */
public final class DropboxTeamImpl implements DropboxTeam {
    private final String name;
    private final String teamId;

    private DropboxTeamImpl(String name, String teamId) {
        this.name = name;
        this.teamId = teamId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTeamId() {
        return this.teamId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        return o instanceof DropboxTeamImpl
                && fieldsEqual((DropboxTeamImpl) o);
    }

    /**
     * Calls equals() directly, which relies on build() guaranteeing both fields are set.
     */
    private boolean fieldsEqual(DropboxTeamImpl o) {
        return name.equals(o.name)
                && teamId.equals(o.teamId);
    }

    /**
     * h = 33 * h + fieldHash, starting from 5381. This calls hashCode() directly under the same
     * guarantee.
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + name.hashCode();
        h += (h << 5) + teamId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "DropboxTeam{"
                + "name=" + name
                + ", team_id=" + teamId
                + "}";
    }

    /**
     * Creates a builder for {@link DropboxTeamImpl DropboxTeamImpl}.
     * <pre>
     * DropboxTeamImpl.builder()
     *    .setName(String) // required {@link DropboxTeam#getName() name}
     *    .setTeamId(String) // required {@link DropboxTeam#getTeamId() teamId}
     *    .build();
     * </pre>
     * @return A new DropboxTeamImpl builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Throws NullPointerException whose message is the attribute name, for example "team_id".
     */
    private static <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

    /**
     * Builds instances of {@link DropboxTeamImpl DropboxTeamImpl}.
     * @see DropboxTeamImpl#builder()
     */
    public static final class Builder {
        private static final long INIT_BIT_NAME = 0x1L;
        private static final long INIT_BIT_TEAM_ID = 0x2L;
        /**
         * 0x3 is 0x1 | 0x2. After only setName, initBits is 0x2 and build() reports [team_id].
         */
        private long initBits = 0x3L;

        private String name;
        private String teamId;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link DropboxTeam#getName() name} attribute.
         * @param name The value for name 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setName(String name) {
            // Null is rejected before the bit is cleared, so a failed call leaves name still
            // required.
            this.name = requireNonNull(name, "name");
            initBits &= ~INIT_BIT_NAME;
            return this;
        }

        /**
         * Initializes the value for the {@link DropboxTeam#getTeamId() teamId} attribute.
         * @param teamId The value for teamId 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setTeamId(String teamId) {
            this.teamId = requireNonNull(teamId, "team_id");
            initBits &= ~INIT_BIT_TEAM_ID;
            return this;
        }

        /**
         * Builds a new {@link DropboxTeamImpl DropboxTeamImpl}.
         * @return An immutable instance of DropboxTeamImpl
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public DropboxTeamImpl build() {
            // Throws IllegalStateException while the name or the team id is unset.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new DropboxTeamImpl(name, teamId);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
            if ((initBits & INIT_BIT_TEAM_ID) != 0) attributes.add("team_id");
            return "Cannot build DropboxTeam, some of required attributes are not set " + attributes;
        }
    }
}
