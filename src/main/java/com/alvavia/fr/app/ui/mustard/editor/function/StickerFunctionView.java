/*
 * Shows sticker folders in a horizontal strip and the current folder's stickers in a two-row grid
 * that scrolls by whole pages of eight cells, with a page indicator when there is more than one
 * page. Tapping a sticker records it in selectedItemIndex, shows its selection mark, and reports a
 * default type or a material path to the listener; tapping it again opens a sliding sheet for the
 * begin, end or full type, where location and title bars may also appear. A folder whose files are
 * not on disk is queued with EditDownloader, and the grid stays hidden behind a progress bar until
 * the download callbacks report it done. The folders, the items of the current folder, folderIndex
 * and the selection indices are shared by both adapters, their holders and the download listener.
 * createContentView must run before setFolders or any other public method, because it builds the
 * views, the adapters and the downloader those methods use.
 */
package com.alvavia.fr.app.ui.mustard.editor.function;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditFolderModel;
import com.alvavia.fr.app.cmpts.devices.modelv2.EditPackItem;
import com.alvavia.fr.app.cmpts.login.helper.Toasts;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.mustard.editor.EditDownloader;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideInFromRightAnimator;
import com.alvavia.fr.app.ui.mustard.editor.animator.SlideOutToRightAnimator;
import com.alvavia.fr.app.ui.mustard.editor.sticker.TimeSticker;
import com.alvavia.fr.app.ui.mustard.editor.widget.CircleRectProgressBar;
import com.alvavia.fr.app.ui.mustard.editor.widget.GridSpacingItemDecoration;
import com.alvavia.fr.app.ui.mustard.editor.widget.PageIndicatorView;

import timber.log.Timber;

import java.util.List;

/**
 * A panel built on BaseFunctionPanel, which supplies the context, listener and rootView fields and
 * the setupTitle and setLeftAlpha helpers used here. The listener must implement
 * StickerActionListener, because every callback casts it to that interface, and a plain
 * CloseListener would throw ClassCastException.
 */
public class StickerFunctionView extends BaseFunctionPanel {

    /**
     * Visible only when the current folder spans more than one page; showStickerContent sets this.
     */
    private PageIndicatorView pageIndicator;
    private GridSpacingItemDecoration itemDecoration;
    /**
     * Snaps the sticker grid to whole pages and reports the page index, so the indicator can
     * follow it.
     */
    private PagedScroller pageSnapper;

    private ImageView beginTypeView;
    private ImageView endTypeView;
    private ImageView fullTypeView;
    private RecyclerView stickerRecycler;
    private RelativeLayout locationLayout;
    private TextView locationText;
    private RelativeLayout titleLayout;
    private TextView titleText;

    private StickerFunctionView.StickerAdapter stickerAdapter;
    private StickerFunctionView.FolderAdapter folderAdapter;
    private EditDownloader downloadHelper;
    // Shown while the selected folder is downloading
    private CircleRectProgressBar downloadProgress;

    /**
     * Scaled time-sticker covers, built on the first bind that needs them and then shared by every
     * cell of that type.
     */
    private Bitmap horizontalTimeBitmap;
    private Bitmap verticalTimeBitmap;

    /**
     * All folders given to setFolders; items is the sticker list of the folder at folderIndex.
     */
    private List<EditFolderModel> folders;
    private List<EditPackItem> items;

    /**
     * Index into folders of the folder shown in the grid and highlighted in the strip.
     */
    private int folderIndex = 0;
    /**
     * Folder that was current when the last sticker was tapped; the selection mark is drawn only
     * while folderIndex equals it.
     */
    private int prevFolderIndex = -1;
    /**
     * Index into items of the selected sticker, or -1 when nothing is selected.
     */
    private int selectedItemIndex = -1;
    /**
     * Selection before the last change, kept so getSelectedDefaultType can restore it.
     */
    private int prevItemIndex = -1;

    public StickerFunctionView(Context context, ViewGroup parent, StickerFunctionView.CloseListener listener, boolean isPortrait) {
        super(context, parent, listener);
    }

    @Override
    protected View createContentView() {
        // The inflated view has no parent, so the panel code must attach it to the layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_function_sticker, null);
        pageIndicator = (PageIndicatorView) view.findViewById(R.id.page_indicator);
        downloadProgress = (CircleRectProgressBar) view.findViewById(R.id.download_folder_progress);
        initStickerList(view);
        initFolderList(view);
        // The download listener refers to downloadProgress and the adapters, so those must exist
        // before any callback arrives.
        downloadHelper = new EditDownloader(createDownloadListener(), this);

        beginTypeView = (ImageView) view.findViewById(R.id.iv_type_begin);
        endTypeView = (ImageView) view.findViewById(R.id.iv_type_end);
        fullTypeView = (ImageView) view.findViewById(R.id.iv_type_full);

        locationLayout = (RelativeLayout) view.findViewById(R.id.rl_location);
        locationText = (TextView) view.findViewById(R.id.tv_use_location);
        // Both change buttons only forward the tap; the host supplies the new text through
        // setLocationText or setTitleText.
        view.findViewById(R.id.tv_change_location).setOnClickListener((v) -> {
            if (listener != null) {
                ((StickerFunctionView.StickerActionListener) listener).onLocationClick();
            }
        });
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
        titleText = (TextView) view.findViewById(R.id.tv_add_title);
        view.findViewById(R.id.tv_change_title).setOnClickListener((v) -> {
            if (listener != null) {
                ((StickerFunctionView.StickerActionListener) listener).onTitleClick();
            }
        });
        // Type 1 (begin) starts selected, as selectType(1, false) would set it, without telling
        // the listener.
        beginTypeView.setSelected(true);
        beginTypeView.setOnClickListener((v) -> {
            selectType(1, true);
        });
        endTypeView.setOnClickListener((v) -> {
            selectType(2, true);
        });
        fullTypeView.setOnClickListener((v) -> {
            selectType(3, true);
        });
        // The back button slides the type sheet out again, the reverse of showStickerSheet.
        view.findViewById(R.id.tv_back).setOnClickListener((v) -> {
            showStickerTypes();
        });
        return view;
    }

    @Override
    public List<EditFolderModel> getFolderModels() {
        return folders;
    }

    private void initStickerList(View view) {
        stickerRecycler = (RecyclerView) view.findViewById(R.id.rv_content);
        pageSnapper = new PagedScroller();

        pageSnapper.attach(stickerRecycler);
        // The indicator is updated only while it is visible, that is, only when the folder has
        // more than one page.
        pageSnapper.setListener(page -> {
            Timber.d("setOnPageChangeListener index=" + page);
            if (pageIndicator.getVisibility() == View.VISIBLE) {
                pageIndicator.setSelectedPage(page);
            }
        });

        stickerAdapter = new StickerFunctionView.StickerAdapter();
        stickerRecycler.setAdapter(stickerAdapter);
        // With two rows and horizontal scrolling, the positions fill column by column, so
        // toItemIndex maps each position to the row-major item index.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(manager);
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setItemAnimator(null);
        itemDecoration =
            new GridSpacingItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_10), 8);
        stickerRecycler.addItemDecoration(itemDecoration);

    }

    private void initFolderList(View view) {
        RecyclerView folderList = (RecyclerView) view.findViewById(R.id.rv_folder_icons);
        folderAdapter = new StickerFunctionView.FolderAdapter();
        folderList.setAdapter(folderAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        folderList.setLayoutManager(manager);
        folderList.setHasFixedSize(true);
    }


    /**
     * Always starts again at the first folder and clears the selection through onLeftClick, which
     * also tells the listener that no material is selected. An empty or null list leaves items
     * null, so the sticker adapter reports zero cells.
     */
    public void setFolders(List<EditFolderModel> folders) {
        folderIndex = 0;
        this.folders = folders;
        if (this.folders != null && this.folders.size() > 0) {
            items = this.folders.get(folderIndex).getEditPackItems();
            onFolderChanged();
        } else {
            items = null;
        }
        folderAdapter.notifyDataSetChanged();
        setupTitle();
        onLeftClick();
    }

    /**
     * Gives the number of grid cells, not pages: the item count rounded up to whole pages of
     * eight. For example, 10 items give ceil(1.25) = 2 pages, or 16 cells; the surplus cells are
     * drawn invisible so that every page keeps its layout.
     */
    private int getPageCount() {
        return (int) Math.ceil(items.size() / 8.0) * 8;
    }

    /**
     * Turns a grid position into an item index so that each page reads row by row: items 0 to 3 on
     * the top row and 4 to 7 on the bottom. prevPageCount equals floor(position / 8) * 8, the
     * index of the first item on that page. Even positions within a page are the top cells and odd
     * ones the bottom cells of each column. Example: position 11 is on page 1, so prevPageCount is
     * 8; 11 % 8 = 3, the bottom cell of the second column, which gives item 8 + 5 = 13.
     */
    private int toItemIndex(int position) {
        int prevPageCount = ((int) Math.ceil((position + 1) / 8.0) - 1) * 8;
        int mod = position % 8;
        if (mod == 0) {
            return prevPageCount;
        } else if (mod == 1) {
            return prevPageCount + 4;
        } else if (mod == 2) {
            return prevPageCount + 1;
        } else if (mod == 3) {
            return prevPageCount + 5;
        } else if (mod == 4) {
            return prevPageCount + 2;
        } else if (mod == 5) {
            return prevPageCount + 6;
        } else if (mod == 6) {
            return prevPageCount + 3;
        } else if (mod == 7) {
            return prevPageCount + 7;
        }
        return position;
    }

    private void onFolderChanged() {
        // The show position set here is compared by the download callbacks with folderIndex, so
        // progress for a folder the user has left is not drawn.
        EditFolderModel folder = this.folders.get(folderIndex);
        folder.setShowPosition(folderIndex);
        Log.v("StickerFunctionViewUtil", "onFolderChanged savePath=" + folder.getSavePath() + " downloadUrl=" + folder.getDownloadUrl());
        // The download path runs only when there is a URL and nothing at the save path. A folder
        // with no URL is shown directly from its item list, whatever is on disk.
        if (!FileUtils.fileExists(folder.getSavePath()) && !TextUtils.isEmpty(folder.getDownloadUrl())) {
            Log.d("StickerFunctionViewUtil", "onFolderChanged gone content");
            pageIndicator.setVisibility(View.GONE);
            stickerRecycler.setVisibility(View.GONE);
            // Offline, the grid stays hidden and only a toast is shown; nothing is queued, so
            // choosing the folder again later retries.
            if (App.getAppComponent().getNetworkMonitor().isNetworkConnected()) {
                downloadProgress.setVisibility(View.VISIBLE);
                // Starts the bar at the progress stored on the folder, so coming back to a folder
                // that is still downloading does not restart the bar at zero.
                downloadProgress.setProgress(folder.getDownloadProgress());
                downloadHelper.queueFolder(folder);
            } else {
                Log.d("StickerFunctionViewUtil", "onFolderChanged no internet");
                Toasts.showRes(context, R.string.material_no_network);
            }
        } else {
            showStickerContent();
        }
    }

    private void showStickerContent() {
        Log.v("StickerFunctionViewUtil", "showStickerContent");
        stickerRecycler.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
        // Reloads items from the current folder, because this also runs from the download callback
        // after folderIndex has been set.
        items = this.folders.get(folderIndex).getEditPackItems();
        // The page count is the item count divided by eight and rounded up, for example 9 items
        // give 2 pages. A single page, or an empty folder, hides the indicator.
        pageSnapper.setTotalPage((int) Math.ceil(items.size() / 8.0));
        if (pageSnapper.getTotalPage() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setPageCount(pageSnapper.getTotalPage());
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
        stickerAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getTitle() {
        // With no folders the default title string is used; otherwise the current folder's pack
        // title is.
        return (folders == null || folders.size() == 0) ? context.getString(R.string.function_title_default)
            : folders.get(folderIndex).getPackTitle();
    }

    public void setTitleText(String text) {
        // An empty title hides the bar at once; a non-empty one still shows only if the selected
        // sticker is a title type.
        if (TextUtils.isEmpty(text)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleText.setText(text);
            updateTitleVisibility();
        }
    }

    @Override
    protected String getLeftText() {
        return context.getString(R.string.function_title_remove);
    }

    @Override
    protected void onLeftClick() {
        // The current selection is kept in prevItemIndex before it is cleared, so
        // getSelectedDefaultType can bring it back.
        prevItemIndex = selectedItemIndex;
        selectedItemIndex = -1;
        stickerAdapter.notifyDataSetChanged();
        // A null material path tells the listener that the sticker is removed.
        if (listener != null) {
            ((StickerFunctionView.StickerActionListener) listener).onMaterialSelected(null);
        }
        // setLeftAlpha(false) after the selection is cleared, and true after a sticker is picked
        // in StickerHolder.onClick.
        setLeftAlpha(false);
    }

    public EditDownloader.DownloadListener createDownloadListener() {
        // Each callback acts only when the folder's show position equals folderIndex, so a
        // download for a folder the user has left updates no views.
        return new EditDownloader.DownloadListenerAdapter() {
            @Override
            public void onFolderQueued(EditFolderModel folderModel) {
                Timber.d("DownloadEventListener onProgress progress=" + folderModel.getDownloadProgress());
                if (downloadProgress != null && folderModel.getShowPosition() == folderIndex) {
                    if (downloadProgress.getVisibility() != View.VISIBLE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    // The progress is stored on the current folder as well, so onFolderChanged can
                    // start the bar from it later.
                    folders.get(folderIndex).setDownloadProgress(folderModel.getDownloadProgress());
                    downloadProgress.setProgress(folderModel.getDownloadProgress());
                }
            }

            @Override
            public void onFolderFailed(EditFolderModel folderModel) {
                Timber.d("DownloadEventListener onError");
                if (rootView != null) {
                    // Failure and completion go through rootView.post, so their view changes run
                    // on the UI thread. If rootView is null, nothing happens.
                    rootView.post(() -> {
                        // On failure the stored progress is reset to zero, so the next attempt
                        // starts the bar from empty; the toast is shown even when another folder
                        // is on screen.
                        if (downloadProgress != null && downloadProgress.getVisibility() == View.VISIBLE && folderModel.getShowPosition() == folderIndex) {
                            downloadProgress.setVisibility(View.GONE);
                            folders.get(folderIndex).setDownloadProgress(0.0F);
                        }
                        Toasts.showRes(context, R.string.material_download_failed);
                    });
                }
            }

            @Override
            public void onFolderDone(EditFolderModel folderModel) {
                Timber.d("DownloadEventListener onComplete");
                if (rootView != null) {
                    rootView.post(() -> {
                        // The grid replaces the bar only if the bar is still visible for the
                        // finished folder, that is, only if the user is still on it.
                        if (downloadProgress != null && downloadProgress.getVisibility() == View.VISIBLE && folderModel.getShowPosition() == folderIndex) {
                            downloadProgress.setProgress(100.0F);
                            showStickerContent();
                        }
                    });
                }
            }
        };
    }

    private void showStickerTypes() {
        // Hides the type sheet with a 300 ms slide to the right.
        ViewAnimations.hide(rootView.findViewById(R.id.rl_sticker_type), new SlideOutToRightAnimator(), 300L);
    }

    private void showStickerSheet() {
        // Before the sheet slides in, the location and title bars are checked again against the
        // selected sticker, because the selection may have changed since the sheet was last open.
        ViewAnimations.show(rootView.findViewById(R.id.rl_sticker_type), new SlideInFromRightAnimator(), 300L);
        updateLocationVisibility();
        updateTitleVisibility();
    }

    /**
     * Type 1 is begin, 2 is end and 3 is full; at most one view ends up selected, and any other
     * value clears all three. Pass callListener false to mirror a type set by the host without an
     * echo back to it.
     */
    public void selectType(int type, boolean callListener) {
        beginTypeView.setSelected(type == 1);
        endTypeView.setSelected(type == 2);
        fullTypeView.setSelected(type == 3);
        if (callListener && listener != null) {
            ((StickerFunctionView.StickerActionListener) listener).onTypeChanged(type);
        }
    }

    /**
     * Dims the begin and end views to half alpha and makes them not clickable, leaving only full
     * usable; enableBeginAndEndType undoes this.
     */
    public void disableBeginAndEndType() {
        Log.v("StickerFunctionViewUtil", "disableBeginAndEndType");
        beginTypeView.setAlpha(0.5f);
        beginTypeView.setClickable(false);
        endTypeView.setAlpha(0.5f);
        endTypeView.setClickable(false);
    }

    public void enableBeginAndEndType() {
        Log.v("StickerFunctionViewUtil", "enableBeginAndEndType");
        beginTypeView.setAlpha(1f);
        beginTypeView.setClickable(true);
        endTypeView.setAlpha(1f);
        endTypeView.setClickable(true);
    }

    public void hideStickerType() {
        // Hides the sheet at once with no slide, unlike showStickerTypes.
        rootView.findViewById(R.id.rl_sticker_type).setVisibility(View.GONE);
    }

    public void setLocationText(String address) {
        // Mirrors setTitleText: empty text hides the bar, and other text shows it only for a
        // location sticker.
        if (TextUtils.isEmpty(address)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationText.setText(address);
            updateLocationVisibility();
        }
    }

    /**
     * Restores the previously selected item and returns its default type,
     * or -1 if it is not a default item.
     */
    public int getSelectedDefaultType() {
        // The selection is restored before the checks, so the mark comes back even when the result
        // is -1. The bounds check keeps an index from an earlier folder that is out of range from
        // failing here.
        selectedItemIndex = prevItemIndex;
        stickerAdapter.notifyDataSetChanged();
        if (prevItemIndex >= 0 && prevItemIndex < items.size() && items.get(prevItemIndex).isDefaultItem()) {
            return items.get(prevItemIndex).getDefaultType();
        }
        return -1;
    }

    /**
     * Requires both a non-empty address and a selected sticker; with selectedItemIndex at -1 the
     * bar is hidden.
     */
    private void updateLocationVisibility() {
        // Only location stickers (types 3 and 4) show the location bar
        if (!TextUtils.isEmpty(locationText.getText()) && folderIndex >= 0
            && selectedItemIndex >= 0 && (items.get(selectedItemIndex).getDefaultType() == 3
            || items.get(selectedItemIndex).getDefaultType() == 4)) {
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            locationLayout.setVisibility(View.GONE);
        }
    }

    private void updateTitleVisibility() {
        // Only title stickers (types 5, 6 and 7) show the title bar
        if (!TextUtils.isEmpty(titleText.getText()) && folderIndex >= 0
            && selectedItemIndex >= 0 && (items.get(selectedItemIndex).getDefaultType() == 5
            || items.get(selectedItemIndex).getDefaultType() == 6 || items.get(selectedItemIndex).getDefaultType() == 7)) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A cell of the sticker grid: the cover image and a mark drawn while this cell is the
     * selection.
     */
    private class StickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView coverView;
        private View selectedMark;

        public StickerHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_sticker_cover);
            selectedMark = itemView.findViewById(R.id.rl_selected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores a cell whose getAdapterPosition() is -1 and repeated taps within 300 ms.
            if (getAdapterPosition() == -1 || Throttle.isRepeatedCallWithin(300)) {
                return;
            }

            // Taps on invisible padding cells map past the end of items and are ignored.
            int itemIndex = toItemIndex(getAdapterPosition());
            if (itemIndex >= items.size()) {
                return;
            }

            // A second tap on the sticker that is already marked opens the type sheet instead of
            // selecting it again.
            if (selectedItemIndex == itemIndex && selectedMark.getVisibility() == View.VISIBLE) {
                showStickerSheet();
                return;
            }

            // prevFolderIndex ties the selection to this folder; after a folder switch the mark is
            // hidden even though selectedItemIndex keeps its value.
            prevFolderIndex = folderIndex;
            prevItemIndex = selectedItemIndex;
            selectedItemIndex = itemIndex;
            stickerAdapter.notifyDataSetChanged();
            if (listener != null) {
                EditPackItem item = items.get(selectedItemIndex);
                // A default item (time, location or title) reports only its type number; any other
                // item reports its material path.
                if (item.isDefaultItem()) {
                    ((StickerFunctionView.StickerActionListener) listener).onDefaultTypeSelected(item.getDefaultType());
                } else {
                    ((StickerFunctionView.StickerActionListener) listener).onMaterialSelected(item.getMaterialPath());
                }
            }
            setLeftAlpha(true);
        }
    }

    private class StickerAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_function_sticker_item, parent, false);
            return new StickerFunctionView.StickerHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Cell width is the screen width less five gaps, split four ways. Example: 1080 px
            // with a 30 px gap gives (1080 - 150) / 4 = 232 px after truncation.
            float widthMinusOffset = context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_10) * 5;
            // Four items per row, separated by five gaps
            int itemWidth = (int) (widthMinusOffset / 4.0f);
            // The layout params are set only when the width differs, to avoid a layout request on
            // every bind.
            if (holder.itemView.getWidth() != itemWidth) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = itemWidth;
                holder.itemView.setLayoutParams(lp);
            }
            try {
                int itemIndex = toItemIndex(position);
                // Cells past the last item stay INVISIBLE rather than GONE, so they keep their
                // space and the page stays aligned.
                if (itemIndex >= items.size()) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                String coverPath = items.get(itemIndex).getCoverPath();
                Timber.v("onBindViewHolder coverPath=" + coverPath);
                if (!TextUtils.isEmpty(coverPath)) {
                    // For sticker item in folder, just use imageURI is enough
                    Uri uri = new Uri.Builder().scheme("file").path(items.get(itemIndex).getCoverPath()).build();
                    ((StickerFunctionView.StickerHolder) holder).coverView.setImageURI(uri);
                } else {
                    // For time, location or title item, set cover image by type
                    EditPackItem item = items.get(itemIndex);
                    if (item.getDefaultType() == 1) {
                        // Horizontal time sticker, cover scaled to half size
                        if (horizontalTimeBitmap == null) {
                            // The full-size source is recycled once scaled, so only the half-size
                            // copy stays in memory.
                            Bitmap source = TimeSticker.createTimeBitmap(context, true);
                            horizontalTimeBitmap = Bitmap.createScaledBitmap(source,
                                (int) (source.getWidth() / 2f), (int) (source.getHeight() / 2f), true);
                            source.recycle();
                        }
                        // Falls back to the static drawable if no cached bitmap exists.
                        if (horizontalTimeBitmap != null) {
                            ((StickerFunctionView.StickerHolder) holder).coverView.setImageBitmap(horizontalTimeBitmap);
                        } else {
                            ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_time_horizontal);
                        }
                    } else if (item.getDefaultType() == 2) {
                        // Vertical time sticker, cover scaled to a third
                        if (verticalTimeBitmap == null) {
                            // Here the cover is scaled to a third of the source in each dimension
                            // before the source is recycled.
                            Bitmap source = TimeSticker.createTimeBitmap(context, false);
                            verticalTimeBitmap = Bitmap.createScaledBitmap(source,
                                (int) (source.getWidth() / 3f), (int) (source.getHeight() / 3f), true);
                            source.recycle();
                        }

                        if (verticalTimeBitmap != null) {
                            ((StickerFunctionView.StickerHolder) holder).coverView.setImageBitmap(verticalTimeBitmap);
                        } else {
                            ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_time_vertical);
                        }
                    } else if (item.getDefaultType() == 3) {
                        // Horizontal location sticker
                        ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_location_horizontal);
                    } else if (item.getDefaultType() == 4) {
                        // Vertical location sticker
                        ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_location_vertical);
                    } else if (item.getDefaultType() == 5) {
                        // Title sticker 1
                        ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_title_1);
                    } else if (item.getDefaultType() == 6) {
                        // Title sticker 2
                        ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_title_2);
                    } else if (item.getDefaultType() == 7) {
                        // Title sticker 3
                        ((StickerFunctionView.StickerHolder) holder).coverView.setImageResource(R.drawable.ic_sticker_title_3);
                    }
                }

                // Both conditions are needed, since selectedItemIndex alone would also mark the
                // same index in other folders.
                if (prevFolderIndex == folderIndex && selectedItemIndex == itemIndex) {
                    ((StickerFunctionView.StickerHolder) holder).selectedMark.setVisibility(View.VISIBLE);
                } else {
                    ((StickerFunctionView.StickerHolder) holder).selectedMark.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Timber.e(e, "onBindViewHolder Exception sticker");
            }
        }

        @Override
        public int getItemCount() {
            // With no items the grid is empty; otherwise the count is padded to whole pages.
            return items == null ? 0 : getPageCount();
        }

    }

    private class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private SimpleDraweeView folderIcon;

        public FolderHolder(View itemView) {
            super(itemView);
            folderIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_folder_icon);
            itemView.setOnClickListener(this);
        }

        /**
         * Changing folders does not clear the sticker selection; the mark simply stops showing
         * until the user comes back to the folder that holds it.
         */
        @Override
        public void onClick(View v) {
            // Tapping the current folder, or a cell whose getAdapterPosition() is -1, does nothing. folderIndex
            // must be set before the rebind so the highlight moves, and before setupTitle so the
            // title comes from the new folder.
            if (folderIndex == getAdapterPosition() || getAdapterPosition() == -1) {
                return;
            }
            folderIndex = getAdapterPosition();
            folderAdapter.notifyDataSetChanged();
            onFolderChanged();
            setupTitle();
        }
    }

    private class FolderAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_function_folder_item, parent, false);
            return new StickerFunctionView.FolderHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EditFolderModel folder = folders.get(position);
            if (!TextUtils.isEmpty(folder.getPackIconUrl())) {
                // The placeholder and failure images are both the default sticker icon, so a slow
                // or broken icon URL still shows a cell.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setPlaceholderImage(R.drawable.ic_video_sticker)
                    .setFailureImage(R.drawable.ic_video_sticker)
                    .build();
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(folder.getPackIconUrl())).build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(((StickerFunctionView.FolderHolder) holder).folderIcon.getController())
                    .build();
                ((StickerFunctionView.FolderHolder) holder).folderIcon.setHierarchy(hierarchy);
                ((StickerFunctionView.FolderHolder) holder).folderIcon.setController(controller);
            } else {
                ((StickerFunctionView.FolderHolder) holder).folderIcon.setImageResource(R.drawable.ic_video_sticker);
            }
            // The current folder is marked only by a different background color.
            if (folderIndex == position) {
                ((StickerFunctionView.FolderHolder) holder).itemView.setBackgroundColor(context.getResources().getColor(R.color.color_1c273c));
            } else {
                ((StickerFunctionView.FolderHolder) holder).itemView.setBackgroundColor(context.getResources().getColor(R.color.color_2b3548));
            }
        }

        @Override
        public int getItemCount() {
            return folders == null ? 0 : folders.size();
        }
    }

    /**
     * Callbacks from the panel to its host; the panel's listener must implement this interface.
     */
    public interface StickerActionListener extends BaseFunctionPanel.CloseListener {
        void onDefaultTypeSelected(int defaultTypeSelected);   // Type for time, location and title stickers

        /**
         * Receives null when the selection is cleared through onLeftClick.
         */
        void onMaterialSelected(String materialPath);

        /**
         * Receives 1, 2 or 3, for begin, end or full, from selectType.
         */
        void onTypeChanged(int type);

        void onLocationClick();

        void onTitleClick();
    }

}
