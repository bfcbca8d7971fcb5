/*
 * Keeps the session values as public fields on one object for the whole process; any code may read
 * or set them, with no locking.
 */
package com.obvovo.session;

/**
 * 当前会话：设备ID、登录用户与令牌、支付的游戏账号。get() 与 getInstance() 是同一个实例
 */
public class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();

    public boolean androidIdFetched;
    public String androidId;
    public String deviceId;
    public String token;
    public String account;
    public String gameAccount;

    public static SessionInfo get() {
        return instance;
    }

    public static SessionInfo getInstance() {
        return instance;
    }
}
