/*
 * Package-private set of calls a live-streaming screen answers. Setters push the layout, controls,
 * RTMP key, profile, viewer count, comment adapter, timer and hints into the view. The show* calls
 * ask for displays such as no-account, idle, preparing, ongoing, preloading and finished. Getters
 * and the is*State queries let the caller read back the RTMP key, nickname, title and current
 * state. Because it extends AppView, implementers answer that contract too. Three default methods
 * do nothing or return false, so only views that need them override them.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import com.alvavia.fr.app.ui.mustard.base.AppView;
import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;

/*package*/ interface LiveViewContract extends AppView {

    void setLiveLayout(LiveLayoutType liveLayoutType);

    void setLiveControlsVisible(boolean visible);

    void setPreparingMessage(String message);

    void setFlipAndMenuSelected(boolean selected);

    void setShareEnabled(boolean enabled);

    void setRtmpKey(String key);

    String getRtmpKey();

    void setAvatar(String avatar);

    void setNickName(String nickName);

    void setPlatform(int platformId);

    void setViewrCount(int viewrCount);

    String getNickName();

    String getLiveTitle();

    void setCommentListAdapter(LivePresenter.CommentAdapter adapter);

    void setNetWeakVisible(boolean visible);

    void setControlPosition(boolean left);

    void setSelectedRtmpServer(RtmpServerItem item);

    void setLiveRetryingVisible(boolean visible);

    void setPreloadVisible(boolean visible);

    void exit2();

    void showNoAccount();

    void showIdle();

    void showPreparing();

    void showOngoing();

    void hidePreparingMessage();

    void setPrivacyText(String text, int drawableRes);

    void setOngoingTitle(LLLiveStream.LiveStreamType platform, String title);

    void showLiveHint(int background, int resId, int drawableRes);

    void showPreloading();

    void showPreloadFailed();

    void showPreloadFailInfo(int errorRes, int messageRes);

    void scrollCommentsToBottom();

    void onCameraClientStateChanged();

    void onLiveLayoutChanged();

    boolean isOngoingState();

    boolean isIdleState();

    void addReaction(String event, String reaction);

    void showLiveFinish(String title, int viewers, String username, long duration);

    void hideLiveMenu();

    /**
     * The time is a boxed Long, so an implementation can be handed null and has to check before
     * unboxing it.
     */
    void setLiveTime(Long time);

    /** Clears the error the view shows once the presenter has shown the error dialog. */
    default void resetErrorView() {
    }

    /** Whether the camera screen keeps portrait while a custom-platform live runs. */
    default boolean isLockPortrait() {
        return false;
    }

    /** Shows the countdown before the live starts; the camera screen counts down too. */
    default void showCountdownView() {
    }
}
