/*
 * Plain holder of navigation bar settings: title, which buttons and bar to show, and a notice
 * count.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class UpdateNavigationBean {
    public String title;
    public boolean showBackButton;
    public boolean showNavigation;
    public boolean showNoticeButton;
    public int showNoticeNum;
}
