/*
 * Plain holder for one subtitle's start time, length in microseconds, and title.
 */
package com.alvavia.fr.app.ui.neweditor.subtitle;

public class SubtitleItem {
    public long startUs;
    public long durationUs;
    public String title;
}
