/*
 * Turns sensor angle readings into requested screen orientations for the activity passed as
 * context, which must be an Activity or the constructor throws ClassCastException. Readings near 0
 * degrees and between 225 and 315 act only after a run of steady readings, while readings between
 * 45 and 225 act at once. The debounce counters and lock flags are static, so every instance
 * shares them. setOrientationLocked sets lockOverride, which blocks all requests until a debounced
 * reading clears it.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class ScreenOrientationListener extends OrientationEventListener {
    private static int pendingSide = 0;
    private static int sideCount = 0;
    private static boolean orientationLocked = false;
    private static boolean lockOverride = false;
    private Activity activity;

    public ScreenOrientationListener(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public void setOrientationLocked(boolean isOrientationLocked) {
        lockOverride = true;
        orientationLocked = isOrientationLocked;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int phoneOrientation = activity.getResources().getConfiguration().orientation;

        // Exactly 45, 135, 225 or 315 degrees, and the unknown reading -1, match no branch and do
        // nothing.
        if ((orientation >= 0 && orientation < 45) || orientation > 315) {
            // The first reading in a new band only records it; sideCount is not reset on a switch,
            // so with 3 left over from the other band one recording reading plus two counted ones
            // reach 5.
            if (pendingSide != 1) {
                pendingSide = 1;
                return;
            }

            sideCount++;
            if (sideCount < 5) {
                return;
            }

            sideCount = 0;
            // A debounced portrait reading clears the override only when the lock is off.
            if (!orientationLocked) {
                if (lockOverride) {
                    lockOverride = false;
                }
            }

            if (phoneOrientation != 1) {
                if (phoneOrientation != 9) {
                    if (!lockOverride) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        } else if (orientation > 225 && orientation < 315) {
            if (pendingSide != 2) {
                pendingSide = 2;
                return;
            }

            sideCount++;
            if (sideCount < 5) {
                return;
            }

            sideCount = 0;
            // Here the override is cleared only when the lock is on.
            if (orientationLocked) {
                if (lockOverride) {
                    lockOverride = false;
                }
            }

            if (phoneOrientation != 0) {
                if (!lockOverride) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        } else if (orientation > 45 && orientation < 135) {
            // These two bands have no debounce and never clear lockOverride.
            if (phoneOrientation != 8) {
                if (!lockOverride) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        } else {
            if (orientation > 135) {
                if (orientation < 225) {
                    if (phoneOrientation != 9) {
                        if (!lockOverride) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

                        }
                    }
                }
            }
        }
    }
}
