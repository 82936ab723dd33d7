package com.alvavia.fr.app.cmpts.login.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.ui.login.login.UserHolder;
import com.alvavia.fr.app.ui.login.login.UserHolderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import rx.Subscription;
import rx.plugins.RxJavaHooks;

/** The session's life: a login result is stored and published, a restart loads it, logout clears it. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private static final String SESSION = "{\"user_id\":7,\"unique_id\":\"u1\",\"token\":\"t1\","
            + "\"expire\":1700000000000,\"refresh_token\":\"r1\",\"profile\":{\"id\":7,"
            + "\"username\":\"ann\",\"nickname\":\"Ann\",\"avatar\":\"a.png\",\"email\":\"a@x\","
            + "\"user_from\":0,\"have_password\":true}}";

    @Test
    public void loginIsPublishedStoredReloadedAndLogoutClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Session session = App.getAppComponent(context).getGson().fromJson(SESSION, Session.class);
        List<Session> published = new ArrayList<>();
        Subscription sub = SessionManager.getSessionSubject().skip(1).subscribe(published::add);

        // the login screen hands the answer to its UserHolder, which saves and publishes it
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        UserHolder holder = UserHolderFactory.newUserHolder(activity);
        Method store = UserHolder.class.getDeclaredMethod("storeLoginData", Session.class);
        store.setAccessible(true);
        store.invoke(holder, session);
        assertEquals(session, SessionManager.getSession());
        assertTrue(SessionManager.isSessionVerified());
        App.getAppComponent(context).getUserCredentials().set("ann", "t1");

        // the save runs on an IO worker; the next start reads it back
        long until = System.currentTimeMillis() + 20000;
        while (LoginDialogs.getLoginPrefs(context).getUserInfo() == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        SessionManager.loadSession(context);
        assertEquals(session, SessionManager.getCurrentSession());

        SessionManager.logout(context);
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.getCurrentSession());
        assertFalse(SessionManager.isSessionVerified());
        assertEquals(3, published.size());
        assertNull(published.get(2));
        assertFalse(App.getAppComponent(context).getUserCredentials().getPrefs().contains("token"));
        sub.unsubscribe();
    }

    @Test
    public void aLogoutRightAfterAProfileUpdateStaysLoggedOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginDialogs.getLoginPrefs(context).saveUserInfo(SESSION);
        SessionManager.loadSession(context);
        UserProfile renamed = App.getAppComponent(context).getGson().fromJson("{\"id\":7,\"username\":\"ann\","
                + "\"nickname\":\"Bea\",\"avatar\":\"a.png\",\"email\":\"a@x\",\"user_from\":0,\"have_password\":true}",
                UserProfile.class);

        // a slow disk: the profile's save takes 300 ms
        Thread test = Thread.currentThread();
        AtomicBoolean slow = new AtomicBoolean(true);
        CountDownLatch saved = new CountDownLatch(1);
        RxJavaHooks.setOnScheduleAction(action -> Thread.currentThread() != test || !slow.getAndSet(false) ? action : () -> {
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(300));
            action.call();
            saved.countDown();
        });
        try {
            assertTrue(SessionManager.updateProfile(context, renamed));
            SessionManager.logout(context);
            assertTrue(saved.await(5, TimeUnit.SECONDS));
            long until = System.currentTimeMillis() + 2000;
            while (LoginDialogs.getLoginPrefs(context).getUserInfo() != null && System.currentTimeMillis() < until) {
                Thread.sleep(20);
            }
            assertNull("the next start would be logged in", LoginDialogs.getLoginPrefs(context).getUserInfo());
        } finally {
            RxJavaHooks.reset();
        }
    }
}
