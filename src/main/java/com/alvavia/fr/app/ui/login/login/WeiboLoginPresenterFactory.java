/*
 * Dagger factory that returns a new WeiboLoginPresenter from each get and from the static
 * newWeiboLoginPresenter, so no two callers share a Weibo platform.
 */
package com.alvavia.fr.app.ui.login.login;

import dagger.internal.Factory;

public final class WeiboLoginPresenterFactory implements Factory<WeiboLoginPresenter> {
  private static final WeiboLoginPresenterFactory instance = new WeiboLoginPresenterFactory();

  @Override
  public WeiboLoginPresenter get() {
    return createWeiboLoginPresenter();
  }

  public WeiboLoginPresenter createWeiboLoginPresenter() {
    return new WeiboLoginPresenter();
  }

  public static WeiboLoginPresenter newWeiboLoginPresenter() {
    return new WeiboLoginPresenter();
  }
}
