/*
 * Queues one file download with the Android DownloadManager, tracks it, and opens the system
 * package installer on the finished file. Callers set up a shared instance in order: init supplies
 * the context and URL, and the setters shape the request (setFilePath needs the context from
 * init). addDownloadListener must come before start, because start calls the listener without a
 * null check. After start, a one-second Handler poll and a download-complete broadcast both feed
 * checkStatus, which maps the queried status to listener callbacks. The field downloadStatus also
 * works as a busy flag: while it is nonzero, setters and start do nothing, until success or
 * failure resets it to 0.
 */
package org.cocos2dx.javascript.u8;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import org.cocos2dx.javascript.FeijiFileProvide;
import org.cocos2dx.javascript.Logger;

public class DownloadManagerUtils {

    private DownloadManager downloadManager;
    private DownloadManager.Request request;
    /**
     * Id returned by enqueue; checkStatus filters its query by it.
     */
    private long downloadId;
    private Context mContext;
    /**
     * 0 means idle; otherwise it holds the last DownloadManager status read by checkStatus. It
     * stays 0 until the first poll runs, and a pause leaves it nonzero.
     */
    private int downloadStatus = 0;
    private DownloadListener downloadListener;
    /**
     * Absolute path set by setFilePath and read by install, which has no other way to locate the
     * downloaded file.
     */
    private String apkPath;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance; that thread must have one.
     */
    private Handler downloadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The next poll is queued first, so a finished or paused download can cancel it.
            sendEmptyMessageDelayed(0,1000);
            checkStatus(mContext);
        }
    };

    private DownloadManagerUtils() {
        Logger.d( "DownloadManagerUtils" );
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class DownloadHolder {
        private static DownloadManagerUtils instance = new DownloadManagerUtils();
    }

    public static DownloadManagerUtils getInstance(){
        return DownloadHolder.instance;
    }

    /**
     * @param url 下载链接
     */
    public DownloadManagerUtils init(String url, Context context) {
        // Ignored while a download is active, so a second init cannot replace the request or
        // context of the one in progress.
        if (downloadStatus != 0 ) return this;
        mContext = context;
        request = new DownloadManager.Request(Uri.parse(url));
        return this;
    }

    /**
     * @param description 下载描述
     */
    public DownloadManagerUtils setDescription(String description) {
        if (downloadStatus != 0 ) return this;
        request.setDescription(description);
        // Besides the description, this also lists the download in the system Downloads app.
        request.setVisibleInDownloadsUi(true);
        return this;
    }

    /**
     * @param title 标题
     */
    public DownloadManagerUtils setTitle(String title) {
        if (downloadStatus != 0 ) return this;
        request.setTitle(title);
        return this;
    }

    /**
     * 在漫游状态下是否可以下载
     */
    public DownloadManagerUtils setAllowedOverRoaming(boolean allowed) {
        if (downloadStatus != 0 ) return this;
        request.setAllowedOverRoaming(allowed);
        return this;
    }
    /**
     * 下载过程中，通知栏的显示情况
     */
    public DownloadManagerUtils setNotificationVisibility(int visibility) {
        if (downloadStatus != 0 ) return this;
        request.setNotificationVisibility(visibility);
        return this;
    }

    /**
     * 设置文件的保存路径
     * @param filePath 格式如：  /myDownload/​​news.apk
     */
    public DownloadManagerUtils setFilePath(String filePath) {
        if (downloadStatus != 0 ) return this;
        // Resolves under the app's external files directory, so "/myDownload/news.apk" becomes
        // that directory followed by /myDownload/news.apk.
        File file = new File(mContext.getExternalFilesDir(null) , filePath);
        apkPath = file.getAbsolutePath();
        request.setDestinationUri(Uri.fromFile(file));
        // A file already at that path is deleted first, since the download is written to that same
        // location.
        if(file.exists()){
            file.delete();
        }
        return this;
    }

    public DownloadManagerUtils start(){
        // A nonzero status means a download is being tracked, so the call only shows a toast and
        // returns.
        if (downloadStatus != 0 ) {
            Toast.makeText( mContext,"正在下载中...",Toast.LENGTH_SHORT ).show();
            return this;
        }
        downloadListener.start();
        Toast.makeText( mContext,"开始下载",Toast.LENGTH_SHORT ).show();
        // The service handle is fetched once and reused; if the lookup returns null, nothing is
        // enqueued and downloadId keeps its old value.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        // The completion broadcast lets checkStatus run as soon as the download ends, without
        // waiting up to a second for the next poll.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Starts the poll loop: the first check runs right away on the handler's thread, and each
        // check queues the next one 1000 ms later.
        downloadHandler.sendEmptyMessage( 0 );
        return this;
    }


    public DownloadManagerUtils addDownloadListener(DownloadListener listener) {
        if (downloadStatus != 0 ) return this;
        downloadListener = listener;
        return this;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus( context );
        }
    };

    /**
     * Reads the single row for downloadId and maps its status to a listener call. Success and
     * failure both reset downloadStatus to 0 and call clear, which unregisters the receiver and
     * stops polling, so a new download can then be configured.
     */
    private void checkStatus(Context context){
        // 查询当前下载状态并通知监听器，完成后执行安装
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        Logger.d( "checkStatus===>"+downloadStatus );
        if (cursor.moveToFirst()) {
            downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Logger.d( "downloadStatus===>"+downloadStatus );
            switch (downloadStatus) {
                case DownloadManager.STATUS_PAUSED: //3、下载暂停
                    // Cancels the poll that handleMessage already queued, so after a pause only
                    // the completion broadcast triggers further checks.
                    downloadHandler.removeMessages( 0 );
                    if(downloadListener != null){
                        downloadListener.pause();
                    }
                    break;
                case DownloadManager.STATUS_PENDING://4、下载延迟
                    if(downloadListener != null){
                        downloadListener.pending();
                    }
                    break;
                case DownloadManager.STATUS_RUNNING://5、正在下载
                    if(downloadListener != null){
                        downloadListener.downloading();
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://6、下载完成
                    downloadStatus = 0;
                    clear();
                    cursor.close();
                    if(downloadListener != null){
                        downloadListener.successful();
                    }
                    // Runs after the listener is told, using the path saved by setFilePath.
                    install();
                    break;
                case DownloadManager.STATUS_FAILED://7、下载失败
                    downloadStatus = 0;
                    clear();
                    cursor.close();
                    if(downloadListener != null){
                        downloadListener.fail();
                    }
                    break;
            }
        }
        cursor.close();
    }

    private void install(){
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because mContext may not be an Activity, and starting an activity from a
        // non-Activity context without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packname = mContext.getPackageName();
            Logger.d("packname===>"+packname);
            Uri uri = FeijiFileProvide.getUriForFile(mContext, packname + ".fileprovide", file);
            //增加读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    public void clear() {
        // Only valid after start has registered the receiver; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mContext.unregisterReceiver(receiver);
        downloadHandler.removeMessages( 0 );
    }
}
