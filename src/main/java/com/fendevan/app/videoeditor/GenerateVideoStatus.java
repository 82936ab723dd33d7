/*
 * Negative status codes for generation failures, from a null config to a failed file copy.
 */
package com.fendevan.app.videoeditor;

public interface GenerateVideoStatus {

    int STATUS_GENERATE_VIDEO_CONFIG_IS_NULL            = -70;

    int STATUS_VIDEO_INPUT_FILE_NOT_FOUND               = -71;

    int STATUS_VIDEO_OUTPUT_FILE_PATH_IS_NULL           = -72;

    int STATUS_COPY_FILE_FAILED                         = -73;
}
