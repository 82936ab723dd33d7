package com.alvavia.fr.app.ui.flow.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.fendevan.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The device list holds two section titles, so a count of 2 means no device was found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DevicesEmptyHandlerTest {

    private FrameLayout parent;
    private SwipeRefreshLayout refreshLayout;
    private CountAdapter adapter;
    private final DevicesEmptyHandler handler = new DevicesEmptyHandler();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        parent.addView(list);
        ViewStub finding = new ViewStub(activity, R.layout.fr_devices_finding);
        ViewStub notFound = new ViewStub(activity, R.layout.fr_devices_not_found);
        parent.addView(finding);
        parent.addView(notFound);
        refreshLayout = new SwipeRefreshLayout(activity);
        handler.bindViews(list, finding, notFound, refreshLayout);
        adapter = new CountAdapter();
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void searchWithNoDeviceFailsAfterFiveSeconds() {
        adapter.count = 2;
        handler.setAdapter(adapter);
        advance(4000);
        assertFalse(refreshLayout.isEnabled());
        assertNull(parent.findViewById(R.id.btnFindRetry));

        advance(1500);
        assertNotNull(parent.findViewById(R.id.btnFindRetry));
        assertFalse(refreshLayout.isEnabled());
    }

    @Test
    public void deviceFoundWhileSearchingShowsTheList() {
        adapter.count = 2;
        handler.setAdapter(adapter);
        advance(1000);

        adapter.count = 3;
        adapter.notifyItemInserted(2);
        advance(6000);
        assertTrue(refreshLayout.isEnabled());
        assertNull(parent.findViewById(R.id.btnFindRetry));
    }

    private static class CountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
