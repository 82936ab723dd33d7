/*
 * Pairs an activity change type with a list of LocalActivity records, both set once in the
 * constructor. Only the items are exposed through a getter.
 */
package com.alvavia.fr.app.ui.mustard.base.model;

import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListChangeResponse;

import java.util.List;

public class ActivityChangeEvent {
    private LLActivityListChangeResponse.LLActivityChangeType type;
    private List<LocalActivity> items;

    public ActivityChangeEvent(LLActivityListChangeResponse.LLActivityChangeType type, List<LocalActivity> items) {
        this.type = type;
        this.items = items;
    }

    public List<LocalActivity> getItems() {
        return items;
    }
}
