/*
 * Creates and caches text-client connections of one transport type. On each socket it builds an
 * encrypted text client plus two API services, returned as a TextServicePack. Changes to the
 * options map, the pack map and the failure counter happen on a single GuardedThread queue, so Rx
 * subscriptions post work there and the blocking socket wait runs on that thread. Options must be
 * registered for an id before a pack can be created for it. getServicePack reuses one pack per id
 * until it closes, while createServicePack always builds a fresh one that the caller owns.
 */
package com.alvavia.fr.app.cmpts.text.ok;

import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.text.BridgeServiceClient;
import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.app.cmpts.text.TextServiceProvider;
import com.alvavia.fr.app.cmpts.text.TextServicePack;
import com.alvavia.fr.app.ui.mustard.base.exceptions.BTBlockGetException;
import com.alvavia.fr.common.Config;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.common.services.FrontRowApiClient;
import com.alvavia.fr.common.services.LocalApiImpl;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.GuardedThread;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.base.RxUtils;
import com.alvavia.fr.library.common_io.base.Scheduler;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.log.PrefixedLogger;
import com.alvavia.fr.library.common_io.ok.OkConnection;
import com.alvavia.fr.library.common_io.ok.OkTextClient;
import com.alvavia.fr.library.common_io.ok.OkType;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class TextClientManager extends AbstractLifecycle
    implements TextServiceProvider<FRTextApiService, CameraServiceApi> {

    private OkType type;
    private SocketFactory socketFactory;
    /**
     * Single-threaded queue for all map and counter updates, linked as a child lifecycle in the
     * constructor.
     */
    private Scheduler queue;
    //将连接失败的次数累加起来
    private int blockGetFailedCount = 0;

    /**
     * Options.
     */
    private final HashMap<String, TextClientOptions> optionsById = new HashMap<>();

    /**
     * Service Packs.
     */
    private final HashMap<String, TextServicePack<FRTextApiService, CameraServiceApi>> servicePacksById =
        new HashMap<>();

    private Logger logger;

    public TextClientManager(OkType type, SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
        this.type = type;
        queue = new GuardedThread("" + this.type);
        linkChild(queue);
        logger = new PrefixedLogger("<" + this.type + ">", LoggerRegistry.getInstance().getLogger("ok_text_client", "FROkTextClientManager"));
    }

    /**
     * Posts the store to the queue, so it takes effect after work already queued. A later call
     * with the same id replaces the earlier options, and live clients for that id use the new key
     * and ciphers because they look options up on each use.
     */
    public void registerOptions(TextClientOptions options) {
        queue.execute(() -> {

            final TextClientOptions old = optionsById.put(options.getId(),
                options);
        });
    }

    /**
     * Reads the map directly rather than through the queue; returns null for an id that was never
     * registered.
     */
    public TextClientOptions getOptions(String id) {
        return optionsById.get(id);
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    /**
     * Goes through the shared, cached pack for the id, creating one on first use.
     */
    public Observable<FRTextApiService> getTextService(String id) {
        return getServicePack(id)
            .map(TextServicePack::getTextService);
    }

    public Observable<CameraServiceApi> getBridgeService(String id) {
        return getServicePack(id)
            .map(TextServicePack::getBridgeService);
    }

    /**
     * Create an independent TextServicePack.
     */
    public Observable<TextServicePack<FRTextApiService, CameraServiceApi>> createServicePack(String id) {

        logger.info("createServicePack: id=" + id);

        // Nothing runs until subscription, and each subscriber triggers its own connection attempt
        // on the queue.
        return Observable.create(new Observable.OnSubscribe<TextServicePack<FRTextApiService, CameraServiceApi>>() {
            @Override
            public void call(Subscriber<? super TextServicePack<FRTextApiService, CameraServiceApi>> subscriber) {
                queue.execute(() -> {

                    Result<TextServicePack<FRTextApiService, CameraServiceApi>> result =
                        createServicePackLocked(id);

                    if (!result.hasValue()) {
                        logger.warn("Observe Socket Connection: createServicePack: failed, id=" + id, result.getException() + " type:" + String.valueOf(type));
                        subscriber.onError(result.getException());
                        return;
                    }

                    // A pack finished after the subscriber went away is closed here, so its
                    // connection does not stay open with no owner.
                    if (subscriber.isUnsubscribed()) {
                        logger.warn("Observe Socket Connection: createServicePack: unsubcribed, close it, id=" + id +" type:" + String.valueOf(type));
                        result.getOrThrow().close();
                        return;
                    }

                    subscriber.onNext(result.getOrThrow());
                    subscriber.onCompleted();

                    logger.info("Observe Socket Connection: createServicePack: success, id=" + id + " type:" + String.valueOf(type));
                });
            }
        });
    }

    private Result<TextServicePack<FRTextApiService, CameraServiceApi>> createServicePackLocked(
        String id) {
        // Must run on the queue thread because it touches the maps and the counter and blocks that
        // thread while waiting for the socket.
        queue.assertInThread();

        /*
         * Get options.
         */

        final TextClientOptions options = optionsById.get(id);
        if (options == null) {
            String error = "createServicePackLock: need set TextClientOptions first. id=" + id;
            logger.warn(error);
            return Result.ofException(new Exception(error));
        }
        logger.info("createServicePackLock: options=" + options);

        /*
         * Create Socket.
         */

        final Result<OkConnection> socketResult = socketFactory.createSocket(options)
            .awaitMillis(TimeUnit.SECONDS.toMillis(socketFactory.getVersion()));
        // socketResult comes from waiting getVersion() seconds on the factory's AsyncResult; with
        // version 5 that is at most 5000 ms.
        if (!socketResult.hasValue()) {
            // Only OK_BTC failures are counted. The seventh consecutive one returns
            // BTBlockGetException with the count as its data and resets the counter.
            if (type == OkType.OK_BTC) {
                blockGetFailedCount++;
            }
            logger.warn("Observe Socket Connection: createServicePackLock: failed, id=" + id + " type:" + type + " blockGetFailedTime=" + blockGetFailedCount);
            if (blockGetFailedCount > 6) {
                BTBlockGetException btBlockGetException = new BTBlockGetException(String.valueOf(blockGetFailedCount));
                blockGetFailedCount = 0;
                return Result.ofException(btBlockGetException);
            }
            // Any failure below the threshold passes the factory's own exception through
            // unchanged.
            return Result.ofException(socketResult.getException());
        }

        // A successful BTC connection clears the streak, so only uninterrupted failures reach the
        // threshold.
        if (type == OkType.OK_BTC) {
            blockGetFailedCount = 0;
        }
        logger.info("Observe Socket Connection: createServicePackLock: socket connected, id=" + id + " type:" + type);

        /*
         * Create text client and API clients.
         */

        final OkTextClient client = new OkTextClient(type,
            socketResult.getOrThrow(), Config.keyBytes);
        // This client serves directly as the text service and, wrapped by BridgeServiceClient and
        // LocalApiImpl, as the bridge service.
        final FrontRowApiClient frontRowClient = new FrontRowApiClient(client);

        // The key is the paired record's access key, or an empty array when it is missing or
        // empty. String.getBytes() uses the platform default charset.
        client.setAuthorizationProvider(() -> {
            // Looks options up again by id each time a key is needed, so it uses whichever options
            // are registered at that moment.
            final ItemRecord paired = getOptions(id).getPaired();
            final String deviceKey = paired != null ? paired.getAccessKey() : null;

            if (!TextUtils.isEmpty(deviceKey)) {
                return deviceKey.getBytes();
            } else {
                return new byte[0];
            }
        });

        // Both transforms are resolved through getOptions on every call rather than captured now.
        client.setCipher(
            (srcBuf, dstBuf) -> getOptions(id).getEncryptCipher().transform(srcBuf, dstBuf),
            (srcBuf, dstBuf) -> getOptions(id).getDecryptCipher().transform(srcBuf, dstBuf));

        final LocalApiImpl localApi = new LocalApiImpl(new BridgeServiceClient(frontRowClient));

        // The pack's own id is the transport type name, not the options id; its toString adds the
        // paired device address.
        final TextServicePack<FRTextApiService, CameraServiceApi> servicePack = new TextServicePack<>(
            type + "", this,
            options, client,
            frontRowClient, localApi);

        logger.info("createServicePackLock: TextServicePack created, id=" + id);
        return Result.ofValue(servicePack);
    }

    /**
     * Get shared TextServicePack.
     *
     * It will create a new one if not exist.
     */
    public Observable<TextServicePack<FRTextApiService, CameraServiceApi>> getServicePack(
        String id) {
        // The first subscriber for an id creates the pack. Later subscribers, served in order on
        // the queue, get the same pack while it stays in the map.
        return Observable.create(new Observable.OnSubscribe<TextServicePack<FRTextApiService, CameraServiceApi>>() {
            @Override
            public void call(Subscriber<? super TextServicePack<FRTextApiService, CameraServiceApi>> subscriber) {
                queue.execute(() -> {

                    // Check exists
                    if (servicePacksById.containsKey(id)) {
                        RxUtils.emitNextAndComplete(subscriber, servicePacksById.get(id));
                        return;
                    }

                    // create new
                    logger.info("getServicePack: create Service Pack, id=" + id);

                    Result<TextServicePack<FRTextApiService, CameraServiceApi>> result =
                        createServicePackLocked(id);

                    if (!result.hasValue()) {
                        RxUtils.emitError(subscriber, result.getException());
                        return;
                    } else {
                        // Resets the failure streak on every successful creation, whatever the
                        // transport type.
                        blockGetFailedCount = 0;
                    }

                    // register closed callback
                    final TextServicePack<FRTextApiService, CameraServiceApi> servicePack = result
                        .getOrThrow();
                    // Removal is posted back to the queue so the map changes only on that thread;
                    // the next getServicePack for this id then builds a new pack.
                    servicePack.addCallback(closed -> {

                        logger.info("Observe Socket Connection: ServicePack closed, id=" + id + " type:" + type);
                        queue.execute(() -> {
                            servicePacksById.remove(id);
                        });
                    });

                    // register to hash map
                    logger.info("getServicePack: add to mServicePacks, id=" + id);
                    servicePacksById.put(id, servicePack);
                    RxUtils.emitNextAndComplete(subscriber, servicePack);
                });
            }
        });
    }
}
