package com.alvavia.fr.app.ui.login.profile.nickname;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.api.UserApi;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.login.AccountBackend;
import com.fendevan.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the nickname: the account API's answer updates the stored session's profile. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNicknameActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void logout() {
        SessionManager.logout(app);
    }

    private boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedNicknameUpdatesTheSessionsProfile() throws Exception {
        // signed in as the app finds it at start
        LoginDialogs.getLoginPrefs(app).saveUserInfo(AccountBackend.SESSION);
        SessionManager.loadSession(app);
        Map<String, String> answers = new HashMap<>();
        AccountBackend backend = new AccountBackend(app, answers);
        UpdateNicknameActivity activity = Robolectric.buildActivity(UpdateNicknameActivity.class,
                new Intent().putExtra(UpdateNicknameActivity.NICKNAME, "Ann")).setup().get();
        activity.mPresenter = new UpdateNicknamePresenter(backend.account(UserApi.class));
        assertEquals("Ann", activity.mNickname.getText().toString());

        activity.mNickname.setText("   ");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        settle(() -> toasted(app.getString(R.string.fr_login_error_nickname)));
        assertTrue("nothing sent for a blank name", backend.sent.isEmpty());

        answers.put("user/7/profile/nickname", AccountBackend.code(3));
        activity.mNickname.setText(" Annie ");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        settle(() -> toasted("m3"));
        assertFalse(activity.isFinishing());

        answers.put("user/7/profile/nickname", AccountBackend.ok(AccountBackend.SESSION.replace("\"Ann\"", "\"Annie\"")));
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        settle(activity::isFinishing);
        assertTrue(backend.sent.get(1), backend.sent.get(1).matches("PUT /release/account/user/7/profile/nickname \\{\"nickname\":\"Annie\"}"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Annie", SessionManager.getSession().profile().getNickname());
        assertEquals("t7", SessionManager.getSession().token());
    }

    @Test
    public void savingWhileSignedOutAsksForALoginAndDropsTheProgress() throws Exception {
        UpdateNicknameActivity activity = Robolectric.buildActivity(UpdateNicknameActivity.class,
                new Intent().putExtra(UpdateNicknameActivity.NICKNAME, "Ann")).setup().get();
        activity.mNickname.setText("Annie");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        settle(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // the login prompt is the one dialog left on screen
        List<Dialog> onScreen = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
        assertEquals(1, onScreen.size());
        assertTrue(onScreen.get(0) instanceof AlertDialog);
    }
}
