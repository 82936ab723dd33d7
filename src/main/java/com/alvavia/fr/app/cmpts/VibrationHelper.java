/*
 * Wraps the system Vibrator service and a set of named durations. vibrate() reads tickVibrationMs
 * at call time, and the durations are public and non-final, so changing that field alters every
 * later vibration.
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

    /**
     * 默认的震动时间
     */
    public static long defaultVibrationMs = 200;

    /**
     * 提示信息震动时间
     */
    public static long alertVibrationMs = 200;

    /**
     * 简单的短时间震动
     */
    public static long shortVibrationMs = 100;

    /**
     * 最短时间的震动提示
     */
    public static long tickVibrationMs = 10;

    /**
     * 按钮的震动提示
     */
    public static long clickVibrationMs = 80;

    private Vibrator vibrator;

    public VibrationHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {
        vibrator.vibrate(tickVibrationMs);
    }

}
