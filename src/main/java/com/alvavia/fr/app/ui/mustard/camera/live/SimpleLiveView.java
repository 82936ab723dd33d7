/*
 * Abstract FrameLayout base that implements every contract call, most with empty bodies or
 * null/false returns, so a concrete live view overrides only what it shows. The one shared piece
 * of state is viewState. showPreparing and showOngoing route into showPreparingView and
 * showOngoingView, which record 2 or 3 and ignore a repeat request for the state already held;
 * isOngoingState reads the value back. Moving to ongoing also calls the abstract
 * updateOngoingLayout, which every concrete subclass has to supply. Extra public no-op hooks such
 * as showRetry or setStreamStatus sit outside the contract for subclasses to override.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import timber.log.Timber;

import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;

public abstract class SimpleLiveView extends FrameLayout implements LiveViewContract {

    /**
     * Starts at -1, meaning no state recorded yet; this class only ever assigns 2 (preparing) and
     * 3 (ongoing), and nothing here resets it.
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

    /**
     * Records the preparing state only; a subclass override that does not call super leaves
     * viewState unchanged, and isOngoingState then reads the old value.
     */
    public void showPreparingView() {
        Timber.d("LivePresenter showPrepairingView---------");
        if (viewState == 2) {//已经是直播准备中视图了
            return;
        }
        viewState = 2;


    }

    public void showOngoingView() {
        Timber.d("LivePresenter showOngoingView---------");
        if (viewState == 3) {//已经是直播进行中视图了
            return;
        }
        // The layout update runs before viewState becomes 3, so inside updateOngoingLayout the
        // field still holds the previous value (for example 2 after preparing) and isOngoingState
        // still returns false.
        updateOngoingLayout();
        viewState = 3;
    }


    /**
     * Package-private and abstract, so only a subclass in this package can supply it and become
     * concrete.
     */
    abstract void updateOngoingLayout();

    public void hideControls() {

    }

    @Override
    public void setLiveRetryingVisible(boolean visible) {

    }

    @Override
    public void setPreloadVisible(boolean visible) {

    }

    public void showLiveError() {

    }

    public void showRetry() {

    }

    public void hideRetry() {

    }

    public void hidePreload() {

    }

    public void showPreload() {

    }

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

    public boolean isFlipped() {
        return false;
    }

    @Override
    public void setShareEnabled(boolean enabled) {

    }

    public void setLayoutSize(int layoutSize, int layoutOrientation) {

    }

    @Override
    public void setRtmpKey(String key) {

    }

    @Override
    public String getRtmpKey() {
        // Null unless a subclass overrides it; callers of the base class get no key.
        return null;
    }

    public void setTitleAndDescription(String title, String description) {

    }

    public void setStreamStatus(int audioPush, int videoPush, int played) {

    }

    public void setLiveId(Long liveId) {

    }

    public void showStreamError(LLLiveStream.LiveStreamType videoType, String message) {

    }

    public void showLiveMessage(String messageRes, int errorType) {

    }

    /**
     * Swallows the request, so a subclass that needs to launch another screen has to override it.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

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

    public boolean isMuted() {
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

    public void showFinished() {

    }

    public void hideFinished() {

    }

    @Override
    public void setControlPosition(boolean left) {

    }

    @Override
    public void setFlipAndMenuSelected(boolean selected) {

    }

    public void showEnded() {

    }

    @Override
    public void exit() {

    }

    /**
     * The state calls of the contract reach the recorded view states of this class.
     */
    @Override
    public void showPreparing() {
        showPreparingView();
    }

    @Override
    public void showOngoing() {
        showOngoingView();
    }

    @Override
    public void exit2() {

    }

    @Override
    public void showNoAccount() {

    }

    @Override
    public void showIdle() {

    }

    @Override
    public void hidePreparingMessage() {

    }

    @Override
    public void setPrivacyText(String text, int drawableRes) {

    }

    @Override
    public void setOngoingTitle(LLLiveStream.LiveStreamType platform, String title) {

    }

    @Override
    public void showLiveHint(int background, int resId, int drawableRes) {

    }

    @Override
    public void showPreloading() {

    }

    @Override
    public void showPreloadFailed() {

    }

    @Override
    public void showPreloadFailInfo(int errorRes, int messageRes) {

    }

    @Override
    public void scrollCommentsToBottom() {

    }

    @Override
    public void onCameraClientStateChanged() {

    }

    @Override
    public void onLiveLayoutChanged() {

    }

    @Override
    public boolean isOngoingState() {
        // True only once showOngoingView has run to the end; a later showPreparing stores 2 and
        // makes this false again.
        return viewState == 3;
    }

    @Override
    public boolean isIdleState() {
        // Always false here, since showIdle is empty and no idle value is ever stored in
        // viewState.
        return false;
    }

    @Override
    public void addReaction(String event, String reaction) {

    }

    @Override
    public void showLiveFinish(String title, int viewers, String username, long duration) {

    }

    @Override
    public void hideLiveMenu() {

    }

    @Override
    public void setLiveTime(Long time) {

    }

}
