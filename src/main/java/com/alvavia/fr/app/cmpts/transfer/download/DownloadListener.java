package com.alvavia.fr.app.cmpts.transfer.download;

/**
 * Callbacks from ChannelDownloadTask. onComplete follows the file move and also signals the
 * low-quality retry.
 */
public interface DownloadListener {

  void onStart(ChannelDownloadTask ct, DownloadData data);
  void onPause(ChannelDownloadTask ct, DownloadData data);
  void onError(ChannelDownloadTask ct, DownloadData data);
  void onComplete(ChannelDownloadTask ct, DownloadData data);
}
