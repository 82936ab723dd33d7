package com.alvavia.fr.app.ui.flow.mirror.download.adapter;

import static org.junit.Assert.assertEquals;

import com.alvavia.fr.greendao.FileRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mirror's transfer list: waiting files under their title, then the transferred ones. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdapterTest {

    private static List<FileRecord> records(long... keys) {
        List<FileRecord> records = new ArrayList<>();
        for (long key : keys) {
            FileRecord record = new FileRecord();
            record.setKey(key);
            records.add(record);
        }
        return records;
    }

    @Test
    public void waitingFilesStandBetweenTheTwoTitles() {
        DownloadAdapter adapter = new DownloadAdapter();
        adapter.updateData(records(1), records(2, 3));

        assertEquals(5, adapter.getItemCount());
        assertEquals(1L, adapter.getItemId(1));
        assertEquals(2L, adapter.getItemId(3));

        adapter.updateData(records(), records());
        assertEquals(2, adapter.getItemCount());
    }
}
