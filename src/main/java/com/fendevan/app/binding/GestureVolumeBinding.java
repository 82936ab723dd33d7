/*
 * Binds the gesture volume overlay and exposes its icon, its percentage text and its root layout
 * as fields. It has no variables, so setVariable and onFieldChange decline everything and
 * executeBindings only clears the flags. The player bindings include it, invalidate it along with
 * themselves and run it after their own bindings.
 */
package com.fendevan.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class GestureVolumeBinding extends ViewDataBinding {
  public final ImageView geturePlayerVolume;

  public final RelativeLayout geturelayout;

  public final TextView getureTvVolumePercentage;

  private long mDirtyFlags = -1;

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Only the icon and the percentage text have ids, in slots 1 and 2. The root always fills slot
   * 0, and only the root's tag is cleared.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.gesture_iv_player_volume, 1);
    viewIdMap.put(R.id.geture_tv_volume_percentage, 2);
  }

  public GestureVolumeBinding(DataBindingComponent bindingComponent, View view) {
    super(bindingComponent, view, 0);
    final Object[] bindings = mapBindings(bindingComponent, view, 3, includes, viewIdMap);
    this.geturePlayerVolume = (ImageView) bindings[1];
    this.geturelayout = (RelativeLayout) bindings[0];
    this.geturelayout.setTag(null);
    this.getureTvVolumePercentage = (TextView) bindings[2];
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // Replaces the initial -1 with a single bit, so hasPendingBindings stays true until
      // executeBindings runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
