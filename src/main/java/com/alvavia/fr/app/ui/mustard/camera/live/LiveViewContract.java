package com.alvavia.fr.app.ui.mustard.camera.live;

import com.alvavia.fr.app.ui.mustard.base.AppView;
import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;

/*package*/ interface LiveViewContract extends AppView {

    /**
     * SimpleLiveView ignores a repeated call while already in this state. The same holds for
     * showOngoingView.
     */
    void showPreparingView();

    void showLiveError();

    void showOngoingView();

    void setLayoutSize(int layoutSize, int layoutOrientation);

    void setStreamStatus(int audioPush, int videoPush, int played);

    void showStreamError(LLLiveStream.LiveStreamType videoType, String message);

    void setLiveId(Long liveId);

    void showLiveMessage(String messageRes, int errorType);

    void setLiveInfo(String id, int platform, String url, long liveStreamId);

    void setLiveLayout(LiveLayoutType liveLayoutType);

    void setLiveControlsVisible(boolean visible);

    void setPreparingMessage(String message);

    /**
     * SimpleLiveView answers false unless a subclass overrides it.
     */
    boolean isFlipped();

    void setFlipAndMenuSelected(boolean selected);

    void setShareEnabled(boolean enabled);

    void setTitleAndDescription(String title, String description);

    void setRtmpKey(String key);

    /**
     * May return null; SimpleLiveView returns null by default.
     */
    String getRtmpKey();

    void setAvatar(String avatar);

    void setNickName(String nickName);

    void setPlatform(int platformId);

    void setViewrCount(int viewrCount);

    /**
     * May return null by default, like getLiveTitle.
     */
    String getNickName();

    String getLiveTitle();

    void setCommentListAdapter(LivePresenter.CommentAdapter adapter);

    void setNetWeakVisible(boolean visible);

    void showCommentList();

    void showFinished();

    void hideFinished();

    boolean isMuted();

    void setControlPosition(boolean left);

    void showEnded();

    void setSelectedRtmpServer(RtmpServerItem item);

    void hideControls();

    void setLiveRetryingVisible(boolean visible);

    void setPreloadVisible(boolean visible);

    void showRetry();

    void hideRetry();

    void hidePreload();

    void showPreload();
}
