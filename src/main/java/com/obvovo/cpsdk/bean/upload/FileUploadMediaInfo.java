/*
 * Media descriptor for an uploaded file: type, media id, media URL and cover URL. It is filled
 * from a JSON object, or left empty by the no-argument constructor.
 */
package com.obvovo.cpsdk.bean.upload;

import org.json.JSONObject;

public class FileUploadMediaInfo {
    public int type;
    public String mediaId;
    public String mediaUrl;
    public String coverUrl;

    /**
     * Leaves every string null and type 0 until they are assigned.
     */
    public  FileUploadMediaInfo(){

    }
    public FileUploadMediaInfo(JSONObject jsonObject){
        if( null == jsonObject){
            return;
        }

        try {
            // Absent keys give type 0 and "" strings, whereas the null-object path leaves the
            // strings null.
            this.type = jsonObject.optInt("type");
            this.mediaId = jsonObject.optString("mediaId");
            this.mediaUrl = jsonObject.optString("mediaUrl");
            this.coverUrl = jsonObject.optString("coverUrl");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public String toString() {
        return "FileUploadMediaBean{" +
                "type=" + type +
                ", mediaId='" + mediaId + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                '}';
    }
}
