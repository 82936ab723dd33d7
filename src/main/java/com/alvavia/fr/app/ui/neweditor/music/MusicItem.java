/*
 * Plain holder for one music clip's start time, length in microseconds, and title.
 */
package com.alvavia.fr.app.ui.neweditor.music;

public class MusicItem {
    public long startUs;
    public long durationUs;
    public String title;
}
