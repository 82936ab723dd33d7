package com.alvavia.fr.app.ui.login.register.email;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.login.AccountBackend;
import com.alvavia.fr.app.ui.login.register.RegisterValidatorFactory;
import com.fendevan.app.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-up: the availability checks, then the account API's answer and what the screen does with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        SessionManager.logout(app);
    }

    /** Fills the form and signs up against a backend where the name and address are free. */
    private RegisterActivity signUp(Map<String, String> answers, AccountBackend backend) {
        answers.put("auth/check/username", AccountBackend.code(1));
        answers.put("auth/check/email", AccountBackend.code(1));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.mPresenter.detachView();
        activity.mPresenter = new EmailPresenter(backend.account(UserApi.class));
        activity.mPresenter.attachView(activity);
        activity.mRegisterValidator = RegisterValidatorFactory.newInstance(backend.account(UserApi.class));
        activity.mUsername.setText(" ann.bee ");
        activity.mEmail.setText("a@example.com");
        activity.mPassword.setText("secret1");
        activity.findViewById(R.id.signUp).performClick();
        return activity;
    }

    @Test
    public void aNewAccountBecomesTheSession() throws Exception {
        Map<String, String> answers = new HashMap<>();
        AccountBackend backend = new AccountBackend(app, answers);
        answers.put("auth/signup/email", AccountBackend.ok(AccountBackend.SESSION));
        RegisterActivity activity = signUp(answers, backend);

        settle(activity::isFinishing);
        assertEquals(3, backend.sent.size());
        assertTrue(backend.sent.get(2), backend.sent.get(2).startsWith("POST /release/account/auth/signup/email"));
        assertTrue(backend.sent.get(2), backend.sent.get(2).contains("\"ann.bee\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("t7", SessionManager.getSession().token());
        assertEquals("ann", activity.mAccountPrefs.getLastUsername());
    }

    @Test
    public void anUnreachableServerKeepsTheFormWithoutASession() throws Exception {
        Map<String, String> answers = new HashMap<>();
        AccountBackend backend = new AccountBackend(app, answers);
        RegisterActivity activity = signUp(answers, backend);

        settle(() -> app.getString(R.string.common_network_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, backend.sent.size());
        assertFalse(activity.isFinishing());
        assertNull(SessionManager.getSession());
    }

    @Test
    public void aNameTheServerRefusesIsMarkedOnItsField() throws Exception {
        Map<String, String> answers = new HashMap<>();
        AccountBackend backend = new AccountBackend(app, answers);
        answers.put("auth/signup/email", AccountBackend.code(100003));
        RegisterActivity activity = signUp(answers, backend);

        // the username field's error hint pops up
        settle(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(SessionManager.getSession());
    }
}
