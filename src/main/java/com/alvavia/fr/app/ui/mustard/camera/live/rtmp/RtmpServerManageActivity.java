/*
 * Dialog-style list of the signed-in user's saved RTMP servers. loadData rebuilds mRtmpServerItems
 * from the greenDAO rows and hands them to the adapter. Tapping a server stores its title and URL
 * in LiveStreamPrefs, sets RESULT_OK and closes the screen. The add row opens
 * AddRtmpServerActivity and reloads when it returns OK, and in edit mode a tap asks for
 * confirmation before deleting. Servers are identified by their title and URL pair throughout,
 * both in the stored selection and when matching database rows.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.home.gesture.RecyclerItemClickListener;
import com.alvavia.fr.greendao.RtmpServer;
import com.alvavia.fr.greendao.RtmpServerDao;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;
import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

public class RtmpServerManageActivity extends BaseDialogActivity implements RecyclerItemClickListener.ItemClickCallback {

    @Bind(R.id.prvRtmpServers) PullToRefreshRecycleView prvRtmpServers;
    @Bind(R.id.tvEdit) TextView tvEdit;

    private RtmpServerAdapter mRtmpServerAdapter;

    private int mUserId;

    /**
     * Null rather than empty when the user has no servers; every reader checks for null first.
     */
    private List<RtmpServerItem> mRtmpServerItems;

    private static final int REQUEST_ADD_RTMP_SERVER = 773;

    RtmpServerDao mRtmpServerDao;
    LiveStreamPrefs mLivePreference;

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rtmp_servers);
        ButterKnife.bind(this);

        RtmpServerManageComponentImpl.builder()
                .appComponent(App.getAppComponent(this))
                .module(new RtmpServerManageModule())
                .build()
                .inject(this);

        Session session = SessionManager.getCurrentSession();
        mUserId = session != null ? session.userId() : -1;

        mRtmpServerAdapter = new RtmpServerAdapter(this);
        // The adapter receives the stored selection before any items exist, so it can mark that
        // server once loadData fills the list.
        mRtmpServerAdapter.setSelectedItem(mLivePreference.getSelectedRtmp());

        // Pulling is disabled, so the empty refresh listener never has work to do.
        prvRtmpServers.setMode(PullToRefreshBase.Mode.DISABLED);
        prvRtmpServers.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        RecyclerView recyclerView = prvRtmpServers.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mRtmpServerAdapter);
        // Row taps reach onItemClick and onItemLongClick through this touch listener rather than
        // through per-row click handlers.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));

        loadData();
    }

    private void loadData() {
        // Only rows owned by mUserId are read; without a session that value is -1.
        List<RtmpServer> rtmpServers = mRtmpServerDao.queryBuilder().where(RtmpServerDao.Properties.BelongUserId.eq(mUserId)).build().list();

        boolean hasRtmpServers = rtmpServers != null && !rtmpServers.isEmpty();
        if (hasRtmpServers) {
            mRtmpServerItems = new ArrayList<>(rtmpServers.size());
            for (RtmpServer rtmpServer : rtmpServers) {
                mRtmpServerItems.add(new RtmpServerItem(rtmpServer.getRtmpTitle(), rtmpServer.getRtmpUrl()));
            }
        } else {
            mRtmpServerItems = null;
        }
        mRtmpServerAdapter.setItems(mRtmpServerItems);

        // INVISIBLE keeps the label's space while there is nothing to edit.
        tvEdit.setVisibility(hasRtmpServers ? View.VISIBLE : View.INVISIBLE);

        // Leaves edit mode once the list empties, for example after deleting the last server, so
        // later taps select rather than ask to delete.
        if ((!hasRtmpServers) && mRtmpServerAdapter.isEditMode()) {
            mRtmpServerAdapter.toggleEditMode();
        }
    }

    @OnClick(R.id.tvEdit)
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tvEdit:
                toggleEdit();
                break;
        }
    }

    private void toggleEdit() {
        mRtmpServerAdapter.toggleEditMode();
        tvEdit.setText(mRtmpServerAdapter.isEditMode() ? R.string.common_done : R.string.common_edit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK; a dismissed add screen leaves the list as it was.
        if (REQUEST_ADD_RTMP_SERVER == requestCode && resultCode == RESULT_OK) {
            loadData();
            // 添加后只有一个 server 时,直接选定为当前的待直播的rtmp
            if (mRtmpServerItems != null && mRtmpServerItems.size() == 1) {
                // This also finishes the screen, so adding the first server closes the list at
                // once, while with two or more servers it stays open.
                selectRtmpItemAndExit(mRtmpServerItems.get(0));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // View type 0 rows carry a server; type 1 is the add row.
        int itemType = mRtmpServerAdapter.getItemViewType(position);
        switch (itemType) {
            case 0:
                RtmpServerItem rtmpServerItem = mRtmpServerAdapter.getItem(position);
                if (rtmpServerItem != null) {
                    if (mRtmpServerAdapter.isEditMode()) {
                        // Deletion runs only from the confirm callback, so cancelling leaves both
                        // the row and the selection untouched.
                        showSimpleConfirmDialogWithCancelButton(
                                R.string.rtmp_delete_title, getString(R.string.rtmp_delete_message_tempate, rtmpServerItem.getTitle()),
                                () -> deleteItem(rtmpServerItem));
                    } else {
                        selectRtmpItemAndExit(rtmpServerItem);
                    }
                }
                break;

            case 1:
                BaseFunc.startActivityForResult(this, AddRtmpServerActivity.class, REQUEST_ADD_RTMP_SERVER);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private void deleteItem(RtmpServerItem rtmpServerItem) {
        // Matches on title, URL and owner; only the first match is deleted, even if the list holds
        // more.
        List<RtmpServer> toDelete = mRtmpServerDao.queryBuilder()
                .where(
                        RtmpServerDao.Properties.RtmpTitle.eq(rtmpServerItem.getTitle()),
                        RtmpServerDao.Properties.RtmpUrl.eq(rtmpServerItem.getUrl()),
                        RtmpServerDao.Properties.BelongUserId.eq(mUserId)
                ).build().list();

        timber.log.Timber.d("deleteItem, toDelete: %1$s", toDelete);

        if (toDelete != null && !toDelete.isEmpty()) {
            // 更新持久化
            mRtmpServerDao.delete(toDelete.get(0));
            // 更新adapter
            loadData();

            // The selection is re-read after the reload and replaced when it is empty or names the
            // deleted server. With A and B saved and A selected, deleting A stores B; deleting the
            // only server clears the selection.
            RtmpServerItem selectedItem = mLivePreference.getSelectedRtmp();
            // 如果没有选中项,或删除的是当前正在选择的项目
            if (selectedItem == null || (TextUtils.equals(selectedItem.getTitle(), rtmpServerItem.getTitle())
                    && TextUtils.equals(selectedItem.getUrl(), rtmpServerItem.getUrl()))) {
                // 选择第一项目 或者置空
                if (mRtmpServerItems != null && !mRtmpServerItems.isEmpty()) {
                    RtmpServerItem firstItem = mRtmpServerItems.get(0);
                    mLivePreference.saveSelectedRtmp(firstItem.getTitle(), firstItem.getUrl());
                    // Read back from prefs so the adapter marks exactly what was persisted.
                    mRtmpServerAdapter.setSelectedItem(mLivePreference.getSelectedRtmp());
                    mRtmpServerAdapter.notifyDataSetChanged();
                } else {
                    mLivePreference.saveSelectedRtmp(null, null);
                }
                // RESULT_OK is set without finishing, so the caller learns of the change only when
                // the user leaves.
                setResult(RESULT_OK);
            }
        }else {
            // When no row matched, the selection is cleared and RESULT_OK is set anyway.
            mLivePreference.saveSelectedRtmp(null, null);
            setResult(RESULT_OK);
        }

    }

    private void selectRtmpItemAndExit(RtmpServerItem item) {
        // Persists the pair before finishing, so the caller can read it once RESULT_OK arrives.
        mLivePreference.saveSelectedRtmp(item.getTitle(), item.getUrl());
        setResult(RESULT_OK);
        finish();
    }

    public class RtmpServerManageModule {

    }

    public interface RtmpServerManageComponent extends App.AppComponent {
        void inject(RtmpServerManageActivity target);
    }
}
