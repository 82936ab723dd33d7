/*
 * Presenter behind the live-streaming screen of a connected camera. It turns device state pushed
 * through DeviceStateManager into view updates, and it sends start, stop, layout, privacy, preload
 * and camera-face commands to the device over the client manager's bridge. setView fetches the
 * shared services first. onStart then reads and consumes the saved Bundle and subscribes to
 * key-function, bind-status, elapsed-time and client-state events. Those callbacks update the
 * shared fields liveStream, liveStatus, bindStatus and the error and preload codes, which
 * updateLiveStatusUi and handlePreloadStatusChanged render. For platform 1 it also loads groups,
 * pages, events and friends, and polls live comments and reactions into an adapter; RTMP servers
 * live in a local table keyed by user id.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendevan.app.R;
import com.google.common.collect.EvictingQueue;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.live.FacebookApi;
import com.alvavia.fr.app.cmpts.live.LiveLoginHelper;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.YoutubeCommentFetcher;
import com.alvavia.fr.app.cmpts.live.bean.FacebookComment;
import com.alvavia.fr.app.cmpts.live.bean.FacebookCommentResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookEvent;
import com.alvavia.fr.app.cmpts.live.bean.FacebookFriend;
import com.alvavia.fr.app.cmpts.live.bean.FacebookFriendAndListResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookFriendList;
import com.alvavia.fr.app.cmpts.live.bean.FacebookGroup;
import com.alvavia.fr.app.cmpts.live.bean.FacebookInfosResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookPage;
import com.alvavia.fr.app.cmpts.live.bean.FacebookReaction;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.thirdlogin.TwitterLoginPlatform;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.mustard.util.ShareTextFormatter;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.model.FriendListHolder;
import com.alvavia.fr.app.ui.mustard.camera.CameraModel;
import com.alvavia.fr.app.ui.mustard.camera.CameraView;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.FriendAndListItem;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.LiveComment;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.LiveCommentBuilder;
import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerItem;
import com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerManageActivity;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.share.item.TextShareItem;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.greendao.RtmpServer;
import com.alvavia.fr.greendao.RtmpServerDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveAccount;
import com.alvavia.fr.models.LLLiveCategory;
import com.alvavia.fr.models.LLLivePreloadRequest;
import com.alvavia.fr.models.LLLivePrivacy;
import com.alvavia.fr.models.LLLivePrivacyParam;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutRequest;
import com.alvavia.fr.models.LiveLayoutType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class LivePresenter extends LifecyclePresenter<LiveViewContract> {

    private static final String TAG = "LivePresenter";

    /**
     * Starts as ALL_FRIENDS. updateBindState replaces it either with the value saved under
     * "privacy" or with the bound account's privacy. The two custom values are only meaningful
     * together with allowedIds or deniedIds, which toggleLive sends along with them.
     */
    private LLLivePrivacy privacy = LLLivePrivacy.ALL_FRIENDS;
    private String shareUrl;
    private int liveErrorCode = 0;
    /**
     * Stays -1 until setPendingPlatform is called. onStart copies it into platform on every start,
     * so a platform picked later through setPlatform only lasts until the next onStart.
     */
    private int pendingPlatform = -1;
    /**
     * Filled either from the saved Bundle or from the friends-and-lists response.
     * updatePrivacyView resolves ids to display names through it, and onPrivacySelected hands it
     * to the selection screen.
     */
    private ArrayList<FriendAndListItem> friendsAndLists = new ArrayList<FriendAndListItem>();
    private ArrayList<String> allowedIds = new ArrayList<String>();
    private ArrayList<String> deniedIds = new ArrayList<String>();
    /**
     * Holds the 15 most recent reactions shown. isReactionShown compares each new reaction against
     * them, so a reaction returned again by the next poll is not animated twice. Once 15 newer
     * reactions have arrived, the oldest one is evicted and could be shown again.
     */
    private EvictingQueue<FacebookReaction> recentReactions = EvictingQueue.create(15);
    /**
     * -1 means no poll result has been received yet. subscribeFacebookComment resets it, and each
     * successful poll overwrites it with live_views; the finish card shows whatever value was last
     * stored.
     */
    private int viewerCount = -1;
    /**
     * Orders comments for display: null first, then comments with an empty created time, then by
     * plain string comparison of created time. Equal times fall back to the id, so two comments
     * with the same time keep a fixed order across re-sorts. Example: times "10:05" and "10:07"
     * give a negative result, so the 10:05 comment is listed first.
     */
    private Comparator<LiveComment> commentComparator = (c1, c2) -> {
        if (c1 == c2) {
            return 0;
        } else if (c1 == null || c2 == null) {
            return c1 == null ? -1 : 1;
        }
        String ct1 = c1.getCreatedTime();
        String ct2 = c2.getCreatedTime();
        if (TextUtils.isEmpty(ct1) || TextUtils.isEmpty(ct2)) {
            return TextUtils.isEmpty(ct1) ? -1 : 1;
        }

        if (!(TextUtils.equals(ct1, ct2))) {
            return ct1.compareTo(ct2);
        }
        if (!(TextUtils.equals(c1.getId(), c2.getId()))) {
            return c1.getId().compareTo(c2.getId());
        }
        return 0;
    };
    /**
     * Stays -1 when there is no session. Every RTMP server query and insert filters on this value,
     * so rows saved under another user id are never found.
     */
    private int userId = -1;
    private BaseDialogActivity activity;
    private List<LiveComment> comments;
    private FRMultiTextClientManager clientManager;
    private Bundle savedArgs;
    private LiveLoginHelper thirdPartyLogin;
    private LiveLoginHelper.LoginCallback loginCallback;
    private LLBindStatus bindStatus;
    private ToastHelper toaster;
    /**
     * Set while a camera-face switch request is in flight, so that switchCameraFace ignores
     * repeated taps until the request terminates.
     */
    private boolean switchingCamera;
    private CameraView cameraHost;
    private CameraModel cameraModel;
    private DeviceStateManager keyFunctionManager;
    private CameraPrefs lastPlatformStore;
    private int platform;
    private RtmpServerItem selectedRtmpServer;
    private DebugSettings confMgr;
    private Subscription facebookCommentSubscription;
    private Subscription youtubeCommentSubscription;
    private FacebookApi facebookService;
    private YoutubeCommentFetcher youtubeService;
    private ArrayList<FacebookGroup> facebookGroups;
    private ArrayList<FacebookPage> facebookPages;
    private ArrayList<FacebookEvent> facebookEvents;
    private boolean initialized;
    private String categoryId;
    private LLLiveCategory category;
    private LLLiveStream liveStream;
    private LiveStreamPrefs rtmpSettings;
    /**
     * A Boolean rather than a boolean, so that null can mean "not evaluated yet". Because of that,
     * the first call to updateLiveStatusUi that gets past its early returns always enters the
     * transition block and sets up comments and the control position.
     */
    private Boolean liveOngoing;
    /**
     * The "after" cursor of the last non-empty comment page. Each poll passes it, so the next
     * request only asks for newer comments. subscribeFacebookComment resets it to null.
     */
    private String commentCursor;
    private CommentAdapter commentAdapter;
    private RtmpServerDao rtmpServerDao;
    /**
     * netWeakShown and retryingShown cache the last visibility sent to the view, so the matching
     * view setter is only called when a status change flips the flag.
     */
    private boolean netWeakShown;
    private boolean retryingShown;
    private boolean accountBound;
    private LLLiveStream.Status liveStatus;
    private boolean layoutUpdating;
    private LiveLayoutType layoutType;
    private ShareWindow shareWindow;
    private LivePresenterCallback viewCallback;

    private String liveUrl;
    /**
     * liveTimeMillis is the device-reported elapsed live time. liveStartUptime is the uptime at
     * which that value was received. getLiveElapsedTime adds the time passed since then to the
     * reported value.
     */
    private long liveTimeMillis;
    private long liveStartUptime;
    private String liveTitle;
    private LLLiveStream.LiveStreamType liveStreamType;
    private LLLiveStream.PreloadStatus preloadStatus;
    private int preloadErrorCode;
    private boolean facebookBound;
    private boolean periscopeBound;
    private boolean youtubeBound;
    private boolean yizhiboBound;

    /**
     * savedArgs may be null. onStart, updateBindState and loadFacebookData remove many of its keys
     * as they read them, so most saved values are restored only once.
     */
    LivePresenter(BaseDialogActivity activity, CameraView cameraHost, Bundle savedArgs) {
        this.activity = activity;
        this.cameraHost = cameraHost;
        this.cameraModel = cameraHost.getCameraModel();
        this.comments = new ArrayList<>();
        this.savedArgs = savedArgs;
    }

    /**
     * Clearing accountBound and initialized makes the next updateBindState treat the account as
     * changed. As a result, Facebook data is reloaded or cleared and the status UI is redrawn for
     * the new platform.
     */
    public void setPendingPlatform(int pendingPlatform) {
        this.pendingPlatform = pendingPlatform;
        this.platform = this.pendingPlatform;
        accountBound = false;
        initialized = false;
        updateBindState();
    }

    /**
     * Every service used later (RTMP prefs and DAO, Facebook and YouTube fetchers, the client
     * manager, the toaster) is fetched here, so this must run before onStart or any user action
     * reaches the presenter.
     */
    @Override
    public void setView(LiveViewContract view) {
        timber.log.Timber.d("onAttach");
        super.setView(view);
        App.AppRootComponent appComponent = App.getAppComponent(getContext());
        clientManager = appComponent.getMultiTextClientManager();
        toaster = appComponent.getToastHelper();
        lastPlatformStore = appComponent.getCameraPrefs();
        keyFunctionManager = appComponent.getDeviceStateManager();
        facebookService = appComponent.newFacebookApi();
        youtubeService = appComponent.getYoutubeCommentFetcher();
        rtmpSettings = appComponent.newLiveStreamPrefs();
        rtmpServerDao = appComponent.getRtmpServerDao();
        confMgr = appComponent.getDebugSettings();

        thirdPartyLogin = new LiveLoginHelper(activity);
        // Without a session, userId keeps its -1 default.
        Session session = SessionManager.getCurrentSession();
        if (session != null) {
            userId = session.userId();
        }
    }

    /**
     * The key typed in the view is saved with the selected server before super.detachView(), while
     * the view is still reachable through getView().
     */
    @Override
    public void detachView() {
        // Store the rtmp key currently entered in the view with the selected server.
        String k = getView().getRtmpKey();
        // Only an existing row matching the selected server's title, url and user is updated. If
        // no row matches, the typed key is dropped.
        if (selectedRtmpServer != null) {
            RtmpServer rtmp = findSelectedRtmpServer();
            if (rtmp != null) {
                rtmp.setRtmpKey(k);
                rtmpServerDao.update(rtmp);
            }
        }

        // The view is released before the login helper and share window are closed, which is why
        // the key had to be read from the view above.
        super.detachView();
        thirdPartyLogin.close();
        if (shareWindow != null) {
            shareWindow.dismissAll();
        }
    }

    /**
     * Resetting initialized makes the first updateBindState after this start count as an account
     * change.
     */
    @Override
    public void onStart() {
        timber.log.Timber.d("handleScreenJumping");

        initialized = false;
        this.platform = pendingPlatform;
        timber.log.Timber.d("mCurrentSelectedPlatform: %d", platform);

        // Each key is removed once it has been read. On a later onStart with the same Bundle,
        // category therefore falls back to PROFILE and categoryId to null, while the id lists are
        // only appended when their keys are still present.
        if (savedArgs != null) {
            this.category = LLLiveCategory.fromValue(savedArgs.getInt("selected_category", LLLiveCategory.PROFILE.getValue()));
            savedArgs.remove("selected_category");
            this.categoryId = savedArgs.getString("selected_category_id", null);
            savedArgs.remove("selected_category_id");
            if (savedArgs.containsKey("allowed_list")) {
                allowedIds.addAll(savedArgs.getStringArrayList("allowed_list"));
                savedArgs.remove("allowed_list");
            }
            if (savedArgs.containsKey("denied_list")) {
                deniedIds.addAll(savedArgs.getStringArrayList("denied_list"));
                savedArgs.remove("denied_list");
            }
        } else {
            this.category = LLLiveCategory.PROFILE;
            this.categoryId = null;
        }

        timber.log.Timber.d("onVisible, category: %1$s, categoryId: %2$s", category, categoryId);

        notifyPlatformChanged();

        refreshSelectedRtmp();

        // liveStatus is reset to null. The first key-function event with no stream then matches it
        // (null == null) and draws nothing, while an event that carries a stream status always
        // triggers updateLiveStatusUi.
        switchingCamera = false;
        liveStatus = null;
        liveErrorCode = 0;
        // The listener is registered through addSubscription, so unsubscribeAll in onStop detaches
        // it together with all other requests.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onKeyFunction(LLKeyFunction keyFunction) {
                super.onKeyFunction(keyFunction);
                // liveStream becomes null when the key function carries no stream. The cached
                // fields below keep their last non-null values, so share() and the finish card
                // still have a title, url and type after the stream is gone.
                liveStream = BaseDeviceBean.getLiveStream(keyFunction);
                timber.log.Timber.d("onMustardKeyFuncChange, mOngoingLiveStream: %1$s", liveStream);
                if (liveStream != null) {
                    if (liveStream.lived_time != null) {
                        // Example: lived_time 60000 arrives at uptime 1,000,000. At uptime
                        // 1,005,000, getLiveElapsedTime returns 1,005,000 − 1,000,000 + 60000 =
                        // 65000 ms.
                        liveTimeMillis = liveStream.lived_time;
                        liveStartUptime = SystemClock.uptimeMillis();
                    }
                    if (liveStream.title != null) {
                        liveTitle = liveStream.title;
                    }
                    if (liveStream.live_url != null) {
                        liveUrl = liveStream.live_url;
                    }
                    if (liveStream.type != null) {
                        liveStreamType = liveStream.type;
                    }
                    // Only a real change of layout triggers view.onLiveLayoutChanged(). The new
                    // layout is remembered in layoutType for the next comparison.
                    if (liveStream.layout_type != null && liveStream.layout_type != layoutType) {
                        layoutType = liveStream.layout_type;
                        runIfAttached(() -> {
                            view.onLiveLayoutChanged();
                        });
                    }
                }

                // A missing stream counts as a null status. Redrawing happens only when the status
                // differs from the cached liveStatus.
                LLLiveStream.Status newLiveStatus = liveStream == null ? null : liveStream.status;
                if (liveStatus != newLiveStatus) {
                    liveStatus = newLiveStatus;
                    runIfAttached(() -> {
                        updateLiveStatusUi();
                    });
                }
                if (liveStream != null) {
                    Log.d(TAG, "Live error code: " + liveStream.error_code);
                    // A missing error code counts as 0, and the dialog path only runs when the
                    // code changes. A change back to 0 still calls showErrorDialog, which has no
                    // case for 0 and shows nothing, and the error view is reset.
                    int newErrorCode = liveStream.error_code == null ? 0 : liveStream.error_code;
                    if (newErrorCode != liveErrorCode) {
                        liveErrorCode = newErrorCode;
                        runIfAttached(() -> {
                            showErrorDialog();
                            getView().resetErrorView();
                        });
                    }

                    // Unlike status and error, the preload values are copied and rendered on every
                    // key-function event that carries a stream, whether or not they changed.
                    preloadErrorCode = liveStream.preload_error_code == null ? 0 : liveStream.preload_error_code;
                    preloadStatus = liveStream.preloadStatus;
                    runIfAttached(() -> {
                        handlePreloadStatusChanged();
                    });

                    // shareUrl is only written while the live is ongoing. Sharing stays disabled
                    // when the stream reports an empty url.
                    if (isLiveOngoing()) {
                        shareUrl = liveStream.live_url;
                        runIfAttached(() -> {
                            getView().setShareEnabled(!TextUtils.isEmpty(shareUrl));
                        });
                    }
                }
            }

            @Override
            public void onLiveBindStatus(LLBindStatus bindStatus) {
                super.onLiveBindStatus(bindStatus);
                Log.d(TAG, "Get bind status: " + bindStatus);
                // A null bind status is ignored, so the previous bindStatus and the bound flags
                // derived from it stay in effect.
                if (bindStatus == null) return;
                LivePresenter.this.bindStatus = bindStatus;
                if (viewCallback != null) {
                    viewCallback.onBindStatusChanged(LivePresenter.this.bindStatus);
                }
                // The RTMP sync runs before updateBindState, so any server it selects is already
                // in the view when the status UI is redrawn.
                syncRtmpServers(LivePresenter.this.bindStatus);
                updateBindState();
            }

            @Override
            public void onVideoElapsed(Long elapsed) {
                super.onVideoElapsed(elapsed);
                setLiveTime(elapsed);
            }

            @Override
            public void onCameraClientState(LCCameraClientState state) {
                super.onCameraClientState(state);
                runIfAttached(() -> {
                    getView().onCameraClientStateChanged();
                });
            }
        }));
    }

    /**
     * Copies device-side custom RTMP accounts (platform 5) into the local server table and selects
     * them. Accounts with no URL are skipped. When the account has no separate key, the last path
     * segment of its URL is used as the key.
     */
    private void syncRtmpServers(LLBindStatus bindStatus) {
        if (bindStatus.accounts == null || bindStatus.accounts.isEmpty()) return;
        for (LLLiveAccount account : bindStatus.accounts) {
            // The account already matches the selected server and the key typed in the view, so
            // there is nothing to import.
            if (selectedRtmpServer != null
                    && TextUtils.equals(selectedRtmpServer.getUrl(), account.rtmpUrl)
                    && TextUtils.equals(getView().getRtmpKey(), account.rtmpKey)) {
                continue;
            }
            if (account.platform != 5) continue;
            if (TextUtils.isEmpty(account.rtmpUrl)) continue;
            // Example: rtmpUrl "a/b/c" with an empty rtmpKey gives key "c" and url "a/b". With a
            // non-empty rtmpKey, both values are used as they are.
            String rtmpKey = !TextUtils.isEmpty(account.rtmpKey)
                    ? account.rtmpKey
                    : lastSegment(account.rtmpUrl);
            String rtmpUrl = !TextUtils.isEmpty(account.rtmpKey)
                    ? account.rtmpUrl
                    : stripLastSegment(account.rtmpUrl);
            // The pair stored by the last import is skipped, so repeated bind-status events for
            // the same account neither write rows nor change the selection again.
            if (TextUtils.equals(rtmpUrl, rtmpSettings.getLastSyncedRtmpUrl())
                    && TextUtils.equals(rtmpKey, rtmpSettings.getLastSyncedRtmpKey())) {
                continue;
            }
            // A row with the same user, url and key is reused as it is. In this branch nothing is
            // written, and the last-synced pair is not updated either.
            List<RtmpServer> list = rtmpServerDao.queryBuilder().where(
                    RtmpServerDao.Properties.BelongUserId.eq(userId),
                    RtmpServerDao.Properties.RtmpUrl.eq(rtmpUrl),
                    RtmpServerDao.Properties.RtmpKey.eq(rtmpKey)
            ).build().list();
            RtmpServer item;
            if (list != null && !list.isEmpty()) {
                item = list.get(0);
            } else {
                String title = !TextUtils.isEmpty(account.name)
                        ? account.name
                        : ShareTextFormatter.defaultTitle(account.rtmpUrl);
                item = null;
                // Looks for a row with the same url and title, so that a changed key updates that
                // row instead of adding a second server. unique() throws if several rows match;
                // the error is logged and a new row is built instead.
                try {
                    item = rtmpServerDao.queryBuilder().where(
                            RtmpServerDao.Properties.BelongUserId.eq(userId),
                            RtmpServerDao.Properties.RtmpUrl.eq(rtmpUrl),
                            RtmpServerDao.Properties.RtmpTitle.eq(title))
                            .build().unique();
                    if (item != null) {
                        item.setRtmpKey(rtmpKey);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Cannot find server for url and title");
                }
                if (item == null) {
                    item = new RtmpServer(null, title, rtmpUrl, rtmpKey, System.currentTimeMillis(), userId);
                }
                // insertOrReplace writes either the updated row or the new one. Then the pair is
                // recorded so the check above skips it next time.
                rtmpServerDao.insertOrReplace(item);
                rtmpSettings.saveLastSyncedRtmp(rtmpUrl, rtmpKey);
            }
            Log.d(TAG, "Sync from device, rtmp url: " + item.getRtmpUrl());
            // The imported server becomes the selected one. When several accounts qualify, the
            // last one processed stays selected. refreshSelectedRtmp then pushes its url and key
            // to the view.
            rtmpSettings.saveSelectedRtmp(item.getRtmpTitle(), item.getRtmpUrl());
            refreshSelectedRtmp();
        }
    }

    /**
     * Examples: "a/b/c" gives "a/b". "a/b/" and "abc" are returned unchanged, because there is no
     * segment after a slash to remove.
     */
    private String stripLastSegment(String url) {
        int index = url.lastIndexOf("/");
        if (index < 0 || index >= url.length() - 1) return url;
        return url.substring(0, index);
    }

    /**
     * Mirrors stripLastSegment: "a/b/c" gives "c", while "a/b/" and "abc" give null. In those
     * cases the key stays null and the full url is kept.
     */
    private String lastSegment(String url) {
        int index = url.lastIndexOf("/");
        if (index < 0 || index >= url.length() - 1) return null;
        return url.substring(index + 1);
    }

    private void setLiveTime(Long time) {
        getView().setLiveTime(time);
    }

    /**
     * The four per-platform flags are refreshed on every call. The account-change branch only runs
     * on the first call after initialized was cleared, or when the bound state of the current
     * platform flips. For platform 1, a bound account stores its token before loading Facebook
     * data; an unbound one clears that data.
     */
    private void updateBindState() {
        boolean accountBound = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, platform) != null;
        facebookBound = isFacebookBound();
        youtubeBound = isYoutubeBound();
        periscopeBound = isPeriscopeBound();
        yizhiboBound = isYizhiboBound();
        boolean accountChanged = !initialized || this.accountBound != accountBound;
        if (accountChanged) {
            this.accountBound = accountBound;
            // If Facebook bound, load groups and pages.
            if (platform == 1) {
                if (this.accountBound) {
                    LLLiveAccount account = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, 1);
                    if (account != null) {
                        rtmpSettings.setFacebookToken(account.token);
                        rtmpSettings.applyChanges();
                    }
                    loadFacebookData();
                } else {
                    clearFacebookData();
                }
            }
        }

        // The saved "privacy" value wins once and is removed. After that, privacy follows the
        // bound account unless the user chose a custom mode.
        initialized = true;
        if (savedArgs != null && savedArgs.containsKey("privacy")) {
            LLLivePrivacy privacyParam = LLLivePrivacy.fromValue(savedArgs.getInt("privacy", LLLivePrivacy.ALL_FRIENDS.getValue()));
            savedArgs.remove("privacy");
            setPrivacy(privacyParam, false);
        } else {
            updatePrivacyFromAccount();
        }

        // Status is only redrawn on an account change. Repeated bind events for the same state
        // leave the view as it is.
        if (accountChanged) {
            updateLiveStatusUi();
        }
    }

    /**
     * An account privacy never overwrites CUSTOM_ALLOW or CUSTOM_DENY. The user's custom choice
     * and its id lists survive bind-status updates.
     */
    private void updatePrivacyFromAccount() {
        LLLiveAccount account = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, platform);
        if (account != null && account.privacy != null) {
            timber.log.Timber.d("Privacy of %s : %s", platform, account.privacy);
            if (privacy != LLLivePrivacy.CUSTOM_DENY && privacy != LLLivePrivacy.CUSTOM_ALLOW) {
                setPrivacy(account.privacy, false);
            }
        }
    }

    /**
     * The lists are emptied in place rather than set to null. The getters therefore return empty
     * lists, and any list the view already holds sees the change on refreshList.
     */
    private void clearFacebookData() {
        if (facebookEvents != null) {
            facebookEvents.clear();
        }
        if (facebookPages != null) {
            facebookPages.clear();
        }
        if (facebookGroups != null) {
            facebookGroups.clear();
        }
        runIfAttached(() -> {
            if (viewCallback != null) {
                viewCallback.refreshList();
            }
        });
    }

    /**
     * When any of the three saved keys is present, all three lists come from the Bundle, and any
     * missing one becomes null. These keys are not removed here, so later loads keep reading the
     * Bundle instead of the network.
     */
    private void loadFacebookData() {
        if (savedArgs != null && (savedArgs.containsKey("facebook_groups")
                || savedArgs.containsKey("facebook_pages")
                || savedArgs.containsKey("facebook_events"))) {
            this.facebookGroups = (ArrayList<FacebookGroup>) savedArgs.getSerializable("facebook_groups");
            this.facebookEvents = (ArrayList<FacebookEvent>) savedArgs.getSerializable("facebook_events");
            this.facebookPages = (ArrayList<FacebookPage>) savedArgs.getSerializable("facebook_pages");
        } else {
            // The request runs on the io scheduler and is observed on the main thread, so
            // handleInfosResult may touch the lists and call the view callback directly.
            addSubscription(facebookService.getInfos().toSingle().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber() {
                @Override
                public void onSuccess(Object value) {
                    handleInfosResult((FacebookInfosResult) value);
                }

                public void handleInfosResult(FacebookInfosResult result) {
                    if (result != null) {
                        // A missing section is passed as null, which leaves that list empty but
                        // non-null.
                        setGroups(result.groups != null ? result.groups.data : null);
                        setPages(result.accounts != null ? result.accounts.data : null);
                        setEvents(result.events != null ? result.events.data : null);
                        runIfAttached(() -> {
                            if (viewCallback != null) {
                                viewCallback.refreshList();
                            }
                        });
                    } else {
                        timber.log.Timber.e("FacebookGroupsAndPagesResult is null");
                    }
                }

                @Override
                public void onError(Throwable error) {
                    timber.log.Timber.e(error, "Error get FacebookGroupsAndPagesResult");
                }
            }));
        }

        // Saved friends are restored first so privacy names can be resolved at once. The network
        // request below still runs and replaces them when it succeeds. The class loader is set
        // first so that the Parcelable items can be unmarshalled.
        if (savedArgs != null && savedArgs.containsKey("friends_and_list")) {
            friendsAndLists.clear();
            savedArgs.setClassLoader(FriendAndListItem.class.getClassLoader());
            friendsAndLists.addAll(savedArgs.getParcelableArrayList("friends_and_list"));
            savedArgs.remove("friends_and_list");
        }
        addSubscription(facebookService.getFriendsAndLists().toSingle().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber() {
            @Override
            public void onSuccess(Object value) {
                handleFriendAndListResult((FacebookFriendAndListResult) value);
            }

            public void handleFriendAndListResult(FacebookFriendAndListResult result) {
                List<FacebookFriend> friends = result != null && result.friends != null ? result.friends.data : null;
                List<FacebookFriendList> friendLists = result != null && result.friendlists != null ? result.friendlists.data : null;

                // The list is cleared even when the result is null, so an empty response removes
                // the previous friends. Friends get type 1 and carry an avatar; friend lists get
                // type 2 and have none.
                friendsAndLists.clear();
                if (friends != null && !friends.isEmpty()) {
                    for (FacebookFriend friend : friends) {
                        FriendAndListItem fl = new FriendAndListItem();
                        fl.type = 1;
                        fl.id = friend.id;
                        fl.name = friend.name;
                        fl.avatarUrl = friend.picture != null && friend.picture.data != null ? friend.picture.data.url : null;
                        friendsAndLists.add(fl);
                    }
                }

                if (friendLists != null && !friendLists.isEmpty()) {
                    for (FacebookFriendList list : friendLists) {
                        FriendAndListItem fl = new FriendAndListItem();
                        fl.type = 2;
                        fl.id = list.id;
                        fl.name = list.name;
                        friendsAndLists.add(fl);
                    }
                }
                // Notify friends and lists changed.
                de.greenrobot.event.EventBus.getDefault().post(new FriendListHolder(friendsAndLists));
            }

            @Override
            public void onError(Throwable error) {
                timber.log.Timber.e(error, "error getFriendAndFriendList");
            }
        }));
    }

    /**
     * setPages and setGroups each create the list on first use and notify the callback. setEvents
     * does not notify; handleInfosResult sends a final refresh after all three.
     */
    private void setPages(List<FacebookPage> data) {
        if (facebookPages == null) {
            facebookPages = new ArrayList<FacebookPage>();
        }
        facebookPages.clear();
        if (data != null) {
            facebookPages.addAll(data);
        }
        runIfAttached(() -> {
            if (viewCallback != null) {
                viewCallback.refreshList();
            }
        });
    }

    private void setEvents(List<FacebookEvent> data) {
        if (facebookEvents == null) {
            facebookEvents = new ArrayList<FacebookEvent>();
        }
        facebookEvents.clear();
        if (data != null) {
            facebookEvents.addAll(data);
        }
    }

    private void setGroups(List<FacebookGroup> data) {
        if (facebookGroups == null) {
            facebookGroups = new ArrayList<FacebookGroup>();
        }
        facebookGroups.clear();
        if (data != null) {
            facebookGroups.addAll(data);
        }
        runIfAttached(() -> {
            if (viewCallback != null) {
                viewCallback.refreshList();
            }
        });
    }

    private void notifyPlatformChanged() {
        if (viewCallback != null) {
            viewCallback.onPlatformChanged(platform);
        }
    }

    /**
     * Custom platforms never show the preload panel. Otherwise IDLE and PREPARED hide it,
     * CONNECTING shows the spinner, and any other value, null included, shows the failed page with
     * texts chosen from preloadErrorCode.
     */
    private void handlePreloadStatusChanged() {
        Log.d(TAG, "handlePreloadStatusChanged: " + preloadStatus + ", Preload error code: " + preloadErrorCode);
        if (isCustomPlatform()) {
            getView().setPreloadVisible(false);
        } else {
            if (preloadStatus == LLLiveStream.PreloadStatus.PRELOAD_IDLE || preloadStatus == LLLiveStream.PreloadStatus.PRELOAD_PREPARED) {
                getView().setPreloadVisible(false);
            } else {
                getView().setPreloadVisible(true);
                if (preloadStatus == LLLiveStream.PreloadStatus.PRELOAD_CONNECTING) {
                    getView().showPreloading();
                } else {
                    // The failed page is shown first; its title and message texts are then set
                    // for the current error code.
                    getView().showPreloadFailed();
                    getView().showPreloadFailInfo(getPreloadFailTitle(preloadErrorCode),
                            getPreloadFailMessage(preloadErrorCode));
                }
            }
        }

        // Controls are only recomputed here while no live is running. During a live,
        // updateLiveStatusUi sets their visibility itself.
        if (liveStatus == null || liveStatus == LLLiveStream.Status.IDLE
                || liveStatus == LLLiveStream.Status.FAILED) {
            updateControlsVisibility();
        }
    }

    /**
     * Maps the device error code to a dialog. The connection and stream codes use
     * showNetworkDialog, which adds a shortcut to network setup. Codes not listed, 0 included,
     * show nothing.
     */
    private void showErrorDialog() {
        Context context = getContext();
        switch (liveErrorCode) {
            case 1000:
                activity.showSimpleAlertDialog(R.string.live_error_title_unknown, context.getString(R.string.live_error_message_unknown));
                break;
            case 1001:
                showNetworkDialog(R.string.live_error_title_network, context.getString(R.string.live_error_message_server));
                break;
            case 1002:
                showNetworkDialog(R.string.live_error_title_network, context.getString(R.string.live_error_message_network_timeout));
                break;
            case 1400:
            case 1503:
                showNetworkDialog(R.string.live_error_title_server, context.getString(R.string.live_error_message_server));
                break;
            case 2001:
                showNetworkDialog(R.string.live_error_title_stream, context.getString(R.string.live_error_message_live_init));
                break;
            case 2002:
                showNetworkDialog(R.string.live_error_title_stream, context.getString(R.string.live_error_message_live_setup));
                break;
            case 2003:
                showNetworkDialog(R.string.live_error_title_stream, context.getString(R.string.live_error_message_live_connect));
                break;
            case 2004:
                showNetworkDialog(R.string.live_error_title_stream, context.getString(R.string.live_error_message_live_start));
                break;
            case 3001:
            case 3002:
            case 3003:
            case 5001:
            case 5002:
            case 5003:
                activity.showSimpleAlertDialog(R.string.live_error_title_device, context.getString(R.string.live_error_message_device));
                break;
            case 4001:
                activity.showSimpleAlertDialog(R.string.live_error_title_account, context.getString(R.string.live_error_message_account_expire));
                break;
            case 4002:
                activity.showSimpleAlertDialog(R.string.live_error_title_account, context.getString(R.string.live_error_message_youtube_live_not_enabled));
                break;
            case 8000:
                activity.showSimpleAlertDialog(R.string.live_error_title_stop_poor_network, context.getString(R.string.live_error_message_stop_poor_network));
                break;
            case 8002:
                activity.showSimpleAlertDialog(R.string.live_error_title_stream, context.getString(R.string.rtmp_error_url_or_key_invalid));
                break;
        }
    }

    /**
     * Besides OK, the dialog has a second button labelled with live_configure_network that opens
     * the host's access-point list.
     */
    private void showNetworkDialog(int title, CharSequence message) {
        activity.showAlertDialog(
                title,
                message, android.R.string.ok, null,
                R.string.live_configure_network,
                () -> cameraHost.showApList(),
                true, true
        );
    }

    /**
     * Every value of the enum sets text and icon. For the two custom modes, the text is then
     * rebuilt from the names of the chosen friends.
     */
    private void updatePrivacyView() {
        timber.log.Timber.d("updatePrivacy, privacy: %1$s, allowed: %2$s, denied: %3$s", privacy, allowedIds, deniedIds);
        int privacyIcon = 0;
        int privacyTextId = 0;
        switch (privacy) {
            case EVERYONE:
                privacyTextId = R.string.mustard_live_privacy_public;
                privacyIcon = R.drawable.ic_live_privacy_public_small;
                break;
            case CUSTOM_ALLOW:
                privacyTextId = R.string.mustard_live_privacy_friend_message;
                privacyIcon = R.drawable.ic_live_privacy_friends_small;
                break;
            case CUSTOM_DENY:
                privacyTextId = R.string.mustard_live_privacy_except_message;
                privacyIcon = R.drawable.ic_live_privacy_friends_small;
                break;
            case ALL_FRIENDS:
                privacyTextId = R.string.mustard_live_privacy_friends;
                privacyIcon = R.drawable.ic_live_privacy_friends_small;
                break;
            case SELF:
                privacyTextId = R.string.mustard_live_privacy_private;
                privacyIcon = R.drawable.ic_live_privacy_private_small;
                break;
        }
        String privacyText = getContext().getString(privacyTextId);

        if (privacy == LLLivePrivacy.CUSTOM_ALLOW || privacy == LLLivePrivacy.CUSTOM_DENY) {
            // Ids are resolved only through friendsAndLists, and ids not found there are dropped.
            // If the friends have not loaded yet, formatPrivacy receives no names and shows the
            // "none" message.
            List<String> ids = privacy == LLLivePrivacy.CUSTOM_DENY ? deniedIds : allowedIds;
            List<String> names = new ArrayList<String>();
            if (ids != null && !ids.isEmpty()) {
                for (FriendAndListItem fl : friendsAndLists) {
                    if (ids.contains(fl.id)) {
                        names.add(fl.name);
                    }
                }
            }
            privacyText = formatPrivacy(privacy, privacyText, names);
        }

        final String privacyStr = privacyText;
        final int finalPrivacyIcon = privacyIcon;
        runIfAttached(() -> {
            getView().setPrivacyText(privacyStr, finalPrivacyIcon);
        });
    }

    /**
     * Lists at most two names, then a plural suffix for the rest. Example: names [A, B, C, D] give
     * "text: A, B " followed by the plural string for 2. [A] gives "text: A". An empty list gives
     * the allow or deny "none" string instead.
     */
    private String formatPrivacy(LLLivePrivacy privacy, String privacyText, List<String> names) {
        if (names == null || names.isEmpty()) {
            return getContext().getString(privacy == LLLivePrivacy.CUSTOM_DENY ?
                    R.string.mustard_live_privacy_except_message_none
                    : R.string.mustard_live_privacy_friend_message_none);
        } else {
            StringBuilder sb = new StringBuilder(privacyText);
            sb.append(": ");
            int nameCount = 0;
            for (String name : names) {
                if (nameCount > 0) {
                    sb.append(", ");
                }
                sb.append(name);
                nameCount++;
                if (nameCount >= 2) break;
            }
            if (names.size() > nameCount) {
                sb.append(" ");
                int extra = names.size() - nameCount;
                sb.append(getContext().getResources().getQuantityString(R.plurals.mustard_live_privacy_template, extra, extra));
            }
            return sb.toString();
        }
    }

    /**
     * Nothing is drawn before onStart or while the status is unknown. For a non-custom platform
     * without a bound account, the no-account state with a disabled shutter wins over every
     * status.
     */
    private void updateLiveStatusUi() {
        Log.d(TAG, String.format("onLiveStatusChanged, visible: %1$s, mBindStatus null: %2$s, livestatus: %3$s",
                isStarted(), bindStatus == null, liveStatus));
        if (!isStarted()) return;
        if (liveStatus == null) return;
        if (!accountBound && !isCustomPlatform()) {
            getView().showNoAccount();
            showLiveHint(R.string.fr_mustard_lable_golive, R.drawable.mustard_live_shutter_bg_disabled, 0);
            getView().setLiveControlsVisible(false);
        } else {
            if (liveStatus == null) {
                showIdleAndUpdateInfo();
            } else {
                switch (liveStatus) {
                    case IDLE:
                    case FAILED:
                    // A live that ends while the ongoing view is showing first gets the finish
                    // card. Then the view returns to idle, which also triggers a new preload.
                    case PREVIEWING: {
                        // When a live ends from the ongoing view, the finish card shows the final title,
                        // viewer count, name and elapsed time, and the live menu is closed.
                        if (getView().isOngoingState()) {
                            getView().showLiveFinish(getStreamTitle(), viewerCount, getView().getNickName(), getLiveElapsedTime());
                            getView().hideLiveMenu();
                        }
                        showIdleAndUpdateInfo();
                        break;
                    }
                    // A custom platform only shows a blocking progress dialog while connecting.
                    // The dialog is hidden further down as soon as the status is anything else.
                    case CONNECTING:
                        if (isCustomPlatform()) {
                            activity.showProgressDialog();
                        } else {
                            getView().showPreparing();
                            getView().setPreparingMessage(getContext().getString(R.string.live_preparing));
                            showLiveHint(android.R.string.cancel, R.drawable.mustard_live_shutter_bg_prepairing, 0);
                            getView().setLiveControlsVisible(false);
                        }
                        break;
                    // The prepared state (spelled PREAPRED in the enum) starts the 3-second
                    // countdown on the camera host while the shutter acts as cancel.
                    case PREAPRED: {
                        getView().showPreparing();
                        startCountdown();
                        showLiveHint(android.R.string.cancel, R.drawable.mustard_live_shutter_bg_prepairing, 0);
                        getView().setLiveControlsVisible(false);
                        break;
                    }
                    // The weak-network and retrying states keep the ongoing screen. Their banners
                    // are toggled further down.
                    case ONGOING:
                    case RETRYING:
                    case NET_WEAK: {
                        getView().showOngoing();
                        if (liveStream != null) {
                            String title = getStreamTitle();
                            getView().setOngoingTitle(liveStream.type, title);
                            getView().setLiveLayout(liveStream.layout_type);
                        }
                        showLiveHint(R.string.fr_mustard_lable_finish, R.drawable.mustard_live_shutter_bg_ongoing, 0);
                        getView().setLiveControlsVisible(true);
                        break;
                    }
                }
            }

            if (liveStatus != LLLiveStream.Status.CONNECTING) {
                activity.hideProgressDialog();
            }

            // On a custom platform, the host's portrait lock follows the view's setting on every
            // redraw.
            if (isCustomPlatform()) {
                cameraHost.setLockPortrait(getView().isLockPortrait());
            }

            // Runs only on a change of the ongoing state, or on the first evaluation. Starting a
            // live subscribes to comments for Facebook (only when the stream gives both id and
            // token, and the token is stored first) or for YouTube. Leaving it stops both feeds
            // and clears the shared comments list.
            boolean liveOngoing = isLiveOngoing();
            if (this.liveOngoing == null || this.liveOngoing != liveOngoing) {
                this.liveOngoing = liveOngoing;
                // In landscape, the controls are repositioned whenever the ongoing state flips.
                if (getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
                    getView().setControlPosition(!this.liveOngoing);
                }

                if (liveOngoing) {
                    if (liveStream != null) {
                        Log.d(TAG, "live start, live_id: " + liveStream.live_id);
                        if (liveStream.type == LLLiveStream.LiveStreamType.FACEBOOK) {
                            String id = liveStream.facebook_id;
                            String token = liveStream.facebook_token;
                            Log.d(TAG, "live start, id: " + id);
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
                                rtmpSettings.setFacebookToken(token);
                                rtmpSettings.applyChanges();
                                subscribeFacebookComment(id);
                            }
                        } else if (liveStream.type == LLLiveStream.LiveStreamType.YOUTUBE) {
                            subscribeYoutubeComment(liveStream.live_token, liveStream.live_id);
                        }
                    }
                } else {
                    unsubscribeFacebookComment();
                    unsubscribeYoutubeComment();
                }

                getView().setFlipAndMenuSelected(liveOngoing);
            }

            boolean isNetWeak = liveStatus == LLLiveStream.Status.NET_WEAK;
            if (this.netWeakShown != isNetWeak) {
                this.netWeakShown = isNetWeak;
                getView().setNetWeakVisible(netWeakShown);
            }

            boolean isRetrying = liveStatus == LLLiveStream.Status.RETRYING;
            if (this.retryingShown != isRetrying) {
                this.retryingShown = isRetrying;
                getView().setLiveRetryingVisible(retryingShown);
            }
        }
    }

    /**
     * Also clears the comments list that both feeds share, so the adapter shows nothing
     * afterwards.
     */
    private void unsubscribeYoutubeComment() {
        Log.d(TAG, "YoutubeComment>> unsubscribeYoutubeCommentIfNeeded");
        RxUtils.unsubscribeQuietly(youtubeCommentSubscription);
        youtubeCommentSubscription = null;
        clearComments();
    }

    /**
     * Needs both a token and a live id. A new subscription is only created when none is active.
     * The adapter is created once, and non-empty batches are appended and re-sorted on the main
     * thread.
     */
    private void subscribeYoutubeComment(String token, String liveId) {
        Log.d(TAG, "YoutubeComment>> subscribeYoutubeCommentIfNeeded");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(liveId)) {
            return;
        }
        if (youtubeCommentSubscription == null || youtubeCommentSubscription.isUnsubscribed()) {
            runIfAttached(() -> {
                if (commentAdapter == null) {
                    commentAdapter = new CommentAdapter();
                    getView().setCommentListAdapter(commentAdapter);
                }
            });
            youtubeCommentSubscription = youtubeService.loadLiveComments(token, liveId)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter((list) -> list != null && !list.isEmpty())
                    .doAfterTerminate(() -> {
                        timber.log.Timber.d("YoutubeComment>> Clear youtube comment subscription when error");
                        RxUtils.unsubscribeQuietly(youtubeCommentSubscription);
                        youtubeCommentSubscription = null;
                    })
                    .subscribe((list) -> {
                        comments.addAll(list);
                        sortAndRefreshComments();
                    }, (error) -> {
                        Log.e(TAG, "YoutubeComment>> Fail to subscribe youtube comments", error);
                        unsubscribeFacebookComment();
                    });
            addSubscription(youtubeCommentSubscription);
        }
    }

    /**
     * Platform 5 streams to a user-chosen RTMP server. It needs no bound account and has no
     * preload.
     */
    boolean isCustomPlatform() {
        return platform == 5;
    }

    /**
     * See liveTimeMillis: the reported elapsed time plus the uptime passed since it was received.
     */
    private long getLiveElapsedTime() {
        return SystemClock.uptimeMillis() - liveStartUptime + liveTimeMillis;
    }

    /**
     * Falls back from the stream's title, to the last cached title, to a string resource when both
     * are empty.
     */
    private String getStreamTitle() {
        String title = liveStream != null && liveStream.title != null ? liveStream.title : liveTitle;
        return TextUtils.isEmpty(title) ? getContext().getString(R.string.live_title_from_frontrow) : title;
    }

    private void unsubscribeFacebookComment() {
        Log.d(TAG, "unsubscribeFacebookCommentIfNeeded");
        RxUtils.unsubscribeQuietly(facebookCommentSubscription);
        facebookCommentSubscription = null;
        clearComments();
    }

    private void clearComments() {
        comments.clear();
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new poll chain only starts when none is active. The cursor and viewer count are reset, and
     * the first fetch runs at once inside runIfAttached after the adapter exists.
     */
    private void subscribeFacebookComment(String id) {
        Log.d(TAG, "subscribeFacebookCommentIfNeeded: " + id);
        if (facebookCommentSubscription == null || facebookCommentSubscription.isUnsubscribed()) {
            commentCursor = null;
            viewerCount = -1;
            runIfAttached(() -> {
                if (commentAdapter == null) {
                    commentAdapter = new CommentAdapter();
                    getView().setCommentListAdapter(commentAdapter);
                }
                fetchFacebookComments(id, true);
            });
        }
    }

    /**
     * Polling loop. onErrorReturn turns a failed request into a null result that the subscriber
     * ignores. The first call runs immediately, and every later one waits 8 seconds.
     * doAfterTerminate starts the next fetch, so the loop ends only when the stored subscription
     * is unsubscribed before it terminates.
     */
    private void fetchFacebookComments(String id, boolean force) {
        facebookCommentSubscription = facebookService.getLiveInfo(id, "chronological", commentCursor)
                .onErrorReturn((e) -> {
                    Log.e(TAG, "Error get comment", e);
                    return null;
                })
                .last()
                .delaySubscription(force ? 0L : 8L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    fetchFacebookComments(id, false);
                })
                .subscribe(result -> {
                    Log.d(TAG, "getFacebookComments success: " + result);
                    if (result != null) {
                        runIfAttached(() -> {
                            viewerCount = result.live_views;
                            getView().setViewrCount(viewerCount);
                        });
                        if (result.comments != null && result.comments.data != null && !result.comments.data.isEmpty()) {
                            // The cursor only advances when a page has comments, so an empty page
                            // repeats the same cursor on the next poll.
                            commentCursor = result.comments.paging.cursors.after;
                            addComments(result.comments);
                        }

                        if (result.reactions != null && result.reactions.data != null && !result.reactions.data.isEmpty()) {
                            showReactions(result.reactions.data);
                        }
                    }
                }, err -> {
                    Log.e(TAG, "Error get comment", err);
                });
        addSubscription(facebookCommentSubscription);
    }

    /**
     * Each reaction not among the recent 15 is queued and animated. Repeats are only logged.
     */
    private void showReactions(List<FacebookReaction> reactions) {
        for (FacebookReaction reaction : reactions) {
            if (!isReactionShown(reaction)) {
                recentReactions.add(reaction);
                runIfAttached(() -> {
                    getView().addReaction(
                            reaction.type,
                            reaction.picture != null && reaction.picture.data != null ? reaction.picture.data.url : null);
                });
            } else {
                timber.log.Timber.w("This reaction was recently showed: %1$s", reaction);
            }
        }
    }

    private boolean isReactionShown(FacebookReaction reaction) {
        for (FacebookReaction item : recentReactions) {
            if (item.isSameAs(reaction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips comments whose id is already in the list. New ones are added asynchronously by
     * loadCommentUser once their avatar lookup finishes.
     */
    private void addComments(FacebookCommentResult data) {
        for (FacebookComment item : data.data) {
            boolean existed = false;
            for (LiveComment comment : comments) {
                if (item.id.equals(comment.getId())) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                loadCommentUser(item);
                Log.d(TAG, "addFacebookComments: " + item);
            }
        }
    }

    /**
     * For each comment, the author's square picture is fetched on the io scheduler. A failed
     * picture lookup yields a null avatar, so the comment is still built and added, after which
     * the whole list is re-sorted.
     */
    private void loadCommentUser(FacebookComment item) {

        addSubscription(Observable.just(item).flatMap(new Func1() {
            @Override
            public Object call(Object t) {
                return buildLiveComment((FacebookComment) t);
            }

            public Observable<LiveComment> buildLiveComment(FacebookComment item) {
                return facebookService.getUserSquarePicture(item.from.id)
                        .onErrorReturn(e -> null)
                        .map(url -> {
                            return LiveCommentBuilder.builder()
                                    .setId(item.id)
                                    .setAvatar(url)
                                    .setFromUser(item.from.name)
                                    .setMessage(item.message)
                                    .setCreatedTime(item.created_time)
                                    .build();
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe((model) -> {
                    runIfAttached(() -> {
                        comments.add((LiveComment) model);
                        sortAndRefreshComments();
                    });
                }, (err) -> {
                    Log.e(TAG, "Error get user picture", (Throwable) err);
                }));
    }

    /**
     * Sorting happens even without an adapter. Scrolling only happens once the adapter has been
     * set on the view.
     */
    private void sortAndRefreshComments() {
        Collections.sort(comments, commentComparator);
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
            getView().scrollCommentsToBottom();
        }
    }

    /**
     * These three statuses count as ongoing. They gate comment feeds, share url capture and
     * device-side camera switching.
     */
    private boolean isLiveOngoing() {
        return liveStatus == LLLiveStream.Status.ONGOING || liveStatus == LLLiveStream.Status.RETRYING
                || liveStatus == LLLiveStream.Status.NET_WEAK;
    }

    /**
     * The countdown on the camera host runs for 3.
     */
    private void startCountdown() {
        getView().showCountdownView();
        cameraHost.startCountingDown(3, null);
    }

    private void showLiveHint(int textId, int backgroundResoruce, int iconResource) {
        getView().showLiveHint(backgroundResoruce, textId, iconResource);
    }

    /**
     * Besides drawing idle, this records the platform as last used and asks the device to preload.
     * It therefore runs on every return to idle and on every setPlatform change.
     */
    private void showIdleAndUpdateInfo() {
        Log.d(TAG, "showIdleAndUpdateInfo");
        getView().showIdle();
        int background = LiveResourceMapper.getShutterBackground(platform);
        int liveIcon = LiveResourceMapper.getPlatformShutterIcon(platform);
        updateAvatarAndName();
        getView().setPlatform(platform);
        timber.log.Timber.d("setLastUsedPlatform: %d", platform);
        lastPlatformStore.setLastUsedPlatform(platform);
        lastPlatformStore.applyChanges();
        preloadForCurrentPlatform();
        showLiveHint(R.string.fr_mustard_lable_golive, background, liveIcon);
        updateControlsVisibility();
    }

    /**
     * Only a Facebook target other than the profile looks up the chosen group, page or event by
     * categoryId; the else branch covers every remaining category. If several items match, the
     * last one wins. If the avatar or name is still empty, both are taken from the bound account.
     */
    private void updateAvatarAndName() {
        String avatar = null;
        String name = null;
        if (platform == 1 && category != LLLiveCategory.PROFILE) {
            if (category == LLLiveCategory.GROUP) {
                if (facebookGroups != null && !facebookGroups.isEmpty()) {
                    for (FacebookGroup group : facebookGroups) {
                        if (BaseFunc.stringEqualsNonNull(group.id, categoryId)) {
                            avatar = group.picture != null && group.picture.data != null ?
                                    group.picture.data.url : null;
                            name = group.name;
                        }
                    }
                }
            } else if (category == LLLiveCategory.PAGE) {
                if (facebookPages != null && !facebookPages.isEmpty()) {
                    for (FacebookPage page : facebookPages) {
                        if (BaseFunc.stringEqualsNonNull(page.id, categoryId)) {
                            avatar = page.picture != null && page.picture.data != null ?
                                    page.picture.data.url : null;
                            name = page.name;
                        }
                    }
                }
            } else {
                if (facebookEvents != null && !facebookEvents.isEmpty()) {
                    for (FacebookEvent item : facebookEvents) {
                        if (BaseFunc.stringEqualsNonNull(item.id, categoryId)) {
                            avatar = item.picture != null && item.picture.data != null ?
                                    item.picture.data.url : null;
                            name = item.name;
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name)) {
            LLLiveAccount account = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, platform);
            if (account != null) {
                avatar = account.avatar;
                name = account.name;
            }
        }

        getView().setAvatar(avatar);
        getView().setNickName(name);
    }

    /**
     * Builds the request from the current platform, category, page token, selected server url and
     * the key typed in the view, and sends it over the bridge. Only failures are logged; progress
     * arrives later through the preload fields of key-function events.
     */
    private void preloadForCurrentPlatform() {
        timber.log.Timber.d("preloadForCurrentPlatform: %s", platform);
        if (isCustomPlatform()) {
            timber.log.Timber.w("Disable preload for custom live");
            return;
        }
        String rtmpUrl = selectedRtmpServer == null ? null : selectedRtmpServer.getUrl();
        LLLivePreloadRequest request = new LLLivePreloadRequest.Builder()
                .setPlatform(platform)
                .setCategory(category)
                .setCategoryId(categoryId)
                .setCategoryToken(getPageAccessToken())
                .setRtmpUrl(rtmpUrl)
                .setRtmpKey(getView().getRtmpKey())
                .build();
        addSubscription(clientManager.getBluetoothFirstBridge().toSingle().flatMap((api) -> {
            return api.preloadLive(request);
        }).subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        handleResponse((Response) value);
                    }

                    public void handleResponse(Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d(TAG, "Success call preload");
                        } else {
                            logPreloadError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        logPreloadError(error);
                    }
                }));
    }

    /**
     * Only pages carry a token. For groups, events or the profile, it returns null.
     */
    private String getPageAccessToken() {
        if (facebookPages == null || facebookPages.isEmpty()) return null;
        for (FacebookPage page : facebookPages) {
            if (page.id != null && page.id.equals(categoryId)) {
                return page.access_token;
            }
        }
        return null;
    }

    private void logPreloadError(Throwable error) {
        Log.e(TAG, "Cannot preload", error);
    }

    /**
     * && binds tighter than ||: custom platforms always show the controls, and others need a bound
     * account and a preload that is neither connecting nor failed. Example: custom with
     * PRELOAD_FAILED shows them, while bound with PRELOAD_CONNECTING hides them.
     */
    private void updateControlsVisibility() {
        if (isCustomPlatform() || preloadStatus != LLLiveStream.PreloadStatus.PRELOAD_CONNECTING
            && preloadStatus != LLLiveStream.PreloadStatus.PRELOAD_FAILED
            && accountBound) {
            getView().setLiveControlsVisible(true);
        } else {
            getView().setLiveControlsVisible(false);
        }
    }

    /**
     * Every status except null, IDLE and FAILED counts as active, PREVIEWING, CONNECTING and
     * PREAPRED included. toggleLive() and stopLive() stop the live in these states.
     */
    private boolean isLiveActive() {
        return liveStatus != null
                && liveStatus != LLLiveStream.Status.IDLE
                && liveStatus != LLLiveStream.Status.FAILED;
    }


    /**
     * Reads the flags cached by updateBindState for platforms 1 to 4, so it reflects the last bind
     * status seen, not just the current platform.
     */
    private boolean isAnyPlatformBound() {
        return facebookBound || periscopeBound || youtubeBound || yizhiboBound;
    }

    private boolean isFacebookBound() {
        return BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, 1) != null;
    }

    private boolean isYoutubeBound() {
        return BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, 2) != null;
    }

    private boolean isPeriscopeBound() {
        return BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, 3) != null;
    }

    private boolean isYizhiboBound() {
        return BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, 4) != null;
    }

    /**
     * Drops every subscription added here: the device listener, comment polling and pending
     * requests. onStart subscribes again.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "onInvisible");
        unsubscribeAll();
    }

    void loginFacebook() {
        thirdPartyLogin.loginFacebook(getLoginCallback());
    }

    void loginYoutube() {
        thirdPartyLogin.loginYoutube(getLoginCallback());
    }

    /**
     * Request code 2000 returns allowed ids and 2001 returns denied ids. An empty selection clears
     * the list but leaves privacy as it was. 763 is the RTMP server manager. The login helper sees
     * every result afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> ids = data.getStringArrayListExtra("checked_ids");
                allowedIds.clear();
                if (ids != null) {
                    allowedIds.addAll(ids);
                }
                if (!allowedIds.isEmpty()) {
                    setPrivacy(LLLivePrivacy.CUSTOM_ALLOW, true);
                }
            }
        } else if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> ids = data.getStringArrayListExtra("checked_ids");
                deniedIds.clear();
                if (ids != null) {
                    deniedIds.addAll(ids);
                }
                if (!deniedIds.isEmpty()) {
                    setPrivacy(LLLivePrivacy.CUSTOM_DENY, true);
                }
            }
        } else if (requestCode == 763) {
            if (resultCode == Activity.RESULT_OK) {
                refreshSelectedRtmp();
            }
        }
        if (thirdPartyLogin != null) {
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The selection comes from prefs. The key comes from the matching table row; when no row
     * matches, the key already in the view is left as it is.
     */
    private void refreshSelectedRtmp() {
        runIfAttached(() -> {
            selectedRtmpServer = rtmpSettings.getSelectedRtmp();
            getView().setSelectedRtmpServer(selectedRtmpServer);
            if (selectedRtmpServer != null) {
                RtmpServer rtmpServer = findSelectedRtmpServer();
                if (rtmpServer != null) {
                    getView().setRtmpKey(rtmpServer.getRtmpKey());
                }
            } else {
                getView().setRtmpKey(null);
            }
        });
    }

    /**
     * Requires selectedRtmpServer to be non-null. Title, url and user must all match, and the
     * first match is used.
     */
    private RtmpServer findSelectedRtmpServer() {
        List<RtmpServer> tmp = rtmpServerDao.queryBuilder().where(
                RtmpServerDao.Properties.RtmpTitle.eq(selectedRtmpServer.getTitle()),
                RtmpServerDao.Properties.RtmpUrl.eq(selectedRtmpServer.getUrl()),
                RtmpServerDao.Properties.BelongUserId.eq(userId)
        ).build().list();
        RtmpServer rtmpServer = tmp == null || tmp.isEmpty() ? null : tmp.get(0);
        timber.log.Timber.d("queryRtmpServer: %1$s", rtmpServer);
        return rtmpServer;
    }

    /**
     * Created once and reused, so cancelLogin passes the same callback instance that the login
     * calls registered.
     */
    private LiveLoginHelper.LoginCallback getLoginCallback() {
        if (loginCallback == null) {
            loginCallback = new LiveLoginHelper.LoginCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onBindComplete() {
                    runIfAttached(() -> {
                        activity.showProgressDialog();
                    });
                }

                @Override
                public void onCancelled() {
                    runIfAttached(() -> {
                        activity.hideProgressDialog();
                    });
                }

                @Override
                public void onError(Throwable error) {
                    runIfAttached(() -> {
                        activity.hideProgressDialog();
                        // Login-limit errors from the Twitter-based login get an alert with the
                        // limit title. Other Twitter errors show their message as a toast, and any
                        // other error shows a generic bind failure.
                        if (error instanceof TwitterLoginPlatform.TwitterLoginException) {
                            TwitterLoginPlatform.TwitterLoginException twitterError = (TwitterLoginPlatform.TwitterLoginException) error;
                            if (twitterError.isLoginLimitError()) {
                                cameraHost.showAlert(R.string.periscope_login_limit_title, twitterError.getHumanReadableMessage());
                            } else {
                                toaster.showToast(twitterError.getHumanReadableMessage());
                            }
                        } else {
                            toaster.showToastRes(R.string.live_bind_account_error);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    runIfAttached(() -> {
                        activity.hideProgressDialog();
                    });
                }
            };
        }
        return loginCallback;
    }

    /**
     * A live in any active state is stopped. Otherwise a live starts only when some platform is
     * bound or the platform is custom. Custom needs a selected server url. The id list is only
     * sent for the matching custom privacy mode, and any failed response shows a toast.
     */
    void toggleLive() {
        boolean liveActive = isLiveActive();
        ArrayList<String> ids = null;
        if (liveActive) {
            addSubscription(cameraModel.stopLive(null));
        } else if (isAnyPlatformBound() || isCustomPlatform()) {
            String rtmpUrl = selectedRtmpServer == null ? null : selectedRtmpServer.getUrl();
            String rtmpKey = getView().getRtmpKey();
            if (isCustomPlatform() && TextUtils.isEmpty(rtmpUrl)) {
                toaster.showToastRes(R.string.rtmp_please_choose_url);
                return;
            }
            String title = getView().getLiveTitle();
            boolean usingBack = isUsingBackCamera();
            String pageToken = getPageAccessToken();
            if (privacy == LLLivePrivacy.CUSTOM_DENY) {
                ids = deniedIds;
            } else if (privacy == LLLivePrivacy.CUSTOM_ALLOW) {
                ids = allowedIds;
            }
            addSubscription(cameraModel.startLive(title, platform, usingBack, privacy, category, categoryId,
                    pageToken, ids, rtmpUrl, rtmpKey).subscribe(new SingleSubscriber() {
                @Override
                public void onSuccess(Object value) {
                    handleResponse((Response) value);
                }

                public void handleResponse(Response<Void> response) {
                    timber.log.Timber.d("start live success: %1$s", response);
                    if (!response.isSuccess()) {
                        showStartError(response.exception());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    showStartError(error);
                }
            }));
        }
    }

    boolean isUsingBackCamera() {
        return keyFunctionManager.getDeviceState().isUsingBack();
    }

    private void showStartError(Throwable cause) {
        Log.e(TAG, "Error starting live", cause);
        toaster.showToastRes(R.string.live_start_fail);
    }

    /**
     * Category and id are always stored. The idle screen, preload and last-used platform are
     * refreshed only when the platform, category or id actually changes.
     */
    void setPlatform(int platform, LLLiveCategory category, String categoryId) {
        Log.d(TAG, "setPlatform: " + platform + ", Current" + this.platform);
        boolean categoryChanged = this.category != category;
        boolean categoryIdChanged = !BaseFunc.stringEquals(this.categoryId, categoryId);
        this.category = category;
        this.categoryId = categoryId;
        if (platform != this.platform || categoryChanged || categoryIdChanged) {
            this.platform = platform;
            runIfAttached(() -> {
                showIdleAndUpdateInfo();
            });
        }
    }

    void refreshPreload() {
        preloadForCurrentPlatform();
    }

    /**
     * During a live, the device switches the streaming camera. Otherwise the host's own flip
     * button is clicked.
     */
    void switchCamera() {
        if (isLiveOngoing()) {
            switchCameraFace();
        } else {
            cameraHost.performFlipClick();
        }
    }

    /**
     * Skipped while a switch is pending or in picture-in-picture layout. The flag is set on
     * subscribe and cleared after termination.
     */
    private void switchCameraFace() {
        if (switchingCamera) {
            return;
        }

        if (isPicInPic()) {
            return;
        }

        addSubscription(clientManager.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(CameraServiceApi::switchLiveCameraFace)
                .doOnSubscribe(() -> {
                    this.switchingCamera = true;
                })
                .doAfterTerminate(() -> {
                    switchingCamera = false;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        handleResponse((Response) value);
                    }

                    public void handleResponse(Response<Void> response) {
                        if (!response.isSuccess()) {
                            showSwitchCameraError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showSwitchCameraError(error);
                    }
                }));
    }

    boolean isPicInPic() {
        return BaseDeviceBean.isPicInPic(this.liveStream);
    }

    private void showSwitchCameraError(Throwable error) {
        Log.e(TAG, "Error switching camera face", error);
        toaster.showToastRes(R.string.live_swith_camera_face_fail);
    }

    void cancelLogin() {
        thirdPartyLogin.cancelLogin(getLoginCallback());
    }

    LLBindStatus getBindStatus() {
        return bindStatus;
    }

    void showApList() {
        cameraHost.showApList();
    }

    List<FacebookGroup> getFacebookGroups() {
        return facebookGroups;
    }

    List<FacebookPage> getFacebookPages() {
        return facebookPages;
    }

    List<FacebookEvent> getFacebookEvents() {
        return facebookEvents;
    }

    LLLiveCategory getCategory() {
        return category;
    }

    String getCategoryId() {
        return categoryId;
    }

    /**
     * After confirmation, the account is unbound. The progress view is shown when the helper
     * reports completion and hidden when the result arrives.
     */
    void confirmLogout(int platform) {
        String name = getContext().getString(LiveResourceMapper.getPlatformName(platform));
        cameraHost.showConfirmDialog(
                R.string.account_prompt_logout,
                getContext().getString(R.string.account_logout_confirm_template, name),
                () -> {
                    addSubscription(
                            thirdPartyLogin.unbindAccount(platform, new LiveLoginHelper.UnbindCallback() {
                                @Override
                                public void onComplete() {
                                    runIfAttached(() -> {
                                        cameraHost.showUnbindingProgress();
                                    });
                                }

                                @Override
                                public void onResult(boolean result, Throwable error) {
                                    runIfAttached(() -> {
                                        cameraHost.hideUnbindingProgress();
                                    });
                                }
                            }));
                });
    }

    /**
     * Public, friends and self apply immediately and are sent to the device. The custom modes need
     * the friends list first and open the selection screen with the current ids; the request code
     * ties the result back to onActivityResult.
     */
    void onPrivacySelected(LLLivePrivacy privacy) {
        switch (privacy) {
            case EVERYONE:
            case ALL_FRIENDS:
            case SELF: {
                setPrivacy(privacy, true);
                break;
            }
            case CUSTOM_ALLOW:
            case CUSTOM_DENY: {
                if (friendsAndLists == null || friendsAndLists.isEmpty()) {
                    toaster.showToastRes(R.string.live_facebook_cannot_load_friend_list);
                    return;
                }
                boolean requestingAllow = privacy == LLLivePrivacy.CUSTOM_ALLOW;
                Intent intent = new Intent(getContext(), FriendAndListSelectActivity.class);
                intent.putParcelableArrayListExtra("friends_and_list", friendsAndLists);
                intent.putExtra("mode", privacy == LLLivePrivacy.CUSTOM_ALLOW ? FriendAndListSelectActivity.MODE_ALLOW : FriendAndListSelectActivity.MODE_DENY);
                intent.putStringArrayListExtra("checked_ids", requestingAllow ? allowedIds :
                        deniedIds);
                cameraHost.startActivityForResult(intent, requestingAllow ? 2000 : 2001);
                break;
            }
        }
    }

    /**
     * Needs a stream type (live or cached) and a share url, which is only captured while ongoing.
     * The name comes from the account bound to that type's platform, with "Me" as the fallback.
     * The text, title and description use the ongoing or finished templates.
     */
    void share(View view, boolean isOngoing) {
        String title = getStreamTitle();
        LLLiveStream.LiveStreamType type = liveStream != null && liveStream.type != null ? liveStream.type : liveStreamType;
        if (type == null || TextUtils.isEmpty(shareUrl)) {
            timber.log.Timber.d("onClickShare, not type or url");
            return;
        }

        int currentPlatform = LiveResourceMapper.toPlatformId(type);
        String platformName = getContext().getString(LiveResourceMapper.getPlatformName(currentPlatform));
        LLLiveAccount account = BaseDeviceBean.getBoundLiveAccountByPlatform(bindStatus, currentPlatform);
        String name = account != null ? account.name : "Me";

        String shareText = getContext().getString(isOngoing ? R.string.live_share_template_ongoing : R.string.live_share_template_finished,
                name, platformName, title, shareUrl);
        TextShareItem item = new TextShareItem(shareUrl, shareText);
        item.customDescription = item.defaultTitle = getContext().getString(isOngoing ? R.string.live_share_template_ongoing_wx : R.string.live_share_template_finished_wx);
        item.customTitle = getContext().getString(isOngoing ? R.string.live_share_template_ongoing_weibo : R.string.live_share_template_finished_weibo);
        item.thumbData = BitmapUtils.loadJpegFromResource(getContext(), R.raw.fr_share_logo, 32768);
        getShareWindow().showAndShareLink(view, item);
    }

    /**
     * Created on first use. detachView and onNewIntent only act when it exists.
     */
    private ShareWindow getShareWindow() {
        if (shareWindow == null) {
            shareWindow = new ShareWindow(getContext());
        }
        return shareWindow;
    }

    /**
     * Platforms the login helper supports log in from the phone. For the others, a toast tells the
     * user to log in on the device and names the current model.
     */
    void setPlatformFromPicker(int platformId) {
        if (LiveLoginHelper.isSupportedPlatform(platformId)) {
            thirdPartyLogin.loginPlatform(platformId, getLoginCallback());
        } else {
            Context context = getContext();
            toaster.showToast(context.getString(R.string.live_account_login_on_device_template,
                    context.getString(LiveResourceMapper.getPlatformName(platformId)),
                    DeviceResources.getCurrentModelName(context)));
        }
    }

    /**
     * Writes the keys that onStart, updateBindState and loadFacebookData read back. Facebook lists
     * are only saved when non-empty, while the id lists, friends and privacy are always written.
     */
    void saveState(Bundle args) {
        if (category != null) {
            args.putInt("selected_category", category.getValue());
            args.putString("selected_category_id", categoryId);
        }

        if (facebookGroups != null && !facebookGroups.isEmpty()) {
            args.putSerializable("facebook_groups", facebookGroups);
        }

        if (facebookEvents != null && !facebookEvents.isEmpty()) {
            args.putSerializable("facebook_events", facebookEvents);
        }

        if (facebookPages != null && !facebookPages.isEmpty()) {
            args.putSerializable("facebook_pages", facebookPages);
        }

        if (allowedIds != null) {
            args.putStringArrayList("allowed_list", allowedIds);
        }
        if (deniedIds != null) {
            args.putStringArrayList("denied_list", deniedIds);
        }
        if (friendsAndLists != null) {
            args.putParcelableArrayList("friends_and_list", friendsAndLists);
        }
        args.putInt("privacy", privacy.getValue());
    }

    void openRtmpServerManager() {
        getView().startActivityForResult(new Intent(getContext(), RtmpServerManageActivity.class), 763);
    }

    /**
     * Checks that the app package is installed, launches it, asks the device to open its QR page
     * and to enter third-party live mode. A failed launch shows a toast instead.
     */
    void openYiZhiBo() {
        if (!BaseFunc.isPackageInstalled(getContext(), "tv.xiaoka.live")) {
            toaster.showToast(getContext().getString(R.string.share_window_not_installed_template,
                    getContext().getString(R.string.common_yizhibo)));
            return;
        }

        try {
            BaseFunc.launchPackage(getContext(), "tv.xiaoka.live");
            launchYiZhiBoQrPage();
            addSubscription(cameraModel.enterThirdPartyLive());
        } catch (Exception e) {
            toaster.showToast(
                    getContext().getString(R.string.live_launch_app_falied_template,
                            getContext().getString(R.string.common_yizhibo)));
        }
    }


    private void launchYiZhiBoQrPage() {
        addSubscription(clientManager.getBluetoothFirstBridge().first().toSingle()
                .flatMap(CameraServiceApi::launchYiZhiBoQrPage)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        handleResponse((Response) value);
                    }

                    public void handleResponse(Response<Void> response) {
                        timber.log.Timber.d("Success local_launchYiZhiBoQrPage");
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "Fail to local_launchYiZhiBoQrPage", error);
                    }
                }));
    }

    /**
     * Unlike toggleLive, this never starts a live. It only stops one in an active state.
     */
    void stopLive() {
        if (isLiveActive()) {
            addSubscription(cameraModel.stopLive(null));
        }
    }

    public void onNewIntent(Intent intent) {
        if (shareWindow != null) {
            shareWindow.onActivityNewIntent(intent);
        }
    }

    private static class CommentViewHolder {
        ImageView avatarView;
        TextView messageView;
    }

    /**
     * Reads the presenter's comments list directly, so every change to that list must be followed
     * by notifyDataSetChanged.
     */
    class CommentAdapter extends BaseAdapter {
        private ForegroundColorSpan highlightSpan;

        CommentAdapter() {
            highlightSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.fr_mustard_dark_blue));
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return position < 0 || position >= comments.size() ? null : comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse a view holder stored in the tag. The highlight span covers the first
         * name.length() characters, which matches the name only when the template puts the name
         * first. A missing name becomes "Unknown".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context ctx = getContext();
            CommentViewHolder holder;
            if (convertView != null) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.live_comment_list_item, parent, false);
                holder = new CommentViewHolder();
                holder.messageView = (TextView) convertView.findViewById(R.id.tvCommentMsg);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar);
                convertView.setTag(holder);
            }

            LiveComment comment = comments.get(position);
            if (comment != null) {
                String name = comment.getFromUser();
                if (TextUtils.isEmpty(name)) {
                    name = "Unknown";
                }
                String commentStr = String.format(ctx.getString(R.string.live_comment_template), name, comment.getMessage());
                SpannableString ss = new SpannableString(commentStr);
                ss.setSpan(highlightSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.messageView.setText(ss);
                String avatarUrl = comment.getAvatar();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Glide.with(ctx).load(avatarUrl)
                            .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(ctx).getBitmapPool()))
                            .into(holder.avatarView);

                }
            }
            return convertView;
        }
    }

    int getLayoutMenuIcon() {
        return LiveResourceMapper.getLayoutMenuIcon(getLayoutType());
    }

    /**
     * Falls back to LANDSCAPE when no stream or layout is known.
     */
    LiveLayoutType getLayoutType() {
        if (liveStream != null && liveStream.layout_type != null) {
            return liveStream.layout_type;
        }

        return LiveLayoutType.LANDSCAPE;
    }

    /**
     * Ignored while a request is in flight. The response body is not used; the new layout reaches
     * the view through key-function events and onLiveLayoutChanged.
     */
    void setLiveLayout(LiveLayoutType layoutType) {
        if (layoutUpdating) {
            return;
        }
        LiveLayoutRequest request = new LiveLayoutRequest(layoutType);

        addSubscription(clientManager.getBluetoothFirstBridge().toSingle().flatMap((api) -> {
            return api.setLiveLayout(request);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        layoutUpdating = true;
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        layoutUpdating = false;
                    }
                })
                .subscribe(new SingleSubscriber() {
                    @Override
                    public void onSuccess(Object value) {
                        handleResponse((Response) value);
                    }

                    public void handleResponse(Response<Void> response) {

                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "Error setLiveLayout", error);
                    }
                }));
    }

    /**
     * Until updateLiveStatusUi has evaluated the state, liveOngoing is null and the default of
     * unboxOrDefault applies.
     */
    boolean isFlipAndMenuSelected() {
        return NullableDefaults.unboxOrDefault(liveOngoing);
    }

    /**
     * Platforms 3 and 6 lock the platform choice.
     */
    public boolean canSwitchPlatform() {
        return platform != 3 && platform != 6;
    }

    /**
     * The view is always updated. The device is only told when the user made the change, so values
     * restored from saved state or the account are not sent back.
     */
    void setPrivacy(LLLivePrivacy privacyValue, boolean changedByUser) {
        privacy = privacyValue;
        updatePrivacyView();
        if (changedByUser) {
            LLLivePrivacyParam param = new LLLivePrivacyParam(privacy);
            addSubscription(clientManager.getBluetoothFirstBridge().toSingle().flatMap((api) -> {
                return api.setLivePrivacy(param);
            }).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber() {
                @Override
                public void onSuccess(Object value) {
                    handleResponse((Response) value);
                }

                public void handleResponse(Response<Void> response) {
                    timber.log.Timber.d("Set privacy success: %s", response);
                }

                @Override
                public void onError(Throwable error) {
                    timber.log.Timber.e(error, "Error set privacy");
                }
            }));
        }
    }

    void setViewCallback(LivePresenterCallback callback) {
        this.viewCallback = callback;
    }

    /**
     * Only clears the callback when it is the registered instance, so an older view cannot remove
     * a newer one's callback.
     */
    void removeViewCallback(LivePresenterCallback viewCallback) {
        if (viewCallback == this.viewCallback) {
            this.viewCallback = null;
        }
    }

    /**
     * Implemented by the view side. It receives platform changes, list refreshes after Facebook
     * data changes, and each non-null bind status.
     */
    interface LivePresenterCallback {
        void onPlatformChanged(int platform);

        void refreshList();

        void onBindStatusChanged(LLBindStatus bindStatus);
    }

    int getPlatform() {
        return platform;
    }

    LLLivePrivacy getPrivacy() {
        return privacy;
    }

    /**
     * Preload codes 1200, 4002 and 6001 have their own title, and 4002 reuses the account title of
     * showErrorDialog. Every other code uses the unreachable-network title.
     */
    private int getPreloadFailTitle(int errorCode) {
        switch (errorCode) {
            case 1200:
                return R.string.live_preload_fail_title_no_wifi;
            case 4002:
                return R.string.live_error_title_account;
            case 6001:
                return R.string.live_preload_fail_title_fail_too_many_times;
            default:
                return R.string.live_preload_fail_title_unreachable_network;
        }
    }

    /**
     * Only 4002 and 6001 have their own message. Every other code, 1200 included, shows the
     * network-error message.
     */
    private int getPreloadFailMessage(int errorCode) {
        switch (errorCode) {
            case 4002:
                return R.string.live_error_message_youtube_live_not_enabled;
            case 6001:
                return R.string.live_preload_fail_msg_fail_too_many_times;
            default:
                return R.string.live_preload_fail_msg_network_error;
        }
    }

}
