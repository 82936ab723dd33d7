package com.alvavia.fr.app.ui.login.register.third;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.ui.login.AccountBackend;
import com.alvavia.fr.app.ui.login.register.RegisterValidatorFactory;
import com.fendevan.app.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up for a third-party identity: the checks of the chosen name and address. */
@RunWith(RobolectricTestRunner.class)
public class ThirdRegisterActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void aRefusedNameIsMarkedAndTheProgressGoesAway() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("auth/check/username", AccountBackend.code(0));
        AccountBackend backend = new AccountBackend(app, answers);
        Intent intent = new Intent().putExtra(ThirdRegisterActivity.USERNAME, "ab")
                .putExtra(ThirdRegisterActivity.AVATAR, "").putExtra(ThirdRegisterActivity.EMAIL, "a@example.com")
                .putExtra(ThirdRegisterActivity.TOKEN, "tok").putExtra(ThirdRegisterActivity.OPEN_ID, "o1")
                .putExtra(ThirdRegisterActivity.CHANNEL, 3);
        ThirdRegisterActivity activity = Robolectric.buildActivity(ThirdRegisterActivity.class, intent).setup().get();
        activity.mRegisterValidator = RegisterValidatorFactory.newInstance(backend.account(UserApi.class));

        // too short, then taken
        for (String name : new String[]{"ab", "ann.bee"}) {
            activity.mUsername.setText(name);
            activity.findViewById(R.id.signUp).performClick();
            settle(() -> shadowOf(app).getLatestPopupWindow() != null && (name.equals("ab") || backend.sent.size() == 1));
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(name, ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
        assertEquals(1, backend.sent.size());
        assertFalse(activity.isFinishing());
    }
}
