/*
 * Sends analytics events to the report path "/report/bilog/addClientEvent" with the EVENT_REPORT
 * header tag. saveBIInfo wraps a single event into a one-element list and hands it to
 * uploadActivityEvent, which nests the list in a LocationLogEvent body. uploadCustomEvent instead
 * posts a caller-built map to the same path.
 */
package com.obvovo.cpsdk.report.imp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.obvovo.cpsdk.http.BaseRspBean;
import com.obvovo.cpsdk.http.HeaderTag;
import com.obvovo.cpsdk.http.NewHttpCallBack;
import com.obvovo.cpsdk.http.NewHttpRequest;
import com.obvovo.cpsdk.report.http.ReportUrlPath;

import java.util.ArrayList;
import java.util.HashMap;

public class BIUtil {

    /**
     * Logs the event as JSON at error level before uploading it; SimpleBIInfo has to be a BIInfo
     * subtype for the add to compile.
     */
    public static void saveBIInfo(SimpleBIInfo mInfo){
        ArrayList<BIInfo> list = new ArrayList<>();
        list.add(mInfo);
        Log.e("经分_客户端事件_2",new Gson().toJson(mInfo));
        uploadActivityEvent(list);
    }

    public static void uploadActivityEvent(ArrayList<BIInfo> location) {
        LocationLogEvent event = new LocationLogEvent();
        event.location = location;
        // A null or empty list sends nothing, and the event object built above is simply
        // discarded.
        if (location == null || location.size() == 0) {
            return;
        }
        new NewHttpRequest.Builder().url(ReportUrlPath.getAbsoluteUrl("/report/bilog/addClientEvent"))
                .headerTag(HeaderTag.EVENT_REPORT)
                .params(event)
                .callBack(new NewHttpCallBack<BaseRspBean>() {

                })
                .build()
                .request();
    }

    /**
     * 埋点平台自定义事件
     */
    public static void uploadCustomEvent(HashMap<String, Object> params){
        try {
            // A missing or empty eventName skips the request. A non-String eventName throws
            // ClassCastException, which the catch below only prints.
            if (params == null || TextUtils.isEmpty((String)params.get("eventName"))){
                return;
            }
            new NewHttpRequest.Builder().url(ReportUrlPath.getAbsoluteUrl("/report/bilog/addClientEvent"))
                    .headerTag(HeaderTag.EVENT_REPORT)
                    .params(params)
                    .callBack(new NewHttpCallBack<BaseRspBean>() {

                    })
                    .build()
                    .request();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
