package com.alvavia.fr.app.ui.mustard.editor.gles.media;

/**
 * Where encoded media goes.
 */
public interface MediaOutput {
}
