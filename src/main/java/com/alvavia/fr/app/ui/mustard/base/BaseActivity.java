/*
 * Base class for the app's screens. It attaches each screen to a shared download-status stream,
 * wires an optional toolbar from the layout, and tracks paused and destroyed state. onCreate
 * subscribes through initData and may register the HockeyApp update check, and onDestroy undoes
 * both, so subclasses overriding these must call super. Download events arrive through
 * onDownloadStatusChange; when the event type is TYPE_FINISH_ALL and the screen is not paused, a
 * popup summarises the saved and failed counts. Subclasses must implement checkUpgrade and may
 * override the hooks for status bar style, back icon and download tips.
 */
package com.alvavia.fr.app.ui.mustard.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activity.ActivityComponents;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.gesture.ViewUtils;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.base.RootActivity;
import com.alvavia.fr.app.ui.base.widget.DownloadFinishPopup;
import com.alvavia.fr.app.ui.mustard.SingleDownloadSubject;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.bean.SingleDownloadBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.greendao.ItemRecord;

import net.hockeyapp.android.UpdateManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import org.apache.log4j.Logger;
public abstract class BaseActivity extends RootActivity implements SingleDownloadSubject.DownloadListener {

  private DownloadFinishPopup mDownloadFinishWindow;

  /**
   * Starts false and becomes true only in onDestroy, after super.onDestroy has run. destroyed()
   * reports it.
   */
  private boolean mDestroyed;

  /**
   * Returned by SingleDownloadSubject.subscribe in onCreate and handed back to unsubscribe in
   * onDestroy. addSubscription relies on it, so it must not be called before onCreate.
   */
  private  CompositeSubscription mCompositeSubscription;

  /**
   * Starts false, so isPaused() reports false and isVisible() reports true before the first
   * onResume.
   */
  private boolean mPaused;

  /**
   * Records whether UpdateManager.register actually ran, so onDestroy unregisters only a
   * registration this activity made.
   */
  private boolean mRegisteredHockeyUpdate = false;

  protected ActivityComponents.ActivityInjector activityComponent;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDestroyed = false;
    TraceLog.logInfo("BaseActivity", "%s --- onCreate", getClass().getSimpleName());
    // Both conditions must hold: the subclass opts in through checkUpgrade(), and the debug
    // setting enables the update check. If either is false, nothing is registered and the flag
    // stays false.
    if (checkUpgrade() && App.getAppComponent(this).getDebugSettings().isHockeyUpdateEnabled()) {
      UpdateManager.register(this);
      mRegisteredHockeyUpdate = true;
    }
    initData();
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API level M. Combining it with OR keeps whatever
    // system UI flags the decor view already had.
    if (shouldMakeStatusBarIconDark() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decor = getWindow().getDecorView();
      decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  /**
   * Whether the status bar icons are drawn dark (for a light status bar). Off by default.
   */
  protected boolean shouldMakeStatusBarIconDark() {
    return false;
  }

  protected static final int REQUEST_CODE_WRITE_SETTINGS = 0x0fff;
  /**
   * The request code is passed along so that onActivityResult can tell this result apart. The
   * package URI points the settings screen at this app.
   */
  protected void startActivityForWriteSettings() {
    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
  }

  /**
   * Looks for R.id.toolbar only after the layout is inflated. Layouts without it leave mToolbar,
   * mTitle and mBack null, and the title and back handling then do nothing.
   */
  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    View view = findViewById(R.id.toolbar);
    if (view != null) {
      mToolbar = (Toolbar) view;
      mTitle = (TextView) view.findViewById(R.id.title);
      mBack  = (ImageView) view.findViewById(R.id.back);

      if (mToolbar != null) {
        // The built-in title is turned off so that only the custom mTitle view shows the screen
        // title. onTitleChanged keeps that view in sync.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
      }
      if (mBack != null) {
        // Hides the soft keyboard before going back, so it does not remain over the previous
        // screen.
        mBack.setOnClickListener(view1 -> {
          ViewUtils.hideKeyboard(this, mBack);
          onBackIconClicked();
        });
      }
    }
  }

  /**
   * Hook for the toolbar back icon. By default it behaves like the system back button.
   */
  protected void onBackIconClicked() {
    onBackPressed();
  }

  protected Toolbar mToolbar;

  protected TextView mTitle;

  protected ImageView mBack;

  @Override protected void onTitleChanged(final CharSequence title, final int color) {
    super.onTitleChanged(title, color);
    if (mTitle != null) {
      mTitle.setText(title);
    }
  }

  /**
   * Creates the injector on first use and caches it. Later calls return the same instance for the
   * life of the activity.
   */
  @Override protected ActivityComponents.ActivityInjector getActivityComponent() {
    if (activityComponent == null) {
      activityComponent = ActivityComponents.createInjector(this);
    }
    return activityComponent;
  }

  public abstract boolean checkUpgrade();

  public boolean isNeedReturnHome() {
    return true;
  }

  protected boolean isNeedShowDownloadTips() {
    return true;
  }


  private void initData() {
    mCompositeSubscription = SingleDownloadSubject.subscribe(this);
  }

  public FRMultiTextClientManager getServiceManager() {
    return App.getAppComponent(this).getMultiTextClientManager();
  }

  /**
   * Uses the bound device when TCP comes first, and the paired device otherwise. A missing device,
   * or one with an empty real address, goes to the auth handler instead of being passed on.
   */
  public void updateManagerPaired() {
    DevicePreference devicePreference = App.getAppComponent(this).getDevicePreference();

    ItemRecord paired;
    if (getServiceManager().isTcpFirst()) {
      paired = devicePreference.getPairedDevice();
    } else {
      paired = devicePreference.getPairedDevice();
    }

    Logger.getLogger("BaseActivity")
        .debug(String.format("%s --- updateManagerPaired:%s",
            getClass().getSimpleName(),
            App.getAppComponent(this).getGson().toJson(paired)));

    // An empty real address is treated the same as a missing device.
    if (paired == null || TextUtils.isEmpty(paired.getRealAddress())) {
      BaseFunc.handleAuthException(this, "", -1);
    } else {
      getServiceManager().updateConnectedDevice(null, paired);
    }
  }

  /**
   * ********************************************************************************
   * Life Cycle
   * *********************************************************************************
   */

  @Override protected void onDestroy() {
    super.onDestroy();
    // Set after super.onDestroy, so code running inside the superclass's onDestroy still sees
    // destroyed() as false.
    mDestroyed = true;
    TraceLog.logInfo("BaseActivity", "%s --- onDestroy", getClass().getSimpleName());
    if(mRegisteredHockeyUpdate) {
      UpdateManager.unregister();
    }
    // Releases the subscription bundle from onCreate, including anything added through
    // addSubscription.
    SingleDownloadSubject.unsubscribe(mCompositeSubscription);
  }

  @Override protected void onStart() {
    super.onStart();
    TraceLog.logInfo("BaseActivity", "%s --- onStart", getClass().getSimpleName());
  }

  @Override protected void onStop() {
    super.onStop();
    TraceLog.logInfo("BaseActivity", "%s --- onStop", getClass().getSimpleName());
  }

  @Override protected void onPause() {
    super.onPause();
    mPaused = true;
    TraceLog.logInfo("BaseActivity", "%s --- onPause", getClass().getSimpleName());
  }

  @Override protected void onResume() {
    super.onResume();
    mPaused = false;
    TraceLog.logInfo("BaseActivity", "%s --- onResume", getClass().getSimpleName());
  }

  public boolean isPaused() {
    return mPaused;
  }

  public boolean destroyed() {
    return mDestroyed;
  }

  /**
   * Visibility here is simply the opposite of the paused flag, which is set in onPause and cleared
   * in onResume.
   */
  public boolean isVisible() {
    return !isPaused();
  }

  @Override
  public void onMustardSubjectError(Throwable throwable) {

  }

  @Override
  public void onDownloadStatusChange(SingleDownloadBean singleDownloadinfo) {
    // All three conditions must hold: the subclass allows tips, the event is TYPE_FINISH_ALL, and
    // the screen is not paused. The counts come from the shared DownloadCountData singleton.
    if (isNeedShowDownloadTips() && singleDownloadinfo.Type == SingleDownloadBean.TYPE_FINISH_ALL && !isPaused()) {
      showDownloadFinish(DownloadCountData.getInstance().getSuccessCount(), DownloadCountData.getInstance().getStopCount(), DownloadCountData.getInstance().getErrorCount());
    }
  }

  /**
   * Builds a message from the counts. For example, success 3 and error 2 give "3 <saved>, 2
   * <failed>." with the success image, and success 2 and error 0 give "2 <saved>." When only
   * stopped items exist, it returns at once and shows nothing.
   */
  private void showDownloadFinish(int succcess, int stop, int error) {
    if (stop > 0 && error == 0 && succcess == 0) {
      return;
    }
    // The popup is created lazily once and reused for later finish events.
    if (mDownloadFinishWindow == null) {
      mDownloadFinishWindow = new DownloadFinishPopup(this);
    }
    StringBuilder builder = new StringBuilder();
    if (succcess > 0) {
      builder.append(succcess).append(" ").append(getResources().getString(R.string.media_saved));
      if (error > 0) {
        builder.append(", ");
      } else {
        builder.append(".");
      }
    }
    if (error > 0) {
      builder.append(error)
          .append(" ")
          .append(getResources().getString(R.string.media_save_failed))
          .append(".");
    }
    // Any success picks the success image, even when some items also failed. Only all-failure
    // picks the failed image.
    if (succcess > 0) {
      mDownloadFinishWindow.setStatusImage(R.drawable.ic_download_success);
    } else {
      if (error > 0) {
        mDownloadFinishWindow.setStatusImage(R.drawable.ic_download_failed);
      }
    }
    // When all three counts are zero, the builder stays empty and nothing is shown. The popup may
    // still have been created by then.
    if (TextUtils.isEmpty(builder.toString())) {
      return;
    }
    mDownloadFinishWindow.setMessage(builder.toString());
    // The popup is anchored to the activity's root content view.
    mDownloadFinishWindow.show(findViewById(android.R.id.content));
  }

  public void addSubscription(Subscription subscription) {
    mCompositeSubscription.add(subscription);
  }

  /**
   * Returns false if resources or the configuration is missing, and for any orientation other than
   * landscape.
   */
  public boolean isLandscape() {
    Resources resources = getResources();
    if (resources == null) {
      return false;
    }

    Configuration configuration = resources.getConfiguration();
    if (configuration != null && configuration.orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      return true;
    }
    return false;
  }
}
