package com.alvavia.fr.app.ui.flow.security;

public enum SecurityScreenMode {

    /**
     * Default entrance.
     */
    NORMAL,

    /**
     * Opened because a previous validation failed; shows the expired tip.
     */
    FAIL,

    /**
     * Validation failed while renaming; on success the flow goes back instead of replacing the screen.
     */
    FAIL_WHEN_RENAME,

}
