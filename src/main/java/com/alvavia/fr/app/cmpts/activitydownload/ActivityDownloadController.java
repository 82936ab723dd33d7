package com.alvavia.fr.app.cmpts.activitydownload;

import com.alvavia.fr.greendao.LocalActivity;

/**
 * 下载控制器
 */
public interface ActivityDownloadController {

    /**
     * 添加至下载队列
     * @param activity 本地活动数据
     *
     * @return 0 - 正常, 1 - 不支持的下载 , 3 - 存储空间不足
     */
    int enqueue(int type, LocalActivity activity);

    /**
     * Ids are the values returned by ActivityDownloadTask.getId.
     */
    void cancelById(long activityId);

    /**
     * Cancels the running task and discards everything queued. Only the running task gets a cancel
     * callback.
     */
    void cancelAll(boolean deleteFile);

    void onResume();

    void onStop();

    boolean contains(long activityId);

    /**
     * 当前下载的任务 Id
     */
    long getCurrentId();

    /**
     * The manager always returns false.
     */
    boolean isBusy();

    /**
     * 总的下载文件数量
     */
    int getCount();

    /**
     * 当前任务已下载的大小
     */
    long[] getCurrentBytes();

    /**
     * 根据 Id 查找任务下载的媒体类型
     */
    int getTypeOf(long activityId);

    /**
     * 根据 Id 查找任务下载的媒体总大小
     */
    long getTotalOf(long activityId);

    /**
     * 下载任务列表总体进度
     */
    int getOverallProgress();

    /**
     * 当前下载任务进度
     */
    int getCurrentProgress();

    /**
     * 根据 Id 查找任务下载进度
     */
    int getProgressOf(long activityId);
}
