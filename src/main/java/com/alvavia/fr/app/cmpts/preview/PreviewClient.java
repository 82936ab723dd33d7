/*
 * Pairs a dispatch target with its frame callback and records the id the dispatch surface assigns,
 * which FRCropPreviewManager later passes to removeDispatch.
 */
package com.alvavia.fr.app.cmpts.preview;

import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceDispatchApi;
import com.alvavia.fr.library.common_io.base.Result;
import timber.log.Timber;

public class PreviewClient {
    public DispatchTarget surface;
    public PreviewCallback listener;
    public int dispatchId;

    public PreviewClient(DispatchTarget surface, PreviewCallback listener) {
        this.surface = surface;
        this.listener = listener;
    }

    /**
     * On failure it only logs, leaving dispatchId at its previous value, which is 0 for a new
     * client.
     */
    public void subscribeDispatch(SurfaceDispatchApi dispatchSurface) {
        Result<Integer> result = dispatchSurface.dispatchTo(surface);
        if (result.hasValue()) {
            this.dispatchId = result.getOrThrow();
        } else {
            Timber.d("Unable to subscribeAction to dispatch: %1$s", result.getException());
        }

    }

}
