package com.alvavia.fr.app.cmpts.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells app store apps from other apps that can open a market link.
 */
public final class AppStoreChecker {

    private static final Set<String> STORES = new HashSet<>(Arrays.asList(
            "com.android.vending",
            "com.amazon.venezia",
            "com.huawei.appmarket",
            "com.xiaomi.market",
            "com.oppo.market",
            "com.bbk.appstore",
            "com.tencent.android.qqdownloader",
            "com.qihoo.appstore",
            "com.baidu.appsearch",
            "com.wandoujia.phoenix2"));

    private AppStoreChecker() {
    }

    public static boolean isKnownStore(String packageName) {
        return packageName != null && STORES.contains(packageName);
    }
}
