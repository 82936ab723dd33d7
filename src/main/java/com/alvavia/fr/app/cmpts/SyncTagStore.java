package com.alvavia.fr.app.cmpts;

import android.content.Context;

import com.alvavia.fr.common.PreferenceStore;

/**
 * The last activity sync tag (the gallery's URL prefix) saved for each db tag.
 */
public class SyncTagStore extends PreferenceStore {

    public SyncTagStore(Context context) {
        super(context, "sync_tag_store");
    }

    public void putTag(String dbTag, String tag) {
        getEditor().putString(dbTag, tag);
        applyChanges();
    }

    public void removeTag(String dbTag) {
        getEditor().remove(dbTag);
        applyChanges();
    }
}
