package com.alvavia.fr.app.cmpts.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.alvavia.fr.app.cmpts.StorageSettings;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SD card rules: which picked folders count as a card, and the paths of its documents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageManagerTest {

    private static final String AUTH = "com.android.externalstorage.documents";

    @Test
    public void onlyTheRootOfARemovableCardIsAValidPick() {
        assertTrue(StorageManager.isValidSdCardUri(DocumentsContract.buildTreeDocumentUri(AUTH, "1A2B-3C4D:")));
        // the phone's own storage, a sub folder, another provider
        assertFalse(StorageManager.isValidSdCardUri(DocumentsContract.buildTreeDocumentUri(AUTH, "primary:")));
        assertFalse(StorageManager.isValidSdCardUri(DocumentsContract.buildTreeDocumentUri(AUTH, "1A2B-3C4D:DCIM")));
        assertFalse(StorageManager.isValidSdCardUri(DocumentsContract.buildTreeDocumentUri("other.provider", "1A2B-3C4D:")));
        assertFalse(StorageManager.isSdCardUri(null));
    }

    @Test
    public void documentPathIsResolvedUnderTheCardRoot() {
        Context context = RuntimeEnvironment.getApplication();
        StorageSettings settings = new StorageSettings(context);
        StorageManager manager = new StorageManager(context, settings);
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTH, "1A2B-3C4D:");
        Uri doc = DocumentsContract.buildDocumentUriUsingTree(tree, "1A2B-3C4D:FrontRow/a.mp4");

        assertNull(manager.getPath(doc));
        settings.setSdCardPath("/storage/1A2B-3C4D");
        assertEquals("/storage/1A2B-3C4D/FrontRow/a.mp4", manager.getPath(doc));
        assertNull(manager.getPath(DocumentsContract.buildDocumentUri(AUTH, "primary:a.mp4")));
        // no tree picked: nothing found, nothing created, no access
        assertNull(manager.findUri("a.mp4"));
        assertNull(manager.createUri("a.mp4"));
        assertFalse(manager.checkSdCardAccess());
        assertFalse(manager.isSdCardAvailable());
    }
}
