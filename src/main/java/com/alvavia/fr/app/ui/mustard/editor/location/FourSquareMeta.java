/*
 * Serializable status block with a numeric code and a request id, both printed by toString.
 */
package com.alvavia.fr.app.ui.mustard.editor.location;

import java.io.Serializable;

public class FourSquareMeta implements Serializable {

  @Override
  public String toString() {
    return "FourSquareMeta{" +
        "code=" + code +
        ", requestId='" + requestId + '\'' +
        '}';
  }

  public int code;

  public String requestId;
}
