/*
 * A service that owns the floating windows. It attaches each FloatingWindow's view to the system
 * WindowManager, records it, and detaches every recorded window when the service is destroyed.
 * Callers bind to get the instance through the binder, then call addWindow and removeWindow.
 */
package com.alvavia.fr.app.ui.base.floatingwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
public class FloatingWindowService extends Service {
    private WindowManager windowManager;
    private List<FloatingWindow> windows;

    @Override public void onCreate() {
        super.onCreate();
        windows = new ArrayList<>();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override public void onDestroy() {
        // The loop walks a copy, because removeWindow deletes entries from the list it would
        // otherwise be iterating.
        for (FloatingWindow window : new ArrayList<>(windows)) {
            removeWindow(window);
        }
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        return new FloatingWindowServiceBinder();
    }

    public static void start(Context context) {
        context.startService(new Intent(context, FloatingWindowService.class));
    }

    public void addWindow(FloatingWindow window) {
        try {
            // The window is recorded only after addView succeeds, so a failed add leaves nothing
            // for onDestroy to remove.
            windowManager.addView(window.getView(), window.getLayoutParamsForWindowManager());
            windows.add(window);
        } catch (Exception e) {
            Timber.e(e, "Cannot add to window service");
        }
    }

    public void removeWindow(FloatingWindow window) {
        try {
            windowManager.removeView(window.getView());
            windows.remove(window);
        } catch (Exception e) {
            Timber.e(e, "Fail to remove window");
        }
    }

    public class FloatingWindowServiceBinder extends Binder {
        public FloatingWindowService getService() {
            return FloatingWindowService.this;
        }
    }

}
