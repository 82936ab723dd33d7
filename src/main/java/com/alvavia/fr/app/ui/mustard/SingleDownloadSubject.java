package com.alvavia.fr.app.ui.mustard;

import com.alvavia.fr.app.ui.mustard.base.bean.SingleDownloadBean;

import rx.subjects.PublishSubject;
import rx.subscriptions.b_2;

public class SingleDownloadSubject {

    /**
     * One static subject is shared by all subscribers. A PublishSubject replays nothing, so only
     * events published after subscribing arrive.
     */
    private static PublishSubject<SingleDownloadBean> subject = PublishSubject.q();

    /**
     * Returns null for a null listener. unsubscribe accepts that null.
     */
    public static b_2 subscribe(final DownloadListener listener) {
        if(listener != null) {
            b_2 subscription = new b_2();
            // Status items go to DownloadStatusAction and errors to ErrorAction, and both forward
            // to the listener.
            subscription.a(subject.i()
                            .a(rx.a.b.a_2.a())
                            .a(DownloadStatusAction.create(listener),
                                    ErrorAction.create(listener))
            );

            return subscription;
        } else {
            return null;
        }
    }

    public static void unsubscribe(b_2 subscription) {
        if (subscription != null) {
            subscription.a();
        }
    }

    public static void publish(SingleDownloadBean data) {
        subject.onNext(data);
    }

    public interface DownloadListener {
        void onMustardSubjectError(Throwable th);
        void onDownloadStatusChange(SingleDownloadBean singleDownloadBean);
    }
}
