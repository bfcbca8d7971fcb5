/*
 * Stamps a report request with the same nine headers, whose values are read from ReportUtils at
 * each call, so they follow whatever ReportUtils holds at that moment.
 */
package com.obvovo.cpsdk.report.http;

import com.obvovo.cpsdk.report.utils.ReportUtils;

import okhttp3.Request;

/**
 * 上报请求头：ReportUtils中的用户、设备与游戏参数；peekaboo为1表示请求体已加密
 */
public class EventReportHeader {

    public static void getHeader(Request.Builder builder) {
        // peekaboo is always "1" here, so a body sent with these headers must already be
        // encrypted.
        builder.addHeader("userId", ReportUtils.getUserId())
                .addHeader("msisdn", ReportUtils.getSecretPhone())
                .addHeader("deviceId", ReportUtils.getDeviceid())
                .addHeader("cid", ReportUtils.getCid())
                .addHeader("appChannel", ReportUtils.getChannelid())
                .addHeader("appVersion", ReportUtils.getSdkver())
                .addHeader("contentCode", ReportUtils.getContentCode())
                .addHeader("packageName", ReportUtils.getMyPackageName())
                .addHeader("peekaboo", "1");
    }
}
