package com.alvavia.fr.app.ui.mustard.start.searching;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchingPresenterTest {

    private static class FakeView implements SearchingView {
        int searches;

        @Override public void startSearch() { searches++; }
        @Override public void exit() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public void startActivityForResult(Intent intent, int requestCode) { }
    }

    @Test
    public void attachingStartsOneSearchOnTheMainThreadUnlessDetachedFirst() {
        SearchingPresenter presenter = new SearchingPresenter();
        FakeView view = new FakeView();
        presenter.setView(view);
        assertEquals("posted, not run inline", 0, view.searches);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.searches);

        FakeView detached = new FakeView();
        presenter.setView(detached);
        presenter.detachView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, detached.searches);
    }
}
