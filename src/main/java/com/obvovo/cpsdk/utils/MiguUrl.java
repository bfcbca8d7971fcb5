/*
 * Holds mutable static endpoint strings for the SDK and switches them by an environment name.
 * initEnvironment has to run before other code reads GAME_INFO_PATH or LONG_CONNECT_URL, because
 * it overwrites them; the pre and gray branches also retarget HttpUtils. A null or empty name
 * changes nothing, ENVIRONMENT included, and any name it does not recognise selects the production
 * values.
 */
package com.obvovo.cpsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obvovo.cpsdk.tvmatch.http.HttpUtils;

import java.net.URI;

/**
 * 接口Url 相关配置。
 */
public class MiguUrl {

    //环境选项，默认为生产环境，可设置值为:pre(预发)、prd（生产）、gray（灰度）
    public static String ENVIRONMENT = "prd";

    public static String BI_URL = "https://graygame.gamesvc.example";

    public static String LONG_CONNECT_URL = "ws://gamelink.gamesvc.example:8086/websocket";

    public static String GAME_INFO_PATH = "https://betagame.gamesvc.example";

//    接入Log地址：正式
    public static String SDK_LOG_URL = "https://cloudgame-logreport.gamesvc.example:9098/logServer/cpSdk/recordLog";

    /**
     * On this machine the system property "cpsdk.server" (for example http://127.0.0.1:8080)
     * points every request at the platform server's stand-in, keeping the request's path and
     * query; unset, as on a phone, the url stands.
     */
    public static String toServer(String url) {
        String server = System.getProperty("cpsdk.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        URI uri = URI.create(url);
        return server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /**
     * 初始化环境
     */
    public static void initEnvironment(String env) {
        Log.e("cpsdk", "initEnvironment:"+env);
        // Returns before ENVIRONMENT is assigned, so the previous environment stays in force.
        if (TextUtils.isEmpty(env)) {
            return;
        }
        ENVIRONMENT = env;
        if (ENVIRONMENT.equals("pre")) {
            initPreUrl();
        } else if (ENVIRONMENT.equals("gray")) {
            initGrayUrl();
        } else {
            // Any other value, such as "prd" or a misspelt name, takes the production branch.
            initPrdUrl();
        }
    }

    private static void initGrayUrl() {
        // Only HttpUtils is switched here; GAME_INFO_PATH and LONG_CONNECT_URL keep their current
        // values, which are the production defaults unless pre was applied earlier.
        HttpUtils.get().setGrayUrl();
    }

    private static void initPrdUrl() {
        // Reassigned rather than left as the defaults, so that switching back from pre restores
        // the production endpoints.
        GAME_INFO_PATH = "https://betagame.gamesvc.example";
        LONG_CONNECT_URL = "ws://gamelink.gamesvc.example:8086/websocket";
        Log.e("cpsdk", "initPrdUrl:"+GAME_INFO_PATH);
    }

    private static void initPreUrl() {
        GAME_INFO_PATH = "http://betagame.gametest.example:38080";
        LONG_CONNECT_URL = "ws://gamelink.gametest.example:8086/websocket";

        // Unlike the gray branch, pre changes both the URLs in this class and the HttpUtils base.
        HttpUtils.get().setDebugUrl();
    }


    /**
     * These constants are final and initEnvironment never touches them; choosing between the
     * _DEBUG, _DEBUG_CLOUND and plain variants is left to the code that reads them.
     */
    public static final String VIDEO_RING_APPLY = "/game/videoring/v1.0.8.6/applyGameDiyVideoTone";
    public static final String RING_APPLY_DEBUG_CLOUND = "http://172.19.211.82:8080";

    public static final String FILE_EXISTS_DEBUG = "http://203.0.113.10:7078/media/v1.0.2.5/fileExists";
    public static final String FILE_EXISTS_DEBUG_CLOUND = "http://172.18.171.132:7078/media/v1.0.2.5/fileExists";
    public static final String FILE_EXISTS = "https://betamedia.gamesvc.example/media/v1.0.2.5/fileExists";

    public static final String PATCH_MERGE_DEBUG = "http://203.0.113.10:7078/media/v1.0.2.5/patchMerge";
    public static final String PATCH_MERGE_DEBUG_CLOUND = "http://172.18.171.132:7078/media/v1.0.2.5/patchMerge";
    public static final String PATCH_MERGE = "https://betamedia.gamesvc.example/media/v1.0.2.5/patchMerge";

    public static final String PATCH_UPLOAD_DEBUG = "http://203.0.113.10:7078/media/v1.0.2.5/patchUpload";
    public static final String PATCH_UPLOAD_DEBUG_CLOUND = "http://172.18.171.132:7078/media/v1.0.2.5/patchUpload";
    public static final String PATCH_UPLOAD = "https://betamedia.gamesvc.example/media/v1.0.2.5/patchUpload";
}
