/*
 * Serializable response payload pairing a status block with a response body. toString prints both.
 */
package com.alvavia.fr.app.ui.mustard.editor.location;

import java.io.Serializable;

/**
 * Either field may be null; toString then prints "null" in its place.
 */
public class FourSquareData implements Serializable {

  @Override
  public String toString() {
    return "FourSquareData{" +
        "meta=" + meta +
        ", response=" + response +
        '}';
  }

  public FourSquareMeta meta;

  public FourSquareResponse response;
}
