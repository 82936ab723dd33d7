// Stand-in for NiftyNotification's com.gitonway.lee.niftynotification.lib.Effects (not served by any registry):
// the entrance effect of a notification.
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    /** Slides down from the top of the container and fades in. */
    standard
}
