package com.fendevan.app;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every R.layout in an AppCompat-themed context: each view class a layout names must
 * exist and construct, and a data-bound root must carry the tag its binding class reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(app,
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int id = field.getInt(null);
            FrameLayout parent = new FrameLayout(context);
            try {
                View root;
                try {
                    root = inflater.inflate(id, parent, false);
                } catch (InflateException e) {
                    // A <merge> layout only inflates into its custom view, attached.
                    root = inflater.inflate(id, parent, true);
                }
                Object tag = root.getTag();
                if (tag instanceof String && ((String) tag).startsWith("layout")
                        && !((String) tag).matches("layout(-land)?/" + name + "_0")) {
                    failed.add(name + ": root tag " + tag);
                }
                inflated++;
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        assertTrue("layouts that fail:\n" + String.join("\n", failed), failed.isEmpty());
        assertTrue("inflated " + inflated, inflated > 100);
    }
}
