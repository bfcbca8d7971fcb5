/*
 * Collects static helpers: cached package metadata, device identifiers, storage sizes, time-based
 * ids, launching the permission settings screen or an APK installer, and splitting a file into 5
 * MB pieces. The package metadata getters store their first non-empty result in static fields and
 * return it afterwards. getAndroidID keeps its value in the shared session object, and getImei
 * keeps its value in static fields. Several methods swallow exceptions and return null, "", 0 or
 * -1 instead.
 */
package com.obvovo.cpsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.telvebex.gamehall.util.ContextHolder;

import com.obvovo.session.SessionInfo;
import com.obvovo.cpsdk.MiguSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppUtil {

    public static final int ONE_K = 1024;
    public static final int ONE_M = ONE_K * ONE_K;
    /**
     * 1024 cubed is 1073741824, which still fits in an int.
     */
    public static final int ONE_G = ONE_M * ONE_K;

    private static String mAppId;
    private static String mAppName;
    private static String mPackageName;
    private static String mVersionName;
    private static int mVersionCode;

    private static String imei = "";
    private static boolean is_imei_load = false;

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dp * scale + 0.5f);
    }

    public static String generateCid() {
        Random ran = new Random();
        // nextInt(89999) gives 0 to 89998, so ranNum always has five digits (10000 to 99998); it
        // follows the microsecond timestamp, and "p" is appended.
        int ranNum = ran.nextInt(89999) + 10000;
        return getmicroTime() + String.valueOf(ranNum) + "p";
    }

    public static String getAndroidID() {
        // Once androidIdFetched is set, the lookup is not repeated, even if the setting came back
        // null or empty.
        if (!SessionInfo.get().androidIdFetched && TextUtils.isEmpty(SessionInfo.get().androidId)) {
            SessionInfo.get().androidIdFetched = true;
            SessionInfo.get().androidId = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return SessionInfo.get().androidId;
    }

    public static String getAppId(Context context) {
        if (!TextUtils.isEmpty(mAppId)) {
            return mAppId;
        }
        mAppId = context.getPackageName();
        return mAppId;
    }

    public static String getAppName(Context context) {
        if (!TextUtils.isEmpty(mAppName))
            return mAppName;
        try {
            PackageManager packageManager = context.getPackageManager();
            mAppName = String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
            return mAppName;
        } catch (Exception e) {
        }
        return null;
    }


    public static long getAvailableSize() {
        if (FileUtil.isExistSDcard()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // The multiplication is done in long, so large volumes do not overflow; -1 means
            // FileUtil reported no SD card.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        return -1;
    }

    public static String getImei(Context context) {
        // is_imei_load is set even when getDeviceId threw, so a failed first read is cached for
        // the life of the process.
        if (is_imei_load)
            return imei;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();

        } catch (Exception exception) {
        }
        is_imei_load = true;

        Logger.d("AppUtil", "getImei:" + imei);

        return imei;
    }

    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(mPackageName))
            return mPackageName;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getAppId returns the context's own package name, so this normally yields the same
            // string; NameNotFoundException gives null.
            PackageInfo packageInfo = packageManager.getPackageInfo(getAppId(context), 0);
            mPackageName = packageInfo.packageName;
            return mPackageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    public static String getStringSize(long size) {
        // Anything under 1 MB prints as "0M"; 1572864 bytes is 1.5 MB and gives "1.5M"; from 1 GB
        // up the G branch is used.
        if (size < AppUtil.ONE_M) {
            return "0" + "M";
        }
        if (size >= AppUtil.ONE_M && size < AppUtil.ONE_G) {
            // Rounds to one decimal with ROUND_HALF_DOWN, so exactly 1.25 MB becomes 1.2, not 1.3.
            BigDecimal divide = new BigDecimal(size).divide(new BigDecimal(AppUtil.ONE_M), 1, BigDecimal.ROUND_HALF_DOWN);
            double doubleValue = divide.doubleValue();
            return String.valueOf(doubleValue) + "M";
        } else {
            BigDecimal divide = new BigDecimal(size).divide(new BigDecimal(AppUtil.ONE_G), 1, BigDecimal.ROUND_HALF_DOWN);
            double doubleValue = divide.doubleValue();
            return String.valueOf(doubleValue) + "G";
        }
    }

    public static String getUniqueID() {
        return SessionInfo.get().deviceId;
    }

    public static int getVersionCode(Context context) {
        // 0 means "not loaded", so an app whose versionCode is 0 is looked up again on every call.
        if (mVersionCode > 0)
            return mVersionCode;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getAppId(context), 0);
            mVersionCode = packageInfo.versionCode;
            return mVersionCode;
        } catch (Exception e) {
        }
        return 0;
    }

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(mVersionName))
            return mVersionName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getAppId(context), 0);
            mVersionName = packageInfo.versionName;
            return mVersionName;
        } catch (Exception e) {
        }
        return "";
    }

    public static Long getmicroTime() {
        // Microseconds are wall-clock milliseconds times 1000 plus the sub-millisecond part of
        // nanoTime: nanos 123456789 minus 123000000 leaves 456789, and 456 is added.
        Long tsLong = System.currentTimeMillis() * 1000;
        Long nanos = System.nanoTime();
        Long wholeMillisNanos = (nanos / 1000000) * 1000000;
        tsLong += (nanos - wholeMillisNanos) / 1000;
        return tsLong;
    }

    public static void gotoPermissionSetting(Context context) {
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        } catch (Exception e) {

        }
    }

    public static void installApp(Context context, String filePath) {
        File apk = new File(filePath);
        if (!apk.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, AppUtil.getAppId(context) + ".fileProvider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        // Scans every installed package linearly; a null packageName throws NullPointerException
        // at equals.
        if (list == null || list.isEmpty())
            return false;
        for (PackageInfo p : list) {
            if (packageName.equals(p.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断应用程序是否在前台运行
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Only the top task is requested; true only when its top activity belongs to this
            // package.
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
            if (taskInfoList.size() > 0) {
                if (context.getPackageName().equals(taskInfoList.get(0).topActivity.getPackageName()))
                    return true;
            }
        }
        return false;
    }

    // 按 5M 一块拆分文件，分块写入应用外部文件目录
    public static ArrayList<File> splitFile(String path) {
        File file = new File(path);
        ArrayList<File> pieces = null;
        try (InputStream io = new FileInputStream(path)) {
            // Each read fills at most 5 MB, so a 12 MB file usually gives pieces of 5, 5 and 2 MB;
            // an empty file gives an empty list.
            byte[] buffer = new byte[1024 * 5 * 1024];
            int len = 0;
            RandomAccessFile raf;
            int i = 1;
            pieces = new ArrayList<File>();
            while ((len = io.read(buffer)) != -1) {
                // Pieces go to the app's external files directory as "video-" + i + original name
                // + ".tmp", with i starting at 1; "rw" overwrites an existing file from its start
                // without truncating it.
                String piecePath = MiguSdk.getApplicationContext().getExternalFilesDir(null) + "/" + "video" + "-" + i + file.getName() + ".tmp";
                raf = new RandomAccessFile(piecePath, "rw");
                try {
                    raf.write(buffer, 0, len);
                } finally {
                    raf.close();
                }
                pieces.add(new File(piecePath));
                i++;
            }
        } catch (FileNotFoundException e) {
            // Any failure returns null instead of the partial list, and pieces already written
            // stay on disk.
            e.printStackTrace();
            pieces = null;
        } catch (IOException e) {
            e.printStackTrace();
            pieces = null;
        } catch (Exception e) {
            e.printStackTrace();
            pieces = null;
        }
        return pieces;
    }
}
