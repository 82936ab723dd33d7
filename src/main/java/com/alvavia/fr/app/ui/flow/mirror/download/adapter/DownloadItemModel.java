/*
 * Epoxy model and view holder for one FileRecord in the download grid. The model carries the
 * record, the cell size, two click listeners and the hideRemove flag, and its holder shows a
 * thumbnail, a type icon and status views. A full bind wires the cell tap to primaryListener and
 * the remove icon to secondaryListener, then draws the thumbnail and status. A partial bind with
 * ProgressPayload or RefreshPayload redraws only the progress bar or only the status views. equals
 * and hashCode compare the record's fields so diffing can tell when a row's content changed.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.devices.epoxy.ModelCallback;
import com.alvavia.fr.greendao.FileRecord;

import java.util.List;

public class DownloadItemModel extends EpoxyModelWithHolder {
    /**
     * Payload marker with no fields; bindPartial reruns bindStatus when it sees one.
     */
    public static class RefreshPayload {
    }

    /**
     * Payload marker; bindPartial updates only the progress bar when it sees one.
     */
    public static class ProgressPayload {
    }

    /**
     * Width and height in pixels given to the cell, applied once when the holder's view is bound.
     */
    int thumbnailSize;
    public FileRecord item;
    ModelCallback<DownloadItemModel> primaryListener, secondaryListener;
    boolean hideRemove;

    public DownloadItemModel(FileRecord record) {
        // The record key becomes the Epoxy id, so diffing matches rows for the same record across
        // rebuilds even though each updateData makes a new model.
        id(record.getKey());
        item = record;
    }

    @Override
    protected EpoxyHolder createNewHolder() {
        return createHolder();
    }

    /**
     * The EpoxyHolder and Object overloads all funnel into bindView or bindPartial, so the same
     * binding code runs whichever signature Epoxy calls.
     */
    @Override
    public void bind(EpoxyHolder holder) {
        bindView((DownloadItemHolder) holder);
    }

    @Override
    public void bind(EpoxyHolder holder, List payloads) {
        bindPartial((DownloadItemHolder) holder, payloads);
    }

    @Override
    public void bind(Object holder) {
        bindView((DownloadItemHolder) holder);
    }

    @Override
    public void bind(Object holder, List payloads) {
        bindPartial((DownloadItemHolder) holder, payloads);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.fr_transfer_item;
    }

    protected DownloadItemHolder createHolder() {
        return new DownloadItemHolder();
    }

    public void bindView(DownloadItemHolder holder) {
        super.bind(holder);
        // The listeners are read when the view is clicked, not when it is bound, so a null
        // listener makes the tap do nothing rather than fail.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (primaryListener != null) {
                    primaryListener.accept(DownloadItemModel.this);
                }
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondaryListener != null) {
                    secondaryListener.accept(DownloadItemModel.this);
                }
            }
        });

        holder.bindThumbnail(item);
    }

    /**
     * Payloads of other types are skipped, and neither payload rebinds the thumbnail or the click
     * listeners.
     */
    public void bindPartial(DownloadItemHolder holder, List<Object> payloads) {
        super.bind(holder, payloads);
        for (Object payload : payloads) {
            if (payload instanceof ProgressPayload) {
                // Percentage of bytes done: for example, progress 512 of size 2048 gives 51200 /
                // 2048 = 25.
                int count = (int) (item.getProgress() * 100 / item.getSize());
                holder.progress.setProgress(count);
            } else if (payload instanceof RefreshPayload) {
                holder.bindStatus(item);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DownloadItemModel)) return false;
        // Beyond the parent's checks, two models are equal only when all ten FileRecord fields
        // below match, each compared null-safely.
        if (!super.equals(o)) return false;
        DownloadItemModel that = (DownloadItemModel) o;
        if (item.getProgress() != null ? !item.getProgress().equals(that.item.getProgress()) : that.item.getProgress() != null)
            return false;
        if (item.getType() != null ? !item.getType().equals(that.item.getType()) : that.item.getType() != null)
            return false;
        if (item.getUrl() != null ? !item.getUrl().equals(that.item.getUrl()) : that.item.getUrl() != null)
            return false;
        if (item.getCmd() != null ? !item.getCmd().equals(that.item.getCmd()) : that.item.getCmd() != null)
            return false;
        if (item.getDevice() != null ? !item.getDevice().equals(that.item.getDevice()) : that.item.getDevice() != null)
            return false;
        if (item.getSrcPath() != null ? !item.getSrcPath().equals(that.item.getSrcPath()) : that.item.getSrcPath() != null)
            return false;
        if (item.getStatus() != null ? !item.getStatus().equals(that.item.getStatus()) : that.item.getStatus() != null)
            return false;
        if (item.getSize() != null ? !item.getSize().equals(that.item.getSize()) : that.item.getSize() != null)
            return false;
        if (item.getError() != null ? !item.getError().equals(that.item.getError()) : that.item.getError() != null)
            return false;
        if (item.getDstPath() != null ? !item.getDstPath().equals(that.item.getDstPath()) : that.item.getDstPath() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same ten fields as equals with the usual 31 multiplier, so equal models give
        // equal hashes.
        int result = super.hashCode();
        result = 31 * result + (item.getProgress() != null ? item.getProgress().hashCode() : 0);
        result = 31 * result + (item.getType() != null ? item.getType().hashCode() : 0);
        result = 31 * result + (item.getUrl() != null ? item.getUrl().hashCode() : 0);
        result = 31 * result + (item.getCmd() != null ? item.getCmd().hashCode() : 0);
        result = 31 * result + (item.getDevice() != null ? item.getDevice().hashCode() : 0);
        result = 31 * result + (item.getSrcPath() != null ? item.getSrcPath().hashCode() : 0);
        result = 31 * result + (item.getStatus() != null ? item.getStatus().hashCode() : 0);
        result = 31 * result + (item.getSize() != null ? item.getSize().hashCode() : 0);
        result = 31 * result + (item.getError() != null ? item.getError().hashCode() : 0);
        result = 31 * result + (item.getDstPath() != null ? item.getDstPath().hashCode() : 0);
        return result;
    }

    /**
     * Inner, not static, so it reads thumbnailSize and hideRemove from the model that created it.
     */
    class DownloadItemHolder extends EpoxyHolder {
        View root;
        ImageView thumbnail;
        View mark;
        ProgressBar progress;
        ImageView type;
        ImageView error;
        ImageView remove;

        @Override
        protected void bindView(View view) {
            root = view;
            // The cast requires the item view to sit inside a RecyclerView. Width and height get
            // the same value, which makes the cell square.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.width = thumbnailSize;
            lp.height = thumbnailSize;

            thumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
            mark = view.findViewById(R.id.vMark);
            progress = (ProgressBar) view.findViewById(R.id.pbProgress);
            type = (ImageView) view.findViewById(R.id.ivType);
            error = (ImageView) view.findViewById(R.id.ivError);
            remove = (ImageView) view.findViewById(R.id.ivRemove);
        }

        /**
         * Glide shows the broken-image drawable until the URL loads, and crops the image to fill
         * the view.
         */
        private void bindThumbnail(FileRecord item) {
            Glide.with(root.getContext())
                    .load(item.getUrl())
                    .placeholder(R.drawable.fr_transfer_ic_broken_image)
                    .centerCrop()
                    .into(thumbnail);
            // The type icon is shown only for type 1 and hidden for every other value.
            if (item.getType() == 1) {
                type.setVisibility(View.VISIBLE);
            } else {
                type.setVisibility(View.GONE);
            }

            bindStatus(item);
        }

        private void bindStatus(FileRecord item) {
            // Each listed case sets all four status views, because holders are recycled and a
            // previous record's visibility would otherwise remain. An unlisted status leaves the
            // views as the last bind set them.
            switch (item.getStatus()) {
                case 1:
                    mark.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    remove.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 7:
                    remove.setVisibility(View.VISIBLE);
                    mark.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    // Same percentage as bindPartial, so a full bind and a progress payload draw
                    // the same value.
                    progress.setProgress((int) (item.getProgress() * 100 / item.getSize()));
                    break;
                case 3:
                    remove.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    mark.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // With cmd 1 both the remove icon and the mark are hidden; any other cmd shows
                    // them.
                    remove.setVisibility(item.getCmd() == 1 ? View.GONE : View.VISIBLE);
                    mark.setVisibility(item.getCmd() == 1 ? View.GONE : View.VISIBLE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    break;
                case 5:
                    remove.setVisibility(View.VISIBLE);
                    mark.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    // The error icon appears for every cmd except 2.
                    error.setVisibility(item.getCmd() == 2 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Checked last so it overrides whatever visibility the status case chose for the
            // remove icon.
            if (hideRemove) {
                remove.setVisibility(View.GONE);
            }
        }
    }
}
