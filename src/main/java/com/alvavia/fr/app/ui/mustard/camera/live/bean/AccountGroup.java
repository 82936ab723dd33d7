/*
 * Mutable holder for one platform's account and its category choices; the constructor sets only
 * platform, leaving the rest null or false.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.bean;

import com.alvavia.fr.models.LLLiveCategory;

import java.util.List;

public class AccountGroup {
    public int platform;
    public String categoryId;
    public String avatarUrl;
    public String accountName;
    public boolean bound;
    public LLLiveCategory category;
    public List<AccountCategory> categoryItems;
    public boolean checked;

    public AccountGroup(int platform) {
        this.platform = platform;
    }

}
