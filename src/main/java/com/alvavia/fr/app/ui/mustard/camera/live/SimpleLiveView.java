package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import timber.log.Timber;

import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;

/**
 * Base view for LiveViewContract that gives every call a do-nothing default. Getters return null
 * or false, so a subclass overrides only what it shows.
 */
public abstract class SimpleLiveView extends FrameLayout implements LiveViewContract {

    /**
     * -1 until the first state call, 2 after showPreparingView and 3 after showOngoingView. No
     * other method here changes it.
     */
    protected int viewState = -1;

    public SimpleLiveView(Context context) {
        super(context);
    }

    public SimpleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showPreparingView() {
        Timber.d("LivePresenter showPrepairingView---------");
        if (viewState == 2) {//已经是直播准备中视图了
            return;
        }
        // Only the state is recorded; preparing does no layout work in this class.
        viewState = 2;


    }

    @Override
    public void showOngoingView() {
        Timber.d("LivePresenter showOngoingView---------");
        if (viewState == 3) {//已经是直播进行中视图了
            return;
        }
        // The layout is updated before the state becomes 3. If updateOngoingLayout throws, the
        // state is unchanged and the next call tries again. Each move into ongoing from another
        // state runs it exactly once.
        updateOngoingLayout();
        viewState = 3;
    }


    /**
     * Package-private, so concrete subclasses must live in this package.
     */
    abstract void updateOngoingLayout();

    @Override
    public void hideControls() {

    }

    @Override
    public void setLiveRetryingVisible(boolean visible) {

    }

    @Override
    public void setPreloadVisible(boolean visible) {

    }

    @Override
    public void showLiveError() {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void hidePreload() {

    }

    @Override
    public void showPreload() {

    }

    @Override
    public void showCommentList() {

    }

    @Override
    public void setLiveLayout(LiveLayoutType liveLayoutType) {

    }

    @Override
    public void setLiveControlsVisible(boolean visible) {

    }

    @Override
    public void setPreparingMessage(String message) {

    }

    @Override
    public boolean isFlipped() {
        // Default is not flipped unless a subclass overrides it.
        return false;
    }

    @Override
    public void setShareEnabled(boolean enabled) {

    }

    @Override
    public void setLayoutSize(int layoutSize, int layoutOrientation) {

    }

    @Override
    public void setRtmpKey(String key) {

    }

    @Override
    public String getRtmpKey() {
        // Null unless overridden; callers must accept a missing key.
        return null;
    }

    @Override
    public void setTitleAndDescription(String title, String description) {

    }

    @Override
    public void setStreamStatus(int audioPush, int videoPush, int played) {

    }

    @Override
    public void setLiveId(Long liveId) {

    }

    @Override
    public void showStreamError(LLLiveStream.LiveStreamType videoType, String message) {

    }

    @Override
    public void showLiveMessage(String messageRes, int errorType) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void setLiveInfo(String id, int platform, String url, long liveStreamId) {

    }

    @Override
    public void setAvatar(String avatar) {

    }

    @Override
    public void setNickName(String nickName) {

    }

    @Override
    public void setSelectedRtmpServer(RtmpServerItem item) {

    }

    @Override
    public boolean isMuted() {
        // Default is not muted unless a subclass overrides it.
        return false;
    }

    @Override
    public void setPlatform(int platformId) {

    }

    @Override
    public void setViewrCount(int viewrCount) {

    }

    @Override
    public String getNickName() {
        // Null unless overridden, as with getLiveTitle.
        return null;
    }

    @Override
    public String getLiveTitle() {
        return null;
    }

    @Override
    public void setCommentListAdapter(LivePresenter.CommentAdapter adapter) {

    }

    @Override
    public void setNetWeakVisible(boolean visible) {

    }

    @Override
    public void showFinished() {

    }

    @Override
    public void hideFinished() {

    }

    @Override
    public void setControlPosition(boolean left) {

    }

    @Override
    public void setFlipAndMenuSelected(boolean selected) {

    }

    @Override
    public void showEnded() {

    }

    @Override
    public void exit() {

    }

}
