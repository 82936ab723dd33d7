/*
 * Serializable venue entry holding an id and a name, both quoted by toString.
 */
package com.alvavia.fr.app.ui.mustard.editor.location;

import java.io.Serializable;

public class FourSquareItem implements Serializable {

  @Override
  public String toString() {
    return "FourSquareItem{" +
        "id='" + id + '\'' +
        ", name='" + name + '\'' +
        '}';
  }

  public String id;

  public String name;
}
