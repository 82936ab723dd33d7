/*
 * Video player interface extended to accept the list of slices to play.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import java.util.List;

public interface SlicePlayer extends VideoPlayer {
    void setSlices(List<MultipleVideoSlice> slices);
}
