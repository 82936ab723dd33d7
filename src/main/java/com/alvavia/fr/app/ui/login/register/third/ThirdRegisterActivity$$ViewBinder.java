/*
 * Binds the registration activity's views by resource id into its fields and wires the sign-up
 * view's click to the activity's signUp(). unbind nulls those same fields again. bind needs
 * `source` to already contain the inflated layout, because ButterKnife's findRequiredView throws
 * when an id is missing, and the description string ends up in that error.
 */
package com.alvavia.fr.app.ui.login.register.third;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class ThirdRegisterActivity$$ViewBinder<T extends ThirdRegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mAvatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'");
        target.mUsername = finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
        target.mEmail = finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'mEmail'"), R.id.email, "field 'mEmail'");
        target.mBrandIcon = finder.castView((View) finder.findRequiredView(source, R.id.brandIcon, "field 'mBrandIcon'"), R.id.brandIcon, "field 'mBrandIcon'");
        // One lookup serves both the field and the click listener, so its description names both.
        View view = (View) finder.findRequiredView(source, R.id.signUp, "field 'mSignUp' and method 'signUp'");
        target.mSignUp = finder.castView(view, R.id.signUp, "field 'mSignUp'");
        // The debouncing listener drops rapid repeat taps on sign-up, so one burst of taps starts
        // one signUp().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });
        target.mUserError = finder.castView((View) finder.findRequiredView(source, R.id.userError, "field 'mUserError'"), R.id.userError, "field 'mUserError'");
        target.mEmailError = finder.castView((View) finder.findRequiredView(source, R.id.emailError, "field 'mEmailError'"), R.id.emailError, "field 'mEmailError'");
        // mRoot is stored as a plain View with no cast, because only click handling is used on it.
        target.mRoot = finder.findRequiredView(source, R.id.contentRoot, "field 'mRoot'");
        target.tvAgreeTerms = finder.castView((View) finder.findRequiredView(source, R.id.tvAgreeTerms, "field 'tvAgreeTerms'"), R.id.tvAgreeTerms, "field 'tvAgreeTerms'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned, so the target no longer references those views
        // after unbind.
        target.mAvatar = null;
        target.mUsername = null;
        target.mEmail = null;
        target.mBrandIcon = null;
        target.mSignUp = null;
        target.mUserError = null;
        target.mEmailError = null;
        target.mRoot = null;
        target.tvAgreeTerms = null;
    }
}
