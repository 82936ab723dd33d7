/*
 * Reply to submitFeedback. It adds a data block to the base code and msg; the activity uses that
 * block to upload the zip and confirm the upload.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

public class FileUploadResponseResult extends BaseResult implements Serializable {

    /**
     * Null when the server omits it; the activity treats that as a failed submission.
     */
    public ResponseData data;

    /**
     * This prints data, or null when it is absent.
     */
    @Override
    public String toString() {
        return "FileUploadResponseResult{" +
                "data=" + data +
                '}';
    }

    /**
     * The activity reads upload_endpoint, URL-decoding it first, and form_data for the upload,
     * then succ_callback for the confirming GET.
     */
    public static class ResponseData {
        public String log_file_key;
        public String upload_endpoint;
        public int expire;
        public String feedback_id;
        public String succ_callback;
        public String fail_callback;
        /**
         * Raw map of form field names to values; FeedBackApi casts every value to String.
         */
        public LinkedTreeMap form_data;

        @Override
        public String toString() {
            return "ResponseData{" +
                    "log_file_key='" + log_file_key + '\'' +
                    ", upload_endpoint='" + upload_endpoint + '\'' +
                    ", expire=" + expire +
                    ", feedback_id='" + feedback_id + '\'' +
                    ", succ_callback='" + succ_callback + '\'' +
                    ", fail_callback='" + fail_callback + '\'' +
                    '}';
        }
    }
}
