/*
 * Joins MiguUrl.BI_URL and path as they are, adding no separator between them.
 */
package com.obvovo.cpsdk.report.http;

import com.obvovo.cpsdk.utils.MiguUrl;

/**
 * 上报(经分、心跳)接口的完整地址：MiguUrl.BI_URL 加路径
 */
public class ReportUrlPath {

    public static String getAbsoluteUrl(String path) {
        return MiguUrl.BI_URL + path;
    }
}
