package com.obvovo.cpsdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SDK的文件目录
 */
public class FileUtil {

    public static boolean isExistSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's external files folder when there is external storage, else its files folder. */
    public static String getRootDirectory(Context context) {
        File dir = isExistSDcard() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
