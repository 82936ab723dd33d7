/*
 * Integer codes for the H.264 and MPEG-4 encode formats, plus a source-only marker annotation.
 */
package com.fendevan.app.videoeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface EncodeConstants {

    int ENCODE_FORMAT_H264 = 10;
    int ENCODE_FORMAT_MPEG4 = 11;

    @Retention(RetentionPolicy.SOURCE)
    @interface EncodeFormat{}
}
