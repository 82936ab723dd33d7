/*
 * Package-private checked exception that adds nothing to Exception, so only its type tells it
 * apart.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

class Device4KRecordingException extends Exception {

}
