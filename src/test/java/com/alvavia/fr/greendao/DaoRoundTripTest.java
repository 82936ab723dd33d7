package com.alvavia.fr.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.AbstractDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every DAO maps its columns by hand (bindValues, readEntity): each entity goes through insert,
 * query, update and delete, and every accessor must come back with the value it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoRoundTripTest {
    private DaoSession session;

    @Before
    public void openDatabase() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), null, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        session = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    @Test
    public void everyDaoKeepsEachColumnInStep() throws Exception {
        List<Object> entities = Arrays.asList(new LocalActivity(), new ItemRecord(), new RtmpServer(), new WiFi(),
                new FileRecord(), new ChannelDownloadInfo(), new DownloadStatistics(), new ActivityDownloadTaskInfo(),
                new BoundDeviceInfo());
        assertEquals(entities.size(), session.getAllDaos().size());
        for (Object entity : entities) {
            @SuppressWarnings("unchecked")
            AbstractDao<Object, Object> dao = (AbstractDao<Object, Object>) session.getDao(entity.getClass());
            fill(entity, 1, null);
            Object key = session.insert(entity); // every key is an INTEGER PRIMARY KEY, so the row id
            String keySetter = setterOf(entity, key);
            assertSameAccessors(entity, reload(dao, key));

            fill(entity, 2, keySetter);
            session.update(entity);
            assertSameAccessors(entity, reload(dao, key));

            session.delete(entity);
            assertNull(reload(dao, key));
            assertEquals(0, dao.count());
        }
    }

    private Object reload(AbstractDao<Object, Object> dao, Object key) {
        session.clear();
        return dao.load(key);
    }

    /** Gives every property but skip a value of its own. */
    private static void fill(Object entity, int pass, String skip) throws Exception {
        int i = 0;
        for (Method m : entity.getClass().getDeclaredMethods()) {
            if (!m.getName().startsWith("set") || m.getParameterCount() != 1 || m.getName().equals(skip)) continue;
            int v = pass * 100 + ++i;
            Class<?> t = m.getParameterTypes()[0];
            m.invoke(entity, t == String.class ? "v" + v : t == Integer.class ? (Object) v
                    : t == Boolean.class ? (Object) (v % 2 == 0) : (Object) (long) v);
        }
    }

    private static String setterOf(Object entity, Object key) throws Exception {
        for (Method m : entity.getClass().getDeclaredMethods()) {
            if (m.getName().startsWith("get") && m.getParameterCount() == 0 && key.equals(m.invoke(entity))) {
                return "s" + m.getName().substring(1);
            }
        }
        throw new AssertionError("no accessor holds the key of " + entity.getClass());
    }

    private static void assertSameAccessors(Object expected, Object actual) throws Exception {
        for (Method m : expected.getClass().getDeclaredMethods()) {
            if ((m.getName().startsWith("get") || m.getName().startsWith("is")) && m.getParameterCount() == 0) {
                assertEquals(expected.getClass().getSimpleName() + "." + m.getName(), m.invoke(expected), m.invoke(actual));
            }
        }
    }
}
