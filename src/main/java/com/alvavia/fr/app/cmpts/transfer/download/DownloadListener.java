package com.alvavia.fr.app.cmpts.transfer.download;

/**
 * Callbacks from ChannelDownloadTask. onComplete also signals the low-quality retry, and onPause
 * follows the file move.
 */
public interface DownloadListener {

  void onStart(ChannelDownloadTask ct, DownloadData data);
  void onPause(ChannelDownloadTask ct, DownloadData data);
  void onError(ChannelDownloadTask ct, DownloadData data);
  void onComplete(ChannelDownloadTask ct, DownloadData data);
}
