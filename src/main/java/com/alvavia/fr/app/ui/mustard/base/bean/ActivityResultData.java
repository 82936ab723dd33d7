/*
 * Pairs a list of LocalActivity records with a dbTag string.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

import com.alvavia.fr.greendao.LocalActivity;

import java.util.List;

public class ActivityResultData {
    public List<LocalActivity> activities;
    public String dbTag;
}
