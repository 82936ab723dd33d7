/*
 * Request body that creates a feedback record. Only the five constructor arguments vary; type,
 * from_type and is_log_file have no setters, so every request carries 1, 2 and true.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import java.io.Serializable;

public class FileUploadRequestInfo implements Serializable {

    private int type = 1;
    private int from_type = 2;
    private String feedback_type;
    private String user_id;
    private String device_unique_id;
    private String client_unique_id;
    private String note;
    private boolean is_log_file = true;


    /**
     * The argument order differs from the field order, with feedback_type third. The activity
     * passes an empty user_id when no session exists.
     */
    public FileUploadRequestInfo(String user_id, String device_unique_id, String feedback_type, String note,
            String client_unique_id) {
        this.user_id = user_id;
        this.device_unique_id = device_unique_id;
        this.feedback_type = feedback_type;
        this.note = note;
        this.client_unique_id = client_unique_id;
    }

    /**
     * Lists all eight fields, including the fixed ones, for logging.
     */
    @Override
    public String toString() {
        return "FileUploadRequestInfo{" +
                "type=" + type +
                ", from_type=" + from_type +
                ", feedback_type='" + feedback_type + '\'' +
                ", user_id='" + user_id + '\'' +
                ", device_unique_id='" + device_unique_id + '\'' +
                ", client_unique_id='" + client_unique_id + '\'' +
                ", note='" + note + '\'' +
                ", is_log_file=" + is_log_file +
                '}';
    }
}
