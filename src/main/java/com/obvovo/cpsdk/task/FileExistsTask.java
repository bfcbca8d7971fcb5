/*
 * Asks an upload server whether a file described by type, name, size, MD5, patch number and scene
 * already exists. It overrides the CpNetTask hooks for method code, body fields, target address
 * and reply parsing. The debug flag alone selects the endpoint, so setDebugEnv must be called
 * before the address is read. Only a success code with an object resultData counts as success,
 * returned as a CommentFileBean.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bean.upload.CommentFileBean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileExistsTask extends CpNetTask {
    private int type;
    private String md5;
    private long fileSize;
    private String filename;
    private int patchNum;
    private int scene;

    /**
     * Defaults to false, so the HTTPS production endpoint is used unless setDebugEnv(true) is
     * called first.
     */
    private boolean isDebugEnv = false;

    public FileExistsTask(int type, String filename, long fileSize, String md5, int patchNum, int scene) {
        super();
        this.type = type;
        this.md5 = md5;
        this.fileSize = fileSize;
        this.filename = filename;
        this.patchNum = patchNum;
        this.scene = scene;

        // Set in the constructor so every instance has it, whichever way the task is later run.
        setSecret(false);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        // The values go under the server's field names, so filename is sent as "fileName".
        List<RequestBodyItem> list = new ArrayList<>();
        list.add(new RequestBodyItem("type", type));
        list.add(new RequestBodyItem("md5", md5));
        list.add(new RequestBodyItem("fileSize", fileSize));
        list.add(new RequestBodyItem("fileName", filename));
        list.add(new RequestBodyItem("patchNum", patchNum));
        list.add(new RequestBodyItem("scene", scene));

        return list;
    }

    @Override
    public String getUrl() {
        String url;
        // Three cases: debug while running locally, debug otherwise, and the default HTTPS
        // endpoint for non-debug use.
        if(isDebugEnv){
            if (MiguSdk.isRunningLocal()) {
                url = MiguUrl.FILE_EXISTS_DEBUG;
            } else {
                url = MiguUrl.FILE_EXISTS_DEBUG_CLOUND;
            }
        }else {
            url = MiguUrl.FILE_EXISTS;
        }


        return url;
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String returnCode = jsonObject.optString("returnCode");
            String msg = jsonObject.optString("message");
            Logger.e(TAG, "###FileExistsTask returnCode, msg:" + returnCode + "," + msg);
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            // optJSONObject returns null when resultData is missing or is a string, array or
            // number, so such replies fail even with a success code.
            if (TextUtils.equals("000000", returnCode) && resultData != null) {
                CommentFileBean mfileBean = new CommentFileBean(resultData);
                Logger.d(TAG, "###mfileBean:" + mfileBean.toString());
                return new CpNetResult(true, mfileBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }

    public void setDebugEnv(boolean bIsDebugEnv){
        isDebugEnv = bIsDebugEnv;
    }
}
