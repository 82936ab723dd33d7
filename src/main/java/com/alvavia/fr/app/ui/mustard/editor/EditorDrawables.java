package com.alvavia.fr.app.ui.mustard.editor;

import com.fendevan.app.R;

/**
 * Drawables the editor uses as sequences.
 */
public final class EditorDrawables {
    /**
     * The 46 frames of the ending logo animation, ending_00000 to ending_00045, in play order.
     */
    public static final int[] ENDING_LOGO_FRAMES = {
            R.drawable.ending_00000, R.drawable.ending_00001, R.drawable.ending_00002, R.drawable.ending_00003, R.drawable.ending_00004,
            R.drawable.ending_00005, R.drawable.ending_00006, R.drawable.ending_00007, R.drawable.ending_00008, R.drawable.ending_00009,
            R.drawable.ending_00010, R.drawable.ending_00011, R.drawable.ending_00012, R.drawable.ending_00013, R.drawable.ending_00014,
            R.drawable.ending_00015, R.drawable.ending_00016, R.drawable.ending_00017, R.drawable.ending_00018, R.drawable.ending_00019,
            R.drawable.ending_00020, R.drawable.ending_00021, R.drawable.ending_00022, R.drawable.ending_00023, R.drawable.ending_00024,
            R.drawable.ending_00025, R.drawable.ending_00026, R.drawable.ending_00027, R.drawable.ending_00028, R.drawable.ending_00029,
            R.drawable.ending_00030, R.drawable.ending_00031, R.drawable.ending_00032, R.drawable.ending_00033, R.drawable.ending_00034,
            R.drawable.ending_00035, R.drawable.ending_00036, R.drawable.ending_00037, R.drawable.ending_00038, R.drawable.ending_00039,
            R.drawable.ending_00040, R.drawable.ending_00041, R.drawable.ending_00042, R.drawable.ending_00043, R.drawable.ending_00044,
            R.drawable.ending_00045
    };

    private EditorDrawables() {
    }
}
