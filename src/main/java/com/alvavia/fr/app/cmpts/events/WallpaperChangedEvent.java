package com.alvavia.fr.app.cmpts.events;

/**
 * Posted when the stored wallpaper has been reset.
 */
public class WallpaperChangedEvent {
}
