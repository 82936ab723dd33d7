/*
 * Base class for watchers told when entries under the path move away or are deleted, or the path
 * itself does.
 */
package com.alvavia.fr.app.cmpts.util;

import android.os.FileObserver;

public abstract class FileChangeObserver extends FileObserver {

    public FileChangeObserver(String path) {
        super(path, FileObserver.MOVED_FROM | FileObserver.DELETE | FileObserver.DELETE_SELF | FileObserver.MOVE_SELF);
    }

}
