/*
 * Holds one upload status entry read from a JSON object: media ids and URLs, a file id and the
 * list of slice indexes.
 */
package com.obvovo.cpsdk.bean.upload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFileBean {
    public int status;
    public String mediaId;
    public String mediaUrl;
    public String fileId;
    public List<Integer> patchIndex;//分片索引列表

    public CommentFileBean(JSONObject jsonObject){
        // A null object leaves every field at its Java default, with patchIndex null.
        if( null == jsonObject){
            return;
        }
        try {
            this.status = jsonObject.optInt("status");
            this.mediaId = jsonObject.optString("mediaId");
            this.mediaUrl = jsonObject.optString("mediaUrl");
            // fileId is read as a number and turned into text, so a missing fileId becomes "0".
            this.fileId = Long.toString(jsonObject.optLong("fileId"));
            JSONArray array = jsonObject.optJSONArray("patchIndex");
            this.patchIndex = new ArrayList<>();
            // Each entry is read with optInt, so a non-numeric entry is stored as 0.
            if(array.length() > 0){
                for (int i=0; i < array.length(); i++){
                    int obj = array.optInt(i);
                    this.patchIndex.add(obj);
                }
            }
        }catch (Exception e){
            // Exceptions are printed, not thrown, and fields read so far keep their values.
            e.printStackTrace();
        }
    }
    @Override
    public String toString() {
        return "ResultDataBean{" +
                "status=" + status +
                ", mediaId='" + mediaId + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", fileId='" + fileId + '\'' +
                ", patchIndex=" + patchIndex +
                '}';
    }
}
