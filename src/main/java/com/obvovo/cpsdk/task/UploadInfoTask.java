/*
 * Sends a round id, video id, cover id and time-used value to an upload endpoint and turns the
 * reply into a CopyRecInfo. The overrides supply CpNetTask with the method code, the body items
 * and the URL, and onNetResponse turns the reply text into a CpNetResult. The debug flag is read
 * each time getUrl runs, so setDebugEnv must come before the URL is requested.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bean.upload.CopyRecInfo;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadInfoTask extends CpNetTask {

    private String roundId;
    private String videoId;
    private String coverId;
    /**
     * Defaults to false, which selects the production HTTPS URL unless setDebugEnv(true) is
     * called.
     */
    private boolean isDebugEnv = false;
    private int timeUse;
    public UploadInfoTask(String roundId,String videoId,String coverId,int timeUse){
        this.roundId = roundId;
        this.videoId = videoId;
        this.coverId = coverId;
        this.timeUse = timeUse;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        list.add(new RequestBodyItem("roundId", roundId));
        list.add(new RequestBodyItem("videoId", videoId));
        list.add(new RequestBodyItem("coverId", coverId));
        // timeUse is boxed to an Integer instead of being converted to text like the ids.
        list.add(new RequestBodyItem("timeUse", Integer.valueOf(timeUse)));
        return list;
    }

    @Override
    public String getUrl() {
        String url = "";
        // In debug mode MiguSdk.isRunningLocal picks between the two test hosts; in production it
        // is never consulted.
        if (isDebugEnv) {
            if(MiguSdk.isRunningLocal()){
                url = "http://test-a.example:38080/h5/worldcup/v1.0.6.9/copy/upload";
            }else{
                url = "http://172.19.211.82:8080/h5/worldcup/v1.0.6.9/copy/upload";
            }
        } else {
            url = "https://api-b.example/h5/worldcup/v1.0.6.9/copy/upload";
        }
        return url;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        CopyRecInfo mCopyRecinfo = null;
        try{
            JSONObject jsObj = new JSONObject(response);
            String returnCode = jsObj.optString("returnCode");
            final String msg = jsObj.optString("message");
            Logger.e(TAG,"###UploadInfoTask returnCode, msg:" +returnCode+","+msg);
            JSONObject resultData = jsObj.optJSONObject("resultData");
            // A result counts as success only when returnCode is "000000" and resultData is a JSON
            // object. Any other code, a missing resultData or a JSONException falls through to the
            // failure result.
            if(TextUtils.equals("000000",returnCode)&&resultData!=null){
                mCopyRecinfo  = new CopyRecInfo(resultData);
                Logger.d(TAG,"###mCopyRecinfo:"+mCopyRecinfo.toString());
                return new CpNetResult(true, mCopyRecinfo);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Failure results carry the raw response text instead of a CopyRecInfo.
        return new CpNetResult(false, response);

    }
    //true的话是测试环境，false是正式环境
    public void setDebugEnv(boolean isDebugEnv) {
        this.isDebugEnv = isDebugEnv;
    }
}
