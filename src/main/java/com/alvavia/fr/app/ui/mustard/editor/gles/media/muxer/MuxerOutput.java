package com.alvavia.fr.app.ui.mustard.editor.gles.media.muxer;

import com.alvavia.fr.app.ui.mustard.editor.gles.media.MediaOutput;

/**
 * A marker type that adds nothing to MediaOutput.
 */
public interface MuxerOutput extends MediaOutput {
}
