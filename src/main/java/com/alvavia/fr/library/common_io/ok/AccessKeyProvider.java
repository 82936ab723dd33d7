package com.alvavia.fr.library.common_io.ok;

import android.util.Log;

import com.alvavia.fr.library.common_io.base.ByteProvider;

// Default provider used until an authorization provider is set on the client.
final class AccessKeyProvider implements ByteProvider {
    private static final AccessKeyProvider instance = new AccessKeyProvider();

    private AccessKeyProvider() {
    }

    public static ByteProvider getInstance() {
        return instance;
    }

    @Override
    public byte[] bytes() {
        Log.e("OkTextClient", "getAccessKey: need provide authorization.");
        return new byte[]{0x0, 0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7};
    }
}
