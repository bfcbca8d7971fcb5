/*
 * HTTP and file helpers of the native library download.
 */
package cn.zendarel.tsg.loadSo.pathinsert;

import android.content.Context;

import cn.zendarel.tsg.loadSo.RequestDorySoBean;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionUtils {

    /**
     * A GET connection, not yet opened, so request headers such as Range may still be set.
     */
    public static HttpURLConnection connectNetSettings(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /**
     * Where a package is downloaded: the SoDown folder of the app's private cache, under the file
     * name that the update server gave for it, which is the name the integrity check and the unzip
     * read.
     */
    public static String getFileName(Context context, String url) {
        return context.getCacheDir().getPath() + File.separator + "SoDown" + File.separator
                + RequestDorySoBean.getDefault().getFileName();
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
