/*
 * Process-wide registry of open activities. Callers add and remove activities as they come and go,
 * and finishAll or exit finishes each registered one and then empties the list. The single
 * instance is created lazily, and the backing stack is static, so every caller shares the same
 * list.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {

    private static Stack<Activity> activities;
    private static ActivityStack   instance;

    private ActivityStack() {
        if (activities == null) {
            activities = new Stack<>();
        }
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        int activitySize = activities.size();
        for (int i = 0; i < activitySize; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        // The list is emptied here after every entry has been asked to finish.
        activities.clear();
    }

    public void exit(Context context) {
        try {
            // Any exception from finishing is swallowed, and the context argument is not used.
            finishAll();
        } catch (Exception e) {
            // ignore
        }
    }
}
