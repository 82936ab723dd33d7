/*
 * Lists share destinations in a RecyclerView, showing each one's icon and label as loaded through
 * the PackageManager. In multi-target mode, each row uses the target's multi-file activity when it
 * has one and falls back to its single-file activity otherwise, and the fallback rows show a tip.
 * Tapping a row reports its bound ShareTarget to the listener set with setOnTargetClickListener.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;

import java.util.ArrayList;

public class TargetAdapter extends RecyclerView.Adapter<TargetAdapter.TargetViewHolder> {
    private PackageManager packageManager;

    protected Context context;
    private ArrayList<ShareTarget> targets = new ArrayList<>();
    private OnTargetClickListener clickListener;
    private LayoutInflater inflater;
    private boolean multiTargetMode;

    public void setOnTargetClickListener(OnTargetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the given targets into the adapter's own list, so later changes to the caller's list
     * have no effect here.
     */
    public void setTargets(ArrayList<ShareTarget> targets) {
        this.targets.clear();
        this.targets.addAll(targets);
    }

    /**
     * Read during bind, so a change affects only rows bound afterwards.
     */
    public void setMultiTargetMode(boolean multiTargetMode) {
        this.multiTargetMode = multiTargetMode;
    }

    public class TargetViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView tipView;

        /**
         * Replaced on every bind, so a recycled holder reports the target it currently shows.
         */
        private ShareTarget target;


        public TargetViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.tipView = (TextView) itemView.findViewById(R.id.tvTip);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener has been set.
                    if (clickListener != null) {
                        clickListener.onTargetClick(target);
                    }
                }
            });
        }

        /**
         * singleTarget must be non-null whenever multiTarget is not chosen, because activityInfo
         * is read from the chosen ResolveInfo.
         */
        public void bind(ShareTarget target, PackageManager pm) {
            ResolveInfo info;
            if (multiTargetMode && target.multiTarget != null) {
                info = target.multiTarget;
            } else {
                info = target.singleTarget;
            }
            this.target = target;
            this.icon.setImageDrawable(info.activityInfo.loadIcon(pm));
            this.titleView.setText(info.loadLabel(pm));
            // In multi-target mode, show a tip for targets without multi-file support.
            if (multiTargetMode && target.multiTarget == null) {
                this.tipView.setVisibility(View.VISIBLE);
            } else {
                this.tipView.setVisibility(View.GONE);
            }
        }
    }

    public TargetAdapter(Activity context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();
    }


    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TargetViewHolder(inflater.inflate(R.layout.fr_mirror_share_select_intent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TargetViewHolder holder, int position) {
        holder.bind(targets.get(position), packageManager);
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }


    public interface OnTargetClickListener {
        void onTargetClick(ShareTarget target);
    }
}
