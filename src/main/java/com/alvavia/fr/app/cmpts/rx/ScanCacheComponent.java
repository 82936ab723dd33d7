package com.alvavia.fr.app.cmpts.rx;

public interface ScanCacheComponent {
    ScanCache getScanCache();
}
