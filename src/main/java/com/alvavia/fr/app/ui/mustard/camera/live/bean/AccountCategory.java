/*
 * Plain mutable holder for one selectable category entry, with public fields and no behaviour.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.bean;

import com.alvavia.fr.models.LLLiveCategory;

public class AccountCategory {
    public String name;
    public String id;
    public String iconUrl;
    public int order;
    public boolean selected;
    public LLLiveCategory category;
}
