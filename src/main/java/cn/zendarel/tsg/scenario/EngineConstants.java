/*
 * Holds the engine's connection settings in one static EngineConfig and exposes them through
 * static accessors, next to enums that pair state names with integer codes. The setConfig
 * overloads chain down to the six-argument form, which installs a fresh EngineConfig and then
 * overrides its defaults only with the values actually supplied. A setConfig overload must run
 * before any accessor, because the accessors read the static config without a null check.
 */
package cn.zendarel.tsg.scenario;

import android.text.TextUtils;

public class EngineConstants {

    /**
     * Pairs each connection result with its integer code; getCode returns the value fixed at
     * declaration, 0 for success and 128 for failure.
     */
    public enum ConnectionStateCode{
        CONNECTION_STATE_CODE_SUCCESS(0),
        CONNECTION_STATE_CODE_FAILED(128);

        private final int code;

         ConnectionStateCode(int code){
            this.code = code;
        }

        public int getCode(){
            return code;
        }
    }

     // 流状态码
    public enum StreamState{
        STREAM_STATE_CODE_ONLINE(0),
        STREAM_STATE_CODE_OFFLINE(128);

        private final int code;

        StreamState(int code){
            this.code = code;
        }

        public int getCode(){
            return code;
        }
    }

    /**
     * Device status codes run 0 to 2, as set by each constant's declaration; getState returns that
     * number.
     */
    public enum DeviceState{
        DEVICE_STATUS_UNKNOWN(0),
        DEVICE_STATUS_CLOSE(1),
        DEVICE_STATUS_OPEN(2);

        private final int state;

        DeviceState(int state){
            this.state = state;
        }

        public int getState(){
            return state;
        }
    }

    static final String ENGINE_CONFIG_KEY_APP_ID = "app_id";
    static final String ENGINE_CONFIG_KEY_APP_SECRET = "app_secret";
    static final String ENGINE_CONFIG_KEY_DOMAIN = "domain";
    static final String ENGINE_CONFIG_KEY_PORT = "port";
    static final String ENGINE_CONFIG_KEY_IM_DOMAIN = "im_domain";
    static final String ENGINE_CONFIG_KEY_IM_PORT = "im_port";
    static final String ENGINE_CONFIG_KEY_STREAM_LEVEL = "stream_level";

    static final String ENGINE_CONFIG_KEY_MAX_RETRY_SECOND = "max_retry_second";
    static final String ENGINE_CONFIG_KEY_MAX_RETRY_TIMES = "max_retry_times";

    /**
     * Passes a null signal, so the six-argument form keeps the default signal address.
     */
    static void setConfig(String APP_ID, String APP_SECRET){
        setConfig(APP_ID, APP_SECRET, null);
    }

    static void setConfig(String APP_ID, String APP_SECRET, String APP_SIGNAL){
        // An empty domain and a port of -1 both fail the override checks below, so the default
        // domain and port remain.
        setConfig(APP_ID, APP_SECRET, APP_SIGNAL, "", -1);
    }

    static void setConfig(String APP_ID, String APP_SECRET, String APP_SIGNAL, String domain, int port){
        // Fills in stream level 3, the same value EngineConfig starts with.
        setConfig(APP_ID, APP_SECRET, APP_SIGNAL, domain, port, 3);
    }

    /**
     * Replaces any previous configuration rather than merging with it: the new EngineConfig is
     * installed first, and the writes that follow go to that installed object. Example:
     * setConfig("id", "secret") arrives here with null, "", -1 and 3, so only APP_ID and
     * APP_SECRET differ from the defaults. The IM settings are never touched here and keep their
     * defaults.
     */
    static void setConfig(String APP_ID, String APP_SECRET, String APP_SIGNAL, String domain, int port, int streamLevel) {
        setConfig(new EngineConfig(APP_ID, APP_SECRET));
        if(!TextUtils.isEmpty(APP_SIGNAL)){
            config.MRTC_SIGNAL = APP_SIGNAL;
        }
        if(!TextUtils.isEmpty(domain)){
            config.MRTC_DOMAIN = domain;
        }
        if(port > 0){
            config.MRTC_PORT = port;
        }
        // Stream level is written unconditionally and without a range check, unlike signal, domain
        // and port.
        config.MRTC_STREAM_LEVEL = streamLevel;
    }

    /**
     * Null until a setConfig overload runs; every accessor below reads through it.
     */
    private static EngineConfig config;

    /**
     * Lets a caller install a config built with EngineConfig's chained setters, the only shown
     * path that changes the IM fields.
     */
    static void setConfig(EngineConfig config){
        EngineConstants.config = config;
    }

    public static String APP_ID(){
        return config.APP_ID;
    }
    public static String APP_SECRET(){
        return config.APP_SECRET;
    }
    public static String APP_SIGNAL(){
        return config.MRTC_SIGNAL;
    }
    public static String APP_DOMAIN(){
        return config.MRTC_DOMAIN;
    }
    public static int APP_PORT(){
        return config.MRTC_PORT;
    }
    public static String APP__IM(){
        return config.MRTC_IM;
    }
    public static String APP_IM_DOMAIN(){
        return config.MRTC_IM_DOMAIN;
    }
    public static int APP_IM_PORT(){
        return config.MRTC_IM_PORT;
    }

    public static int MRTC_STREAM_LEVEL(){
        return config.MRTC_STREAM_LEVEL;
    }

    /**
     * Mutable settings with defaults; only APP_ID and APP_SECRET are fixed at construction. Each
     * setter returns this so calls can be chained, and none of them validates its argument.
     */
    final static class EngineConfig{
        private final String APP_ID;
        private final String APP_SECRET;

        private String MRTC_SIGNAL = "rtc.service.example:34443";
        private String MRTC_DOMAIN = "rtc.service.example";
        private int MRTC_PORT = 34443;

        private String MRTC_IM = "rtc.service.example:34443";
        private String MRTC_IM_DOMAIN = "rtc.service.example";
        private int MRTC_IM_PORT = 34443;

        private int MRTC_STREAM_LEVEL = 3;

        EngineConfig(String APP_ID, String APP_SECRET){
            this.APP_ID = APP_ID;
            this.APP_SECRET = APP_SECRET;
        }
        EngineConfig setSignal(String signal){
            MRTC_SIGNAL = signal;
            return this;
        }
        EngineConfig setDomain(String domain){
            MRTC_DOMAIN = domain;
            return this;
        }
        EngineConfig setPort(int port){
            MRTC_PORT = port;
            return this;
        }
        EngineConfig setStreamLevel(int streamLevel){
            MRTC_STREAM_LEVEL = streamLevel;
            return this;
        }
        EngineConfig setIM(String im){
            MRTC_IM = im;
            return this;
        }
        EngineConfig setIMDomain(String domain){
            MRTC_IM_DOMAIN = domain;
            return this;
        }
        EngineConfig setIMPort(int port){
            MRTC_IM_PORT = port;
            return this;
        }
    }
}
