/*
 * Holds global HTTP settings: the server domain, a fixed path prefix, and the app id and secret.
 * init selects the production domain and testInit a debug host; both overwrite all of these static
 * values.
 */
package com.obvovo.cpsdk;

import com.obvovo.cpsdk.utils.Logger;

public class CommHttpEnv {


    //域名
    public static String DOMAIN_URL = "https://midgameserver.service.example:8443";
    //前缀
    public static final String PREFIX_URL = "/game/cpsdk/api";
    private static boolean isDebugEnv = false;
    /**
     * Empty until init or testInit runs.
     */
    private static String appId = "";
    private static String appSecret = "";


    private CommHttpEnv(){

    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void init(String id, String secret){
        init(id, secret, false);
    }

    private static void init(String id, String secret, boolean debugEnv){
        isDebugEnv = debugEnv;
        appId = id;
        appSecret = secret;
        // The production domain is also DOMAIN_URL's initial value, so init only changes the field
        // after an earlier testInit.
        DOMAIN_URL = isDebugEnv() ? "http://172.18.172.146:8080/platform-game-server" : "https://midgameserver.service.example:8443";
        Logger.e("HttpEnv", "CommHttpEnv init success, is debug:" + isDebugEnv);
    }

    public static boolean isDebugEnv() {
        return isDebugEnv;
    }

    public static void testInit(String id, String secret){
        init(id, secret, true);
    }
}
