package com.alvavia.fr.app.ui.base.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alvavia.fr.greendao.LocalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityAdapterTest {

    private ActivityAdapter adapter;

    @Before
    public void setUp() {
        adapter = new ActivityAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(Arrays.asList(record(30), record(20), record(10)));
    }

    @After
    public void tearDown() {
        adapter.unregisterBus();
    }

    private static LocalActivity record(long id) {
        LocalActivity record = new LocalActivity();
        record.setActivityId(id);
        return record;
    }

    @Test
    public void positionsAreActivityIndicesAndTheLastRowSpansTheGrid() {
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.findPositionById(20));
        assertEquals(-1, adapter.findPositionById(99));
        assertEquals("10", adapter.getImageKey(2));
        assertEquals(1, adapter.getSpanSize(0));
        assertEquals(2, adapter.getSpanSize(3));
        adapter.setGridMode(true);
        assertEquals(3, adapter.getSpanSize(3));

        adapter.setItems(null);
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getTotalCount());
    }

    @Test
    public void selectionHoldsActivityIndicesOnlyAndANewListDropsIt() {
        adapter.startSelectMode();
        adapter.toggleSelection(0);
        adapter.selectItem(2);
        adapter.selectItem(3);
        adapter.toggleSelection(1);
        adapter.toggleSelection(1);
        assertArrayEquals(new Integer[]{0, 2}, adapter.getSelectedItems());

        adapter.setItems(Arrays.asList(record(5)));
        assertEquals(0, adapter.getSelectedCount());

        adapter.selectItem(0);
        adapter.exitSelectMode();
        assertEquals(0, adapter.getSelectedCount());
    }
}
