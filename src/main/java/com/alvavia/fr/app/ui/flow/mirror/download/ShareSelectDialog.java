/*
 * Lets the user pick an app to share with, from a dialog listing the activities that handle send
 * or send-multiple intents. The constructor builds the dialog and its list once. Each call to show
 * stores the two MIME types, queries the package manager through queryShareTargets, and drops
 * targets that have no single-item activity when only one item is shared. It then sorts by package
 * priority and gives the list to the adapter. The chosen target comes back through a bolts Task,
 * which fails with a "canceled" exception if the dialog is dismissed without a pick.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fendevan.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;
import bolts.TaskCompletionSource;

public class ShareSelectDialog {

    private Context context;

    private RecyclerView recyclerView;

    private TargetAdapter adapter;

    private Dialog dialog;

    private String mimeType;
    private String multipleMimeType;

    /**
     * Keys are package names, matched against ShareTarget.label; a lower value sorts earlier.
     */
    public static final HashMap<String, Integer> PACKAGE_PRIORITY = new HashMap<>();
    static {
        PACKAGE_PRIORITY.put("com.facebook.katana", 0);
        PACKAGE_PRIORITY.put("com.twitter.android", 1);
        PACKAGE_PRIORITY.put("com.instagram.android", 2);
        PACKAGE_PRIORITY.put("com.snapchat.android", 3);
    }

    // Prioritized packages come first in their given order, all others follow by package name.
    public static final Comparator<ShareTarget> PACKAGE_COMPARATOR = new Comparator<ShareTarget>() {
        @Override
        public int compare(ShareTarget lhs, ShareTarget rhs) {
            // Equal labels mean two activities from the same package, and these compare as equal.
            // For example, the priority-0 package against the priority-2 package returns -2, so it
            // sorts first; any unlisted package against a listed one returns 1.
            if (lhs.label.equals(rhs.label)) {
                return 0;
            }
            if (PACKAGE_PRIORITY.containsKey(lhs.label) && PACKAGE_PRIORITY.containsKey(rhs.label)) {
                return PACKAGE_PRIORITY.get(lhs.label) - PACKAGE_PRIORITY.get(rhs.label);
            }
            if (PACKAGE_PRIORITY.containsKey(lhs.label)) {
                return -1;
            }
            if (PACKAGE_PRIORITY.containsKey(rhs.label)) {
                return 1;
            }
            return lhs.label.compareTo(rhs.label);
        }
    };

    public ShareSelectDialog(Activity activity) {
        context = activity;

        dialog = new Dialog(activity, R.style.fr_dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fr_mirror_share_select_intent, null, false);
        dialog.setContentView(contentView);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new TargetAdapter(activity);
        recyclerView.setAdapter(adapter);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
    }

    private ArrayList<ShareTarget> queryShareTargets() {
        PackageManager packageManager = context.getPackageManager();

        // Reads the mimeType field that show sets, so show must assign it before calling this
        // method.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        List<ResolveInfo> singleInfos = packageManager.queryIntentActivities(intent, 0);

        // Keyed by activity class name, so an activity found by both queries becomes one
        // ShareTarget holding both ResolveInfo entries; the label is its package name.
        final Map<String, ShareTarget> map = new HashMap<>();
        for (ResolveInfo info : singleInfos) {
            ShareTarget target = new ShareTarget();
            target.singleTarget = info;
            target.label = info.activityInfo.packageName;
            map.put(info.activityInfo.name, target);
        }

        Intent multiIntent = new Intent();
        multiIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        multiIntent.setType(multipleMimeType);
        List<ResolveInfo> multiInfos = packageManager.queryIntentActivities(multiIntent, 0);
        for (ResolveInfo info : multiInfos) {
            // An activity that only handles ACTION_SEND_MULTIPLE gets a target with no
            // singleTarget, which filterTargets drops in single mode.
            ShareTarget target = map.get(info.activityInfo.name);
            if (target == null) {
                target = new ShareTarget();
                target.multiTarget = info;
                target.label = info.activityInfo.packageName;
                map.put(info.activityInfo.name, target);
            } else {
                target.multiTarget = info;
            }
        }

        ArrayList<ShareTarget> targets = new ArrayList<>();
        // HashMap order is unspecified, so show sorts the result afterwards.
        targets.addAll(map.values());

        return targets;
    }

    public Task<ShareTarget> show(boolean multiple, String mimeType, String multipleMimeType) {
        this.mimeType = mimeType;
        this.multipleMimeType = multipleMimeType;

        ArrayList<ShareTarget> targets = queryShareTargets();
        ArrayList<ShareTarget> filtered = filterTargets(targets, multiple);
        Collections.sort(filtered, PACKAGE_COMPARATOR);

        adapter.setTargets(filtered);
        adapter.setMultiTargetMode(multiple);
        adapter.notifyDataSetChanged();

        // Whichever of the click and dismiss callbacks completes the task first wins; the other
        // one's try call returns false and does nothing.
        final TaskCompletionSource<ShareTarget> completion = new TaskCompletionSource<>();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (completion.trySetError(new Exception("canceled"))) {
                    // Clearing the listener stops any later click from reaching a task that is
                    // already cancelled.
                    adapter.setOnTargetClickListener(null);
                }
            }
        });
        adapter.setOnTargetClickListener(new TargetAdapter.OnTargetClickListener() {
            @Override
            public void onTargetClick(ShareTarget target) {
                // The result is set before dismiss, so the dismiss listener's trySetError then
                // fails and the task keeps the chosen target.
                if (completion.trySetResult(target)) {
                    adapter.setOnTargetClickListener(null);
                    dialog.dismiss();
                }
            }
        });

        adapter.notifyDataSetChanged();
        dialog.show();

        return completion.getTask();
    }

    private ArrayList<ShareTarget> filterTargets(ArrayList<ShareTarget> targets, boolean multiple) {
        // In multiple mode every target is kept, including those that only have a single-item
        // activity.
        if (multiple) {
            return targets;
        } else {
            ArrayList<ShareTarget> filtered = new ArrayList<>();
            for (ShareTarget target : targets) {
                if (target.hasSingleTarget()) {
                    filtered.add(target);
                }
            }
            return filtered;
        }
    }
}
