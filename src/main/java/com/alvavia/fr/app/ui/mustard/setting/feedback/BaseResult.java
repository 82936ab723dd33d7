/*
 * Holds the status code and message that server responses share.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public int code; // 1 成功
    public String msg;
}
