/*
 * Lets the user tick friends or friend lists from items passed in through the launching Intent,
 * then returns the ticked ids as the activity result. onCreate binds the views and installs the
 * adapter, then copies the incoming items into mItems, pre-checking each one whose id is in the
 * incoming checked-ids list. A FriendListHolder event from EventBus later replaces the items the
 * same way. A tap on a row flips that item's checked flag and redraws the list. Done returns the
 * checked ids with RESULT_OK and refuses an empty selection, and the mode extra only changes which
 * checkbox drawable is drawn.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.model.FriendListHolder;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.FriendAndListItem;
import com.alvavia.fr.common.ToastHelper;


import de.greenrobot.event.EventBus;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class FriendAndListSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra keys shared with the caller; KEY_CHECKED_IDS carries the pre-checked ids in and also
     * names the selected ids in the result Intent.
     */
    public static final String KEY_FRIENDS_AND_LIST = "friends_and_list";
    public static final String KEY_MODE = "mode";
    public static final String KEY_CHECKED_IDS = "checked_ids";

    /**
     * MODE_DENY gives each row the delete-style checkbox drawable; any other mode value uses the
     * normal one.
     */
    public static final int MODE_ALLOW = 0;
    public static final int MODE_DENY = 1;

    @Bind(R.id.lvFriends)
    ListView lvFriends;

    /**
     * Ids to pre-check, taken from the Intent and possibly null. Every updateItems call recomputes
     * checked flags from this list, so an event refresh discards taps made before it.
     */
    private List<String> mCheckedIds;

    /**
     * Backing list read by the adapter and by the click handler, which both index it by list
     * position.
     */
    private List<FriendAndListItem> mItems;
    private FriendListAdapter mAdapter;

    private ToastHelper mAppToast;

    private int mMode;

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected boolean shouldMakeStatusBarIconDark() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_select);
        mAppToast = App.getAppComponent(this).getToastHelper();
        // Created before the adapter is attached, because getCount reads its size.
        mItems = new ArrayList<>();
        // Must run after setContentView, since lvFriends is looked up in the inflated layout.
        ButterKnife.bind(this);
        mAdapter = new FriendListAdapter();
        lvFriends.setAdapter(mAdapter);
        lvFriends.setOnItemClickListener(this);

        Intent intent = getIntent();
        ArrayList<FriendAndListItem> items = intent.getParcelableArrayListExtra(KEY_FRIENDS_AND_LIST);
        mCheckedIds = intent.getStringArrayListExtra(KEY_CHECKED_IDS);
        // finish() only schedules the close, so execution continues; the mode is still read and
        // EventBus is still registered, which keeps the unregister in onDestroy paired.
        if (items == null || items.isEmpty()) {
            Timber.e("No data received");
            finish();
        }
        // Skipped for null because updateItems loops over the list; an empty list just clears
        // mItems.
        if (items != null) {
            updateItems(items);
        }
        // Falls back to MODE_ALLOW when the caller sends no mode.
        mMode = intent.getIntExtra(KEY_MODE, MODE_ALLOW);
        // This is paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tvBtnCancel, R.id.tvBtnDone})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tvBtnCancel:
                onBackPressed();
                break;
            case R.id.tvBtnDone:
                clickDone();
                break;
        }
    }

    /**
     * Collects ids in list order. With nothing ticked it shows a toast and keeps the screen open
     * instead of returning an empty list.
     */
    private void clickDone() {
        ArrayList<String> selectedIds = new ArrayList<>();
        for (FriendAndListItem item : mItems) {
            if (item.checked) {
                selectedIds.add(item.id);
            }
        }

        if (selectedIds.isEmpty()) {
            mAppToast.showToastRes(R.string.live_friend_select_no_item);
            return;
        }

        // The result uses the same KEY_CHECKED_IDS key that the caller used for the pre-checked
        // ids.
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_CHECKED_IDS, selectedIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, so the adapter can be notified directly from here.
     */
    public void onEventMainThread(FriendListHolder holder) {
        updateItems(holder.friends);
    }

    /**
     * Clears mItems, then refills it with the same item objects, setting each checked flag.
     * Example: with mCheckedIds ["a"] and items a and b, a comes in checked and b unchecked.
     */
    private void updateItems(List<FriendAndListItem> items) {
        mItems.clear();
        for (FriendAndListItem item : items) {
            // When no checked-ids list was passed, every item starts unchecked.
            item.checked = (mCheckedIds != null && mCheckedIds.contains(item.id));
            mItems.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles only for taps on lvFriends; the position indexes mItems the same way the adapter's
     * getItem does, and the notify call redraws the checkbox.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvFriends) {
            FriendAndListItem item = mItems.get(position);
            if (item != null) {
                item.checked = !item.checked;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads mItems directly and uses each row's position as its id, so ids shift whenever
     * updateItems replaces the list.
     */
    private class FriendListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, storing its child views in a
            // ViewHolder tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(FriendAndListSelectActivity.this)
                        .inflate(R.layout.live_friend_list_item, parent, false);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
                holder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                holder.name = (TextView) convertView.findViewById(R.id.tvName);
                holder.subtitle = (TextView) convertView.findViewById(R.id.tvSubTitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FriendAndListItem item = mItems.get(position);
            if (item != null) {
                // Drawable, checked state and name are set on every bind, because a recycled row
                // still shows the previous item's values.
                holder.checkBox.setButtonDrawable((mMode == MODE_DENY) ? R.drawable.ic_mustard_checkbox_delete_bg : R.drawable.ic_mustard_checkbox_bg);
                holder.checkBox.setChecked(item.checked);
                holder.name.setText(item.name);
                // type 2: a friend list entry, shown with a subtitle
                if (item.type == 2) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    // Both visibility branches are needed so a recycled row from a type 2 item
                    // does not keep its subtitle.
                    holder.subtitle.setVisibility(View.GONE);
                }
                // type 1: a single friend with an avatar image
                if (item.type == 1) {
                    // Loads the avatar URL cropped to a circle, showing the default avatar while
                    // loading and when loading fails.
                    Glide.with(FriendAndListSelectActivity.this).load(item.avatarUrl)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                                    new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(FriendAndListSelectActivity.this).getBitmapPool())})
                            .placeholder(R.drawable.mustard_avatar_default)
                            .error(R.drawable.mustard_avatar_default)
                            .into(holder.avatar);
                } else {
                    // Items of any other type get a fixed icon, which also replaces an avatar left
                    // on a recycled row.
                    holder.avatar.setImageResource(R.drawable.ic_live_privacy_friends_dark);
                }
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        CheckBox checkBox;
        ImageView avatar;
        TextView name;
        TextView subtitle;
    }
}
