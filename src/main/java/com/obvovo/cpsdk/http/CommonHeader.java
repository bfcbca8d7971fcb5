/*
 * Builds a set of device and user headers and returns it as one encrypted JSON string.
 * getDecryptHeader calls getHeader, serializes the resulting map with Gson and passes the JSON to
 * AESSecretUtil.encryption. getHeader gathers channel, SDK version, login state, user and device
 * identifiers, OS version, model, screen size, carrier, brand, network type, a timestamp and a
 * random number. Context-dependent values are read through ContextHolder.
 */
package com.obvovo.cpsdk.http;

import android.os.Build;
import android.text.TextUtils;

import cn.telvebex.gamehall.util.AESSecretUtil;
import cn.telvebex.gamehall.util.ContextHolder;

import com.google.gson.Gson;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.ScreenUtils;
import com.obvovo.cpsdk.utils.SharedPreUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 共通头
 */
public class CommonHeader {

    /**
     * Any exception during serialization or encryption yields an empty string instead of being
     * thrown.
     */
    public static String getDecryptHeader(String request) {
        try {
            String header= new Gson().toJson(getHeader(request));
            return AESSecretUtil.encryption(header);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each call builds a fresh map. Every key is put on every path, and fields with no source are
     * sent as empty strings.
     */
    private static Map<String, String> getHeader(String request) {
        HashMap<String, String> addHeaderMap = new HashMap<String, String>();
        addHeaderMap.put("appChannel", MiguUtils.getChannelid());
        addHeaderMap.put("appVersion", MiguUtils.getSdkver());
        addHeaderMap.put("userType", MiguUtils.isLogined()?"1":"0");
        addHeaderMap.put("msisdn", "");
        addHeaderMap.put("identityId", "");
        addHeaderMap.put("passId", "");
        addHeaderMap.put("userId", MiguUtils.getUserid());
        // cookieMd5 falls back to the userId of the cached login object stored under
        // loginInfo_cp_migu. It becomes an empty string if nothing is cached or if reading or
        // casting the cached object throws.
        if (!TextUtils.isEmpty(MiguUtils.getUserid())) {
            addHeaderMap.put("cookieMd5", MiguUtils.getUserid());
        } else {
            try {
                CachedLoginInfo bean = (CachedLoginInfo) SharedPreUtil.getObject(ContextHolder.getContext(), "loginInfo_cp_migu");
                if (bean!=null){
                    addHeaderMap.put("cookieMd5", bean.userId);
                }else {
                    addHeaderMap.put("cookieMd5", "");
                }
            }catch (Exception e){
                addHeaderMap.put("cookieMd5", "");
            }

        }
        addHeaderMap.put("platform", "1");
        addHeaderMap.put("systemVersion", Build.VERSION.RELEASE);
        addHeaderMap.put("deviceId", MiguUtils.getDeviceid());
        addHeaderMap.put("terminal", "1");
        addHeaderMap.put("engineRoom", "1");
        addHeaderMap.put("imei", "");
        addHeaderMap.put("imsi", "");
        String model = "";
        try {
            model = android.os.Build.MODEL;
            // URL-encoding keeps spaces and non-ASCII characters in the model transportable. If
            // encoding fails, the model is sent empty.
            model = URLEncoder.encode(model, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            model = "";
        }
        addHeaderMap.put("model", model);
        int w = ScreenUtils.getScreenWidth(ContextHolder.getContext());
        int h = ScreenUtils.getScreenHeight(ContextHolder.getContext());
        // Width and height are joined by an asterisk, e.g. 1080 and 2340 give "1080*2340".
        addHeaderMap.put("screen", w+"*"+h);
        String carrier = NetworkUtil.getNetworkOperatorName(ContextHolder.getContext());
        String brand = android.os.Build.BRAND;
        // Carrier and brand share one try block, so if encoding throws, whichever value was not
        // yet encoded is sent raw.
        try {
            carrier = URLEncoder.encode(carrier, "utf-8");
            brand = URLEncoder.encode(brand, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        addHeaderMap.put("brand", brand);
        addHeaderMap.put("carrier", carrier);
        addHeaderMap.put("networkType", NetworkUtil.getNetworkTypeString(ContextHolder.getContext()));
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(cal.getTime());
        if (!TextUtils.isEmpty(time)) {
            addHeaderMap.put("time", time);
        } else {
            addHeaderMap.put("time", "");
        }
        // Seeded with the current milliseconds, the draw from 0..899999 plus 100000 always gives
        // six digits, e.g. a draw of 42 yields 100042.
        Random ran = new Random(cal.getTimeInMillis());
        int rRan = 100000 + ran.nextInt(900000);
        addHeaderMap.put("randomDigit", String.valueOf(rRan));
        addHeaderMap.put("peekaboo", "1");
        addHeaderMap.put("appType", "14");
        addHeaderMap.put("headerrese7", MiguUtils.getRunEnv());
        addHeaderMap.put("headerrese8",MiguUtils.contentCode);
        String headString = "##Head##"+addHeaderMap.toString();
        return addHeaderMap;
    }
}
