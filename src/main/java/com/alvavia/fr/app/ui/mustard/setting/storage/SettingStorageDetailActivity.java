/*
 * Shows a paged, sortable list of one type of recorded item, fetched through a Bluetooth-first
 * service bridge. The user can tick items and delete them on the device and in the local database.
 * onCreate runs initData, initView and then loadData, and loadData reads the adapter that initView
 * creates. Each loaded page is appended, and thumbnails found on disk or reported by
 * ActivityThumbDownloadedEvent go into mThumbnailArray and refresh one row. The selection is held
 * in mToDeleteList and mToDeletedSize, which the row click listener, the select-all toggle and the
 * delete request all share. The adapter puts a header at position 0, so list item i sits at
 * adapter position i + 1.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.ui.RotateImageView;
import com.alvavia.fr.app.ui.mustard.gallery.DeletePopWindow;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLActivityChildTypeListRequest;
import com.alvavia.fr.models.LLActivityChildTypeListRequest.OrderBy;
import com.alvavia.fr.models.LLActivityChildTypeListRequest.OrderType;
import com.alvavia.fr.models.LLActivityChildTypeListRequest.Type;
import com.alvavia.fr.models.LLActivityChildTypeListResponse;
import com.alvavia.fr.models.LLActivityDeleteRequest;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;

import de.greenrobot.event.EventBus;


import engineer.echo.pulltorefresh.library.PullToRefreshBase;
import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class SettingStorageDetailActivity extends SettingSubActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    /**
     * Number of items asked for per request; mPage counts the pages already appended.
     */
    private static final int PAGE_SIZE = 20;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.ptrActivityList)
    PullToRefreshRecycleView ptrActivityList;
    @Bind(R.id.tvDeleteSize)
    TextView tvDeleteSize;
    @Bind(R.id.btnDelete)
    Button btnDelete;
    @Bind(R.id.btnSelect)
    Button btnSelectAll;

    ToastHelper mAppToast;
    /**
     * The adapter gets this same list object in initView, so rows change by editing this list and
     * then calling a notify method.
     */
    private ArrayList<LLActivityListItem> mActivityList;
    private StorageDetailListAdapter mStorageDetailListAdapter;
    /**
     * Ids of the ticked items. Select-all rebuilds it from mActivityList, and the adapter reads it
     * on every bind to draw each checkbox.
     */
    private ArrayList<Integer> mToDeleteList;
    /**
     * Sum of fileSize over the ticked items. The row click listener enables or disables delete
     * depending on whether this is zero.
     */
    private long mToDeletedSize;
    /**
     * URL prefix placed in front of an item's thumbImage when no local thumbnail path is known for
     * it.
     */
    private String prefix;
    private DeletePopWindow mDeleteConfirmWindow;
    /**
     * Maps an activity id to a local thumbnail file path. It is filled by disk checks and download
     * events and read in onBindViewHolder.
     */
    private SparseArray<String> mThumbnailArray;
    private String mTitleString;
    private int mType;
    /**
     * Zero-based index of the next page to request. It moves forward only when a page returns
     * items and goes back to 0 on a refresh.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mustard_setting_storage_detail);
        ButterKnife.bind(this);
        DaggerSettingStorageDetailComponent.builder()
                .setAppComponent(App.getAppComponent(this))
                .setModule(new StorageDetailModule())
                .build()
                .inject(this);
        // initView creates the adapter that loadData asks for the sort mode, so these calls must
        // stay in this order.
        initData();
        initView();
        loadData(false);
    }

    private void initData() {
        prefix = GalleryUtils.getUrlPrefix();
        mThumbnailArray = new SparseArray<>();
        mToDeleteList = new ArrayList<>();
        mActivityList = new ArrayList<>();

        mTitleString = getIntent().getStringExtra("title");
        // Falls back to VIDEO_RECORD's value when the launching intent carries no type.
        mType = getIntent().getIntExtra("type", Type.VIDEO_RECORD.getValue());
        mPage = 0;
    }

    /**
     * Builds one page request from mType, mPage and the adapter's sort mode, then applies the
     * response on the main thread. isRefresh restarts at page 0 and replaces the list instead of
     * appending to it.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) mPage = 0;

        // Each sort mode splits into two request fields. For example, the default
        // SORT_BY_TIME_DESC gives order type TIME and direction DESC, and SORT_BY_SIZE_ASC gives
        // SIZE and ASC.
        int sortMode = mStorageDetailListAdapter.getSortMode();
        // The last loaded item's id goes with the page number as a cursor, and -1 is sent when
        // nothing is loaded yet or on a refresh.
        LLActivityChildTypeListRequest request = new LLActivityChildTypeListRequest.RequestBuilder()
                .setType(Type.fromValue(mType))
                .setPage(mPage)
                .setPageSize(PAGE_SIZE)
                .setOrderType(
                        sortMode == StorageDetailListAdapter.SORT_BY_TIME_ASC || sortMode == StorageDetailListAdapter.SORT_BY_TIME_DESC
                                ?
                                OrderType.TIME
                                : OrderType.SIZE
                )
                .setOrderBy(
                        sortMode == StorageDetailListAdapter.SORT_BY_SIZE_DESC || sortMode == StorageDetailListAdapter.SORT_BY_TIME_DESC
                                ?
                                OrderBy.DESC
                                : OrderBy.ASC
                )
                .setLastActivityId(mActivityList.isEmpty() || isRefresh
                        ? -1 : mActivityList.get(mActivityList.size() - 1).activityId)
                .build();

        // The lookup and the request run on the io scheduler and the result arrives on the main
        // thread, because it touches views and the shared list. doAfterTerminate stops the pull
        // spinner after both success and error.
        addSubscription(getServiceManager().getBluetoothFirstBridge().toSingle()
                .flatMap(api -> api.getActivityChildTypes(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> ptrActivityList.onRefreshComplete())
                .subscribe(new SingleSubscriber<Response<LLActivityChildTypeListResponse>>() {
                    @Override
                    public void onSuccess(Response<LLActivityChildTypeListResponse> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure only logs and shows a toast; mPage and the list stay as they
                        // were, so the next pull asks for the same page again.
                        Timber.e(error, "Error loading activities");
                        mAppToast.showToast(getString(R.string.setting_storage_detail_loading_error));
                    }

                    private void handleResponse(Response<LLActivityChildTypeListResponse> value) {
                        // A response that is not a success is dropped without a toast or a
                        // select-all update.
                        if (value.isSuccess()) {
                            LLActivityChildTypeListResponse listResponse = value.data();
                            // An empty page leaves mPage unchanged and, even on a refresh, keeps
                            // the old list.
                            if (listResponse.items == null || listResponse.items.isEmpty()) {
                                mAppToast.showToastRes(R.string.fr_gallery_nomore);
                            } else {
                                if (isRefresh) {
                                    // The list is cleared only once the new page has items, so a
                                    // re-sort that returns nothing keeps the old rows in their old
                                    // order.
                                    mActivityList.clear();
                                }
                                mActivityList.addAll(listResponse.items);
                                getThumbnailImage(listResponse.items);
                                mStorageDetailListAdapter.notifyDataSetChanged();
                                mPage++;
                            }
                            // Newly added items are unticked, so after a page loads the button
                            // text can switch back from deselect-all to select-all.
                            updateSelectAll();
                        }
                    }
                })
        );

    }

    /**
     * The header calls this after changing sortMode, and it reloads from page 0 so the list is
     * replaced in the new order.
     */
    private void handleOrderChanged() {
        loadData(true);
    }

    private void initView() {
        initDeleteDialog();
        // The adapter keeps mActivityList itself rather than a copy.
        mStorageDetailListAdapter = new StorageDetailListAdapter(mActivityList, this);

        setTitle(mTitleString);
        ptrActivityList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));

        ptrActivityList.getRefreshableView().setAdapter(mStorageDetailListAdapter);
        // Only a pull from the end triggers onRefresh, and that loads the next page instead of
        // starting over.
        ptrActivityList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ptrActivityList.setOnRefreshListener(this);

        // mToDeletedSize is still 0 here, so the label starts out showing a formatted zero.
        tvDeleteSize.setText(getString(R.string.reclaim_size, FileUtils.formatFileSize(mToDeletedSize)));

        // Delete starts out disabled because nothing is ticked yet.
        btnDelete.setClickable(false);

        // A row click flips the holder's own selected flag and checkbox image, then updates
        // mToDeleteList and mToDeletedSize to match. The adapter has already taken the header off
        // position, so this is a list index.
        mStorageDetailListAdapter.setItemClickListener((view, holder, position) -> {
            holder.selected = !holder.selected;
            if (holder.selected) {
                holder.ivSelect.setImageResource(R.drawable.fr_download_checkbox_on);
            } else {
                holder.ivSelect.setImageResource(R.drawable.fr_download_checkbox_off);
            }

            if (holder.selected) {
                // For example, ticking items of 300 and 200 bytes gives 500, and unticking the
                // first leaves 200.
                mToDeletedSize += mActivityList.get(position).fileSize;
                mToDeleteList.add(mActivityList.get(position).activityId);
            } else {
                mToDeletedSize -= mActivityList.get(position).fileSize;
                mToDeleteList.remove(mActivityList.get(position).activityId);
            }

            updateSelectAll();
            // The button state follows the byte total, not the number of ticked items, so ticking
            // only zero-byte items keeps delete disabled.
            if (mToDeletedSize == 0) {
                btnDelete.setClickable(false);
                tvDeleteSize.setVisibility(View.INVISIBLE);
                btnDelete.setTextColor(Color.parseColor("#33FF3420"));
            } else {
                btnDelete.setClickable(true);
                tvDeleteSize.setVisibility(View.VISIBLE);
                tvDeleteSize.setText(getString(R.string.reclaim_size, FileUtils.formatFileSize(mToDeletedSize)));
                btnDelete.setTextColor(Color.parseColor("#FF3420"));
            }

        });
    }

    /**
     * For each new item, a large thumbnail already on disk is used first, then a small one; either
     * way the path is recorded and that row is refreshed at once. Items with neither are queued
     * for a Bluetooth download, whose result arrives later as ActivityThumbDownloadedEvent. A
     * debug setting skips all of this, and rows then load prefix plus thumbImage.
     */
    private void getThumbnailImage(List<LLActivityListItem> items) {
        if (App.getAppComponent().getDebugSettings().isThumbnailLoadingDisabled()) return;

        // A new pool of three threads per page limits how many downloads run at once for this
        // batch. shutdown below lets the queued tasks finish but takes no new ones.
        ExecutorService mExecutorService = Executors.newFixedThreadPool(3);

        for (LLActivityListItem item : items) {
            // Both candidate paths come from the same thumbImage with different suffixes.
            String smallImagePath = FileUtils.getThumbPath(item.thumbImage, "_small.jpg");
            String largeImagePath = FileUtils.getThumbPath(item.thumbImage, ".jpg");

            if (FileUtils.fileExists(largeImagePath)) {
                mThumbnailArray.put(item.activityId, largeImagePath);
                updateById(item.activityId);
            } else if (FileUtils.fileExists(smallImagePath)) {
                mThumbnailArray.put(item.activityId, smallImagePath);
                updateById(item.activityId);
            } else {
                mExecutorService.execute(() -> {
                    App.getAppComponent().getThumbnailDownloader().downloadSingleThumbByBluetooth(item.activityId, item.thumbImage, null);
                });
            }
        }
        mExecutorService.shutdown();
    }

    /**
     * Searches the list in order for an id's index and returns -1 when that item is not loaded,
     * for instance when a download finishes for a row that was already deleted.
     */
    private int getPosition(int id) {
        int position = -1;
        for (int i = 0; i < mActivityList.size(); i++) {
            if (mActivityList.get(i).activityId == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    // 当缩略图下载完成时触发此方法
    public void onEventMainThread(ActivityThumbDownloadedEvent event) {
        // Events that arrive while the activity is finishing are dropped. For any other event the
        // path is stored even if the id is not loaded, but only loaded ids refresh a row.
        if (this.isFinishing()) {
            return;
        }
        // The event's id is narrowed to int to match the SparseArray key.
        mThumbnailArray.put((int) event.activityId, event.thumbnailPath);
        updateById((int) event.activityId);
    }

    /**
     * Refreshes one row by id, so only that thumbnail is bound again instead of the whole list.
     */
    private void updateById(int activityId) {
        int itemPosition = getPosition(activityId);
        // the header occupies adapter position 0
        if (itemPosition != -1)
            mStorageDetailListAdapter.notifyItemChanged(itemPosition + 1);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass teardown, and any later access to rootView or
        // the buttons sees null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Both buttons reach this method through the binder's listeners. Delete only opens the
     * confirmation window, and confirming it runs requestDeleteActivity.
     */
    @OnClick({R.id.btnSelect, R.id.btnDelete})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btnSelect:
                toggleSelectAll();
                break;
            case R.id.btnDelete:
                mDeleteConfirmWindow.show();
                break;
            default:
                break;
        }
    }

    /**
     * If anything is unticked, this rebuilds the selection from every loaded item and adds up
     * their sizes; for example, items of 100, 200 and 300 bytes give 600. Otherwise it clears
     * everything. Only pages already loaded are covered, and notifyDataSetChanged makes each row
     * read its checkbox again from mToDeleteList.
     */
    private void toggleSelectAll() {
        // With no items loaded, isAllSelected returns true, so this goes to the clearing branch.
        if (!isAllSelected()) {
            mToDeleteList.clear();
            mToDeletedSize = 0;
            for (LLActivityListItem item : mActivityList) {
                mToDeletedSize += item.fileSize;
                mToDeleteList.add(item.activityId);
            }
            tvDeleteSize.setVisibility(View.VISIBLE);
            btnDelete.setClickable(true);
            btnDelete.setTextColor(Color.parseColor("#FF3420"));
        } else {
            mToDeleteList.clear();
            mToDeletedSize = 0;
            btnDelete.setClickable(false);
            tvDeleteSize.setVisibility(View.INVISIBLE);
            btnDelete.setTextColor(Color.parseColor("#33FF3420"));
        }

        updateSelectAll();
        tvDeleteSize.setText(getString(R.string.reclaim_size, FileUtils.formatFileSize(mToDeletedSize)));
        mStorageDetailListAdapter.notifyDataSetChanged();
    }


    private void updateSelectAll() {
        btnSelectAll.setText(isAllSelected() ? R.string.storage_deselect_all : R.string.storage_select_all);
    }

    /**
     * Returns true for an empty list. Otherwise it checks every loaded id against the selection
     * with contains.
     */
    private boolean isAllSelected() {
        for (LLActivityListItem item : mActivityList) {
            if (!mToDeleteList.contains(item.activityId)) {
                return false;
            }
        }

        return true;
    }

    /**
     * initView calls this first, so the window exists before any click on delete. The window is
     * anchored on rootView, and confirming it starts the delete request.
     */
    private void initDeleteDialog() {
        mDeleteConfirmWindow = new DeletePopWindow(rootView);
        mDeleteConfirmWindow.setListener(() -> requestDeleteActivity());
    }

    /**
     * The selection is copied first, so what this request deletes, and what is later removed
     * locally, is fixed at the moment of confirming. On success the screen clears the selection,
     * posts the deleted ids, deletes matching local records, removes matching rows, and finishes
     * when no rows remain.
     */
    private void requestDeleteActivity() {
        ArrayList<Integer> mToDelete = new ArrayList<>();
        mToDelete.addAll(mToDeleteList);
        addSubscription(
                getServiceManager().getBluetoothFirstBridge().flatMap(api ->
                        api.deleteActivity(new LLActivityDeleteRequest(mToDelete)).toObservable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::showProgressDialog)
                        .doAfterTerminate(this::hideProgressDialog)
                        .subscribe(response -> {
                            // The whole selection is cleared, including any ticks made while the
                            // request was running.
                            mToDeleteList.clear();
                            mToDeletedSize = 0;
                            btnDelete.setClickable(false);
                            tvDeleteSize.setVisibility(View.INVISIBLE);
                            btnDelete.setTextColor(Color.parseColor("#33FF3420"));

                            // 发送订阅消息
                            EventBus.getDefault().post(new IntegerListHolder(mToDelete));

                            // 需要更改数据库
                            ArrayList<LocalActivity> mListRecord = new ArrayList<LocalActivity>();
                            LocalActivityDao dao = App.getAppComponent(this).getLocalActivityDao();

                            for (Integer integer : mToDelete) {
                                // Each record passed to dao.delete carries only its id, and these
                                // same objects are sent in the change event below.
                                LocalActivity item = new LocalActivity();
                                item.setActivityId(integer);
                                dao.delete(item);
                                mListRecord.add(item);
                            }

                            EventBus.getDefault().post(new ActivityChangeEvent(LLActivityListChangeResponse.LLActivityChangeType.DELETE, mListRecord));

                            //本地删除
                            Iterator<LLActivityListItem> i = mActivityList.iterator();
                            // An Iterator lets rows be removed while walking the list without a
                            // concurrent modification error.
                            while (i.hasNext()) {
                                LLActivityListItem item = i.next();
                                if (mToDelete.contains(item.activityId)) {
                                    i.remove();
                                }
                            }

                            // When no rows remain, the screen finishes instead of showing only the
                            // header.
                            if (mActivityList.isEmpty()) {
                                finish();
                            } else {
                                mStorageDetailListAdapter.notifyDataSetChanged();
                                updateSelectAll();
                            }

                        }, error -> {
                            // An error is only logged; the selection, the buttons and the list
                            // stay as they were, so the user can confirm again.
                            TraceLog.logInfo("requestDeleteActivity", "requestDeleteActivity error:%s", error);
                        }));

    }

    /**
     * A pull from the end calls loadData with isRefresh false, which adds the next page to the
     * list.
     */
    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData(false);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    public interface SettingStorageDetailComponent extends App.AppComponent {
        void inject(SettingStorageDetailActivity activity);
    }

    public class StorageDetailModule {

    }

    /**
     * Shows a header row followed by one row per item of the shared list, so any adapter position
     * p above 0 maps to items.get(p - 1). It also owns sortMode, which loadData reads and the
     * header click listener changes.
     */
    class StorageDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Each sort mode pairs an order type (time or size) with a direction, and loadData maps
         * them that way.
         */
        static final int SORT_BY_TIME_ASC = 0;
        static final int SORT_BY_TIME_DESC = 1;
        static final int SORT_BY_SIZE_ASC = 2;
        static final int SORT_BY_SIZE_DESC = 3;

        static final int TYPE_HEADER = 0;
        static final int TYPE_ITEM = 1;

        private OnItemClickListener itemClickListener;
        private ArrayList<LLActivityListItem> items;
        private Context context;
        private int sortMode = SORT_BY_TIME_DESC;

        StorageDetailListAdapter(ArrayList<LLActivityListItem> items, Context context) {
            this.context = context;
            this.items = items;
        }

        private int getSortMode() {
            return sortMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new HeaderHolder(LayoutInflater.from(context)
                        .inflate(R.layout.storage_detail_list_header, parent, false));
            } else {
                return new StateHolder(LayoutInflater.from(context)
                        .inflate(R.layout.storage_detail_list_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            if (items == null) {
                return;
            }
            if (rawHolder instanceof StateHolder) {
                // Turns the adapter position into a list index; for example, adapter position 3
                // shows items.get(2).
                position = position - 1;
                StateHolder holder = (StateHolder) rawHolder;
                LLActivityListItem item = items.get(position);

                // The checkbox is rebuilt from mToDeleteList on every bind, so a recycled holder
                // never keeps another row's tick.
                if (mToDeleteList.contains(item.activityId)) {
                    holder.selected = true;
                    holder.ivSelect.setImageResource(R.drawable.fr_download_checkbox_on);
                } else {
                    holder.selected = false;
                    holder.ivSelect.setImageResource(R.drawable.fr_download_checkbox_off);
                }

                // A local path from mThumbnailArray is used first; without one, the URL prefix
                // plus thumbImage is loaded.
                String imagePath = mThumbnailArray.get(item.activityId);
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = prefix + item.thumbImage;
                }
                // Glide's thumbnail(0.5f) shows a half-size version while the full image loads.
                Glide.with(context)
                        .load(imagePath)
                        .thumbnail(0.5f)
                        .into(holder.ivItemThumbnail);

                // The time shown is the item's start time plus its duration.
                String timestamp = FriendlyTimeFormatter.formatFriendly(SettingStorageDetailActivity.this, item.startTime + item.duration, false);
                holder.tvItemTime.setText(timestamp);
                holder.tvItemSize.setText(FileUtils.formatFileSize(item.fileSize));
                // The list index is copied into a final variable for the lambda, and each bind
                // replaces the listener.
                final int finalPosition = position;
                holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, holder, finalPosition));
            } else if (rawHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) rawHolder;
                // All four header views share one listener, and it decides what to do by view id.
                holder.tvFileSize.setOnClickListener(orderClickListener);
                holder.tvDateCreated.setOnClickListener(orderClickListener);
                holder.rivDateArrow.setOnClickListener(orderClickListener);
                holder.rivFileSizeArrow.setOnClickListener(orderClickListener);
                // Highlights the active column and shows only its arrow, set to 0 degrees for
                // descending and 180 for ascending.
                switch (sortMode) {
                    case SORT_BY_TIME_ASC:
                    case SORT_BY_TIME_DESC:
                        holder.tvDateCreated.setTextColor(context.getResources().getColor(R.color.fr_mustard_light_blue));
                        holder.tvFileSize.setTextColor(context.getResources().getColor(R.color.fr_mustard_half_white));
                        holder.rivDateArrow.setVisibility(View.VISIBLE);
                        holder.rivFileSizeArrow.setVisibility(View.INVISIBLE);
                        holder.rivDateArrow.setDegree(sortMode == SORT_BY_TIME_DESC ? 0 : 180, true);
                        break;
                    case SORT_BY_SIZE_DESC:
                    case SORT_BY_SIZE_ASC:
                        holder.tvFileSize.setTextColor(context.getResources().getColor(R.color.fr_mustard_light_blue));
                        holder.tvDateCreated.setTextColor(context.getResources().getColor(R.color.fr_mustard_half_white));
                        holder.rivFileSizeArrow.setVisibility(View.VISIBLE);
                        holder.rivDateArrow.setVisibility(View.INVISIBLE);
                        holder.rivFileSizeArrow.setDegree(sortMode == SORT_BY_SIZE_DESC ? 0 : 180, true);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Both branches come to items.size() + 1; for example, 0 items give 1 (the header
            // alone) and 20 items give 21.
            return items.size() == 0 ? 1 : items.size() + 1;
        }

        private void setItemClickListener(OnItemClickListener onItemClickListener) {
            itemClickListener = onItemClickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header, and both view holder creation and binding depend on
            // this split.
            if (position == 0) return TYPE_HEADER;
            return TYPE_ITEM;
        }

        class StateHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ivSelect)
            ImageView ivSelect;

            @Bind(R.id.ivItemThumbnail)
            ImageView ivItemThumbnail;

            @Bind(R.id.tvItemTime)
            TextView tvItemTime;

            @Bind(R.id.tvItemSize)
            TextView tvItemSize;

            /**
             * Matches whether this row's id is in mToDeleteList. Binding sets it, and the row
             * click listener flips it.
             */
            boolean selected;

            private StateHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvFileSize)
            TextView tvFileSize;
            @Bind(R.id.rivFileSizeArrow)
            RotateImageView rivFileSizeArrow;
            @Bind(R.id.tvDateCreated)
            TextView tvDateCreated;
            @Bind(R.id.rivDateArrow)
            RotateImageView rivDateArrow;

            private HeaderHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                rivDateArrow.setAnimationSpeed(540);
                rivFileSizeArrow.setAnimationSpeed(540);
            }
        }


        /**
         * With fewer than two loaded items a click does nothing. Clicking the active column flips
         * its direction, while clicking the other column switches to it at a fixed starting
         * direction: time starts descending and size ascending. For example, from
         * SORT_BY_TIME_DESC one size click gives SORT_BY_SIZE_ASC and a second one gives
         * SORT_BY_SIZE_DESC. Every click that gets past the guard reloads from page 0.
         */
        private View.OnClickListener orderClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.size() < 2) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.tvDateCreated:
                    case R.id.rivDateArrow:
                        if (sortMode == SORT_BY_TIME_ASC || sortMode == SORT_BY_TIME_DESC) {
                            sortMode = sortMode == SORT_BY_TIME_ASC ? SORT_BY_TIME_DESC : SORT_BY_TIME_ASC;
                        } else {
                            sortMode = SORT_BY_TIME_DESC;
                        }
                        break;
                    case R.id.tvFileSize:
                    case R.id.rivFileSizeArrow:
                        if (sortMode == SORT_BY_SIZE_DESC || sortMode == SORT_BY_SIZE_ASC) {
                            sortMode = sortMode == SORT_BY_SIZE_ASC ? SORT_BY_SIZE_DESC : SORT_BY_SIZE_ASC;
                        } else {
                            sortMode = SORT_BY_SIZE_ASC;
                        }
                        break;
                    default:
                        break;
                }
                handleOrderChanged();
            }
        };

    }

    /**
     * The listener receives the clicked view, its holder (so it can flip selected and the
     * checkbox), and the list index rather than the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, StorageDetailListAdapter.StateHolder holder, int position);
    }
}
