/*
 * Serializable response body with a list of venues and a confident flag. toString prints the list
 * through each item's own toString.
 */
package com.alvavia.fr.app.ui.mustard.editor.location;

import java.io.Serializable;
import java.util.List;

public class FourSquareResponse implements Serializable {
  @Override
  public String toString() {
    return "FourSquareResponse{" +
        "venues=" + venues +
        ", confident=" + confident +
        '}';
  }

  public List<FourSquareItem> venues;

  public boolean confident;
}
