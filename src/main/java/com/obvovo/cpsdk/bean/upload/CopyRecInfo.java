/*
 * Copies record-sharing fields out of a JSON object. Missing string keys become "" and a missing
 * recordId becomes 0.
 */
package com.obvovo.cpsdk.bean.upload;

import org.json.JSONObject;

public class CopyRecInfo {
    public String resultPic;
    public String playerInfo;
    public long recordId;
    public String videoCover;
    public String shareDesc;
    public CopyRecInfo(JSONObject jsonObject){
        // With a null object all strings stay null and recordId stays 0, unlike the empty strings
        // a parsed object gives.
        if( null == jsonObject){
            return;
        }
        try {
            resultPic = jsonObject.optString("resultPic");
            playerInfo = jsonObject.optString("playerInfo");
            recordId = jsonObject.optLong("recordId");
            videoCover = jsonObject.optString("videoCover");
            shareDesc = jsonObject.optString("shareDesc");
        }catch (Exception e){
            // Errors are printed rather than thrown, so construction does not fail on bad content.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "CopyRecInfo{" +
                "resultPic='" + resultPic + '\'' +
                ", playerInfo='" + playerInfo + '\'' +
                ", recordId=" + recordId +
                ", videoCover='" + videoCover + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                '}';
    }
}
