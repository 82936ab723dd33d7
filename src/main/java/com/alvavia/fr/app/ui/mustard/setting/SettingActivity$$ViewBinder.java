/*
 * Connects the views of a SettingActivity layout to the activity's fields and click handlers
 * through ButterKnife, and clears those fields again. bind looks up each view by resource id in
 * the given source and, where the field is narrower than View, types it with castView before
 * storing it on the target. Clickable views also get a debouncing listener that forwards the
 * tapped view to target.onClicked or target.onSettingItemClicked. A final step gathers seven views
 * into the target's guest-mode array. unbind nulls every field bind set, so it belongs after bind,
 * once the activity no longer reads those views.
 */
package com.alvavia.fr.app.ui.mustard.setting;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

/**
 * The type parameter T lets one binder serve SettingActivity or any subclass, because every write
 * and call below uses members declared on SettingActivity itself.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // castView returns the found view typed for the field's declared type, here LinearLayout, so
    // the assignment needs no explicit cast.
    view = finder.findRequiredView(source, R.id.llDetailSettings, "field 'llDetailSettings'");
    target.llDetailSettings = finder.castView(view, R.id.llDetailSettings, "field 'llDetailSettings'");
    view = finder.findRequiredView(source, R.id.llAddDevices, "field 'llAddDevices'");
    target.llAddDevices = finder.castView(view, R.id.llAddDevices, "field 'llAddDevices'");
    // ivAvatar is both stored and made clickable, which is why its description names the field and
    // the method together.
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClicked'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // doClick hands the tapped view to onClicked, which branches on that view's id, so all these
    // listeners can share one handler. The debouncing in ButterKnife's DebouncingOnClickListener
    // is shared by all such listeners: after one click, a second tap on any bound view is ignored
    // until the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vTopLine, "field 'vTopLine'");
    // vTopLine is declared as plain View, so the found view is stored without castView; the other
    // View-typed fields below are handled the same way.
    target.vTopLine = view;
    view = finder.findRequiredView(source, R.id.ivAvatarPlatform, "field 'ivAvatarPlatform'");
    target.ivAvatarPlatform = finder.castView(view, R.id.ivAvatarPlatform, "field 'ivAvatarPlatform'");
    view = finder.findRequiredView(source, R.id.tvLiveCount, "field 'tvLiveCount'");
    target.tvLiveCount = finder.castView(view, R.id.tvLiveCount, "field 'tvLiveCount'");
    view = finder.findRequiredView(source, R.id.tvVideoCount, "field 'tvVideoCount'");
    target.tvVideoCount = finder.castView(view, R.id.tvVideoCount, "field 'tvVideoCount'");
    view = finder.findRequiredView(source, R.id.tvPhotoCount, "field 'tvPhotoCount'");
    target.tvPhotoCount = finder.castView(view, R.id.tvPhotoCount, "field 'tvPhotoCount'");
    view = finder.findRequiredView(source, R.id.tvStorageUsage, "field 'tvStorageUsage'");
    target.tvStorageUsage = finder.castView(view, R.id.tvStorageUsage, "field 'tvStorageUsage'");
    view = finder.findRequiredView(source, R.id.ivStorageArrow, "field 'ivStorageArrow'");
    target.ivStorageArrow = finder.castView(view, R.id.ivStorageArrow, "field 'ivStorageArrow'");
    view = finder.findRequiredView(source, R.id.tvStorageRemain, "field 'tvStorageRemain'");
    target.tvStorageRemain = finder.castView(view, R.id.tvStorageRemain, "field 'tvStorageRemain'");
    view = finder.findRequiredView(source, R.id.pbStorage, "field 'pbStorage'");
    target.pbStorage = finder.castView(view, R.id.pbStorage, "field 'pbStorage'");
    view = finder.findRequiredView(source, R.id.tvWifiSSID, "field 'tvWifiSSID'");
    target.tvWifiSSID = finder.castView(view, R.id.tvWifiSSID, "field 'tvWifiSSID'");
    view = finder.findRequiredView(source, R.id.tvFacebookAccount, "field 'tvFacebookAccount'");
    target.tvFacebookAccount = finder.castView(view, R.id.tvFacebookAccount, "field 'tvFacebookAccount'");
    view = finder.findRequiredView(source, R.id.tvYoutubeAccount, "field 'tvYoutubeAccount'");
    target.tvYoutubeAccount = finder.castView(view, R.id.tvYoutubeAccount, "field 'tvYoutubeAccount'");
    view = finder.findRequiredView(source, R.id.tvTwitterAccount, "field 'tvTwitterAccount'");
    target.tvTwitterAccount = finder.castView(view, R.id.tvTwitterAccount, "field 'tvTwitterAccount'");
    view = finder.findRequiredView(source, R.id.storage_manage, "field 'storage_manage' and method 'onClicked'");
    target.storage_manage = finder.castView(view, R.id.storage_manage, "field 'storage_manage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnUnbind, "field 'tvBtnUnbind' and method 'onClicked'");
    target.tvBtnUnbind = finder.castView(view, R.id.tvBtnUnbind, "field 'tvBtnUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDeviceName, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tvDeviceName, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.rlDeviceName, "field 'rlDeviceName' and method 'onClicked'");
    target.rlDeviceName = finder.castView(view, R.id.rlDeviceName, "field 'rlDeviceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDeviceNameTitle, "field 'tvDeviceNameTitle'");
    target.tvDeviceNameTitle = finder.castView(view, R.id.tvDeviceNameTitle, "field 'tvDeviceNameTitle'");
    view = finder.findRequiredView(source, R.id.ivDeviceNameArrow, "field 'ivDeviceNameArrow'");
    target.ivDeviceNameArrow = finder.castView(view, R.id.ivDeviceNameArrow, "field 'ivDeviceNameArrow'");
    // The field flCategoryGeneral receives the view whose id is flCategoryBackup, so search for
    // that id, not the field name, when tracing this view in the layout.
    view = finder.findRequiredView(source, R.id.flCategoryBackup, "field 'flCategoryGeneral'");
    target.flCategoryGeneral = finder.castView(view, R.id.flCategoryBackup, "field 'flCategoryGeneral'");
    view = finder.findRequiredView(source, R.id.ivWallpaper, "field 'ivWallpaper'");
    target.ivWallpaper = finder.castView(view, R.id.ivWallpaper, "field 'ivWallpaper'");
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.rootLayout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.tv_update_new, "field 'mTvUpdateNew'");
    target.mTvUpdateNew = finder.castView(view, R.id.tv_update_new, "field 'mTvUpdateNew'");
    view = finder.findRequiredView(source, R.id.rlFindDeviceItem, "field 'rlFindDeviceItem' and method 'onClicked'");
    // rlFindDeviceItem is stored here and fetched again for viewsToHideInGuestMode; both lookups
    // search the same source for the same id, so the field and the array entry refer to one view.
    target.rlFindDeviceItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlTwitterItem, "field 'rlTwitterItem' and method 'onClicked'");
    target.rlTwitterItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flAvatarGroup, "field 'flAvatarGroup'");
    target.flAvatarGroup = view;
    view = finder.findRequiredView(source, R.id.llMediaSummary, "field 'llMediaSummary'");
    target.llMediaSummary = view;
    view = finder.findRequiredView(source, R.id.tvYiZhiboAccount, "field 'tvYiZhiboAccount'");
    target.tvYiZhiboAccount = finder.castView(view, R.id.tvYiZhiboAccount, "field 'tvYiZhiboAccount'");
    view = finder.findRequiredView(source, R.id.rlBackups, "field 'rlBackups' and method 'onClicked'");
    target.rlBackups = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlLivestreamWatermarkItem, "field 'rlLivestreamWatermarkItem'");
    target.rlLivestreamWatermarkItem = view;
    // This ToggleButton's click also goes to onClicked, which reads its checked state to tell the
    // presenter what the user chose.
    view = finder.findRequiredView(source, R.id.tbLivestreamWatermark, "field 'tbLivestreamWatermark' and method 'onClicked'");
    target.tbLivestreamWatermark = finder.castView(view, R.id.tbLivestreamWatermark, "field 'tbLivestreamWatermark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlDebug, "field 'rlDebug' and method 'onClicked'");
    target.rlDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlUsingStorage, "field 'rlUsingStorage' and method 'onClicked'");
    target.rlUsingStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUsingStorage, "field 'tvUsingStorage'");
    target.tvUsingStorage = finder.castView(view, R.id.tvUsingStorage, "field 'tvUsingStorage'");
    view = finder.findRequiredView(source, R.id.tbConnectFTM, "field 'tbConnectFTM' and method 'onClicked'");
    target.tbConnectFTM = finder.castView(view, R.id.tbConnectFTM, "field 'tbConnectFTM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // From here on the views get only a click listener and no field, so unbind has nothing to
    // clear for them, and the description names only the method.
    view = finder.findRequiredView(source, R.id.tvBtnAddDevice, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFacebookItem, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlYoutubeItem, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWallpaper, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCommunity, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlStore, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlLiveItem, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlStoryOptions, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlVideoOptions, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlYiZhiboItem, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The last three click bindings forward to onSettingItemClicked instead of onClicked, so their
    // ids are handled in that method's switch.
    view = finder.findRequiredView(source, R.id.rlWifiItem, "method 'onSettingItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSystem, "method 'onSettingItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAboutFrontRow, "method 'onSettingItemClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    // Seven views are collected in the listed order. Six of them are already bound above as fields
    // or click targets, while flLiveAccountCategory is looked up only here. In guest mode,
    // initView walks this array and hides each entry.
    target.viewsToHideInGuestMode = Finder.arrayOf(
        finder.findRequiredView(source, R.id.rlWallpaper, "field 'viewsToHideInGuestMode'"),
        finder.findRequiredView(source, R.id.rl_update, "field 'viewsToHideInGuestMode'"),
        finder.findRequiredView(source, R.id.flLiveAccountCategory, "field 'viewsToHideInGuestMode'"),
        finder.findRequiredView(source, R.id.rlFacebookItem, "field 'viewsToHideInGuestMode'"),
        finder.findRequiredView(source, R.id.rlTwitterItem, "field 'viewsToHideInGuestMode'"),
        finder.findRequiredView(source, R.id.rlYoutubeItem, "field 'viewsToHideInGuestMode'"),
        finder.findRequiredView(source, R.id.rlFindDeviceItem, "field 'viewsToHideInGuestMode'")
    );
  }

  /**
   * unbind undoes only the field assignments. The views themselves and the click listeners set in
   * bind stay as they are.
   */
  @Override
  public void unbind(T target) {
    // Each field that bind assigned is reset to null in the same order, so any code reading these
    // fields after unbind gets null.
    target.llDetailSettings = null;
    target.llAddDevices = null;
    target.ivAvatar = null;
    target.vTopLine = null;
    target.ivAvatarPlatform = null;
    target.tvLiveCount = null;
    target.tvVideoCount = null;
    target.tvPhotoCount = null;
    target.tvStorageUsage = null;
    target.ivStorageArrow = null;
    target.tvStorageRemain = null;
    target.pbStorage = null;
    target.tvWifiSSID = null;
    target.tvFacebookAccount = null;
    target.tvYoutubeAccount = null;
    target.tvTwitterAccount = null;
    target.storage_manage = null;
    target.tvBtnUnbind = null;
    target.tvDeviceName = null;
    target.rlDeviceName = null;
    target.tvDeviceNameTitle = null;
    target.ivDeviceNameArrow = null;
    target.flCategoryGeneral = null;
    target.ivWallpaper = null;
    target.rootLayout = null;
    target.mTvUpdateNew = null;
    target.rlFindDeviceItem = null;
    target.rlTwitterItem = null;
    target.flAvatarGroup = null;
    target.llMediaSummary = null;
    target.tvYiZhiboAccount = null;
    target.rlBackups = null;
    target.rlLivestreamWatermarkItem = null;
    target.tbLivestreamWatermark = null;
    target.rlDebug = null;
    target.rlUsingStorage = null;
    target.tvUsingStorage = null;
    target.tbConnectFTM = null;
    // The guest-mode array is dropped as a whole; its entries are the same views nulled above or
    // left only in the layout.
    target.viewsToHideInGuestMode = null;
  }
}
