package com.alvavia.fr.app.ui.mustard.base.bean;

import com.alvavia.fr.greendao.BookRecord;

import java.util.List;

/**
 * Plain public fields. Both are null until assigned.
 */
public class ActivityResultData {
    public List<BookRecord> activities;
    public String dbTag;
}
