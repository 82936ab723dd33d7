/*
 * Inflates one list row and fills it from a LocalActivity: title, user name, platform icon, a
 * Glide thumbnail, duration text and a friendly time. Use the create factory rather than the
 * constructor alone, because bind reads context, which only create sets. The thumbnail source
 * depends on which cache fields are filled and on whether the device's local link is on at bind
 * time.
 */
package com.alvavia.fr.app.ui.mustard.setting.livepages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;

/**
 * Renders one LocalActivity as a list row.
 */
public class LivePagesViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set only by create, not by the constructor, and needed by bind for the app component, Glide
     * and time formatting.
     */
    private Context context;

    @Bind(R.id.ivPicture)
    ImageView ivPicture;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivPlatform)
    ImageView ivPlatform;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvDuration)
    TextView tvDuration;

    public LivePagesViewHolder(View view) {
        super(view);
        // Fills the six view fields, so they are ready before any call to bind.
        ButterKnife.bind(this, view);
    }

    public static LivePagesViewHolder create(Context context, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_live_page_item, viewGroup, false);
        LivePagesViewHolder holder = new LivePagesViewHolder(view);
        holder.context = context;
        return holder;
    }

    public void bind(LocalActivity localActivity) {
        tvTitle.setText(localActivity.getTitle());
        tvUserName.setText(localActivity.getUserName());
        // A null liveType falls back to 1.
        ivPlatform.setImageResource(LiveResourceMapper.getPlatformAccountSmallIcon(localActivity.getLiveType() != null ? localActivity.getLiveType() : 1));

        // Looked up on every bind, so the link state reflects the connection at the moment the row
        // is shown.
        DeviceStateManager manager = App.getAppComponent(this.context).getDeviceStateManager();
        // URL order: tcpThumbImageCache if non-empty. Otherwise blueToothThumbImageCache, if the
        // local link is off and it is non-empty. Otherwise the gallery prefix plus thumbImage.
        String url = GalleryUtils.getUrlPrefix() + localActivity.getThumbImage();
        // A non-empty TCP cache wins whatever the link state is.
        if (!TextUtils.isEmpty(localActivity.getTcpThumbImageCache())) {
            url = localActivity.getTcpThumbImageCache();
        } else if (!manager.isLocalLinkOn() && !TextUtils.isEmpty(localActivity.getBlueToothThumbImageCache())) {
            url = localActivity.getBlueToothThumbImageCache();
        }


        // Loads asynchronously into ivPicture; when a row is recycled, the new load replaces the
        // earlier request on that view.
        Glide.with(context).load(url).into(ivPicture);

        // The duration text is derived from the whole LocalActivity by ActivityChangeStateBean,
        // not from getDuration here.
        tvDuration.setText(ActivityChangeStateBean.getDurationTime(localActivity));
        // The time shown is the sum of startTime and duration.
        tvTime.setText(FriendlyTimeFormatter.formatFriendly(context, localActivity.getStartTime() + localActivity.getDuration(), false));

    }
}
