/*
 * Checks whether the native libraries are current, downloads and verifies a new package when they
 * are not, then loads every library file, all on a background thread. checkSoLoad holds a shared
 * lock while it asks DynamicSoLauncher for update data, which it then reads from the
 * RequestDorySoBean singleton. If a download is needed, runDownLoadSo starts a DownLoadThread for
 * each byte range and joins it. Each thread writes into the cache SoDown folder, verifies the file
 * and unzips it there, and checkSoLoad then copies the libraries into the files SoDown folder and
 * loads them. Static flags carry download state between these threads, the network receiver and
 * stopSoDownLoad.
 */
package cn.zendarel.tsg.loadSo;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.zendarel.tsg.LogUtils;
import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.NetWorkReceiver;
import cn.zendarel.tsg.PermissionUtils;
import cn.zendarel.tsg.loadSo.pathinsert.ConnectionUtils;
import cn.zendarel.tsg.loadSo.pathinsert.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Objects;

/**
 * All members are static, so one download and load cycle is shared by the whole process and each
 * call to checkSoLoad reuses the same flags.
 */
public class MRTCSoCheckLoader {

    private static final String TAG = "MRTCSoCheckLoad";

    /**
     * With a value of 1 the whole file is one range; larger values split it, but runDownLoadSo
     * joins each thread before starting the next, so ranges still download one after another.
     */
    private static int threadCount = 1;// 开启下载的线程数
    /**
     * Copied into each DownLoadThread as the starting count of unfinished ranges when the time.txt
     * counter file is still empty.
     */
    private static int runningThread;// 正在下载的线程数

    /**
     * so是否下载成功
     */
    private static boolean isDownLoadSoSuccess = false;

    /**
     * so是否是最新版本
     */
    public static boolean isLatestVersion = false;

    /**
     * 同步锁
     */
    private static final Object lock = new Object();

    /**
     * Becomes SO_LOAD_SUCCESS only after the library directory has been listed and its files
     * loaded, so callers can poll it.
     */
    public static int soStatus = 0;

    /**
     * 网络是否连接
     */
    private static int isNetWorkConnect = -1;
    /**
     * Holds one of the SoDownProgress types; checkSoLoad sets it to start, runDownLoadSo to
     * loading and a finished DownLoadThread to after. stopSoDownLoad and the reconnect branch act
     * only in the start or loading states.
     */
    private static int soDownLoadProgress;
    private static NetWorkReceiver netWorkReceiver;
    /**
     * The most recently started download thread, which stopSoDownLoad pauses or resumes.
     */
    private static DownLoadThread downLoadThread;

    /**
     * Replaced on every call; overlapping runs are kept apart by the lock, not by this reference.
     */
    private static Thread soThread;

    /**
     * Returns at once and reports progress only through listener callbacks from the background
     * thread.
     */
    public static void checkSoLoad(final Context context,
                                   MRTCAdapter.OnLoadSoListener listener) {
        soThread = new Thread(() -> {
            // A run started by the network listener while another is in progress blocks here until
            // the first run ends.
            synchronized (lock) {
                // Progress and isLatestVersion are reset per run, but isDownLoadSoSuccess keeps
                // its value from the previous run.
                soDownLoadProgress = MRTCAdapter.SoDownProgress.soDownLoadStart.getType();
                isLatestVersion = false;
                try {
                    if (!PermissionUtils.hasPermission(context, Manifest.permission.INTERNET)) {
                        listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.NOT_OBTAINING_INTERNET_PERMISSION);
                        LogUtils.logDebug(TAG, "checkSoLoad: 没有网络请求权限");
                        return;
                    }
                    // 初始化监听器
                    if (netWorkReceiver == null) {
                        netWorkReceiver = new NetWorkReceiver();
                        setNetWorkReceiverListener(context, netWorkReceiver, listener);// 设置网络连接状态监听
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
                        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                        context.registerReceiver(netWorkReceiver, intentFilter);
                    }

                    // A false result or any exception ends the run here, and the receiver stays
                    // registered so a reconnect can start it again.
                    boolean isRequestSuccess = DynamicSoLauncher.requestDoryNets(context, listener);
                    if (!isRequestSuccess) {
                        LogUtils.logDebug(TAG, "checkSoLoad: DORYNET_REQUEST_FAILED");
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, "checkSoLoad: Exception" + e.getMessage());
                    return;
                }
                // isLatestVersion was cleared above, so in practice the decision comes from
                // DynamicSoLauncher comparing the version it was just given. An empty update URL
                // skips the download.
                if (!isLatestVersion && !DynamicSoLauncher.isLatestVersion(RequestDorySoBean.getDefault().getCurrentVersion(), context)) {
                    try {
                        if (!Objects.equals(RequestDorySoBean.getDefault().getUpdateUrl(), "")) {
                            downLoadSo(context, RequestDorySoBean.getDefault().getUpdateUrl(), listener);
                        }
                    } catch (Exception e) {
                        // An exception from the download is rethrown on this thread, which ends
                        // the run before the load step and before any final listener callback.
                        throw new RuntimeException(e);
                    }
                } else {
                    LogUtils.logDebug(TAG, "checkSoLoad: 当前已是最新版本");
                    listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.IS_LATEST_VERSION);
                    isLatestVersion = true;
                }

                // The load step runs only when the version is current, or when the download passed
                // verification and the last thread set the progress to after.
                if (isLatestVersion || (isDownLoadSoSuccess && soDownLoadProgress == MRTCAdapter.SoDownProgress.soDownLoadAfter.getType())) {
                    // These names come from the archive extracted into the cache SoDown folder.
                    ArrayList<String> soName = DynamicSoLauncher.getSoName(context.getCacheDir().getPath() + "/SoDown", context);
                    File sourceSoDownDirFile = new File(context.getFilesDir().getPath() + "/SoDown");
                    // When already current, the files SoDown folder already holds libraries from
                    // an earlier run, so nothing is copied and they are loaded as they are.
                    if (!isLatestVersion) {
                        if (!sourceSoDownDirFile.exists()) {
                            sourceSoDownDirFile.mkdirs();
                        }
                        File sourceSoNamePath = new File(context.getFilesDir().getPath() + "/SoVersion");
                        if (!sourceSoNamePath.exists()) {
                            sourceSoNamePath.mkdirs();
                        }
                        // The new version is recorded before the files are copied, so a failed
                        // copy still leaves the new version number on disk.
                        DynamicSoLauncher.createAndWriteToFile(context, "soVersion.txt", RequestDorySoBean.getDefault().getCurrentVersion());
                        for (int i = 0; i < soName.size(); i++) {
                            File sourceFile = new File(context.getCacheDir().getPath() + "/SoDown", soName.get(i));
                            File targetFile = new File(sourceSoDownDirFile.getPath() + "/" + soName.get(i));
                            DynamicSoLauncher.copyFile(sourceFile, targetFile);
                        }
                    }
                    // The loader is configured with the target directory before any library is
                    // loaded.
                    DynamicSoLauncher.getDefault().initDynamicSoConfig(context, sourceSoDownDirFile.getPath());
                    if (sourceSoDownDirFile.exists() && sourceSoDownDirFile.isDirectory()) {
                        File[] files = sourceSoDownDirFile.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file.isFile()) {
                                    LogUtils.logDebug(TAG, "checkSoLoad: " + file.getName());
                                    DynamicSoLauncher.getDefault().loadSoDynamically(file);
                                }
                            }
                            // Reported once after the loop, even when the directory holds no
                            // files. It is not reported if listing the directory returns null.
                            soStatus = MRTCAdapter.SoStatusCode.SO_LOAD_SUCCESS;
                            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.SO_LOAD_SUCCESS);
                        }
                    }

                } else {
                    listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.SO_LOAD_FAILED);
                }
                // Clears the shared update data so the next run depends only on fresh server data.
                RequestDorySoBean.getDefault().emptyMessage();
                // The cache folder with the downloaded copies is removed only after a successful
                // download; the loaded copies stay in the files directory.
                if (isDownLoadSoSuccess) {
                    File deleteBakFolder = new File(context.getCacheDir().getPath() + "/SoDown");
                    ZipUtils.deleteFolder(deleteBakFolder);
                }
                // After success, no reconnect should trigger a new run, so the receiver is
                // dropped. An unregister failure is logged and the field is kept.
                if (isDownLoadSoSuccess || isLatestVersion) {
                    if (netWorkReceiver != null) {
                        try {
                            context.unregisterReceiver(netWorkReceiver);
                            netWorkReceiver = null;
                        } catch (Exception e) {
                            LogUtils.logDebug(TAG, "checkSoLoad: unregisterReceiver :" + e.getMessage());
                        }
                    }
                }
            }
        });
        soThread.start();
    }

    /**
     * 暂停或恢复下载
     *
     * @return 1 暂停，0 恢复，-1 操作失败
     */
    public static int stopSoDownLoad(boolean stop) {
        // 仅在下载中时，按参数暂停或恢复下载线程
        if (soDownLoadProgress == MRTCAdapter.SoDownProgress.soDownLoading.getType()) {
            // Returns -1 when no download is in progress or no thread has been created yet.
            if (downLoadThread != null) {
                if (stop) {
                    downLoadThread.setSuspend(true);
                    return 1;
                } else {
                    downLoadThread.setSuspend(false);
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Listens for network changes so a download cut off by a lost connection is restarted from the
     * top once the network returns.
     */
    public static void setNetWorkReceiverListener(Context context, NetWorkReceiver receiver, MRTCAdapter.OnLoadSoListener listener) {
        receiver.setNetStateListener(new NetWorkReceiver.INetStatusListener() {
            @Override
            public void getNetState(int netWorkState) throws Exception {
                switch (netWorkState) {
                    // Wi-Fi and mobile both count as connected.
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_MOBILE:
                        // 网络连接了且在下载途中
                        if (isNetWorkConnect == 0 && (soDownLoadProgress == MRTCAdapter.SoDownProgress.soDownLoading.getType() || soDownLoadProgress == MRTCAdapter.SoDownProgress.soDownLoadStart.getType())) {
                            // A restart happens only after a disconnect was recorded. The initial
                            // -1 value never triggers one, so the first connected broadcast after
                            // registering does nothing.
                            isNetWorkConnect = 1;
                            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.NETWORK_CONNECTION_SUCCESS);
                            LogUtils.logDebug(TAG, "网络连接成功 进行重新请求下载");
                            // The new run waits on the lock until the interrupted run returns.
                            // Byte offsets saved by DownLoadThread let the download resume.
                            checkSoLoad(context, listener);
                        }
                        break;
                    // -1 is the value the receiver reports for no connection. It marks the state
                    // so that the next connected event restarts the run.
                    case -1:
                        isNetWorkConnect = 0;
                        LogUtils.logDebug(TAG, "网络断开");
                        listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.NETWORK_CONNECTION_FAILED);
                        break;
                }
            }
        });
    }

    /**
     * 从指定地址下载so
     */
    private static boolean downLoadSo(Context applicationContext, final String path, MRTCAdapter.OnLoadSoListener listener) {
        // 检查网络权限
        if (PermissionUtils.hasPermission(applicationContext, Manifest.permission.INTERNET)) {
            // Runs on the caller's thread, so checkSoLoad blocks until every download thread has
            // finished.
            runDownLoadSo(path, applicationContext, listener);
        } else {
            listener.onSoDownLoading(0, false);
        }
        // checkSoLoad discards this result and reads isDownLoadSoSuccess instead.
        return false;
    }


    /**
     * Gets the file size, creates a local file of that size, splits it into threadCount byte
     * ranges and runs one DownLoadThread per range.
     */
    private static void runDownLoadSo(String path, Context applicationContext, MRTCAdapter.OnLoadSoListener listener) {
        try {
            // 创建存储文件夹(SoDown)
            File pathFile = new File(applicationContext.getCacheDir().getPath() + "/SoDown");
            if (!pathFile.exists()) {
                boolean isCreate = pathFile.mkdirs();
                if (isCreate) {
                    LogUtils.logDebug(TAG, "runDownLoadSo: 文件夹创建成功");
                } else {
                    LogUtils.logDebug(TAG, "runDownLoadSo: 文件夹创建失败");
                }
            } else {
                LogUtils.logDebug(TAG, "runDownLoadSo: 文件夹已存在");
            }
            // 请求服务器
            HttpURLConnection haveHeaderUrlConn = ConnectionUtils.connectNetSettings(path);
            // Only a 200 response goes on to the download; any other code is reported as a request
            // failure.
            int responseCode = haveHeaderUrlConn.getResponseCode();
            if (responseCode == 200) {

                // 获取服务器响应文件的大小
                int fileLength = haveHeaderUrlConn.getContentLength();
                // This connection is used only to learn the length. Each range thread opens its
                // own connection.
                haveHeaderUrlConn.disconnect();
                // 设置下载线程（为结束线程时判断所有线程是否结束，来做下一步操作）
                runningThread = threadCount;
                // 根据响应大小，在本地创建一个相同大小的文件
                RandomAccessFile raf = new RandomAccessFile(ConnectionUtils.getFileName(applicationContext.getApplicationContext(), path), "rw");
                // Preallocating the full length lets each thread seek to its own offset and write
                // there. If the server sends no length, getContentLength gives -1 and setLength
                // throws, which is reported by the catch below.
                raf.setLength(fileLength);
                raf.close();
                // 平均每个线程下载的资源的大小
                int size = fileLength / threadCount;
                // 计算每个线程应该下载的开始位置，与结束位置，并开始下载
                for (int i = 0; i < threadCount; i++) {
                    // 开始下载位置
                    int startIndex = i * size;
                    // 结束下载位置
                    int endIndex = (i * size) + size - 1;
                    // 如果是最后一个线程，需要加上除不尽的余数
                    if (i == threadCount - 1) {
                        // Example: fileLength 10 with 3 threads gives size 3 and ranges 0-2, 3-5
                        // and 6-9. The last range takes the remainder. With one thread the range
                        // is 0 to fileLength-1.
                        endIndex = fileLength - 1;
                    }
                    LogUtils.logDebug(TAG,  " 线程id：" + i + "理论下载的位置" + startIndex + "=========" + endIndex);
                    // Set before the thread starts, so stopSoDownLoad and the reconnect branch
                    // treat the download as in progress.
                    soDownLoadProgress = MRTCAdapter.SoDownProgress.soDownLoading.getType();
                    downLoadThread = new DownLoadThread(startIndex, endIndex, i, path, applicationContext.getApplicationContext(), runningThread, threadCount, listener);
                    downLoadThread.setSuspend(false);
                    downLoadThread.start();
                    // The join keeps ranges sequential and lets the check step read the final
                    // state of the success flag.
                    downLoadThread.join();
                }
            } else {
                haveHeaderUrlConn.disconnect();
                LogUtils.logDebug(TAG, "runDownLoadSo: 请求失败" + responseCode);
                // The cleared flag makes the check step report SO_LOAD_FAILED.
                isDownLoadSoSuccess = false;
                listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.DORYNET_REQUEST_FAILED_DETAILS);
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "runDownLoadSo: 请求失败" + e.getMessage());
            isDownLoadSoSuccess = false;
            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.DORYNET_REQUEST_FAILED_DETAILS);
        }
    }


    /**
     * Downloads one byte range with an HTTP Range request. It can resume from an offset saved in a
     * per-thread file and can be paused between chunks.
     */
    private static class DownLoadThread extends Thread {
        private int startIndex;//下载开始位置
        private int endIndex;//下载的结束的位置
        private int threadId;//线程Id
        private String path;//文件路径
        private Context context;//上下文对象
        /**
         * Range span used as the progress denominator. It is computed before a resume moves
         * startIndex, so progress covers the whole range.
         */
        private int PbMaxSize;
        /**
         * Bytes of this range already written in an earlier attempt, added to the new bytes when
         * progress is reported.
         */
        private int pblastPositon;
        MRTCAdapter.OnLoadSoListener listener;
        // 暂停/恢复下载的锁对象与状态
        private String control = "";
        /**
         * Read under the control lock before each chunk is written.
         */
        private boolean suspend = false;
        /**
         * Unfinished-range count that each finishing thread decrements; the stored value in
         * time.txt takes precedence over this copy.
         */
        private int runningThread;
        private int threadCount;

        public DownLoadThread(int startIndex,
                              int endIndex,
                              int threadId,
                              String path,
                              Context context,
                              int runningThread,
                              int threadCount,
                              MRTCAdapter.OnLoadSoListener listener
        ) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.threadId = threadId;
            this.path = path;
            this.context = context;
            this.runningThread = runningThread;
            this.threadCount = threadCount;
            this.listener = listener;
        }

        /**
         * Writes chunks at the range offset, saves the next offset after each chunk, and when done
         * updates the shared counter, verifies and unzips the package.
         */
        @Override
        public void run() {
            RandomAccessFile progressRaf = null;
            InputStream inputStream = null;
            RandomAccessFile raf = null;
            BufferedReader reader = null;
            try {
                // Example: range 0-999 gives 999. Resuming at a saved offset of 400 gives
                // pblastPositon 400 and startIndex 400, so after 599 new bytes progress is
                // (400+599)*100/999 = 100.
                PbMaxSize = endIndex - startIndex;
                HttpURLConnection connection = ConnectionUtils.connectNetSettings(path);
                // 获取当前线程下载资源的位置
                String filePositonStr = context.getCacheDir().getPath() + "/SoDown/" + threadId + ".txt";
                File file = new File(filePositonStr);
                // The file holds the absolute offset of the next byte to fetch. A missing or empty
                // file means the range starts fresh.
                if (file.exists() && file.length() > 0) {
                    FileInputStream fis = new FileInputStream(file);
                    InputStreamReader isr = new InputStreamReader(fis);
                    reader = new BufferedReader(isr);
                    String lastPositionStr = reader.readLine();
                    int lastPosition = Integer.parseInt(lastPositionStr);
                    pblastPositon = lastPosition - startIndex;
                    // 真实下载的位置
                    startIndex = lastPosition;
                    LogUtils.logDebug(TAG,  "线程id：" + threadId + "真实下载的位置" + startIndex + "=========" + endIndex);
                    reader.close();
                }
                // 指定请求的位置
                connection.setRequestProperty("Range", "bytes=" + startIndex + "-" + endIndex);
                // Only 206 Partial Content continues. A 200 from a server that ignores Range, or
                // any other code, ends the thread with no status callback.
                int code = connection.getResponseCode();
                if (code == 206) {
                    listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.START_TO_DOWNLOAD);
                    // 请求成功，从指定的位置开始请求下载资源
                    // 读写模式：rw 读写
                    String fileName = ConnectionUtils.getFileName(context, path);
                    // Opens the file preallocated by runDownLoadSo, so writes land inside its
                    // length.
                    raf = new RandomAccessFile(fileName, "rw");

                    // 把文件写到指定的位置
                    raf.seek(startIndex);
                    // 获取响应数据流
                    inputStream = connection.getInputStream();
                    // 读取数据，写到本地 rwd读写并同步文件内容的更新。
                    byte[] buffer = new byte[1024 * 1024];
                    int len = 0;
                    int total = 0;
                    String filePoint = context.getCacheDir() + "/SoDown/" + threadId + ".txt";
                    // "rwd" mode writes each offset update straight through to storage, so the
                    // saved position survives a crash.
                    progressRaf = new RandomAccessFile(filePoint, "rwd");
                    while ((len = inputStream.read(buffer)) != -1) {
                        //同步
                        synchronized (control) {
                            // Pausing takes effect before the next chunk is written.
                            // setSuspend(false) wakes the wait, and an interrupt is logged and
                            // writing carries on.
                            if (suspend) {
                                try {
                                    control.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //写入本地
                        raf.write(buffer, 0, len);

                        //边下载边进行记录（为断点续传做准备）
                        total += len;
                        int currentThreadPosition = startIndex + total;
                        // The offset only grows, so its digit count never shrinks. Writing it
                        // again at 0 leaves no stale trailing digits.
                        progressRaf.writeBytes(String.valueOf(currentThreadPosition));

                        progressRaf.seek(0);
                        LogUtils.logDebug(TAG, threadId + "设置进度条的最大值：" + PbMaxSize + "pblastPositon" + pblastPositon + " total" + total + "设置当前进度条的当前进度" + (pblastPositon + total) * 100L / PbMaxSize + "=========");
                        // Multiplying with a long before dividing keeps the product from
                        // overflowing int on large ranges.
                        listener.onSoDownLoading((int) ((pblastPositon + total) * 100L / PbMaxSize), true);
                    }
                    progressRaf.close();
                    raf.close();
                    inputStream.close();
                    LogUtils.logDebug(TAG,  "线程id：" + threadId + "下载完成");
                    // Marked finished before verification. checkSoLoad also needs
                    // isDownLoadSoSuccess before it loads anything.
                    soDownLoadProgress = MRTCAdapter.SoDownProgress.soDownLoadAfter.getType();
                    // The class lock keeps threads from updating the shared time.txt counter at
                    // the same time.
                    synchronized (DownLoadThread.class) {
                        String path = context.getCacheDir() + "/SoDown/time.txt";
                        RandomAccessFile runTime = new RandomAccessFile(path, "rwd");
                        runTime.seek(0);
                        String line = runTime.readLine();
                        // On the first finish the new file is empty, so readLine gives null and
                        // the constructor count is used. With one thread, 1 becomes 0.
                        if (line != null) {
                            this.runningThread = Integer.valueOf(line);
                        }
                        this.runningThread -= 1;
                        runTime.seek(0);
                        runTime.write(String.valueOf(this.runningThread).getBytes());
                        runTime.close();


                        // When the last range finishes, the per-thread offset files and the
                        // counter file are deleted, so a later download starts fresh.
                        if (this.runningThread == 0) {
                            for (int i = 0; i < threadCount; i++) {
                                String delePath = context.getCacheDir() + "/SoDown/" + i + ".txt";
                                File f = new File(delePath);
                                System.out.println(f.toString());
                                f.delete();
                            }
                            String deletePath = context.getCacheDir() + "/SoDown/time.txt";
                            File delFile = new File(deletePath);
                            delFile.delete();
                        }
                    }
                    //对下载后的文件进行校验及解压
                    if (DynamicSoLauncher.checkFileIntegrity(RequestDorySoBean.getDefault().getFileName(), context)) {
                        isDownLoadSoSuccess = true;
                        listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.MD5_VERIFICATION_SUCCESS);
                        LogUtils.logDebug(TAG, "run: 文件是完整的");
                        ZipUtils.unzip(context.getCacheDir() + "/SoDown/" + RequestDorySoBean.getDefault().getFileName(), context.getCacheDir() + "/SoDown/");
                    } else {
                        isDownLoadSoSuccess = false;
                        listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.MD5_VERIFICATION_FAILED);
                        LogUtils.logDebug(TAG, "run: 文件是不完整的");
                    }
                    // The archive is deleted whether or not it passed, so a failed file is never
                    // reused.
                    ZipUtils.deleteZip(context.getCacheDir() + "/SoDown/" + RequestDorySoBean.getDefault().getFileName());
                }
            } catch (Exception e) {
                LogUtils.logDebug(TAG, "run: 下载异常" + e.getMessage());
                listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.SO_DOWNLOADING_EXCEPTION);
                isDownLoadSoSuccess = false;
            } finally {
                // Closes the streams again after an exception; the explicit closes above run only
                // on the success path.
                ConnectionUtils.close(progressRaf);
                ConnectionUtils.close(raf);
                ConnectionUtils.close(inputStream);
                ConnectionUtils.close(reader);
            }
        }

        /**
         * Resuming wakes a waiting loop. Pausing only sets the flag, so it takes effect at the
         * next chunk.
         */
        public void setSuspend(boolean suspend) {
            if (!suspend) {
                synchronized (control) {
                    control.notifyAll();
                }
            }
            this.suspend = suspend;
        }

        public boolean isSuspend() {
            return suspend;
        }
    }
}
