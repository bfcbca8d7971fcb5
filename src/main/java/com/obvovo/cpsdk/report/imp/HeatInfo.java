/*
 * Heartbeat payload that describes the device, network and game for the reportGameBehavior request
 * in ReportHelp. Almost every value is captured once in the constructor from ReportUtils, Build
 * and the helper utilities. A reused instance therefore keeps reporting those snapshot values, and
 * only msisdn and reportType change afterwards through the setters.
 */
package com.obvovo.cpsdk.report.imp;

import android.os.Build;

import com.obvovo.cpsdk.report.utils.ReportUtils;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.ScreenUtils;

public class HeatInfo {

    //平台id
    public String cid = "";
    //游戏ID
    public String contentCode = "";
    //连接类型
    public int networkType = 0;
    //SDK版本号
    public String appVersion;
    //安卓版本号
    public String systemVersion;
    //手机的国际移动设备身份码
    public String imei;
    //手机的国际移动用户识别码
    public String imsi;
    //手机识别id
    public String deviceId;
    //客户端的公网ip
    public String clientIp;
    //手机品牌
    public String brand;
    //手机型号
    public String model;
    //屏幕分辨率
    public String screen;
    //渠道包ID
    public String appChannel;
    //手机号码
    public String msisdn;
    //报告类型（1-开始，2-中间，3-结束）
    public int reportType;

    HeatInfo(){
        cid = ReportUtils.getCid();
        contentCode = ReportUtils.getContentCode();
        // The network type arrives as a string and is parsed to an int; a non-numeric string
        // throws NumberFormatException out of the constructor.
        networkType = Integer.parseInt(NetworkUtil.getNetworkTypeString(ReportUtils.getContext()));
        appVersion = ReportUtils.getSdkver();
        systemVersion = Build.VERSION.RELEASE;
        imei = AppUtil.getImei(ReportUtils.getContext());
        imsi = "";
        deviceId = ReportUtils.getDeviceid();
        clientIp = "";
        brand = Build.BRAND;
        model = Build.MODEL;
        // Formatted as width*height, for example 1080*1920 for a 1080 by 1920 pixel screen.
        screen = ScreenUtils.getScreenWidth(ReportUtils.getContext()) + "*" + ScreenUtils.getScreenHeight(ReportUtils.getContext());
        appChannel = ReportUtils.getChannelid();
        msisdn = "";
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setType(int reportType){
        this.reportType = reportType;
    }
}
