/*
 * Builds a VideoDecoder whose frame size is taken from a VideoDecoderBean's frame_width and
 * frame_height, adding nothing else.
 */
package com.alvavia.fr.app.cmpts.preview;

import com.alvavia.fr.app.ui.mustard.base.bean.VideoDecoderBean;
import com.alvavia.fr.library.common_io.video.VideoDecoder;

public class CropPreviewSurface extends VideoDecoder{
    public CropPreviewSurface(VideoDecoderBean bean) {
        super(bean.frame_width, bean.frame_height);
    }
}
