/*
 * Two plain public flags, back and forward, set and read directly.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class GoBackHistory {
    public boolean back;
    public boolean forward;

}
