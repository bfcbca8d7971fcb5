/*
 * Gson target for the base64-decoded protoData payload. GameDataManager copies channelId, version,
 * pluginVersion, deviceId, mac, loginMode, user_type and vipChargeId into requests, and takes uid
 * as userId from hall messages. user_type and userId default to empty strings instead of null when
 * the JSON omits them.
 */
package com.obvovo.cpsdk.tvmatch;

import java.io.Serializable;

public class ProtoData implements Serializable {

    public String version;
    public String channelId;
    public String uid;
    public String rid;
    public String clientSessionId;
    public String gameSessionId;
    public int network;
    public String clientSource;
    public long leftTime;
    public String loginMode;
    public String user_type = "";
    public String vipChargeId;
    public String Res2;
    public String deviceId;
    public String pluginVersion;
    public String mac;

    public String brand;
    public String playMode;
    public String pluginsVersion;
    public String systemVersion;
    public String source;
    public String imei;
    public String boxnumber;
    public String netWorkType;
    public String gameId;
    public String memberGame;
    public String serviceName;
    public String resolutionDevice;
    public String resolutionGame;
    public String playOrigin;
    public String connectionStatus;
    public String userId = "";
}
