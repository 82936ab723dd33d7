/*
 * Keeps a filter panel's 23 views in step with a MomentsFilterModel and a shared click handler.
 * Setting either variable, or a change in the model or in any of the ten observable fields it
 * reads, sets a bit in dirtyFlags and requests a rebind. executeBindings() then takes and clears
 * those bits under the lock. It reads only the fields whose bits are set, registers a listener on
 * each field it reads, and writes only the views that depend on them. The constructor maps the
 * views and calls invalidateAll(), so the first pass fills every view. Counts become text and
 * enable or dim two layouts, while tab and filterType pick which options are highlighted.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.filter.MomentsFilterModel;

public class ActivityColumnBinding extends ViewDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	public final ImageView checkTwo;
	public final ImageView checkThree;
	public final ImageView columnIcon;
	public final LinearLayout containerLayout;
	public final RelativeLayout layoutOptionZero;
	public final RelativeLayout layoutStateTwo;
	public final RelativeLayout layoutStateOne;
	public final RelativeLayout layoutModeSix;
	public final RelativeLayout layoutModeThree;
	public final RelativeLayout layoutOptionTwo;
	public final RelativeLayout layoutModeOne;
	public final TextView labelZero;
	public final TextView captionZero;
	public final TextView labelOne;
	public final TextView captionOne;
	public final TextView labelSix;
	public final TextView labelTwo;
	public final TextView labelThree;
	public final TextView captionThree;
	public final TextView countTwo;
	public final TextView countThree;
	public final TextView countOne;
	public final TextView countZero;
	private View.OnClickListener clickHandler;
	private MomentsFilterModel viewModel;
	/**
	 * Pending-work bits: bit 1<<n (0x1 to 0x400) marks observer slot n as changed, 0x800 the click
	 * handler and 0x1000 a full refresh. Each mask in executeBindings() combines these; e.g.
	 * 0x1102 means slot 1 (videoCount), a model change (0x100) or a full refresh.
	 */
	private long dirtyFlags = -1L;
	/**
	 * Second flag word; invalidateAll() and executeBindings() reset it to zero, and
	 * hasPendingBindings() checks it together with dirtyFlags.
	 */
	private long dirtyFlagsTwo = -1L;

	/**
	 * The 11 passed to the superclass is the number of observer slots, matching slots 0 to 10 in
	 * onFieldChange(). mapBindings() returns the 23 views as an array by binding index, and the
	 * casts below depend on that index order.
	 */
	public ActivityColumnBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 11);
		Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
		this.checkTwo = (ImageView) bindings[21];
		this.checkTwo.setTag(null);
		this.checkThree = (ImageView) bindings[18];
		this.checkThree.setTag(null);
		this.columnIcon = (ImageView) bindings[22];
		this.columnIcon.setTag(null);
		this.containerLayout = (LinearLayout) bindings[0];
		this.containerLayout.setTag(null);
		this.layoutOptionZero = (RelativeLayout) bindings[1];
		this.layoutOptionZero.setTag(null);
		this.layoutStateTwo = (RelativeLayout) bindings[19];
		this.layoutStateTwo.setTag(null);
		this.layoutStateOne = (RelativeLayout) bindings[16];
		this.layoutStateOne.setTag(null);
		this.layoutModeSix = (RelativeLayout) bindings[10];
		this.layoutModeSix.setTag(null);
		this.layoutModeThree = (RelativeLayout) bindings[13];
		this.layoutModeThree.setTag(null);
		this.layoutOptionTwo = (RelativeLayout) bindings[7];
		this.layoutOptionTwo.setTag(null);
		this.layoutModeOne = (RelativeLayout) bindings[4];
		this.layoutModeOne.setTag(null);
		this.labelZero = (TextView) bindings[2];
		this.labelZero.setTag(null);
		this.captionZero = (TextView) bindings[3];
		this.captionZero.setTag(null);
		this.labelOne = (TextView) bindings[20];
		this.labelOne.setTag(null);
		this.captionOne = (TextView) bindings[17];
		this.captionOne.setTag(null);
		this.labelSix = (TextView) bindings[11];
		this.labelSix.setTag(null);
		this.labelTwo = (TextView) bindings[12];
		this.labelTwo.setTag(null);
		this.labelThree = (TextView) bindings[14];
		this.labelThree.setTag(null);
		this.captionThree = (TextView) bindings[15];
		this.captionThree.setTag(null);
		this.countTwo = (TextView) bindings[8];
		this.countTwo.setTag(null);
		this.countThree = (TextView) bindings[9];
		this.countThree.setTag(null);
		this.countOne = (TextView) bindings[5];
		this.countOne.setTag(null);
		this.countZero = (TextView) bindings[6];
		this.countZero.setTag(null);
		// invalidateAll() comes last, so the first executeBindings() sees 0x1000 and writes every
		// view, from model values or from the null-model fallbacks.
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Called from the constructor and usable later to force a full pass. It overwrites pending
	 * bits instead of adding to them; nothing is lost because 0x1000 is part of every mask.
	 */
	public void invalidateAll() {
		synchronized (this) {
			// bit 0x1000 forces every binding to be evaluated again
			dirtyFlags = 0x1000L;
			dirtyFlagsTwo = 0L;
		}
		// The bits are set under the lock before the rebind request, so the pass that the request
		// starts sees them.
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case BR.clickHandler:
				setClickHandler((View.OnClickListener) variable);
				return true;
			case BR.viewModel:
				setViewModel((MomentsFilterModel) variable);
				return true;
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0 || dirtyFlagsTwo != 0;
		}
	}

	/**
	 * Bit 0x800 is in mask 0x1800, which re-attaches the handler to the column icon and five
	 * option layouts. It is also in 0x1901 and 0x1920, which re-attach it to the two state layouts
	 * together with their clickability, recomputed from favoriteCount and downloadedCount. A null
	 * handler removes the listeners from all these views.
	 */
	public void setClickHandler(View.OnClickListener clickHandler) {
		this.clickHandler = clickHandler;
		synchronized (this) {
			dirtyFlags |= 0x800L;
		}
		notifyPropertyChanged(2);
		super.requestRebind();
	}

	public void setViewModel(MomentsFilterModel viewModel) {
		// Slot 8 lets whole-model notifications set bit 0x100. Every mask in executeBindings() includes 0x100,
		// so each field is read again and slots 0 to 10 are registered again.
		updateRegistration(8, viewModel);
		// A null model is accepted: every field read in executeBindings() then falls back to 0 or
		// false, and each slot is registered with null.
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x100L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelStateOneCount((ObservableInt) object, fieldId);
			case 1:
				return onChangeViewModelTypeOneCount((ObservableInt) object, fieldId);
			case 2:
				return onChangeViewModelTypeSixCount((ObservableInt) object, fieldId);
			case 3:
				return onChangeViewModelThreeColumns((ObservableBoolean) object, fieldId);
			case 4:
				return onChangeViewModelTypeFilter((ObservableInt) object, fieldId);
			case 5:
				return onChangeViewModelStateTwoCount((ObservableInt) object, fieldId);
			case 6:
				return onChangeViewModelStateFilter((ObservableInt) object, fieldId);
			case 7:
				return onChangeViewModelTypeZeroCount((ObservableInt) object, fieldId);
			case 8:
				return onChangeViewModel((MomentsFilterModel) object, fieldId);
			case 9:
				return onChangeViewModelTypeThreeCount((ObservableInt) object, fieldId);
			case 10:
				return onChangeViewModelTypeTwoCount((ObservableInt) object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0 marks the slot dirty, which is the id that ObservableInt.set() and
	 * ObservableBoolean.set() report; any other id returns false. The handlers below follow the
	 * same pattern, each with its own bit.
	 */
	private boolean onChangeViewModelStateOneCount(ObservableInt viewModelStateOneCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTypeOneCount(ObservableInt viewModelTypeOneCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTypeSixCount(ObservableInt viewModelTypeSixCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelThreeColumns(ObservableBoolean viewModelThreeColumns, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTypeFilter(ObservableInt viewModelTypeFilter, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelStateTwoCount(ObservableInt viewModelStateTwoCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelStateFilter(ObservableInt viewModelStateFilter, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTypeZeroCount(ObservableInt viewModelTypeZeroCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Reached through slot 8 when the model object itself notifies with id 0. This redoes the
	 * whole pass, as a model swap does. A notification that names one property with a non-zero id
	 * is ignored here.
	 */
	private boolean onChangeViewModel(MomentsFilterModel viewModel, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTypeThreeCount(ObservableInt viewModelTypeThreeCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTypeTwoCount(ObservableInt viewModelTypeTwoCount, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		long dirtyFlagsTwo = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
			dirtyFlagsTwo = this.dirtyFlagsTwo;
			this.dirtyFlagsTwo = 0;
		}
		// Both variables are read once, after the flags are taken, so one pass works with a single
		// handler and model; a setter that runs meanwhile sets its bit again for the next pass.
		View.OnClickListener clickHandler = this.clickHandler;
		MomentsFilterModel viewModel = this.viewModel;
		// Starts as null because the storyCount branch below has no else; every other local gets a
		// value on every path.
		String typeTwoCountText = null;
		Drawable stateTwoBackground;
		Drawable stateOneBackground;
		Drawable optionZeroBackground;
		Drawable columnIconDrawable;
		Drawable modeSixBackground;
		Drawable modeThreeBackground;
		Drawable modeOneBackground;
		String typeZeroCountText;
		String typeSixCountText;
		String typeThreeCountText;
		String typeOneCountText;
		int checkTwoVisibility;
		int checkThreeVisibility;
		int labelOneColor;
		int captionOneColor;
		int labelZeroColor;
		int captionZeroColor;
		int labelSixColor;
		int labelTwoColor;
		int labelThreeColor;
		int captionThreeColor;
		int countTwoColor;
		int countThreeColor;
		int countOneColor;
		int countZeroColor;
		boolean stateTwoClickable;
		boolean stateOneClickable;
		float labelOneAlpha;
		float captionOneAlpha;
		Drawable optionTwoBackground;
		// colours: -1 is white, -16777216 black, -6579301 grey
		if ((dirtyFlags & 0x1fffL) != 0L) {
			// favoriteCount controls layoutStateOne's clickability, which needs the handler too,
			// hence 0x800 in 0x1901, and captionOne's alpha. Example: count 0 gives alpha 0.5 and
			// a layout that is not clickable; count 4 gives alpha 1.0 and a clickable layout. A
			// null model or field counts as 0.
			if ((dirtyFlags & 0x1901L) != 0L) {
				ObservableInt viewModelStateOneCount;
				if (viewModel != null) {
					viewModelStateOneCount = viewModel.favoriteCount;
				} else {
					viewModelStateOneCount = null;
				}
				// Registering on each pass keeps slot 0 on whichever favoriteCount object the
				// model holds now, so a later set() on it raises bit 0x1. The other fields are
				// registered the same way in their own slots.
				updateRegistration(0, viewModelStateOneCount);
				boolean stateOneEmpty;
				if ((viewModelStateOneCount != null ? viewModelStateOneCount.get() : 0) == 0) {
					stateOneEmpty = true;
				} else {
					stateOneEmpty = false;
				}
				if ((dirtyFlags & 0x1101L) != 0L) {
					if (stateOneEmpty) {
						dirtyFlags |= 0x4000L;
					} else {
						dirtyFlags |= 0x2000L;
					}
				}
				if ((dirtyFlags & 0x1901L) != 0L) {
					dirtyFlags = stateOneEmpty ? dirtyFlags | 0x10000000L : dirtyFlags | 0x8000000L;
				}
				// When only the handler changed (0x800), alpha is 0.0 here, but it is applied only
				// under 0x1101, so captionOne keeps its last alpha.
				captionOneAlpha = (dirtyFlags & 0x1101L) != 0L ? stateOneEmpty ? 0.5F : 1.0F : 0.0F;
				stateOneClickable = !stateOneEmpty;
			} else {
				stateOneClickable = false;
				captionOneAlpha = 0.0F;
			}
			// videoCount becomes countZero's text through String.valueOf; e.g. 12 gives "12", and
			// a missing field gives "0".
			if ((dirtyFlags & 0x1102L) != 0L) {
				ObservableInt viewModelTypeOneCount;
				if (viewModel != null) {
					viewModelTypeOneCount = viewModel.videoCount;
				} else {
					viewModelTypeOneCount = null;
				}
				updateRegistration(1, viewModelTypeOneCount);
				typeOneCountText = String.valueOf(viewModelTypeOneCount != null ? viewModelTypeOneCount.get() : 0);
			} else {
				typeOneCountText = null;
			}
			// liveCount becomes labelTwo's text, with the same "0" fallback.
			if ((dirtyFlags & 0x1104L) != 0L) {
				ObservableInt viewModelTypeSixCount;
				if (viewModel != null) {
					viewModelTypeSixCount = viewModel.liveCount;
				} else {
					viewModelTypeSixCount = null;
				}
				updateRegistration(2, viewModelTypeSixCount);
				typeSixCountText = String.valueOf(viewModelTypeSixCount != null ? viewModelTypeSixCount.get() : 0);
			} else {
				typeSixCountText = null;
			}
			// expanded true shows ic_activity_column_three on columnIcon; false or a missing field
			// shows ic_activity_column_two. The drawable is applied under the same 0x1108 mask.
			long threeColumnsDirty = dirtyFlags & 0x1108L;
			if (threeColumnsDirty != 0L) {
				ObservableBoolean viewModelThreeColumns;
				if (viewModel != null) {
					viewModelThreeColumns = viewModel.expanded;
				} else {
					viewModelThreeColumns = null;
				}
				updateRegistration(3, viewModelThreeColumns);
				boolean threeColumns;
				if (viewModelThreeColumns != null) {
					threeColumns = viewModelThreeColumns.get();
				} else {
					threeColumns = false;
				}
				if (threeColumnsDirty != 0L) {
					dirtyFlags = threeColumns ? dirtyFlags | 0x40000000000L : dirtyFlags | 0x20000000000L;
				}
				ImageView iconView;
				int iconResId;
				if (threeColumns) {
					iconView = this.columnIcon;
					iconResId = R.drawable.ic_activity_column_three;
				} else {
					iconView = this.columnIcon;
					iconResId = R.drawable.ic_activity_column_two;
				}
				columnIconDrawable = getDrawableFromResource(iconView, iconResId);
			} else {
				columnIconDrawable = null;
			}
			// tab picks one of five options: 0 layoutOptionZero, 1 layoutModeOne, 2
			// layoutOptionTwo, 3 layoutModeThree, 6 layoutModeSix. The chosen layout gets
			// shape_corner_blue and the others get a null background. Any other value, e.g. 4,
			// highlights none; a missing field counts as 0 and highlights option zero.
			long typeFilterDirty = dirtyFlags & 0x1110L;
			if (typeFilterDirty != 0L) {
				ObservableInt viewModelTypeFilter;
				if (viewModel != null) {
					viewModelTypeFilter = viewModel.tab;
				} else {
					viewModelTypeFilter = null;
				}
				updateRegistration(4, viewModelTypeFilter);
				int typeFilter;
				if (viewModelTypeFilter != null) {
					typeFilter = viewModelTypeFilter.get();
				} else {
					typeFilter = 0;
				}
				boolean typeSix = typeFilter == 6;
				boolean typeTwo = typeFilter == 2;
				boolean typeZero = typeFilter == 0;
				boolean typeThree = typeFilter == 3;
				boolean typeOne = typeFilter == 1;
				if (typeFilterDirty != 0L) {
					if (typeSix) {
						dirtyFlags = dirtyFlags | 0x1000000000L | 0x10000000000L | 0x100000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x800000000L | 0x8000000000L | 0x80000000000L;
					}
				}
				if ((dirtyFlags & 0x1110L) != 0L) {
					if (typeTwo) {
						dirtyFlags = dirtyFlags | 0x4000000000L | 0x40000000000000L | 0x1000000000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x2000000000L | 0x20000000000000L | 0x800000000000000L;
					}
				}
				if ((dirtyFlags & 0x1110L) != 0L) {
					if (typeZero) {
						dirtyFlags = dirtyFlags | 0x100000L | 0x400000000L | 0x400000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x80000L | 0x200000000L | 0x200000000000L;
					}
				}
				if ((dirtyFlags & 0x1110L) != 0L) {
					if (typeThree) {
						dirtyFlags = dirtyFlags | 0x40000L | 0x100000000L | 0x10000000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x20000L | 0x80000000L | 0x8000000000000L;
					}
				}
				if ((dirtyFlags & 0x1110L) != 0L) {
					dirtyFlags = typeOne ? dirtyFlags | 0x10000L | 0x1000000L | 0x100000000000000L
							: dirtyFlags | 0x8000L | 0x800000L | 0x80000000000000L;
				}
				// Each option has a pair of texts that turn white when it is selected; otherwise
				// the first is black and the second grey. Example for tab 2: layoutOptionTwo turns
				// blue and countTwo and countThree turn white, while e.g. labelSix is black and
				// labelTwo grey.
				modeSixBackground = typeSix ? getDrawableFromResource(this.layoutModeSix, R.drawable.shape_corner_blue) : null;
				labelSixColor = typeSix ? -1 : -16777216;
				// countZero is grey unless tab is 1, where it is switched to white further down.
				countZeroColor = -6579301;
				labelTwoColor = typeSix ? -1 : -6579301;
				countTwoColor = typeTwo ? -1 : -16777216;
				countThreeColor = typeTwo ? -1 : -6579301;
				if (typeTwo) {
					optionTwoBackground = getDrawableFromResource(this.layoutOptionTwo, R.drawable.shape_corner_blue);
				} else {
					optionTwoBackground = null;
				}
				labelZeroColor = typeZero ? -1 : -16777216;
				captionZeroColor = typeZero ? -1 : -6579301;
				if (typeZero) {
					optionZeroBackground = getDrawableFromResource(this.layoutOptionZero, R.drawable.shape_corner_blue);
				} else {
					optionZeroBackground = null;
				}
				labelThreeColor = typeThree ? -1 : -16777216;
				captionThreeColor = typeThree ? -1 : -6579301;
				modeThreeBackground = typeThree ? getDrawableFromResource(this.layoutModeThree, R.drawable.shape_corner_blue) : null;
				countOneColor = typeOne ? -1 : -16777216;
				if (typeOne) {
					modeOneBackground = getDrawableFromResource(this.layoutModeOne, R.drawable.shape_corner_blue);
				} else {
					modeOneBackground = null;
				}
				if (typeOne) {
					countZeroColor = -1;
				}
			} else {
				modeOneBackground = null;
				modeSixBackground = null;
				modeThreeBackground = null;
				optionTwoBackground = null;
				optionZeroBackground = null;
				labelTwoColor = 0;
				labelZeroColor = 0;
				labelSixColor = 0;
				captionZeroColor = 0;
				labelThreeColor = 0;
				countZeroColor = 0;
				countTwoColor = 0;
				countThreeColor = 0;
				captionThreeColor = 0;
				countOneColor = 0;
			}
			// downloadedCount follows the same rules as favoriteCount, for layoutStateTwo's
			// clickability and labelOne's alpha: 0 gives alpha 0.5 and a layout that is not
			// clickable.
			if ((dirtyFlags & 0x1920L) != 0L) {
				ObservableInt viewModelStateTwoCount;
				if (viewModel != null) {
					viewModelStateTwoCount = viewModel.downloadedCount;
				} else {
					viewModelStateTwoCount = null;
				}
				updateRegistration(5, viewModelStateTwoCount);
				boolean stateTwoEmpty;
				if ((viewModelStateTwoCount != null ? viewModelStateTwoCount.get() : 0) == 0) {
					stateTwoEmpty = true;
				} else {
					stateTwoEmpty = false;
				}
				if ((dirtyFlags & 0x1120L) != 0L) {
					if (stateTwoEmpty) {
						dirtyFlags |= 0x400000L;
					} else {
						dirtyFlags |= 0x200000L;
					}
				}
				if ((dirtyFlags & 0x1920L) != 0L) {
					dirtyFlags = stateTwoEmpty ? dirtyFlags | 0x4000000000000000L : dirtyFlags | 0x2000000000000000L;
				}
				if ((dirtyFlags & 0x1120L) != 0L) {
					if (stateTwoEmpty) {
						labelOneAlpha = 0.5F;
					} else {
						labelOneAlpha = 1.0F;
					}
				} else {
					labelOneAlpha = 0.0F;
				}
				stateTwoClickable = !stateTwoEmpty;
			} else {
				stateTwoClickable = false;
				labelOneAlpha = 0.0F;
			}
			// filterType 1 highlights layoutStateOne, turns captionOne white and shows checkThree.
			// Value 2 highlights layoutStateTwo, turns labelOne white and shows checkTwo. Any
			// other value, including the 0 used for a missing field, leaves both plain with black
			// text and both checks INVISIBLE, which keeps their space in the layout.
			long stateFilterDirty = dirtyFlags & 0x1140L;
			if (stateFilterDirty != 0L) {
				ObservableInt viewModelStateFilter;
				if (viewModel != null) {
					viewModelStateFilter = viewModel.filterType;
				} else {
					viewModelStateFilter = null;
				}
				updateRegistration(6, viewModelStateFilter);
				int stateFilter;
				if (viewModelStateFilter != null) {
					stateFilter = viewModelStateFilter.get();
				} else {
					stateFilter = 0;
				}
				boolean stateOne = stateFilter == 1;
				boolean stateTwo = stateFilter == 2;
				if (stateFilterDirty != 0L) {
					if (stateOne) {
						dirtyFlags = dirtyFlags | 0x4000000L | 0x4000000000000L | 0x400000000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x2000000L | 0x2000000000000L | 0x200000000000000L;
					}
				}
				if ((dirtyFlags & 0x1140L) != 0L) {
					if (stateTwo) {
						dirtyFlags = dirtyFlags | 0x40000000L | 0x1000000000000L;
					} else {
						dirtyFlags = dirtyFlags | 0x20000000L | 0x800000000000L | 0x8000000000000000L;
					}
				}
				if (stateOne) {
					stateOneBackground = getDrawableFromResource(this.layoutStateOne, R.drawable.shape_corner_blue);
				} else {
					stateOneBackground = null;
				}
				captionOneColor = stateOne ? -1 : -16777216;
				checkThreeVisibility = stateOne ? View.VISIBLE : View.INVISIBLE;
				if (stateTwo) {
					stateTwoBackground = getDrawableFromResource(this.layoutStateTwo, R.drawable.shape_corner_blue);
				} else {
					stateTwoBackground = null;
				}
				checkTwoVisibility = stateTwo ? View.VISIBLE : View.INVISIBLE;
				labelOneColor = stateTwo ? -1 : -16777216;
			} else {
				stateTwoBackground = null;
				stateOneBackground = null;
				captionOneColor = 0;
				checkThreeVisibility = 0;
				labelOneColor = 0;
				checkTwoVisibility = 0;
			}
			// momentsCount becomes captionZero's text.
			if ((dirtyFlags & 0x1180L) != 0L) {
				ObservableInt viewModelTypeZeroCount;
				if (viewModel != null) {
					viewModelTypeZeroCount = viewModel.momentsCount;
				} else {
					viewModelTypeZeroCount = null;
				}
				updateRegistration(7, viewModelTypeZeroCount);
				typeZeroCountText = String.valueOf(viewModelTypeZeroCount != null ? viewModelTypeZeroCount.get() : 0);
			} else {
				typeZeroCountText = null;
			}
			// photoCount becomes captionThree's text.
			if ((dirtyFlags & 0x1300L) != 0L) {
				ObservableInt viewModelTypeThreeCount;
				if (viewModel != null) {
					viewModelTypeThreeCount = viewModel.photoCount;
				} else {
					viewModelTypeThreeCount = null;
				}
				updateRegistration(9, viewModelTypeThreeCount);
				typeThreeCountText = String.valueOf(viewModelTypeThreeCount != null ? viewModelTypeThreeCount.get() : 0);
			} else {
				typeThreeCountText = null;
			}
			// storyCount becomes countThree's text.
			if ((dirtyFlags & 0x1500L) != 0L) {
				ObservableInt viewModelTypeTwoCount;
				if (viewModel != null) {
					viewModelTypeTwoCount = viewModel.storyCount;
				} else {
					viewModelTypeTwoCount = null;
				}
				updateRegistration(10, viewModelTypeTwoCount);
				typeTwoCountText = String.valueOf(viewModelTypeTwoCount != null ? viewModelTypeTwoCount.get() : 0);
			}
		} else {
			// Nothing is dirty. These defaults exist only for Java's definite-assignment rule:
			// every apply mask below lies within 0x1fff, so none of them reaches a view.
			stateTwoBackground = null;
			stateOneBackground = null;
			optionZeroBackground = null;
			columnIconDrawable = null;
			modeSixBackground = null;
			optionTwoBackground = null;
			modeThreeBackground = null;
			modeOneBackground = null;
			typeZeroCountText = null;
			typeSixCountText = null;
			typeThreeCountText = null;
			typeTwoCountText = null;
			typeOneCountText = null;
			checkTwoVisibility = 0;
			checkThreeVisibility = 0;
			labelOneColor = 0;
			captionOneColor = 0;
			labelZeroColor = 0;
			captionZeroColor = 0;
			labelSixColor = 0;
			labelTwoColor = 0;
			labelThreeColor = 0;
			captionThreeColor = 0;
			countTwoColor = 0;
			countThreeColor = 0;
			countOneColor = 0;
			countZeroColor = 0;
			stateTwoClickable = false;
			stateOneClickable = false;
			labelOneAlpha = 0.0F;
			captionOneAlpha = 0.0F;
		}
		// Apply phase: each block writes its views only when one of the bits it depends on is set,
		// so other views keep what an earlier pass gave them.
		if ((dirtyFlags & 0x1140L) != 0L) {
			this.checkTwo.setVisibility(checkTwoVisibility);
			this.checkThree.setVisibility(checkThreeVisibility);
			ViewBindingAdapter.setBackground(this.layoutStateTwo, stateTwoBackground);
			ViewBindingAdapter.setBackground(this.layoutStateOne, stateOneBackground);
			this.labelOne.setTextColor(labelOneColor);
			this.captionOne.setTextColor(captionOneColor);
		}
		// The handler goes to the column icon and five option layouts, none of which has a
		// clickability flag.
		if ((dirtyFlags & 0x1800L) != 0L) {
			this.columnIcon.setOnClickListener(clickHandler);
			this.layoutOptionZero.setOnClickListener(clickHandler);
			this.layoutModeSix.setOnClickListener(clickHandler);
			this.layoutModeThree.setOnClickListener(clickHandler);
			this.layoutOptionTwo.setOnClickListener(clickHandler);
			this.layoutModeOne.setOnClickListener(clickHandler);
		}
		if ((dirtyFlags & 0x1108L) != 0L) {
			ImageViewBindingAdapter.setImageDrawable(this.columnIcon, columnIconDrawable);
		}
		if ((dirtyFlags & 0x1110L) != 0L) {
			ViewBindingAdapter.setBackground(this.layoutOptionZero, optionZeroBackground);
			ViewBindingAdapter.setBackground(this.layoutModeSix, modeSixBackground);
			ViewBindingAdapter.setBackground(this.layoutModeThree, modeThreeBackground);
			ViewBindingAdapter.setBackground(this.layoutOptionTwo, optionTwoBackground);
			ViewBindingAdapter.setBackground(this.layoutModeOne, modeOneBackground);
			this.labelZero.setTextColor(labelZeroColor);
			this.captionZero.setTextColor(captionZeroColor);
			this.labelSix.setTextColor(labelSixColor);
			this.labelTwo.setTextColor(labelTwoColor);
			this.labelThree.setTextColor(labelThreeColor);
			this.captionThree.setTextColor(captionThreeColor);
			this.countTwo.setTextColor(countTwoColor);
			this.countThree.setTextColor(countThreeColor);
			this.countOne.setTextColor(countOneColor);
			this.countZero.setTextColor(countZeroColor);
		}
		// setOnClick attaches the handler and sets clickable from the flag, so layoutStateTwo is
		// not clickable while downloadedCount is 0.
		if ((dirtyFlags & 0x1920L) != 0L) {
			ViewBindingAdapter.setOnClick(this.layoutStateTwo, clickHandler, stateTwoClickable);
		}
		// Same for layoutStateOne, driven by favoriteCount.
		if ((dirtyFlags & 0x1901L) != 0L) {
			ViewBindingAdapter.setOnClick(this.layoutStateOne, clickHandler, stateOneClickable);
		}
		if ((dirtyFlags & 0x1180L) != 0L) {
			TextViewBindingAdapter.setText(this.captionZero, typeZeroCountText);
		}
		// alpha is only applied from API 11 on
		if ((dirtyFlags & 0x1120L) != 0L && getBuildSdkInt() >= 11) {
			this.labelOne.setAlpha(labelOneAlpha);
		}
		if ((dirtyFlags & 0x1101L) != 0L && getBuildSdkInt() >= 11) {
			this.captionOne.setAlpha(captionOneAlpha);
		}
		if ((dirtyFlags & 0x1104L) != 0L) {
			TextViewBindingAdapter.setText(this.labelTwo, typeSixCountText);
		}
		if ((dirtyFlags & 0x1300L) != 0L) {
			TextViewBindingAdapter.setText(this.captionThree, typeThreeCountText);
		}
		if ((dirtyFlags & 0x1500L) != 0L) {
			TextViewBindingAdapter.setText(this.countThree, typeTwoCountText);
		}
		if ((dirtyFlags & 0x1102L) != 0L) {
			TextViewBindingAdapter.setText(this.countZero, typeOneCountText);
		}
	}
}
