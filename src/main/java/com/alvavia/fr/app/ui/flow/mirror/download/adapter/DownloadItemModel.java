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
    public static class RefreshPayload {
    }

    public static class ProgressPayload {
    }

    int thumbnailSize;
    public FileRecord item;
    ModelCallback<DownloadItemModel> primaryListener, secondaryListener;
    boolean hideRemove;

    public DownloadItemModel(FileRecord record) {
        id(record.getKey());
        item = record;
    }

    @Override
    protected EpoxyHolder createNewHolder() {
        return createHolder();
    }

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

    public void bindPartial(DownloadItemHolder holder, List<Object> payloads) {
        super.bind(holder, payloads);
        for (Object payload : payloads) {
            if (payload instanceof ProgressPayload) {
                int count = (int) (item.getModifiedAt() * 100 / item.getCreatedAt());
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
        if (!super.equals(o)) return false;
        DownloadItemModel that = (DownloadItemModel) o;
        if (item.getModifiedAt() != null ? !item.getModifiedAt().equals(that.item.getModifiedAt()) : that.item.getModifiedAt() != null)
            return false;
        if (item.getSize() != null ? !item.getSize().equals(that.item.getSize()) : that.item.getSize() != null)
            return false;
        if (item.getTitle() != null ? !item.getTitle().equals(that.item.getTitle()) : that.item.getTitle() != null)
            return false;
        if (item.getVersion() != null ? !item.getVersion().equals(that.item.getVersion()) : that.item.getVersion() != null)
            return false;
        if (item.getMimeType() != null ? !item.getMimeType().equals(that.item.getMimeType()) : that.item.getMimeType() != null)
            return false;
        if (item.getPath() != null ? !item.getPath().equals(that.item.getPath()) : that.item.getPath() != null)
            return false;
        if (item.getPageNumber() != null ? !item.getPageNumber().equals(that.item.getPageNumber()) : that.item.getPageNumber() != null)
            return false;
        if (item.getCreatedAt() != null ? !item.getCreatedAt().equals(that.item.getCreatedAt()) : that.item.getCreatedAt() != null)
            return false;
        if (item.getTotalPages() != null ? !item.getTotalPages().equals(that.item.getTotalPages()) : that.item.getTotalPages() != null)
            return false;
        if (item.getHash() != null ? !item.getHash().equals(that.item.getHash()) : that.item.getHash() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (item.getModifiedAt() != null ? item.getModifiedAt().hashCode() : 0);
        result = 31 * result + (item.getSize() != null ? item.getSize().hashCode() : 0);
        result = 31 * result + (item.getTitle() != null ? item.getTitle().hashCode() : 0);
        result = 31 * result + (item.getVersion() != null ? item.getVersion().hashCode() : 0);
        result = 31 * result + (item.getMimeType() != null ? item.getMimeType().hashCode() : 0);
        result = 31 * result + (item.getPath() != null ? item.getPath().hashCode() : 0);
        result = 31 * result + (item.getPageNumber() != null ? item.getPageNumber().hashCode() : 0);
        result = 31 * result + (item.getCreatedAt() != null ? item.getCreatedAt().hashCode() : 0);
        result = 31 * result + (item.getTotalPages() != null ? item.getTotalPages().hashCode() : 0);
        result = 31 * result + (item.getHash() != null ? item.getHash().hashCode() : 0);
        return result;
    }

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

        private void bindThumbnail(FileRecord item) {
            Glide.with(root.getContext())
                    .load(item.getTitle())
                    .placeholder(R.drawable.fr_transfer_ic_broken_image)
                    .centerCrop()
                    .into(thumbnail);
            if (item.getSize() == 1) {
                type.setVisibility(View.VISIBLE);
            } else {
                type.setVisibility(View.GONE);
            }

            bindStatus(item);
        }

        private void bindStatus(FileRecord item) {
            switch (item.getPageNumber()) {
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
                    progress.setProgress((int) (item.getModifiedAt() * 100 / item.getCreatedAt()));
                    break;
                case 3:
                    remove.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    error.setVisibility(View.GONE);
                    mark.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    remove.setVisibility(item.getVersion() == 1 ? View.GONE : View.VISIBLE);
                    mark.setVisibility(item.getVersion() == 1 ? View.GONE : View.VISIBLE);
                    error.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    break;
                case 5:
                    remove.setVisibility(View.VISIBLE);
                    mark.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    error.setVisibility(item.getVersion() == 2 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }

            if (hideRemove) {
                remove.setVisibility(View.GONE);
            }
        }
    }
}
