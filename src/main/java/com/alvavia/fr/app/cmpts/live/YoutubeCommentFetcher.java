/*
 * Polls the YouTube Data API for the chat messages of one live broadcast and emits them as lists
 * of LiveComment. loadLiveComments chains four steps in order. getHttpTransport reuses a single
 * NetHttpTransport, getYoutubeClient reuses one client per token string, and fetchLiveChatId
 * resolves the chat id once. fetchCommentPage is then resubscribed five seconds after each page
 * completes. nextPageToken carries the position between these repeats. A failed page is swallowed
 * and retried, while a missing chat id ends the stream with an error.
 */
package com.alvavia.fr.app.cmpts.live;

import android.text.TextUtils;
import android.util.Log;

import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastListResponse;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.api.services.youtube.YouTube;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.LiveComment;
import com.alvavia.fr.app.ui.mustard.camera.live.bean.LiveCommentBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;
import timber.log.Timber;
import rx.android.schedulers.AndroidSchedulers;

public class YoutubeCommentFetcher {

    // Page token for the next page of chat messages
    private final AtomicReference<String> nextPageToken = new AtomicReference<>();

    /**
     * Created lazily and then kept for the life of this fetcher. It is only touched inside
     * getHttpTransport.
     */
    private HttpTransport httpTransport;
    /**
     * Keyed by the accountName string, which getYoutubeClient uses as the OAuth access token.
     * Entries are never removed.
     */
    private Map<String, YouTube> youtubeClients;

    /**
     * Package-private, so instances come from YoutubeCommentFetcherFactory or other code in this
     * package.
     */
    YoutubeCommentFetcher() {

    }

    public Observable<List<LiveComment>> loadLiveComments(final String accountName, final String liveId) {
        // Clears the token so a new call starts without one. The field belongs to the instance, so
        // overlapping calls on one fetcher overwrite each other's token.
        nextPageToken.set(null);

        // onErrorReturn sits inside the per-page chain, so a failed page becomes a null item
        // followed by completion. repeatWhen then resubscribes after 5 seconds, and because null
        // leaves nextPageToken unchanged, the same page is requested again. An error from
        // fetchLiveChatId lies outside that chain and terminates the whole stream.
        return getHttpTransport()
                .flatMap(httpTransport -> getYoutubeClient(accountName, httpTransport))
                .flatMap(youtube -> fetchLiveChatId(youtube, liveId).flatMap(chatId -> fetchCommentPage(youtube, chatId)
                        .onBackpressureBuffer()
                        .onErrorReturn(throwable -> null)
                        .doOnNext(response -> {
                            if (null != response) {
                                // This runs before the page completes, so the resubscribed
                                // fetchCommentPage reads the new token.
                                nextPageToken.set(response.getNextPageToken());
                            }
                        })
                        .repeatWhen(observable -> observable.delay(5, TimeUnit.SECONDS))))
                .filter(commentListResponse -> null == commentListResponse || null == commentListResponse.getItems() ? false : !commentListResponse.getItems().isEmpty())
                .map(commentListResponse -> {
                    // The filter above drops null responses and responses with missing or empty
                    // item lists, so every list emitted here is non-empty. Every field read below
                    // is one that setFields in fetchCommentPage requests.
                    List<LiveComment> comments = new ArrayList<>();
                    for (LiveChatMessage commentItem : commentListResponse.getItems()) {
                        comments.add(LiveCommentBuilder.builder()
                                .setFromUser(commentItem.getAuthorDetails().getDisplayName())
                                .setMessage(commentItem.getSnippet().getDisplayMessage())
                                .setId(commentItem.getId())
                                .setCreatedTime(commentItem.getSnippet().getPublishedAt().toString())
                                .build());
                    }

                    return comments;
                })
                .subscribeOn(Schedulers.io())
                .asObservable();
    }

    /**
     * Each subscription makes one blocking execute() call. It reads nextPageToken at subscribe
     * time, not when this Observable is built, and that is what lets each repeat pick up the
     * updated token.
     */
    private Observable<LiveChatMessageListResponse> fetchCommentPage(final YouTube youtube, final String chatId) {
        return Observable.create((Observable.OnSubscribe<LiveChatMessageListResponse>) emitter -> {
            try {
                final String pageTokenStr = nextPageToken.get();
                Timber.d("YoutubeComment>> Try get comments, nextPage: %1$s", pageTokenStr);

                final LiveChatMessageListResponse response = youtube.liveChatMessages().list(chatId, "snippet, authorDetails")
                        .setPageToken(pageTokenStr)
                        .setFields("items(id,authorDetails(channelId,displayName,isChatModerator,isChatOwner,isChatSponsor,profileImageUrl)," +
                                "snippet(displayMessage,superChatDetails,publishedAt))," +
                                "nextPageToken,pollingIntervalMillis")
                        .execute();
                Timber.d("YoutubeComment>> Get youtube comments: %1$s", response);

                emitter.onNext(response);
                emitter.onCompleted();
            } catch (IOException e) {
                Timber.e("YoutubeComment>> Error get live chat messages");
                // Only IOException is caught here. loadLiveComments turns this onError into a null
                // item.
                emitter.onError(e);
            }
        });
    }

    /**
     * Only the first broadcast returned is examined. The Log.d call runs when this method is
     * called, not on subscription.
     */
    private Observable<String> fetchLiveChatId(final YouTube youtube, final String liveId) {
        Log.d("YoutubeApi", "YoutubeComment>> getChatIdByLiveId, liveId: " + liveId);
        return Observable.create((Observable.OnSubscribe<String>) emitter -> {
            try {
                final LiveBroadcastListResponse listResponse = youtube.liveBroadcasts().list("id, snippet")
                        .setId(liveId)
                        .setFields("items(snippet(liveChatId))")
                        .execute();
                final List<LiveBroadcast> broadcasts = listResponse.getItems();
                Timber.d("YoutubeComment>> Get live chat id response: %1$s", listResponse);
                if (null != broadcasts && !broadcasts.isEmpty()) {
                    final LiveBroadcast firstBroadcast = broadcasts.get(0);
                    if (null != firstBroadcast.getSnippet()) {
                        final String chatId = firstBroadcast.getSnippet().getLiveChatId();
                        if (!TextUtils.isEmpty(chatId)) {
                            emitter.onNext(chatId);
                            emitter.onCompleted();
                            return;
                        }
                    }
                }

                // Reached when there are no items, no snippet or an empty chat id, so no polling
                // starts.
                emitter.onError(new Exception("Cannot get valid chatId"));
            } catch (IOException e) {
                emitter.onError(e);
                Timber.d("YoutubeComment>> Fail to get liveChatId for liveId: %1$s", liveId);
            }
        }).subscribeOn(Schedulers.io()).asObservable();
    }

    /**
     * In RxJava 1 the subscribeOn closest to the source wins, so this block runs on the main
     * thread even under the later Schedulers.io(). That keeps the unsynchronized check and
     * assignment of httpTransport on one thread.
     */
    private Observable<HttpTransport> getHttpTransport() {
        return Observable.create((Observable.OnSubscribe<HttpTransport>) emitter -> {
            if (null == httpTransport) {
                httpTransport = new NetHttpTransport();
            }
            emitter.onNext(httpTransport);
            emitter.onCompleted();
        }).subscribeOn(AndroidSchedulers.mainThread()).asObservable();
    }

    /**
     * Also pinned to the main thread, because youtubeClients is a plain HashMap.
     */
    private Observable<YouTube> getYoutubeClient(final String accountName, final HttpTransport httpTransport) {
        return Observable.create((Observable.OnSubscribe<YouTube>) emitter -> {
            if (null == youtubeClients) {
                youtubeClients = new HashMap<>();
            }

            YouTube youtube;

            if (youtubeClients.containsKey(accountName)) {
                youtube = youtubeClients.get(accountName);
            } else {
                final GoogleCredential credential = new GoogleCredential.Builder()
                        .setTransport(httpTransport)
                        .setJsonFactory(GsonFactory.getDefaultInstance())
                        .build();

                // The value passed as accountName becomes the access token, so it must be an OAuth
                // token. A different token string creates and caches a separate client.
                credential.setAccessToken(accountName);
                youtube = new YouTube.Builder(httpTransport, GsonFactory.getDefaultInstance(),
                        credential)
                        .setApplicationName("com.example.app")
                        .build();
                youtubeClients.put(accountName, youtube);
            }


            emitter.onNext(youtube);
            emitter.onCompleted();
        }).subscribeOn(AndroidSchedulers.mainThread()).asObservable();
    }
}
