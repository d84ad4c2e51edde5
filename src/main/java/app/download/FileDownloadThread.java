/*
 * Downloads one block of a file over HTTP with a Range request and writes it at that block's
 * offset in the shared target file. It reports each chunk and the block's byte count to its
 * DownloadTask. Blocks are numbered from 1, and the block whose number equals the task's
 * threadCount runs to the end of the file. A failed attempt restarts itself up to maxRetries times
 * before the download is marked failed.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {

    //下载的目标文件
    public File file;
    //下载的地址
    public String url;
    //当前线程已下载的字节数
    public int downloadedBytes;
    //每个线程负责下载的长度
    public int blockSize;
    //根据这个线程的id可以知道它负责的是第几块
    public int threadIndex;
    //回调的接口
    public DownloadTask listener;
    //是否暂停
    public boolean paused = false;
    //已自动重连的次数
    public int retryCount = 0;

    //最大自动重连次数
    public int maxRetries = 2;

    /**
     * downloadedBytes is the count already saved for this block, so a thread can resume partway
     * into it.
     */
    public FileDownloadThread(DownloadTask listener, String url, File file, int blockSize, int downloadedBytes, int threadIndex) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.listener = listener;
        this.threadIndex = threadIndex;
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * 下载文件
     */
    public void download() {
        InputStream is = null;
        RandomAccessFile randomAccess = null;
        try {
            URL currentUrl = new URL(url);
            //开启连接
            HttpURLConnection connection = (HttpURLConnection) currentUrl.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // 设置当前线程的下载位置 其中startPos等于blockSize*(id-1)+位置
            int startPos = (int) ((threadIndex - 1) * blockSize + downloadedBytes);
            String range;
            if (threadIndex == listener.threadCount) {
                double totalSize = listener.totalSize;
                range = "bytes=" + startPos + "-";
            } else {
                int endPos = blockSize * threadIndex - 1;
                range = "bytes=" + startPos + "-" + endPos;
            }
            connection.setRequestProperty("Range", range);
            is = connection.getInputStream();
            //接下来的过程变成正常的文件读写操作
            byte[] bytes = new byte[10 * 1024];
            randomAccess = new RandomAccessFile(file, "rw");
            // Seeking lets each block be written into the same file independently of the others.
            randomAccess.seek(startPos);
            int len;
            while ((len = is.read(bytes)) > 0) {
                randomAccess.write(bytes, 0, len);
                downloadedBytes = downloadedBytes + len;
                listener.onBytesRead(len);
                // A pause stops the loop after the current chunk is written; len is still positive
                // at that point, so the thread is not reported finished.
                if (paused) {
                    break;
                }
            }
            if (len <= 0) {
                //回调线程下载完成方法
                listener.onThreadFinished(this);
            }
        } catch (Exception e) {
            // A retry calls download again, and because downloadedBytes has grown it resumes where
            // the failed attempt stopped, giving at most three attempts.
            if (retryCount < maxRetries) {
                //尝试重连
                retryCount++;
                download();
            } else {
                //提示下载失败
                DownloadManager2.getInstance().fail(listener, "下载失败，请重试", true);
                listener.onDownloadFailed();
            }
        } finally {
            // This runs after every attempt, including the outer call of each retry, so progress
            // may be reported more than once.
            listener.onThreadProgress(threadIndex, downloadedBytes);
            try {
                if (randomAccess != null) {
                    randomAccess.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                //supress
            }
        }
    }

    @Override
    public void run() {
        download();
    }
}
