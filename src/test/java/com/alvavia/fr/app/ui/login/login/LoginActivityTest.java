package com.alvavia.fr.app.ui.login.login;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.ProfileBody;
import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.alvavia.fr.app.ui.login.AccountBackend;
import com.alvavia.fr.app.ui.login.register.third.ThirdRegisterActivity;
import com.fendevan.app.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: the form's checks, the account API's answer, and what the screen does with it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        SessionManager.logout(app);
    }

    /** The login screen as started, its presenter talking to the given backend. */
    private static LoginActivity screen(AccountBackend backend) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mPresenter.detachView();
        activity.mPresenter = new LoginPresenter(backend.account(UserApi.class), backend.account(DeviceApi.class));
        activity.mPresenter.attachView(activity);
        return activity;
    }

    private boolean toasted(int text) {
        return app.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    private static void signIn(LoginActivity activity, String username, String password) {
        activity.mUsername.setText(username);
        activity.mPassword.setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void checksTheFormThenSignsInAndStoresTheSession() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("auth/login", AccountBackend.ok(AccountBackend.SESSION));
        answers.put("user/7/profile", AccountBackend.ok(AccountBackend.SESSION.replace("\"Ann\"", "\"Annie\"")));
        answers.put("user/7/device/list", AccountBackend.ok("[]"));
        AccountBackend backend = new AccountBackend(app, answers);
        backend.serveDeviceApi();
        LoginActivity activity = screen(backend);

        signIn(activity, " a ", "secret1");
        settle(() -> toasted(R.string.account_error_username_illegal));
        signIn(activity, "ann", " 12345 ");
        settle(() -> toasted(R.string.account_error_password_illegal));
        assertTrue("nothing sent for a rejected form", backend.sent.isEmpty());

        signIn(activity, " ann ", "secret1");
        settle(activity::isFinishing);
        assertTrue(backend.sent.get(0), backend.sent.get(0).matches("POST /release/account/auth/login .*"));
        assertTrue(backend.sent.get(0), backend.sent.get(0).contains("\"ann\"") && backend.sent.get(0).contains("\"secret1\""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the login's token with the fetched profile
        assertEquals("t7", SessionManager.getSession().token());
        assertEquals("Annie", SessionManager.getSession().profile().getNickname());
        assertEquals("ann", activity.mAccountPrefs.getLastUsername());
    }

    @Test
    public void aSignInStandsWhenTheBoundDeviceLookupFails() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("auth/login", AccountBackend.ok(AccountBackend.SESSION));
        answers.put("user/7/profile", AccountBackend.ok(AccountBackend.SESSION));
        // the device API is out of reach
        AccountBackend backend = new AccountBackend(app, answers);
        backend.serveDeviceApi();
        LoginActivity activity = screen(backend);

        signIn(activity, "ann", "secret1");
        settle(activity::isFinishing);
        assertTrue(backend.sent.toString(), backend.sent.get(backend.sent.size() - 1).contains("/device/list"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t7", SessionManager.getSession().token());
    }

    @Test
    public void failuresShowTheirMessageAndKeepTheScreen() throws Exception {
        Map<String, String> answers = new HashMap<>();
        AccountBackend backend = new AccountBackend(app, answers);
        LoginActivity activity = screen(backend);

        answers.put("auth/login", AccountBackend.code(102001));
        signIn(activity, "ann", "secret1");
        settle(() -> toasted(R.string.account_error_login_password));

        answers.put("auth/login", AccountBackend.code(102000));
        signIn(activity, "ann", "secret1");
        // the username field's error hint pops up
        settle(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());

        answers.put("auth/login", AccountBackend.code(5));
        signIn(activity, "ann", "secret1");
        settle(() -> toasted(R.string.account_login_error_unknown));

        answers.clear();
        signIn(activity, "ann", "secret1");
        settle(() -> backend.sent.size() == 4 && toasted(R.string.common_network_unavailable));
        assertFalse(activity.isFinishing());
        assertNull(SessionManager.getSession());
    }

    @Test
    public void anUnknownThirdPartyAccountGoesToRegistrationAndItsOkEndsTheLogin() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("auth/tp_login", AccountBackend.code(0));
        AccountBackend backend = new AccountBackend(app, answers);
        LoginActivity activity = screen(backend);

        ProfileBody google = ThirdSignUp.builder().setUsername("ann").setEmail("a@x").setType(3).setOpenId("o1")
                .setAvatar("").setToken("tok").setName("Ann").setUnionId("").build();
        activity.googleLoginSuccess(google);
        settle(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThirdRegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(100, register.requestCode);
        assertEquals("o1", register.intent.getStringExtra("ThirdRegisterActivity.openId"));
        assertEquals(3, register.intent.getIntExtra("ThirdRegisterActivity.channel", 0));

        shadowOf(activity).receiveResult(register.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theGoogleButtonAsksForGooglesSignIn() throws Exception {
        LoginActivity activity = screen(new AccountBackend(app, new HashMap<>()));
        activity.findViewById(R.id.btnGoogle).performClick();
        // this phone has no Google Play services, and the screen says so
        settle(() -> toasted(R.string.google_login_google_service_not_available));
        assertFalse(activity.isFinishing());
        // Google's sign-in screen comes back with no result data (the user backed out): it failed
        activity.onActivityResult(8902, Activity.RESULT_CANCELED, null);
        settle(() -> toasted(R.string.google_login_google_unknown));
        assertFalse(activity.isFinishing());
    }
}
