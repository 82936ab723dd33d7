/*
 * Static event bus for download status. publish pushes SingleDownloadBean items into one shared
 * PublishSubject, and each subscribe call connects a listener to it on the Android main thread
 * inside a new CompositeSubscription. Callers keep that subscription and pass it to unsubscribe to
 * stop delivery.
 */
package com.alvavia.fr.app.ui.mustard;

import com.alvavia.fr.app.ui.mustard.base.bean.SingleDownloadBean;

import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
public class SingleDownloadSubject {

    /**
     * Shared by all callers; a PublishSubject delivers only items sent after a listener
     * subscribes, so earlier statuses are not replayed.
     */
    private static PublishSubject<SingleDownloadBean> subject = PublishSubject.create();

    public static CompositeSubscription subscribe(final DownloadListener listener) {
        if(listener != null) {
            CompositeSubscription subscription = new CompositeSubscription();
            subscription.add(subject.onBackpressureBuffer()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(DownloadStatusAction.create(listener),
                                    ErrorAction.create(listener))
            );

            return subscription;
        } else {
            // A null listener yields null, which unsubscribe accepts.
            return null;
        }
    }

    public static void unsubscribe(CompositeSubscription subscription) {
        if (subscription != null) {
            subscription.clear();
        }
    }

    public static void publish(SingleDownloadBean data) {
        subject.onNext(data);
    }

    public interface DownloadListener {
        void onMustardSubjectError(Throwable throwable);
        void onDownloadStatusChange(SingleDownloadBean singleDownloadBean);
    }
}
