package com.alvavia.fr.app.cmpts.transfer.task.session;

/**
 * Provided to the wallpaper screens' components; none of their callers uses a member of it yet.
 */
public class TransferSessionHelper {
}
