/*
 * Dialog-style screen for changing the nickname. It fills the field from the NICKNAME extra, then
 * submits on the keyboard's Done action or on the save menu item. A submit trims the text, rejects
 * an empty result, checks that the session is logged in and calls the presenter. On success code 1
 * it stores the returned profile in SessionManager and finishes with RESULT_OK. onCreate binds the
 * views and injects the presenter and toast before init, since init and the submit path use all of
 * them.
 */
package com.alvavia.fr.app.ui.login.profile.nickname;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.common.ToastHelper;


import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

public final class UpdateNicknameActivity extends BaseDialogActivity {

    public static final String NICKNAME = "UpdateNicknameActivity.username";

    @Bind(R.id.nickname)
    EditText mNickname;

    UpdateNicknamePresenter mPresenter;
    ToastHelper mAppToast;

    @Override
    public boolean checkUpgrade() {
        return false;
    }
    @Override
    public boolean isNeedReturnHome() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fr_login_activity_update_nickname);
        ButterKnife.bind(this);

        getActivityComponent().inject(this);

        init();
    }

    private void init() {
        if (getIntent().hasExtra(NICKNAME)) {
            String nickname = getIntent().getStringExtra(NICKNAME);
            // An empty extra leaves the field blank, and a non-empty one is shown with the cursor
            // at its end.
            if (nickname.length() > 0) {
                mNickname.setText(nickname);
                mNickname.setSelection(nickname.length());
            }
        }
        mNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewUtils.hideKeyboard(UpdateNicknameActivity.this, mNickname);
                    updateNickname();
                }
                // Returning false keeps the editor's default handling of the action, even after
                // Done has started the update.
                return false;
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fr_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_save) {
            updateNickname();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateNickname() {
        String nickname = mNickname.getText().toString().trim();

        // Because the text is trimmed first, input of only spaces counts as empty and gets the
        // nickname error toast before any request is made.
        if (nickname.length() < 1) {
            mAppToast.showToastRes(R.string.fr_login_error_nickname);
            return;
        }

        // The progress dialog shows on subscribe, before the login filter runs. If ensureLoggedIn
        // returns false, the session is dropped, no request is made, and the stream just
        // completes, so the completion handler hides that dialog.
        addSubscription(
                Observable.just(SessionManager.getSession())
                        .filter(session -> LoginDialogs.ensureLoggedIn(session, this))
                        .flatMap(session -> mPresenter.updateNickname(nickname, session))
                        .doOnSubscribe(this::showProgressDialog)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(genericValue -> {
                            hideProgressDialog();
                            // code 1 means the update succeeded
                            if (genericValue.getCode() != 1) {
                                // Any other code shows the response's name field as the message
                                // and keeps the screen open.
                                mAppToast.showToast(genericValue.getName());
                            } else {
                                Session session = genericValue.getValue();
                                SessionManager.updateProfile(this, session.profile());
                                //Hide keyboard
                                ViewUtils.hideKeyboard(this, mNickname);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }, e -> {
                            // Any error in the chain ends here and shows the generic
                            // network-unavailable toast.
                            Timber.d(e);
                            hideProgressDialog();
                            mAppToast.showToastRes(R.string.common_network_unavailable);
                        }, () -> hideProgressDialog()));
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown so it does not stay open after the screen closes.
        ViewUtils.hideKeyboard(this, mNickname);
        super.onDestroy();
    }

}
