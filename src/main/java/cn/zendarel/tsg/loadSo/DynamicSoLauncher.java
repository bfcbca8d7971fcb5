/*
 * Asks the native library update host which package is the latest, and keeps and loads the
 * installed libraries: the version file <files>/SoVersion/soVersion.txt, the libraries in
 * <files>/SoDown. The host is a setting, the system property "mrtc.so.server" (for example
 * http://127.0.0.1:8090); it answers GET /dory/so/check with the package's JSON description
 * (updateUrl, description, must, currentVersion, fileName, updateFlag, structure, md5). No host
 * is named in the app, so without the setting no update can be asked for.
 */
package cn.zendarel.tsg.loadSo;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.tsg.LogUtils;
import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.loadSo.pathinsert.ConnectionUtils;
import cn.zendarel.tsg.loadSo.pathinsert.ZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicSoLauncher {
    private static final String TAG = "DynamicSoLauncher";
    public static final String SERVER_SETTING = "mrtc.so.server";

    private static volatile DynamicSoLauncher instance;

    public static DynamicSoLauncher getDefault() {
        if (instance == null) {
            synchronized (DynamicSoLauncher.class) {
                if (instance == null) {
                    instance = new DynamicSoLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * Fills RequestDorySoBean from the host's answer. Reports 101 when there is no host or no
     * answer, 104 when the answer lacks a field, otherwise 103, and 105 as well when the installed
     * libraries already have the answer's version.
     */
    public static boolean requestDoryNets(Context context, MRTCAdapter.OnLoadSoListener listener) {
        String server = System.getProperty(SERVER_SETTING);
        if (TextUtils.isEmpty(server)) {
            LogUtils.logDebug(TAG, "requestDoryNets: no update host set");
            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.DORYNET_REQUEST_FAILED);
            return false;
        }
        String answer;
        try {
            HttpURLConnection connection = ConnectionUtils.connectNetSettings(server + "/dory/so/check");
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.DORYNET_REQUEST_FAILED);
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                ZipUtils.copy(in, body);
                answer = new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            LogUtils.logDebug(TAG, "requestDoryNets: " + e);
            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.DORYNET_REQUEST_FAILED);
            return false;
        }
        try {
            JSONObject json = new JSONObject(answer);
            RequestDorySoBean.getDefault().setDorySoMessage(json);
            RequestDorySoBean.getDefault().setMd5(json.getString("md5"));
        } catch (JSONException e) {
            LogUtils.logDebug(TAG, "requestDoryNets: " + e);
            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.REQUEST_DORYNET_RETURN_PARAMETER_EXCEPTION);
            return false;
        }
        listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.REQUEST_DORYNET_SUCCEEDED);
        if (isLatestVersion(RequestDorySoBean.getDefault().getCurrentVersion(), context)) {
            listener.onLoadSoStatus(MRTCAdapter.SoStatusCode.REQUEST_DORYNET_IS_LATEST_VERSION);
        }
        return true;
    }

    /**
     * True when the installed libraries' version file holds this version.
     */
    public static boolean isLatestVersion(String version, Context context) {
        File file = new File(context.getFilesDir(), "SoVersion" + File.separator + "soVersion.txt");
        if (TextUtils.isEmpty(version) || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            ZipUtils.copy(in, content);
            return version.equals(new String(content.toByteArray(), StandardCharsets.UTF_8).trim());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The names of the files in a folder; none when it does not exist.
     */
    public static ArrayList<String> getSoName(String dir, Context context) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static void createAndWriteToFile(Context context, String name, String content) {
        File dir = new File(context.getFilesDir(), "SoVersion");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.logE(TAG, "createAndWriteToFile: " + e);
        }
    }

    public static void copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            ZipUtils.copy(in, out);
        } catch (IOException e) {
            LogUtils.logE(TAG, "copyFile: " + e);
        }
    }

    /**
     * True when the downloaded package <cache>/SoDown/<fileName> has the MD5 that the update
     * host gave.
     */
    public static boolean checkFileIntegrity(String fileName, Context context) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        File file = new File(context.getCacheDir(), "SoDown" + File.separator + fileName);
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equalsIgnoreCase(RequestDorySoBean.getDefault().getMd5());
    }

    public void initDynamicSoConfig(Context context, String dir) {
        LogUtils.logDebug(TAG, "initDynamicSoConfig: " + dir);
    }

    /**
     * Loads one library; one that can't be loaded is logged and skipped.
     */
    public void loadSoDynamically(File file) {
        try {
            System.load(file.getAbsolutePath());
        } catch (Throwable t) {
            LogUtils.logE(TAG, "loadSoDynamically " + file.getName() + ": " + t);
        }
    }
}
