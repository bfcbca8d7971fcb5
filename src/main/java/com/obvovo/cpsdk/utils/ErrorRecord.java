/*
 * Lists the six-digit error codes and their texts as string constants, grouped by leading digit: 1
 * login, 2 pay, 3 ads, 4 other messages, 5 run environment, 6 network requests. Each MSG_ constant
 * shares its CODE_ constant's suffix.
 */
package com.obvovo.cpsdk.utils;

/**
 * SDK错误码与错误信息，回调给游戏并写入错误日志
 */
public class ErrorRecord {
    // 登录
    public static final String CODE_LOGIN_SNDFAIL = "100001";
    public static final String MSG_LOGIN_SNDFAIL = "登录请求发送失败";
    /**
     * Codes 100001 to 100003 separate a send that failed, a send with no answer, and a wait that
     * ended without user info.
     */
    public static final String CODE_LOGIN_NOSND = "100002";
    public static final String MSG_LOGIN_NOSND = "登录请求发送无回应";
    public static final String CODE_LOGIN_TIMEOUT = "100003";
    public static final String MSG_LOGIN_TIMEOUT = "登录超时，未收到用户信息";
    public static final String CODE_LOGIN_REPLAYFAIL = "100004";
    public static final String MSG_LOGIN_REPLAYFAIL = "登录失败";
    public static final String CODE_LOGIN_REPLAYLACK = "100005";
    public static final String MSG_LOGIN_REPLAYLACK = "登录结果缺少用户ID";
    /**
     * Has no MSG_ counterpart in this class, unlike the login codes before it.
     */
    public static final String CODE_LOGIN_TOKENFAIL = "100006";
    // 支付
    public static final String CODE_PAY_SNDFAIL = "200001";
    public static final String MSG_PAY_SNDFAIL = "支付请求发送失败";
    public static final String CODE_PAY_NOSND = "200002";
    public static final String MSG_PAY_NOSND = "支付请求发送无回应";
    public static final String CODE_PAY_REPLAYFAIL = "200003";
    public static final String MSG_PAY_REPLAYFAIL = "支付失败:";
    public static final String CODE_PAY_REPLAYLACK = "200004";
    public static final String MSG_PAY_REPLAYLACK = "支付结果缺少订单号";
    // 广告
    public static final String CODE_AD_SNDFAIL = "300001";
    public static final String MSG_AD_SNDFAIL = "广告请求发送失败";
    public static final String CODE_AD_NOSND = "300002";
    public static final String MSG_AD_NOSND = "广告请求发送无回应";
    /**
     * Also has no MSG_ counterpart here.
     */
    public static final String CODE_AD_REPLAYFAIL = "300003";
    // 其他消息
    public static final String CODE_OMSG_SNDFAIL = "400001";
    public static final String MSG_OMSG_SNDFAIL = "消息发送失败";
    /**
     * The 5xxxxx codes say a call is not available where the SDK is running; 500001 means it works
     * only in the cloud.
     */
    public static final String CODE_RUNONLY_CLOUD = "500001";
    public static final String MSG_RUNONLY_CLOUD = "仅云端运行时支持";
    public static final String CODE_NO_SUPPORT = "500002";
    public static final String MSG_NO_SUPPORT = "当前环境不支持";
    public static final String CODE_HTTPERR = "600001";
    public static final String MSG_HTTPERR = "网络请求失败";
}
