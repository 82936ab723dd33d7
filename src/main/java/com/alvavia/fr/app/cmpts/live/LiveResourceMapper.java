/*
 * Converts live-streaming settings into integer platform codes and Android resource ids for the
 * UI. toPlatformId turns a LLLiveStream.LiveStreamType into a code from 1 to 6, and every method
 * here that takes an int switches on that same code, so the two must stay aligned: 1 Facebook, 2
 * YouTube, 3 Periscope, 4 Yizhibo, 5 custom, 6 Twitch. The layout methods map LiveLayoutType in
 * the same way. All methods are static and keep no state. Each has its own fallback for values it
 * does not list.
 */
package com.alvavia.fr.app.cmpts.live;

import com.fendevan.app.R;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;

public class LiveResourceMapper {
    /**
     * Any constant not listed falls to the default and gets code 1, the same as FACEBOOK. A null
     * type throws NullPointerException, because a Java enum switch calls ordinal() on it.
     */
    public static int toPlatformId(LLLiveStream.LiveStreamType type) {
        switch (type) {
            case FACEBOOK:
                return 1;
            case YOUTUBE:
                return 2;
            case PERISCOPE:
                return 3;
            case YIZHIBO:
                return 4;
            case CUSTOM:
                return 5;
            case TWITCH:
                return 6;
            default:
                return 1;
        }
    }

    /**
     * The switch covers nine layouts. Any other constant returns the landscape menu icon, and a
     * null argument throws NullPointerException.
     */
    public static int getLayoutMenuIcon(LiveLayoutType layoutType) {
        switch (layoutType) {
            case UP_DOWN:
                return R.drawable.ic_live_layout_up_down_menu;
            case LEFT_RIGHT:
                return R.drawable.ic_live_layout_lr_menu;
            case LANDSCAPE:
                return R.drawable.ic_live_layout_land_menu;
            case FRONT_CIRCLE:
                return R.drawable.ic_live_layout_front_circle_menu;
            case VERTICAL:
                return R.drawable.ic_live_layout_vertical_menu;
            case LEFT:
                return R.drawable.ic_live_layout_left_menu;
            case RIGHT:
                return R.drawable.ic_live_layout_right_menu;
            case BOTTOM_LEFT:
                return R.drawable.ic_live_layout_bottom_left_menu;
            case BOTTOM_RIGHT:
                return R.drawable.ic_live_layout_bottom_right_menu;
        }
        return R.drawable.ic_live_layout_land_menu;
    }

    /**
     * LANDSCAPE and VERTICAL have no tiny icon and fall through to 0. Android never assigns 0 as a
     * resource id, so a caller can test for 0 and show no icon.
     */
    public static int getLayoutTinyIcon(LiveLayoutType layoutType) {
        switch (layoutType) {
            case UP_DOWN:
                return R.drawable.ic_live_layout_up_down_tiny;
            case LEFT_RIGHT:
                return R.drawable.ic_live_layout_lr_tiny;
            case FRONT_CIRCLE:
                return R.drawable.ic_live_layout_front_circle_tiny;
            case LEFT:
                return R.drawable.ic_live_layout_left_tiny;
            case RIGHT:
                return R.drawable.ic_live_layout_right_tiny;
            case BOTTOM_LEFT:
                return R.drawable.ic_live_layout_bottom_left_tiny;
            case BOTTOM_RIGHT:
                return R.drawable.ic_live_layout_bottom_right_tiny;
        }
        return 0;
    }

    /**
     * Unlike the tiny-icon lookup, this one also names LANDSCAPE and VERTICAL. Any other layout
     * gets the generic default label.
     */
    public static int getLayoutLabel(LiveLayoutType layoutType) {
        switch (layoutType) {
            case UP_DOWN:
                return R.string.live_layout_up_down;
            case LEFT_RIGHT:
                return R.string.live_layout_lr;
            case VERTICAL:
                return R.string.live_layout_vertical;
            case LANDSCAPE:
                return R.string.live_layout_landscape;
            case FRONT_CIRCLE:
                return R.string.live_layout_front_circle;
            case LEFT:
                return R.string.live_layout_left;
            case RIGHT:
                return R.string.live_layout_right;
            case BOTTOM_LEFT:
                return R.string.live_layout_bottom_left;
            case BOTTOM_RIGHT:
                return R.string.live_layout_bottom_right;
        }
        return R.string.live_layout_default;
    }

    /**
     * Takes a code from toPlatformId. Code 3, which that method gives PERISCOPE, resolves to the
     * string resource named for Twitter. Code 5 shares its string with getPlatformLiveLabel. Codes
     * outside 1 to 6 get the unknown-platform string.
     */
    public static int getPlatformName(int type) {
        switch (type) {
            case 1:
                return R.string.common_facebook;
            case 2:
                return R.string.common_youtube;
            case 3:
                return R.string.common_twitter;
            case 5:
                return R.string.fr_mustard_custom_live;
            case 4:
                return R.string.common_yizhibo;
            case 6:
                return R.string.common_twitch;
        }
        return R.string.common_unknow_platform;
    }

    /**
     * Returns true for exactly the codes 1 to 6, the set that getPlatformName and
     * getPlatformLiveLabel resolve to a real label. It returns false for 0, 7 or any negative
     * value.
     */
    public static boolean isValidPlatform(int type) {
        return type == 1
                || type == 2
                || type == 3
                || type == 5
                || type == 4
                || type == 6;
    }

    public static int getPlatformLiveLabel(int type) {
        switch (type) {
            case 1:
                return R.string.fr_mustard_facebook_live;
            case 2:
                return R.string.fr_mustard_youtube_live;
            case 3:
                return R.string.fr_mustard_periscope_live;
            case 5:
                return R.string.fr_mustard_custom_live;
            case 4:
                return R.string.fr_mustard_yizhibo_live;
            case 6:
                return R.string.fr_mustard_twitch_live;
        }

        return R.string.common_unknow_platform;
    }

    /**
     * Codes 4, 5 and 6 use the dock drawables instead of account drawables. Any unknown code shows
     * the Facebook account icon.
     */
    public static int getPlatformAccountIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.ic_live_account_facebook;
            case 2:
                return R.drawable.ic_live_account_youtube;
            case 3:
                return R.drawable.ic_live_account_twitter;
            case 5:
                return R.drawable.dock_custom_live;
            case 4:
                return R.drawable.dock_yizhibo;
            case 6:
                return R.drawable.dock_twitch;
        }
        return R.drawable.ic_live_account_facebook;
    }

    /**
     * There is no case for 5, so a custom stream, like any unknown code, gets the Facebook small
     * icon.
     */
    public static int getPlatformAccountSmallIcon(int type) {
        switch (type) {
            case 6:
                return R.drawable.ic_live_account_twitch_small;
            case 1:
                return R.drawable.ic_live_account_facebook_small;
            case 2:
                return R.drawable.ic_live_account_youtube_small;
            case 3:
                return R.drawable.ic_live_account_twitter_small;
            case 4:
                return R.drawable.ic_live_account_yizhibo_small;
        }
        return R.drawable.ic_live_account_facebook_small;
    }

    /**
     * Covers all six codes; any other code falls back to the Facebook tiny icon.
     */
    public static int getPlatformTinyIcon(int type) {
        switch (type) {
            case 6:
                return R.drawable.ic_live_twitch_tiny;
            case 1:
                return R.drawable.ic_live_facebook_tiny;
            case 2:
                return R.drawable.ic_live_youtube_tiny;
            case 3:
                return R.drawable.ic_live_twitter_tiny;
            case 4:
                return R.drawable.ic_live_yizhibo_tiny;
            case 5:
                return R.drawable.ic_live_custom_live_tiny;
        }
        return R.drawable.ic_live_facebook_tiny;
    }

    /**
     * Code 5 and unknown codes return 0, which means no shutter icon resource.
     */
    public static int getPlatformShutterIcon(int type) {
        switch (type) {
            case 6:
                return R.drawable.live_shutter_icon_twitch;
            case 1:
                return R.drawable.live_shutter_icon_facebook;
            case 2:
                return R.drawable.live_shutter_icon_youtube;
            case 3:
                return R.drawable.live_shutter_icon_twitter;
            case 4:
                return R.drawable.live_shutter_icon_yizhibo;
            default:
                return 0;
        }
    }

    /**
     * Only codes 1 to 4 have their own image. Custom (5), Twitch (6) and unknown codes all share
     * the unknown-type icon.
     */
    public static int getActivityDefaultIcon(int type) {
        switch (type) {
            case 1:
                return R.drawable.ic_activity_default_type_fb;
            case 2:
                return R.drawable.ic_activity_default_type_youtube;
            case 3:
                return R.drawable.ic_activity_default_type_twitter;
            case 4:
                return R.drawable.ic_activity_default_type_yizhibo;
            default:
                return R.drawable.fr_activity_default_type_unknown;
        }
    }

    /**
     * Each of the six codes has its own background. Any other code, for example 0 or 7, gets the
     * disabled background.
     */
    public static int getShutterBackground(int type) {
        switch (type) {
            case 1:
                return R.drawable.mustard_live_shutter_bg_facebook;
            case 2:
                return R.drawable.mustard_live_shutter_bg_youtube;
            case 3:
                return R.drawable.mustard_live_shutter_bg_twitter;
            case 4:
                return R.drawable.mustard_live_shutter_bg_yizhibo;
            case 5:
                return R.drawable.mustard_live_shutter_bg_custom;
            case 6:
                return R.drawable.mustard_live_shutter_bg_twitch;
        }
        return R.drawable.mustard_live_shutter_bg_disabled;
    }
}
