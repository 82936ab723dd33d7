/*
 * A password form with an SSID label, a password field, a show-password checkbox, a connect button
 * and an error line. The connect button is enabled only while the field holds at least eight
 * characters. A click passes the raw text to the registered callback. Focus and keyboard helpers
 * let the owner open or close the keyboard along with the form.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.KeyboardUtils;
import com.alvavia.fr.app.ui.base.ViewAnimations;

public class WiFiPasswordInputView extends LinearLayout {
    private TextView ssidText;
    private EditText passwordEdit;
    private Button connectButton;
    private CheckBox showPasswordCheckBox;
    private TextView errorTipText;
    private TextView titleText;
    private PasswordInputCallback passwordInputCallback;

    public WiFiPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ssidText = (TextView) findViewById(R.id.tvCurrentSSID);
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        connectButton = (Button) findViewById(R.id.btnConnect);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cbShow);
        errorTipText = (TextView) findViewById(R.id.tvErrorTip);
        titleText = (TextView) findViewById(R.id.tvWiFiTitle);

        // Switching between visible and hidden password input types resets the selection, so the
        // cursor is moved back to the end of the text after each switch.
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable pwd = passwordEdit.getText();
                    Selection.setSelection(pwd, pwd.length());
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable pwd = passwordEdit.getText();
                    Selection.setSelection(pwd, pwd.length());
                }
            }
        });

        connectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, a click does nothing.
                if (passwordInputCallback != null) {
                    passwordInputCallback.onPasswordInput(passwordEdit.getText().toString());
                }
            }
        });

        // Starts disabled because the field starts empty; the watcher below re-enables it as the
        // text changes.
        connectButton.setEnabled(false);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String password = passwordEdit.getText().toString();
                // The count is of characters, spaces included: "abc12345" (8) enables the button
                // and "abc1234" (7) disables it.
                if(!TextUtils.isEmpty(password) && password.length() >= 8) {
                    connectButton.setEnabled(true);
                } else {
                    connectButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setOnPasswordInputCallback(PasswordInputCallback callback) {
        this.passwordInputCallback = callback;
    }

    public void setWiFi(String ssid) {
        ssidText.setText(ssid);
    }

    public void showPasswordTitle() {
        // Replaces the title with the hotspot password title text.
        titleText.setText(R.string.fr_network_hotspot_password_input_title);
    }

    public void requestPasswordFocus() {
        passwordEdit.requestFocus();
        // Focus is requested before the keyboard is shown so the keyboard attaches to the password
        // field.
        KeyboardUtils.showKeyboard(getContext(), passwordEdit);
    }

    public void clearPasswordFocus() {
        passwordEdit.clearFocus();
        KeyboardUtils.hideKeyboard(getContext(), passwordEdit);
    }

    public void showError(String error) {
        // A null or empty error hides the line with INVISIBLE, which keeps its layout space so the
        // form does not shift; any other text is set and faded in over 300 ms.
        if (TextUtils.isEmpty(error)) {
            errorTipText.setVisibility(INVISIBLE);
        } else {
            errorTipText.setText(error);
            ViewAnimations.show(errorTipText, Techniques.FadeIn, 300L);
        }
    }

    public interface PasswordInputCallback {
        void onPasswordInput(String password);
    }
}
