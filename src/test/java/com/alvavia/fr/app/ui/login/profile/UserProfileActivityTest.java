package com.alvavia.fr.app.ui.login.profile;

import static com.alvavia.fr.app.MainLooper.settle;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.login.AccountBackend;
import com.fendevan.app.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen: linked accounts. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        SessionManager.logout(app);
    }

    @Test
    public void unlinkingTheOnlyLinkedAccountClearsItsRow() throws Exception {
        // signed in, with a Google account linked
        String linked = AccountBackend.SESSION.replace("\"have_password\":true", "\"have_password\":true,\"tps\":[{\"username\":\"g@x\",\"type\":3}]");
        LoginDialogs.getLoginPrefs(app).saveUserInfo(linked);
        SessionManager.loadSession(app);
        Map<String, String> answers = new HashMap<>();
        answers.put("user/7/unbind", AccountBackend.ok(AccountBackend.SESSION.replace("\"have_password\":true", "\"have_password\":true,\"tps\":[]")));
        AccountBackend backend = new AccountBackend(app, answers);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        activity.mPresenter = new ProfilePresenter(backend.account(UserApi.class));
        settle(() -> "g@x".equals(activity.mGoogleName.getText().toString()));

        activity.findViewById(R.id.rlGoogleItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnOk).performClick();
        settle(() -> backend.sent.size() == 1);
        settle(() -> activity.mGoogleName.getText().length() == 0);
    }
}
