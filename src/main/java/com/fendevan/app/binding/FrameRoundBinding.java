/*
 * Sets the opacity of three LinearLayouts in a frame-shape picker from the ObservableInt selection
 * held by FrameFunctionPanel.FrameViewModel. setViewModel, or setVariable, stores the model and
 * registers it as local field 1. executeBindings then reads the model's selectedIndex, registers
 * that as local field 0 and dims every choice that is not selected. Change callbacks from either
 * observable arrive in onFieldChange, which sets a dirty bit so the next rebind recomputes; all
 * flag reads and writes share the binding's lock.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.function.FrameFunctionPanel;

public class FrameRoundBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  public final LinearLayout frameRoundBottom;

  public final LinearLayout frameRoundCenter;

  public final LinearLayout frameRoundInner;

  private final LinearLayout frameRoundLeft;

  private final LinearLayout frameRoundRight;

  /**
   * Bits: 0x1 means selectedIndex changed, 0x2 means the view model was replaced or changed, and
   * 0x4 means full invalidation; -1 keeps hasPendingBindings true until the constructor's
   * invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1;

  private FrameFunctionPanel.FrameViewModel viewModel;

  static {
    // Only ll_frame_round has an id; it takes slot 4, which becomes frameRoundBottom. Slots 0 to 3
    // have no id, and they are the views whose tags the constructor clears.
    viewIdMap.put(R.id.ll_frame_round, 4);
  }

  public FrameRoundBinding(DataBindingComponent bindingComponent, View view) {
    // Two local fields: 0 for the selectedIndex ObservableInt and 1 for the view model, matching
    // the cases in onFieldChange.
    super(bindingComponent, view, 2);
    final Object[] bindings = mapBindings(bindingComponent, view, 5, includes, viewIdMap);
    this.frameRoundCenter = (LinearLayout) bindings[2];
    this.frameRoundCenter.setTag(null);
    this.frameRoundInner = (LinearLayout) bindings[1];
    this.frameRoundInner.setTag(null);
    this.frameRoundBottom = (LinearLayout) bindings[4];
    this.frameRoundLeft = (LinearLayout) bindings[0];
    this.frameRoundLeft.setTag(null);
    this.frameRoundRight = (LinearLayout) bindings[3];
    this.frameRoundRight.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      case BR.viewModel:
        setViewModel((FrameFunctionPanel.FrameViewModel) variable);
        return true;
    }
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public void setViewModel(FrameFunctionPanel.FrameViewModel viewModel) {
    // Moves the change listener for local id 1 from the previous model to this one, so a later
    // notification with fieldId 0 sets bit 0x2 through onChangeViewModel.
    updateRegistration(1, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMode((ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModel((FrameFunctionPanel.FrameViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeMode(ObservableInt Mode, int fieldId) {
    // Only fieldId 0 counts; any other property id returns false and leaves the flags alone, so no
    // rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModel(FrameFunctionPanel.FrameViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float innerAlpha = 0f;
    float innerModeOne = 0f;
    boolean viewModelModeGetValue1 = false;
    boolean innerModeTwo = false;
    boolean viewModelModeGetValue = false;
    int viewModelModeGet = 0;
    float centerAlpha = 0f;
    ObservableInt Mode = null;
    FrameFunctionPanel.FrameViewModel viewModel = this.viewModel;
    float rightAlpha = 0f;

    // Any of the three bits forces a full recompute, because all three alphas depend on the one
    // selection value.
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.Mode
          Mode = viewModel.selectedIndex;
        }
        // Registering on every pass makes the listener follow the current selectedIndex object;
        // with a null model, Mode is null and nothing is watched for local id 0.
        updateRegistration(0, Mode);


        if (Mode != null) {
          // read viewModel.Mode.get()
          viewModelModeGet = Mode.get();
        }


        // read viewModel.Mode.get() == 1
        viewModelModeGetValue = viewModelModeGet == 1;
        // read viewModel.Mode.get() == 2
        innerModeTwo = viewModelModeGet == 2;
        // read viewModel.Mode.get() == 3
        viewModelModeGetValue1 = viewModelModeGet == 3;
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelModeGetValue) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(innerModeTwo) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelModeGetValue1) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
        // the selected mode is fully opaque, the others dimmed
        innerModeOne = ((viewModelModeGetValue) ? (1f) : (0.3f));
        // Example: selectedIndex 2 gives innerModeOne 0.3, centerAlpha 1 and rightAlpha 0.3. A
        // null model or a null Mode leaves the value at 0, which matches no mode, so all three
        // views get 0.3.
        centerAlpha = ((innerModeTwo) ? (1f) : (0.3f));
        rightAlpha = ((viewModelModeGetValue1) ? (1f) : (0.3f));
    }
    if ((dirtyFlags & 0x7L) != 0) {
      innerAlpha = innerModeOne;
    }
    // View.setAlpha exists only from API 11, so older platforms skip these writes; frameRoundLeft
    // and frameRoundBottom never receive an alpha here.
    if ((dirtyFlags & 0x7L) != 0 && (getBuildSdkInt() >= 11)) {

        this.frameRoundCenter.setAlpha(centerAlpha);
        this.frameRoundInner.setAlpha(innerAlpha);
        this.frameRoundRight.setAlpha(rightAlpha);
    }
  }
}
