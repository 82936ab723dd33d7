/*
 * Shows a dialog-style screen where the user types a title and sends it back to the caller. The
 * field can be prefilled from the KEY_EXISTING_TITLE extra. The typed text comes back under
 * KEY_TITLE with RESULT_OK, and cancel returns RESULT_CANCELED. A text watcher disables and dims
 * the done button whenever the field is empty. Both the done button and the keyboard's done or
 * unspecified action end in done(); the keyboard path first checks for text and hides the
 * keyboard.
 */
package com.alvavia.fr.app.ui.mustard.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;

public class AddTitleActivity extends BaseDialogActivity {

    /**
     * Optional intent extra read at the end of onCreate to prefill the field.
     */
    public static final String KEY_EXISTING_TITLE = "KEY_EXISTING_TITLE";
    /**
     * Result extra key under which done() returns the field's text.
     */
    public static final String KEY_TITLE = "KEY_TITLE";

    private EditText mEtTitle;
    private View mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_title);

        mEtTitle = (EditText) findViewById(R.id.et_title);
        mDone = findViewById(R.id.tv_done);
        // Runs on every edit, including the setText used for prefilling, so a prefilled title
        // enables done right away.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mDone.setAlpha(0.5f);
                    mDone.setEnabled(false);
                } else {
                    mDone.setAlpha(1f);
                    mDone.setEnabled(true);
                }
            }
        });
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true whether or not the field is empty, so an empty field simply
                // swallows the action and the screen stays open.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(mEtTitle.getText().toString())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // peekDecorView can return null when the window has no decor yet; hiding
                        // the keyboard is skipped in that case.
                        if (getWindow().peekDecorView() != null) {
                            imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                        }
                        done();
                    }
                }
                return true;
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        mDone.setOnClickListener(view -> {
            done();
        });
        // The watcher only runs after a change, so the button is disabled here to cover the empty
        // starting field.
        mDone.setEnabled(false);

        mEtTitle.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


        // Prefilling after the listeners are attached lets the watcher enable done, and the
        // selection puts the cursor after the last character.
        String existTitle = getIntent().getStringExtra(KEY_EXISTING_TITLE);
        if (!TextUtils.isEmpty(existTitle)) {
            mEtTitle.setText(existTitle);
            mEtTitle.setSelection(existTitle.length());
        }
    }

    /**
     * Returns whatever the field holds right now; both callers reach this only with non-empty
     * text.
     */
    private void done() {
        Intent intent = new Intent();
        intent.putExtra(KEY_TITLE, mEtTitle.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }
}
