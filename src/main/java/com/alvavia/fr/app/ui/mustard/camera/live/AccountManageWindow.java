/*
 * Shows a bottom popup that lists live-streaming accounts, one group per platform, with Facebook's
 * profile, pages, groups and events as selectable child rows. The model is accountGroups, which
 * refresh() rebuilds each time show() opens the popup. The current platform's group comes from the
 * presenter's bind status, and the Facebook group gets its rows from the presenter's lists. While
 * the popup is open the window is the presenter's callback, so changes to bind status, platform or
 * lists update the model and then notify the inner adapter, which draws from the same list. Group
 * clicks select a bound platform or start a login; child clicks choose the streaming target and
 * report it to the presenter.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.live.bean.FacebookEvent;
import com.alvavia.fr.app.cmpts.live.bean.FacebookGroup;
import com.alvavia.fr.app.cmpts.live.bean.FacebookPage;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.AccountCategory;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.AccountGroup;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLLiveAccount;
import com.alvavia.fr.models.LLLiveCategory;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the popup, its adapter and the group list. The presenter supplies bind status, platform,
 * category and the Facebook lists, and it receives selections, logins and logout requests.
 */
class AccountManageWindow implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, LivePresenter.LivePresenterCallback {
    private Context context;
    private PopupWindow popupWindow;
    private AccountAdapter adapter;
    /**
     * Last bind status seen, set by refresh() and onBindStatusChanged; when it arrives as null,
     * onBindStatusChanged marks every group unbound.
     */
    private LLBindStatus bindStatus;
    private LivePresenter controller;

    /**
     * models
     */
    private List<AccountGroup> accountGroups = new ArrayList(3);

    /**
     * Platform whose group is checked; onChildClick also passes this value to the presenter as the
     * platform for the chosen category.
     */
    private int selectedPlatform;

    @Bind(R.id.elvAccounts)
    ExpandableListView elvAccounts;

    /**
     * Inflates the layout and binds elvAccounts through ButterKnife before it is used, then wraps
     * the view in a full-width, content-height popup. The popup appears only when show() is
     * called.
     */
    AccountManageWindow(Context context, LivePresenter controller) {
        this.context = context;
        this.controller = controller;
        View v = LayoutInflater.from(this.context).inflate(R.layout.fr_mustard_live_account, null);
        ButterKnife.bind(this, v);
        adapter = new AccountAdapter();
        elvAccounts.setAdapter(adapter);
        elvAccounts.setOnGroupClickListener(this);
        elvAccounts.setOnChildClickListener(this);

        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置页面返回
        popupWindow.setTouchable(true);
        // Outside touches can dismiss the popup only because a background drawable is also set on
        // the next line.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置使其聚集
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.ButtomAnimDialogStyle);
        // Every dismissal, including one from an outside touch, unregisters this window, so a
        // closed popup stops getting presenter callbacks.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                controller.removeViewCallback(AccountManageWindow.this);
            }
        });
    }

    /**
     * Rebuilds the model from scratch. After the clear, only the groups that refreshSelection
     * recreates exist: if the presenter's platform is 2, the list holds just that group until
     * refreshList adds Facebook's. Height and expansion are worked out only after the groups
     * exist.
     */
    private void refresh() {
        this.bindStatus = controller.getBindStatus();
        accountGroups.clear();
        refreshSelection();
        updateListHeight();
        // getGroupCount reads accountGroups, so this expands each group created above and keeps
        // Facebook's category rows visible.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            elvAccounts.expandGroup(i);
        }

        setSelectedPlatform(controller.getPlatform());
        adapter.notifyDataSetChanged();
        // Registers for presenter callbacks; both the dismiss listener and dismiss() remove the
        // registration.
        controller.setViewCallback(this);
    }

    /**
     * Sizes the list to at most three rows, counting one row for each group and each child.
     * Example: a Facebook group with a profile and 3 pages gives 1 + 4 = 5, capped at 3, so the
     * height is 3 × live_account_window_item_height; a lone group with no children gives 1 row.
     */
    private void updateListHeight() {
        int size = accountGroups.size();
        for (AccountGroup group : accountGroups) {
            size += (group.categoryItems != null ? group.categoryItems.size() : 0);
        }
        elvAccounts.getLayoutParams().height = Math.min(size, 3) * context.getResources().getDimensionPixelSize(R.dimen.live_account_window_item_height);
    }

    /**
     * Stores the platform and re-marks which group is checked; updateExpandedGroup also notifies
     * the adapter.
     */
    private void setSelectedPlatform(int platform) {
        this.selectedPlatform = platform;
        updateExpandedGroup();
    }

    /**
     * Re-checks only the presenter's current platform and returns whether the display needs
     * updating.
     */
    private boolean refreshSelection() {
        int platform = controller.getPlatform();
        return updatePlatformBinding(platform);
    }

    /**
     * Appends a new group at the end when none matches, so each platform has at most one group and
     * the list is in creation order.
     */
    private AccountGroup findOrCreateGroup(int platform) {
        for (AccountGroup ag : accountGroups) {
            if (ag.platform == platform) {
                return ag;
            }
        }
        AccountGroup ag = new AccountGroup(platform);
        accountGroups.add(ag);
        return ag;
    }

    /**
     * Shows the popup at the bottom of the anchor's window and dims what is behind it before
     * filling the model.
     */
    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        BaseFunc.dimBehind(popupWindow);
        refresh();
    }

    public void dismiss() {
        popupWindow.dismiss();
        // popupWindow.dismiss() also fires the dismiss listener, which removes the callback as
        // well.
        controller.removeViewCallback(this);
    }

    @OnClick(R.id.tvBtnCancel)
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvBtnCancel:
                // Asks the presenter to confirm logging out of the platform that is currently
                // selected.
                controller.confirmLogout(selectedPlatform);
                break;
        }
    }

    /**
     * Presenter callback. A non-null status re-checks the current platform. A null status clears
     * bound on every group and counts as a change if any group was bound. When no group is left
     * bound, the popup closes without redrawing.
     */
    @Override
    public void onBindStatusChanged(LLBindStatus bindStatus) {
        Timber.d("onBindStatusChanged: " + bindStatus);
        this.bindStatus = bindStatus;
        boolean changed = false;
        if (bindStatus != null) {
            changed = refreshSelection();
        } else {
            for (AccountGroup ag : accountGroups) {
                if (ag.bound) {
                    changed = true;
                    ag.bound = false;
                }
            }
        }

        if (!hasBoundAccount()) {
            dismiss();
            return;
        }

        if (changed) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false for an empty list, which also makes onBindStatusChanged close the popup.
     */
    private boolean hasBoundAccount() {
        for (AccountGroup ag : accountGroups) {
            if (ag.bound) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPlatformChanged(int nextPlatform) {
        setSelectedPlatform(nextPlatform);
        adapter.notifyDataSetChanged();
    }

    /**
     * Presenter callback for list changes. Rebuilding the Facebook rows creates the Facebook group
     * if it is missing, so the height is recomputed before redrawing.
     */
    @Override
    public void refreshList() {
        rebuildFacebookCategories();
        updateListHeight();
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the group's bound flag with whether bindStatus holds an account for the platform.
     * On a flip to bound, it copies the account's avatar and name and the presenter's current
     * category and id into the group; on a flip to unbound, nothing else is reset. Platform 1
     * always rebuilds its rows and reports a change, even when the binding is the same.
     */
    private boolean updatePlatformBinding(int platform) {
        boolean changed = false;
        AccountGroup ag = findOrCreateGroup(platform);
        LLLiveAccount currentBinding = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, platform);
        boolean isBound = currentBinding != null;
        if (ag.bound != isBound) {
            changed = true;
            ag.bound = isBound;
            if (ag.bound) {
                // bind
                ag.avatarUrl = currentBinding.avatar;
                ag.accountName = currentBinding.name;
                ag.category = controller.getCategory();
                ag.categoryId = controller.getCategoryId();
            }
        }
        // Facebook
        if (platform == 1) {
            // update facebook
            rebuildFacebookCategories();
            changed = true;
        }
        return changed;
    }

    /**
     * Marks the selected child from group.category and categoryId. For PROFILE, only the category
     * has to match, so the profile row is selected whatever its id. Otherwise both must match:
     * with category PAGE and categoryId X, only the page with id X is selected, not a group row
     * that also has id X. A child with a null id is never selected.
     */
    private void updateCategorySelection(AccountGroup group) {
        if (group.categoryItems != null && !group.categoryItems.isEmpty()) {
            for (AccountCategory c : group.categoryItems) {
                boolean isCategorySelected = c.category == group.category;
                if (group.category == LLLiveCategory.PROFILE) {
                    c.selected = isCategorySelected;
                    continue;
                }
                c.selected = isCategorySelected && c.id != null && c.id.equals(group.categoryId);
            }
        }
    }

    /**
     * Refills the Facebook group's rows in a fixed order: the profile first, built from the
     * group's account name and avatar, then pages, groups and events from the presenter. Null or
     * empty presenter lists add no rows. The existing list object is reused rather than replaced.
     */
    private void rebuildFacebookCategories() {
        // Facebook
        AccountGroup group = findOrCreateGroup(1);
        if (group.categoryItems == null) {
            group.categoryItems = new ArrayList<>();
        }
        group.categoryItems.clear();

        final AccountCategory profile = new AccountCategory();
        profile.category = LLLiveCategory.PROFILE;
        profile.iconUrl = group.avatarUrl;
        profile.name = group.accountName;
        // order is set to the platform number, which is 1 here.
        profile.order = group.platform;
        group.categoryItems.add(profile);

        List<FacebookPage> pages = controller.getFacebookPages();
        if (pages != null && !pages.isEmpty()) {
            for (FacebookPage p : pages) {
                AccountCategory c = new AccountCategory();
                c.category = LLLiveCategory.PAGE;
                c.name = p.name;
                c.id = p.id;
                // The icon URL is null when the picture or its data is missing; the same rule
                // applies to groups and events below.
                c.iconUrl = p.picture != null && p.picture.data != null ? p.picture.data.url : null;
                group.categoryItems.add(c);
            }
        }

        List<FacebookGroup> groups = controller.getFacebookGroups();
        if (groups != null && !groups.isEmpty()) {
            for (FacebookGroup fg : groups) {
                AccountCategory c = new AccountCategory();
                c.category = LLLiveCategory.GROUP;
                c.iconUrl = fg.picture != null && fg.picture.data != null ? fg.picture.data.url : null;
                c.name = fg.name;
                c.id = fg.id;
                group.categoryItems.add(c);
            }
        }

        List<FacebookEvent> events = controller.getFacebookEvents();
        if (events != null && !events.isEmpty()) {
            for (FacebookEvent fe : events) {
                AccountCategory c = new AccountCategory();
                c.category = LLLiveCategory.EVENT;
                c.name = fe.name;
                c.id = fe.id;
                c.iconUrl = fe.picture != null && fe.picture.data != null ? fe.picture.data.url : null;
                group.categoryItems.add(c);
            }
        }

        // only the profile entry: no categories to choose from
        if (group.categoryItems != null && group.categoryItems.size() == 1) {
            // With zero children, the Facebook group shows no category label and adds only one row
            // to the height.
            group.categoryItems.clear();
        }
        // Selection is reapplied because every row is a newly created object.
        updateCategorySelection(group);
        Timber.d("Facebook category count: %d", group.categoryItems.size());
    }

    /**
     * Unlike dismiss(), this does nothing when the popup is hidden and leaves callback removal to
     * the dismiss listener.
     */
    void dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returning true consumes every group click, so tapping never expands or collapses a group;
     * groups stay as refresh() left them. A bound group becomes the selected platform, and an
     * unbound one starts that platform's login.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        AccountGroup group = accountGroups.get(groupPosition);
        if (group.bound) {
            if (selectedPlatform != group.platform) {
                setSelectedPlatform(group.platform);
                adapter.notifyDataSetChanged();
            }
        } else {
            dispatchCategoryAction(group.platform);
        }

        return true;
    }

    /**
     * Maps a platform number to a presenter action; any other number does nothing.
     */
    private void dispatchCategoryAction(int platform) {
        switch (platform) {
            case 1: // Facebook
                controller.loginFacebook();
                break;
            case 2: // YouTube
                controller.loginYoutube();
                break;
            case 3: // Twitter
                controller.cancelLogin();
                break;
        }
    }

    /**
     * Checks exactly the group whose platform equals selectedPlatform; if none matches, no group
     * is checked.
     */
    private void updateExpandedGroup() {
        for (AccountGroup g : accountGroups) {
            g.checked = g.platform == selectedPlatform;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clicking an already selected row, or a position with no row, does nothing and returns false.
     * Otherwise the group stores the row's category and id and re-marks its rows. The presenter
     * then receives selectedPlatform with that category and id, not the clicked group's own
     * platform.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        AccountGroup g = accountGroups.get(groupPosition);
        AccountCategory c = (g != null && g.categoryItems != null) ? g.categoryItems.get(childPosition) : null;
        boolean catChanged = false;
        if (c != null && !c.selected) {
            g.category = c.category;
            g.categoryId = c.id;
            updateCategorySelection(g);
            catChanged = true;
            controller.setPlatform(selectedPlatform, c.category, c.id);
            adapter.notifyDataSetChanged();
        }

        return catChanged;
    }

    /**
     * Null and unlisted categories fall back to the profile label; default sits before PROFILE and
     * falls through to it.
     */
    private int categoryLabelRes(LLLiveCategory category) {
        if (category == null) {
            return R.string.live_category_profile;
        }
        
        switch (category) {
            default:
            case PROFILE:
                return R.string.live_category_profile;
            case GROUP:
                return R.string.live_category_group;
            case PAGE:
                return R.string.live_category_page;
            case EVENT:
                return R.string.live_category_event;
        }
    }

    /**
     * Gives the icon shown in place of the avatar for unbound groups; unknown platforms get the
     * Facebook icon.
     */
    private int platformIconRes(int platform) {
        switch (platform) {
            case 1: // Facebook
                return R.drawable.ic_live_account_facebook_small;
            case 2: // YouTube
                return R.drawable.ic_mustard_youtube_large;
            case 3: // Twitter
                return R.drawable.ic_mustard_twitter_large;
            default:
                return R.drawable.ic_live_account_facebook_small;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reads accountGroups directly, so each model change must be followed by notifyDataSetChanged
     * before the list reflects it.
     */
    private class AccountAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return accountGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            AccountGroup g = accountGroups.get(groupPosition);
            return g.categoryItems != null ? g.categoryItems.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return accountGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            AccountGroup g = accountGroups.get(groupPosition);
            return (g.categoryItems != null) ? g.categoryItems.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and are not stable, because refresh() clears the groups and
            // adds them again.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView and takes its holder from the tag. For a non-profile category, the
         * name and avatar come from the child whose id equals categoryId. If no child matches, or
         * the category is PROFILE or null, the account's own name and avatar are used.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.live_account_item, parent, false);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
                groupViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar);
                groupViewHolder.platformIconView = (ImageView) convertView.findViewById(R.id.ivAvatarPlatform);
                groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvPlatformTitle);
                groupViewHolder.accountNameView = (TextView) convertView.findViewById(R.id.tvAccountName);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            AccountGroup g = accountGroups.get(groupPosition);
            if (g != null) {
                String categoryLabel = context.getString(categoryLabelRes(g.category));
                String name, avatar ;
                if (g.category != null && g.category != LLLiveCategory.PROFILE && g.categoryItems != null && !g.categoryItems.isEmpty()) {
                    AccountCategory curCat = null;
                    for (AccountCategory c : g.categoryItems) {
                        if (BaseFunc.stringEqualsNonNull(c.id, g.categoryId)) {
                            curCat = c;
                            break;
                        }
                    }
                    if (curCat != null) {
                        name = curCat.name;
                        avatar = curCat.iconUrl;
                    } else {
                        name = g.accountName;
                        avatar = g.avatarUrl;
                    }
                } else {
                    name = g.accountName;
                    avatar = g.avatarUrl;
                }
                groupViewHolder.titleView.setText(LiveResourceMapper.getPlatformName(g.platform));
                // The category label is appended only when the group has child rows, so a Facebook
                // account with pages shows its name followed by, for example, the page label.
                boolean bindFacebook = g.categoryItems != null && !g.categoryItems.isEmpty();
                if (bindFacebook) {
                    groupViewHolder.accountNameView.setText(name + " " + categoryLabel);
                } else {
                    groupViewHolder.accountNameView.setText(name);
                }
                groupViewHolder.platformIconView.setImageResource(LiveResourceMapper.getPlatformAccountSmallIcon(g.platform));
                // An unbound group hides the account name and shows the platform's local icon; a
                // bound one loads a circle-cropped remote avatar.
                groupViewHolder.accountNameView.setVisibility(g.bound ? View.VISIBLE : View.GONE);
                groupViewHolder.checkBox.setChecked(g.checked);
                if (g.bound) {
                    Glide.with(context)
                            .load(avatar)
                            .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(context).getBitmapPool())})
                            .placeholder(R.drawable.mustard_avatar_default)
                            .error(R.drawable.mustard_avatar_default)
                            .into(groupViewHolder.avatarView);
                } else {
                    groupViewHolder.avatarView.setImageResource(platformIconRes(g.platform));
                }
            }

            return convertView;
        }

        /**
         * Child rows exist only when categoryItems is non-empty, so the list is read here without
         * a null check. Each row shows its category label, name, selection state and a
         * circle-cropped icon.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.live_category_item, parent, false);
                childViewHolder = new ChildViewHolder();
                childViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
                childViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar);
                childViewHolder.platformIconView = (ImageView) convertView.findViewById(R.id.ivAvatarPlatform);
                childViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvAccountName);
                childViewHolder.categoryView = (TextView) convertView.findViewById(R.id.tvCategory);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }

            AccountGroup g = accountGroups.get(groupPosition);
            AccountCategory c = g != null ? g.categoryItems.get(childPosition) : null;
            if (c != null) {
                childViewHolder.categoryView.setText(categoryLabelRes(c.category));
                childViewHolder.titleView.setText(c.name);
                childViewHolder.platformIconView.setImageResource(LiveResourceMapper.getPlatformAccountSmallIcon(g.platform));
                childViewHolder.checkBox.setChecked(c.selected);
                Glide.with(context)
                        .load(c.iconUrl)
                        .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(context).getBitmapPool())})
                        .placeholder(R.drawable.mustard_avatar_default)
                        .error(R.drawable.mustard_avatar_default)
                        .into(childViewHolder.avatarView);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holders keep the findViewById results for each recycled row view, so lookups happen once per
     * inflated view.
     */
    private static class GroupViewHolder {
        CheckBox checkBox;
        ImageView avatarView;
        ImageView platformIconView;
        TextView titleView;
        TextView accountNameView;
    }

    private static class ChildViewHolder {
        CheckBox checkBox;
        ImageView avatarView;
        ImageView platformIconView;
        TextView titleView;
        TextView categoryView;
    }
}
