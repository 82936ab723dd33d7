/*
 * Shows the music items of one folder in a horizontal two-row grid paged six at a time, with a
 * strip of folder icons to switch folders. Tapping an item chooses it: a downloaded file is
 * reported to the MusicListener at once, while a missing one is queued on the EditDownloader. The
 * downloader's callbacks update progress and report the path when the item finishes, if it is
 * still chosen. State is shared across these paths: packItems holds the shown folder's items,
 * selectedFolder its index, and playingMd5 marks the chosen item, so the choice survives folder
 * changes. The left title clears the choice and reports null.
 */
package com.alvavia.fr.app.ui.mustard.editor.function;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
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
import com.alvavia.fr.app.ui.mustard.editor.EditDownloader;
import com.alvavia.fr.app.ui.mustard.editor.widget.CircleRectProgressBar;
import com.alvavia.fr.app.ui.mustard.editor.widget.GridSpacingItemDecoration;
import com.alvavia.fr.app.ui.mustard.editor.widget.PageIndicatorView;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class MusicFunctionPanel extends BaseFunctionPanel {

    private PagedScroller pager;
    /**
     * Set by setFolders; null or empty gives the default title and two empty lists.
     */
    private ArrayList<EditFolderModel> folders;
    /**
     * Index into folders of the shown folder; setFolders does not reset it.
     */
    private int selectedFolder = 0;
    private MusicAdapter musicAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Items of the selected folder, or null when there are no folders; read by MusicAdapter, the
     * item taps and the download callbacks.
     */
    private List<EditPackItem> packItems;
    private GridSpacingItemDecoration itemDecoration;
    private EditDownloader downloader;
    /**
     * Item index, after remapping, of the chosen item, or -1 when none; binding decides the chosen
     * look from the md5 below.
     */
    private int playingIndex = -1;
    /**
     * md5 of the chosen item, empty when none; binding and taps compare it with each item's md5,
     * so the choice is not tied to a grid position.
     */
    private String playingMd5 = "";

    private PageIndicatorView pageIndicator;

    public MusicFunctionPanel(Context context, ViewGroup container, CloseListener listener) {
        super(context, container, listener);
    }

    @Override
    protected View createContentView() {
        View recyclerView = LayoutInflater.from(context).inflate(R.layout.layout_function_content, null);
        pageIndicator = (PageIndicatorView) recyclerView.findViewById(R.id.page_indicator);
        setupMusicList(recyclerView);
        setupFolderList(recyclerView);
        // The download listener reads packItems, rootView and musicAdapter only when a callback
        // fires, so it may be created here, before rootView is assigned.
        downloader = new EditDownloader(createDownloadListener(), null);

        return recyclerView;
    }

    private void setupMusicList(View recyclerView) {
        RecyclerView musicList = (RecyclerView) recyclerView.findViewById(R.id.rv_content);

        pager = new PagedScroller();
        pager.attach(musicList);
        // Page changes only move the indicator while it is shown; updatePaging hides it for an
        // empty folder.
        pager.setListener(index -> {
            Timber.d("setOnPageChangeListener index=" + index);
            if (pageIndicator.getVisibility() == View.VISIBLE) {
                pageIndicator.setSelectedPage(index);
            }
        });

        musicAdapter = new MusicAdapter();
        musicList.setAdapter(musicAdapter);

        // Two spans in a horizontal grid make two rows that scroll sideways; consecutive positions
        // fill a column, top then bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        musicList.setLayoutManager(layoutManager);

        musicList.setHasFixedSize(true);

        // With no item animator, the notify calls in this class redraw rows without change
        // animations.
        musicList.setItemAnimator(null);
        // Uses the same spacing dimension that onBindViewHolder subtracts four times when sizing
        // items.
        itemDecoration = new GridSpacingItemDecoration(context.getResources()
                .getDimensionPixelOffset(R.dimen.fr_mustard_normal_dimen_10), 6);

        musicList.addItemDecoration(itemDecoration);
    }

    private void setupFolderList(View recyclerView) {
        RecyclerView folderList = (RecyclerView) recyclerView.findViewById(R.id.rv_folder_icons);

        folderAdapter = new FolderAdapter();
        folderList.setAdapter(folderAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        folderList.setLayoutManager(linearLayoutManager);

        folderList.setHasFixedSize(true);
    }

    public void setFolders(ArrayList<EditFolderModel> folders) {
        // selectedFolder keeps its old value, so it must be a valid index into the new list when
        // that list is non-empty.
        this.folders = folders;
        if (this.folders != null && this.folders.size() > 0) {
            packItems = this.folders.get(selectedFolder).getEditPackItems();
        } else {
            packItems = null;
        }
        // Paging is updated before the adapters are notified because toRealPosition reads the page
        // count while rows rebind.
        updatePaging();

        musicAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
        setupTitle();
        // Clearing the choice here also reports null music to the listener and dims the left
        // title.
        onLeftClick();
    }

    @Override
    protected String getTitle() {
        return (folders == null || folders.size() == 0) ?
                context.getString(R.string.function_title_default) :
                folders.get(selectedFolder).getPackTitle();
    }

    @Override
    protected String getLeftText() {
        return context.getString(R.string.function_title_remove);
    }

    @Override
    protected void onLeftClick() {
        playingIndex = -1;
        playingMd5 = "";
        rootView.post(() -> musicAdapter.notifyDataSetChanged());
        // Null tells the listener that no music is chosen.
        if (listener != null) {
            ((MusicListener) listener).onMusicSelected(null);
        }
        setLeftAlpha(false);
    }

    private int getItemCount() {
        // Pads the count up to whole pages of six, e.g. 8 items give ceil(8 / 6) * 6 = 12
        // positions, with the extra four bound invisible; packItems must be non-null, which
        // MusicAdapter checks before calling.
        return (int) (Math.ceil(packItems.size() / 6.0d) * 6);
    }

    // Maps an adapter position on the last, partially filled page to the item index
    private int toRealPosition(int index) {
        int totalPage = pager.getTotalPage();
        // Only the last page is remapped, and only when it is partly filled. For example, 8 items
        // make 2 pages: position 6 maps to 6, position 8 to 7, and position 7 to 9, which is past
        // the end and hidden.
        if (Math.ceil((index + 1) / 6.0d) == totalPage && packItems.size() != totalPage * 6) {
            int lastPageStart = (totalPage - 1) * 6;
            // With two rows, page slots 0, 2 and 4 sit on the top row and 1, 3 and 5 on the
            // bottom, so this table puts the page's items 0 to 2 on the top row and 3 to 5 below.
            switch (index % 6) {
                case 0:
                    return lastPageStart;
                case 1:
                    return lastPageStart + 3;
                case 2:
                    return lastPageStart + 1;
                case 3:
                    return lastPageStart + 4;
                case 4:
                    return lastPageStart + 2;
                case 5:
                    return lastPageStart + 5;
                case 6:
                    return lastPageStart + 3;
                case 7:
                    return lastPageStart + 7;
                default:
                    break;
            }
        }
        return index;
    }

    // Maps an item index back to its adapter position, the inverse of toRealPosition
    private int toAdapterPosition(int realIndex) {
        // Linear search over all padded positions, so each call remaps up to getItemCount
        // positions; e.g. with 8 items, real index 7 is found at position 8. When no position maps
        // to realIndex, it is returned unchanged.
        for (int i = 0; i < getItemCount(); i++) {
            if (toRealPosition(i) == realIndex) {
                return i;
            }
        }
        return realIndex;
    }

    private void updatePaging() {
        // ceil rounds a partial page up, e.g. 13 items make 3 pages; setTotalPage also scrolls
        // back to the first page.
        if (packItems != null && packItems.size() > 0) {
            pager.setTotalPage((int) Math.ceil(packItems.size() / 6.0));
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setPageCount(pager.getTotalPage());
        } else {
            // Zero pages makes the scroller ignore scrolls and flings.
            pager.setTotalPage(0);
            pageIndicator.setVisibility(View.GONE);
        }
    }

    private class MusicAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_function_music_item, parent, false);
            MusicHolder holder = new MusicHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Item width is a third of the screen width less four spacings, so three columns fit
            // per page; e.g. a 1080 px screen with 30 px spacing gives (1080 - 120) / 3 = 320 px.
            final int screenWidth = context.getResources()
                    .getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen
                    .fr_mustard_normal_dimen_10) * 4; // space * 4
            final int itemWidth = (int) (screenWidth / 3f);
            // Layout params change only when the width differs, so rebinding at the right width
            // requests no new layout.
            if (holder.itemView.getWidth() != itemWidth) {
                final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.width = itemWidth;
                holder.itemView.setLayoutParams(params);
            }

            try {
                position = toRealPosition(position);
                if (position >= packItems.size()) {
                    // Padding slots past the last item are INVISIBLE rather than GONE, so they
                    // keep their space and the last page keeps its grid.
                    holder.itemView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                EditPackItem item = packItems.get(position);

                // Chosen state is matched by md5; the file check below then overrides the download
                // icon and progress bar for either state.
                if (playingMd5.equals(item.getPackItemMd5())) {
                    // 选中状态
                    ((MusicHolder) holder).selectedMark.setVisibility(View.VISIBLE);
                    ((MusicHolder) holder).downloadIcon.setVisibility(View.GONE);  // 未下载时展示
                    ((MusicHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    ((MusicHolder) holder).title.setAlpha(1f);
                    holder.itemView.setAlpha(0.9f);
                } else {
                    // 未选中状态
                    ((MusicHolder) holder).selectedMark.setVisibility(View.GONE);
                    ((MusicHolder) holder).downloadIcon.setVisibility(View.VISIBLE); // 未下载时展示
                    ((MusicHolder) holder).progressBar.setVisibility(View.GONE);
                    ((MusicHolder) holder).title.setAlpha(0.6f);
                    holder.itemView.setAlpha(0.6f);
                }

                Timber.d("onBindViewHolder materialPath=" + item.getMaterialPath());
                // File presence wins over queue state. A queued item shows its last reported
                // progress; otherwise the download icon shows, and the tap handler reads that icon
                // to decide whether to download.
                if (FileUtils.fileExists(item.getMaterialPath())) {
                    // 存在则隐藏下载按钮及进度条
                    ((MusicHolder) holder).downloadIcon.setVisibility(View.GONE);
                    ((MusicHolder) holder).progressBar.setVisibility(View.GONE);
                } else if (downloader.findPackItem(item.getPackItemId()) != null) {
                    // 下载中展示进度条，否则展示下载按钮
                    ((MusicHolder) holder).downloadIcon.setVisibility(View.GONE);
                    ((MusicHolder) holder).progressBar.setVisibility(View.VISIBLE);
                    // 绑定进度
                    ((MusicHolder) holder).progressBar.setProgress(item.getDownloadProgress());
                } else {
                    ((MusicHolder) holder).downloadIcon.setVisibility(View.VISIBLE);
                    ((MusicHolder) holder).progressBar.setVisibility(View.GONE);
                }

                ((MusicHolder) holder).title.setText(packItems.get(position).getPackItemTitle());
            } catch (Exception e) {
                // An exception while binding one item is logged instead of propagating out of the
                // bind.
                Timber.e(e, "onBindViewHolder Exception music");
            }
        }

        @Override
        public int getItemCount() {
            return packItems == null ? 0 : MusicFunctionPanel.this.getItemCount();
        }
    }

    private class MusicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private View selectedMark;
        private ImageView downloadIcon;
        private CircleRectProgressBar progressBar;

        MusicHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            selectedMark = itemView.findViewById(R.id.v_selected);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download);
            progressBar = (CircleRectProgressBar) itemView.findViewById(R.id.download_progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Adapter position, not item index; toRealPosition converts it below.
            int index = getAdapterPosition();
            if (index == RecyclerView.NO_POSITION ||
                    Throttle.isRepeatedCallWithin(300L)) {
                return;
            }

            // real index
            index = toRealPosition(index);
            // Taps on padding slots are ignored.
            if (index >= packItems.size()) {
                return;
            }

            final EditPackItem item = packItems.get(index);

            // 点击非选中项, 选中并播放音乐
            if (!item.getPackItemMd5().equals(playingMd5)) {
                // A new item becomes chosen at once, before any download, so the redraw below
                // shows it selected.
                playingIndex = index;
                playingMd5 = item.getPackItemMd5();
                // The download icon is visible only when the last bind found no file and no queued
                // download, so tapping an item that is already downloading just chooses it, and
                // the finished callback reports its path.
                if (!FileUtils.fileExists(item.getMaterialPath())) {
                    // 如下载按钮可见, 则标识需要下载.
                    if (downloadIcon.getVisibility() == View.VISIBLE) {
                        // 需要校验是否有网可以下, 无网时提示并取消选中
                        if (App.getAppComponent().getNetworkMonitor().isNetworkConnected()) {
                            // 下载
                            Timber.d("MusicItemHolder onClick toDownload");
                            // showPosition records the item index so download callbacks can find
                            // its entry in packItems and its row via toAdapterPosition.
                            item.setShowPosition(playingIndex);
                            downloader.queuePackItem(item);
                        } else {
                            // Without network the choice is undone and a toast is shown.
                            playingIndex = -1;
                            playingMd5 = "";
                            Toasts.showRes(context, R.string.material_no_network);
                        }
                    }
                } else {
                    if (listener != null) {
                        ((MusicListener) listener).onMusicSelected(item.getMaterialPath());
                    }
                }
                // 重新绘制
                musicAdapter.notifyDataSetChanged();
            } else {
                // Tapping the chosen item again reports its path once more if the file exists.
                if (FileUtils.fileExists(item.getMaterialPath()) && listener != null) {
                    ((MusicListener) listener).onMusicSelected(item.getMaterialPath());
                }
            }

            // Any tap that gets past the early returns brightens the left title.
            setLeftAlpha(true);
        }
    }

    /**
     * Each callback touches a row only when the item is in the current packItems, checked with
     * contains, and finds that row through toAdapterPosition(showPosition).
     */
    public EditDownloader.DownloadListener createDownloadListener() {
        return new EditDownloader.DownloadListenerAdapter() {
            @Override
            public void onPackItemQueued(EditPackItem item) {
                Timber.d("DownloadEventListener onProgress contains=" + packItems.contains(item) +
                        " progress=" + item.getDownloadProgress());
                // Progress is copied onto the entry at showPosition in the shown list, and the row
                // refresh is posted to the view's UI thread.
                if (packItems.contains(item)) {
                    packItems.get(item.getShowPosition()).setDownloadProgress(item.getDownloadProgress());
                    rootView.post(() -> musicAdapter.notifyItemChanged(toAdapterPosition(item.getShowPosition())));
                }
            }

            @Override
            public void onPackItemFailed(EditPackItem item) {
                Timber.d("DownloadEventListener onError contains=" + packItems.contains(item));
                if (rootView != null) {
                    // Running on the UI thread through post keeps these reads and writes of
                    // playingMd5 in order with the tap handler's.
                    rootView.post(() -> {
                        if (packItems.contains(item)) {
                            rootView.post(() -> {
                                musicAdapter.notifyItemChanged(toAdapterPosition(item.getShowPosition()));
                            });
                        }

                        // 清理播放标识
                        if (playingMd5.equals(item.getPackItemMd5())) {
                            // The choice is cleared only when the failed item is still the chosen
                            // one.
                            playingIndex = -1;
                            playingMd5 = "";
                        }
                        // The failure toast shows even when the item is not in the shown folder.
                        Toasts.showRes(context, R.string.material_download_failed);
                    });
                }
            }

            @Override
            public void onPackItemDone(EditPackItem item) {
                Timber.d("DownloadEventListener onComplete contains=" + packItems.contains(item) +
                        " mCurrentMusicItemIndex=" + playingIndex + " showPosition=" + item.getShowPosition());
                if (rootView != null) {
                    rootView.post(() -> {
                        // The row refresh is posted once more, so it runs after the listener call
                        // below.
                        if (packItems.contains(item)) {
                            rootView.post(() -> {
                                musicAdapter.notifyItemChanged(toAdapterPosition(item.getShowPosition()));
                            });
                        }
                        // Reports the file only if the finished item is still the chosen one,
                        // using the finished item's own path.
                        if (playingMd5.equals(item.getPackItemMd5()) && listener != null) {
                            ((MusicListener) listener).onMusicSelected(item.getMaterialPath());
                        }
                    });
                }
            }
        };
    }

    private class FolderAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_function_folder_item, parent, false);
            FolderHolder holder = new FolderHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EditFolderModel folder = folders.get(position);
            // An icon URL loads through Fresco with the default drawable as placeholder and
            // failure image; an empty URL shows that drawable directly.
            if (!TextUtils.isEmpty(folder.getPackIconUrl())) {

                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(R.drawable.editor_music_default)
                        .setFailureImage(R.drawable.editor_music_default)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                        .build();

                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(folder.getPackIconUrl())).build();
                // Passing the old controller lets Fresco reuse it when this holder is rebound.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                        .setOldController(((FolderHolder) holder).icon.getController()).build();

                ((FolderHolder) holder).icon.setHierarchy(hierarchy);
                ((FolderHolder) holder).icon.setController(controller);
            } else {
                ((FolderHolder) holder).icon.setActualImageResource(R.drawable.editor_music_default);
            }

            // The selected folder's row gets its own background color.
            if (selectedFolder == position) {
                ((FolderHolder) holder).itemView.setBackgroundColor(context.getResources().getColor(R.color.color_1c273c));
            } else {
                ((FolderHolder) holder).itemView.setBackgroundColor(context.getResources().getColor(R.color.color_2b3548));
            }
        }

        @Override
        public int getItemCount() {
            return folders == null ? 0 : folders.size();
        }
    }

    private class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView icon;

        public FolderHolder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_folder_icon);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap where getAdapterPosition() equals the current folder or -1 changes nothing. The chosen music is
            // kept across folder changes.
            if (selectedFolder != getAdapterPosition() && getAdapterPosition() != -1) {
                selectedFolder = getAdapterPosition();
                packItems = folders.get(selectedFolder).getEditPackItems();
                // Paging goes first, for the same reason as in setFolders; it also returns the
                // grid to its first page.
                updatePaging();

                musicAdapter.notifyDataSetChanged();
                // The folder list rebinds so the background highlight moves to the new folder.
                folderAdapter.notifyDataSetChanged();
                setupTitle();
            }
        }
    }

    public interface MusicListener extends CloseListener {
        /**
         * Receives the chosen item's material path, or null when the choice is cleared; the panel
         * casts its listener to this type, so the listener passed in must implement it.
         */
        void onMusicSelected(String item);
    }
}
