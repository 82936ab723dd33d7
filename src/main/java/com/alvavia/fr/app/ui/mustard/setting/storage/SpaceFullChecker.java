/*
 * Decides whether Dropbox storage counts as nearly full from its total and remaining byte counts.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

class SpaceFullChecker {

    static boolean isSpaceFull(Long total, Long remain) {
        if (total != null && total == 0) {
            // unlimit
            return false;
        }

        // less than 10 MB left
        return remain != null && remain < 10 * 1024 * 1024;
    }
}
