/*
 * Unchecked exception carrying the PackDetails of a create-media response that reported the media
 * as already uploaded; the manager treats it as success.
 */
package com.alvavia.fr.app.cmpts.devices.mediaupload;

import com.alvavia.fr.app.cmpts.devices.modelv2.PackDetails;

public class MediaAlreadyUploadedException extends RuntimeException {

    private PackDetails mAddMediaResponse;

    public MediaAlreadyUploadedException(PackDetails addMediaResponse) {
        mAddMediaResponse = addMediaResponse;
    }

    public PackDetails getAddMediaResponse() {
        return mAddMediaResponse;
    }
}
