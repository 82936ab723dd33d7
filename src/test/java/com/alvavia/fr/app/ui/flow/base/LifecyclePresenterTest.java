package com.alvavia.fr.app.ui.flow.base;

import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The flow screens' presenters tie their requests to the presenter lifecycle that Presenter's
 * create/show/hide/destroy drive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LifecyclePresenterTest {

    private final LifecyclePresenter<View> presenter = new LifecyclePresenter<>();

    private TestSubscriber<Object> bindToLifecycle() {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        Observable.never().compose(presenter.bindToLifecycle()).subscribe(subscriber);
        return subscriber;
    }

    @Test
    public void requestBoundWhenCreatedLastsUntilDestroy() {
        presenter.create();
        TestSubscriber<Object> request = bindToLifecycle();
        TestSubscriber<Object> untilDestroy = new TestSubscriber<>();
        Observable.never().compose(presenter.bindUntilEvent(FlowActivityPresenterEvent.DESTROY)).subscribe(untilDestroy);

        presenter.show();
        presenter.hide();
        assertFalse(request.isUnsubscribed());

        presenter.destroy();
        request.assertCompleted();
        untilDestroy.assertCompleted();
    }

    @Test
    public void requestBoundWhileVisibleEndsWhenHidden() {
        presenter.create();
        presenter.show();
        TestSubscriber<Object> request = bindToLifecycle();

        presenter.hide();
        request.assertCompleted();
    }

    @Test
    public void requestBoundAfterDestroyEndsAtOnce() {
        presenter.create();
        presenter.destroy();

        TestSubscriber<Object> request = bindToLifecycle();
        request.assertCompleted();
        request.assertNoErrors();
    }
}
