/*
 * Dialog-style screen that shows the email from the EMAIL extra and sets the field and button from
 * it, closing at once when the extra is absent. onCreate binds the views and injects before init
 * runs, because init writes to those views.
 */
package com.alvavia.fr.app.ui.login.profile.email;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;

public final class UpdateEmailActivity extends BaseDialogActivity {

    public static final String EMAIL = "UpdateEmailActivity.email";

    @Bind(R.id.email)
    EditText mEmail;
    @Bind(R.id.action)
    Button mAction;

    UpdateEmailPresenter mPresenter;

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

        setContentView(R.layout.fr_login_activity_update_email);
        ButterKnife.bind(this);

        getActivityComponent().inject(this);

        getWindow().getDecorView().setBackgroundResource(R.color.fr_login_bg_update);

        init();
    }

    private void init() {
        if (getIntent().hasExtra(EMAIL)) {
            String email = getIntent().getStringExtra(EMAIL);
            // Only a value longer than one character counts as an email. A one-character value
            // leaves the field editable with the bind label, and a longer one locks the field and
            // shows unbind.
            if (email.length() > 1) {
                mEmail.setText(email);
                mEmail.setSelection(email.length());

                updateButton(false);
            } else {
                updateButton(true);
            }
        } else {
            finish();
        }
    }

    private void updateEmail() {
    }

    /**
     * true enables the field and shows an unselected bind button; false disables the field and
     * shows a selected unbind button.
     */
    private void updateButton(boolean editable) {
        if (editable) {
            mEmail.setEnabled(true);
            mAction.setSelected(false);
            mAction.setText(R.string.account_action_bind);
        } else {
            mEmail.setEnabled(false);
            mAction.setSelected(true);
            mAction.setText(R.string.account_action_unbind);
        }
    }

}
