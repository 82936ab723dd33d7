/*
 * Collects MirrorLatency samples pushed through addLatency and, once the reporter closes, posts
 * them with a device report as JSON to the URL from UrlConfig. Before start runs, debugSettings
 * must be injected and setReport must have supplied an ImmutableMirrorLatencyReport. start
 * registers for OSActiveScreenEvent, which updates deviceStatus, and subscribes to a
 * PublishSubject of samples. When latency display is on, each sample is also appended as a CSV row
 * to a file. Closing closes the file, completes the subject so the collected list is sent, and
 * unregisters from the bus.
 */
package com.alvavia.fr.app.ui.flow.mirror.stat;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.cmpts.events.OSActiveScreenEvent;
import com.alvavia.fr.library.common_io.base.Closer;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MirrorLatencyReporter extends Closer {
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");

    DebugSettings debugSettings;

    private PrintStream printStream;

    private EventBus eventBus;

    private PublishSubject<MirrorLatency> latencySubject;

    private MirrorLatencyReport report;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * deviceStatus starts at 1 and changes only when onEvent sees a matching screen event. Only a
     * value other than 1 is copied into the report.
     */
    private int deviceStatus = 1;

    /**
     * Both factories are registered so the report and its latency_info elements serialize through
     * the adapters in this package.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new MirrorLatencyTypeAdapterFactory())
            .registerTypeAdapterFactory(new MirrorLatencyReportTypeAdapterFactory())
            .create();

    public MirrorLatencyReporter(EventBus eventBus) {
        this.latencySubject = PublishSubject.create();
        this.eventBus = eventBus;
    }

    public void setReport(MirrorLatencyReport report) {
        this.report = report;
    }

    /**
     * debugSettings must be injected before this runs; MirrorLatencyReporterFactory does that.
     */
    public void start(Context context) {
        eventBus.register(this);

        // The CSV subscription exists only if latency display is on when start runs. Samples
        // pushed before start subscribes are lost, because a PublishSubject replays nothing to
        // later subscribers.
        if (debugSettings.isShowLatency()) {
            Subscription subscription = latencySubject.observeOn(Schedulers.newThread())
                    .subscribe(latency -> {
                        // Inside the lambda, this is the reporter, so this lock is the same one
                        // onClosed takes before closing printStream. A row is therefore never
                        // written while the stream is being closed, and isClosed is checked under
                        // that lock.
                        synchronized (this) {
                        if (isClosed()) {
                            return;
                        }
                        // The file is opened on the first sample and named from the configured
                        // frame size and the current time, for example
                        // latency-1280-720-1700000000000.csv. The header is written once, right
                        // after opening.
                        if (printStream == null) {
                            try {
                                String path = "/sdcard/fr/";
                                String name = path + "latency-"
                                        + debugSettings.getFrameWidth() + "-" + debugSettings.getFrameHeight() + "-" +
                                        System.currentTimeMillis() + ".csv";
                                Log.d("MirrorLatencyReporter", "print to: " + name);
                                printStream = new PrintStream(new FileOutputStream(name));
                            } catch (FileNotFoundException e) {
                                // If the file can't be opened, the error goes to closeWithError
                                // and this sample is not written.
                                closeWithError(e);
                                return;
                            }

                            printStream.print("fps, bytes_per_seconds, network_latency, encode_latency, decode_latency, total_latency");
                            printStream.print("\n");
                        }

                        // Columns follow the header order, and render_latency is not written. The
                        // flush after each row makes every sample reach the file as it arrives.
                        printStream.print(latency.fps());
                        printStream.print(",");
                        printStream.print(latency.bytes_per_seconds());
                        printStream.print(",");
                        printStream.print(latency.network_latency());
                        printStream.print(",");
                        printStream.print(latency.encode_latency());
                        printStream.print(",");
                        printStream.print(latency.decode_latency());
                        printStream.print(",");
                        printStream.print(latency.total_latency());
                        printStream.print("\n");
                        printStream.flush();
                        }
                    }, throwable -> {
                    });
            subscriptions.add(subscription);
        }

        // only samples with a measured network latency are reported
        latencySubject.filter(latency -> {
            // A sample whose network_latency is 0 or less can still appear in the CSV, but it is
            // not sent.
            return latency.network_latency() > 0;
        })
                .observeOn(Schedulers.newThread())
                .toList()
                .subscribe(latencies -> {
                    // toList emits one list only when latencySubject completes, which onClosed
                    // triggers. So this body runs once per reporter, on a new thread rather than
                    // on the thread that closes the reporter.
                    Log.d("MirrorLatencyReporter", "report: " + deviceStatus);

                    if (deviceStatus != 1) {
                        // The cast requires that setReport has supplied an
                        // ImmutableMirrorLatencyReport. Each with* call returns a copy that
                        // replaces report.
                        report = ((ImmutableMirrorLatencyReport)report).withDevice_status(deviceStatus);
                    }

                    // latency_info is replaced whole by the collected list, which is empty if no
                    // sample passed the filter.
                    report = ((ImmutableMirrorLatencyReport)report).withLatency_info(latencies);

                    String data = gson.toJson(report);
                    RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, data);

                    OkHttpClient ok = new OkHttpClient();

                    Request request = new Request.Builder()
                            .url(UrlConfig.getMirrorLatencyUrl(context))
                            .post(body)
                            .build();

                    Response response = null;
                    try {
                        // The call blocks this worker thread. A network failure is logged and the
                        // report is not retried.
                        response = ok.newCall(request).execute();
                    } catch (IOException e) {
                        Log.w("MirrorLatencyReporter", "report: ", e);
                        return;
                    }

                    String responseText = null;
                    try {
                        // The response body is read only for the log line, and responseText stays
                        // null if reading it fails.
                        responseText = response.body().string();
                    } catch (Exception e) {
                    }
                    Log.d("MirrorLatencyReporter", "report: result "+response.isSuccessful() + ", " + response.code() + ", " + responseText);
                }, throwable -> {
                });
    }

    public void addLatency(MirrorLatency latency) {
        // Samples that arrive after close are dropped here, so nothing is pushed into a completed
        // subject.
        if (isClosed()) {
            return;
        }

        latencySubject.onNext(latency);
    }

    /**
     * EventBus calls this by its onEvent name after start registers the reporter. active_screen 1
     * with a live_stream whose status is 1 sets 2, active_screen 4 sets 3, and any other event
     * keeps the last value.
     */
    public void onEvent(OSActiveScreenEvent event) {
        if (event.message.active_screen == 1
                && event.message.live_stream != null
                && event.message.live_stream.status == 1) {
            deviceStatus = 2;
        } else if (event.message.active_screen == 4) {
            deviceStatus = 3;
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();

        // The stream is closed under the same lock the CSV writer takes. Completing the subject
        // afterwards is what releases the collected list to the send step, since the toList
        // subscription is not in subscriptions.
        synchronized (this) {
            if (printStream != null) {
                printStream.close();
            }
        }
        latencySubject.onCompleted();
        subscriptions.unsubscribe();
        eventBus.unregister(this);
    }
}
