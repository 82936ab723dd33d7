/*
 * Connects UserProfileActivity to its layout: each required view is looked up by resource id, cast
 * where the field has a narrower type, and stored in the activity's package-visible fields. Eight
 * clickable rows and the logout text get a DebouncingOnClickListener, and every one of them
 * forwards to the same target.onItemClicked(View), which branches on the view id. bind must run
 * after the content view is set, because the lookups search the inflated hierarchy. unbind clears
 * only the stored field references.
 */
package com.alvavia.fr.app.ui.login.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class UserProfileActivity$$ViewBinder<T extends UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookup order does not matter because each view is found independently; the quoted description
   * names the field or method and is only used in the error raised when a required id is absent
   * from the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.facebookName, "field 'mFacebookName'");
    target.mFacebookName = finder.castView(view, R.id.facebookName, "field 'mFacebookName'");
    view = finder.findRequiredView(source, R.id.googleName, "field 'mGoogleName'");
    target.mGoogleName = finder.castView(view, R.id.googleName, "field 'mGoogleName'");
    view = finder.findRequiredView(source, R.id.weiboName, "field 'weiboName'");
    target.weiboName = finder.castView(view, R.id.weiboName, "field 'weiboName'");
    view = finder.findRequiredView(source, R.id.wxName, "field 'wxName'");
    target.wxName = finder.castView(view, R.id.wxName, "field 'wxName'");
    // The logout view is both stored in a field and given a click handler, so it is looked up once
    // and reused for both.
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onItemClicked'");
    target.mLogout = finder.castView(view, R.id.logout, "field 'mLogout'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a double tap cannot, for example, open two confirm dialogs or start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mNickname'");
    target.mNickname = finder.castView(view, R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.rlWeiboItem, "field 'rlWeiboItem' and method 'onItemClicked'");
    // The Weibo and WeChat rows are kept as plain View fields because the activity only changes
    // their visibility, so no cast is needed.
    target.rlWeiboItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWxItem, "field 'rlWxItem' and method 'onItemClicked'");
    target.rlWxItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pwdTitle, "field 'pwdTitle'");
    target.pwdTitle = finder.castView(view, R.id.pwdTitle, "field 'pwdTitle'");
    // These rows have only a click handler and no field, which is why unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.rlAvatarItem, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlPwdItem, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlNickName, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlGoogleItem, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFacebookItem, "method 'onItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemClicked(v);
      }
    });
  }

  /**
   * Nulls the twelve view fields so the target no longer holds the views; the click listeners set
   * in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mFacebookName = null;
    target.mGoogleName = null;
    target.weiboName = null;
    target.wxName = null;
    target.mLogout = null;
    target.mUsername = null;
    target.mNickname = null;
    target.mEmail = null;
    target.rlWeiboItem = null;
    target.rlWxItem = null;
    target.pwdTitle = null;
  }
}
