/*
 * Callbacks that DownloadManagerUtils fires on start and on each polled download state: pending,
 * running, paused, successful or failed.
 */
package org.cocos2dx.javascript.u8;

public interface DownloadListener {

    /**
     * 进入待开始状态
     */
    void pending();

    /**
     *开始下载
     */
    void start();

    /**
     *暂停
     */
    void pause();

    /**
     *成功
     */
    void successful();

    /**
     *下载中
     */
    void downloading();

    /**
     *失败
     */
    void fail();
}
