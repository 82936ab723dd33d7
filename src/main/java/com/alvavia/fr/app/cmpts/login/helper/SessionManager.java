/*
 * Holds the current session in a volatile field and publishes every change through a
 * BehaviorSubject, so subscribers always see the latest value. loadSession restores the session
 * from JSON in the login prefs. Profile and token updates persist it on one shared IO worker.
 * logout drops the session and clears the saved prefs, device prefs, stored credentials and the
 * Facebook login.
 */
package com.alvavia.fr.app.cmpts.login.helper;

import android.content.Context;

import com.facebook.login.LoginManager;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserInfo;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.ui.login.login.UserHolder;
import com.alvavia.fr.app.ui.login.register.email.RegisterUserHolder;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;

import rx.Single;
import rx.schedulers.Schedulers;

public final class SessionManager {

    /**
     * Null when logged out. Being volatile, a write on one thread is seen by readers such as
     * isLoggedIn on other threads.
     */
    private static volatile Session session;
    /**
     * Replays the last published session to each new subscriber. It starts empty, so until
     * loadSession or a login publishes, subscribers receive nothing.
     */
    private static rx.subjects.BehaviorSubject<Session> sessionSubject = rx.subjects.BehaviorSubject.create();
    private static final rx.Scheduler.Worker ioWorker = Schedulers.io().createWorker();

    /**
     * Reads the saved JSON on the calling thread. If parsing throws, null is published as the
     * session.
     */
    public static void loadSession(Context context) {

        String userInfo = LoginDialogs.getLoginPrefs(context).getUserInfo();
        try {
            session = App.getAppComponent(context).getGson().fromJson(userInfo, Session.class);
            sessionSubject.onNext(session);
        } catch (Exception e) {
            sessionSubject.onNext(null);
        }
    }

    /**
     * Store session into disk storage on an IO thread (non-blocking).
     *
     * @param context {@link Context}
     * @param session {@link Session}
     */
    public static void saveSession(final Context context, final Session session) {
        // All calls share one IO worker, so saves and the clear in logout run in the order they
        // were scheduled.
        ioWorker.schedule(() -> {
            String userInfo = App.getAppComponent(context).getGson().toJson(session);
            LoginDialogs.getLoginPrefs(context).saveUserInfo(userInfo);
        });
    }

    /**
     * This and the two register callbacks replace and publish the session, but do not call
     * saveSession here.
     */
    public static void onLoginResult(UserHolder userHolder) {
        session = userHolder.takeLoginData();
        sessionSubject.onNext(session);
    }


    public static void onEmailRegisterResult(RegisterUserHolder userHolder) {
        session = userHolder.takeUser();
        sessionSubject.onNext(session);
    }

    public static void onThirdPartyRegisterResult(com.alvavia.fr.app.ui.login.register.third.UserHolder userHolder) {
        session = userHolder.take();
        sessionSubject.onNext(session);
    }


    /**
     * Returns false and changes nothing when the profile is null, nobody is logged in, or the
     * profile equals the current one. Otherwise it swaps in a session rebuilt with the new
     * profile, queues the save, then publishes.
     */
    public static boolean updateProfile(final Context context, final UserProfile profile) {
        if (profile == null || session == null || profile.equals(session.profile())) {
            return false;
        }
        session = UserInfo.from(session).withProfile(profile);
        saveSession(context, session);
        sessionSubject.onNext(session);
        return true;
    }

    /**
     * Keeps a session whose token was refreshed: saved and published as updateProfile does.
     */
    public static void updateSession(final Context context, final Session refreshed) {
        session = refreshed;
        saveSession(context, session);
        sessionSubject.onNext(session);
    }

    @Deprecated
    public static Session getSession() {
        return session;
    }

    /**
     * The in-memory session is cleared and null is published before the device, credential and
     * Facebook state is reset.
     */
    public static void logout(Context ctx) {
        session = null;

        ioWorker.schedule(() ->
                LoginDialogs.getLoginPrefs(ctx).clearUserInfo()
        );

        sessionSubject.onNext(null);

        App.getAppComponent(ctx).getEventBus().post(new NameHolder("logout"));

        // applyChanges runs last, after both clears.
        DevicePreference devicePreference = App.getAppComponent(ctx).getDevicePreference();
        devicePreference.clear();
        devicePreference.clearDropboxToken();
        devicePreference.applyChanges();

        App.getAppComponent(ctx).getUserCredentials().set(null, null);

        // Log out of the Facebook SDK as well.
        LoginManager.getInstance().logOut();
    }

    /**
     * Reads the field directly, so unlike getCurrentSession it never blocks.
     */
    public static boolean isLoggedIn() {
        return session != null;
    }


    public static rx.subjects.BehaviorSubject<Session> getSessionSubject() {
        return sessionSubject;
    }

    /**
     * Emits the latest published session once, waiting without blocking if none has been published
     * yet.
     */
    public static Single<Session> getSessionObservable() {
        return getSessionSubject().first().toSingle();
    }


    /**
     * Blocks the calling thread until the subject holds a value. Before anything is published this
     * waits.
     */
    public static Session getCurrentSession() {
        return getSessionSubject().first().toBlocking().first();
    }

    /**
     * False when there is no session or no profile; otherwise the profile's verified flag.
     */
    public static boolean isSessionVerified() {
        Session session = getCurrentSession();
        if (session == null) {
            return false;
        }
        if (session.profile() == null) {
            return false;
        }
        return session.profile().isVerified();
    }

}
