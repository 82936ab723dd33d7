/*
 * Abstract screen presenter for DownloadView that declares the four user actions the view
 * forwards: item tap, long press, retry and close.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.flow.Screen;

public abstract class DownloadPresenter extends Screen<DownloadView> {
    public abstract void onItemClicked(FileRecord item);

    public abstract void onItemLongClicked(FileRecord item);

    public abstract void onRetryClicked();

    public abstract void onCloseClicked();
}
