/*
 * Asks the game-info service for MD5 details of a download URL on behalf of the current user and
 * wraps a successful reply in a DownloadMd5Bean. The constructor stores only the URL; everything
 * else is read when the body is built.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.DownloadMd5Bean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMd5Task extends CpNetTask {
    private String downloadUrl = "";

    public GetMd5Task(String url) {
        super();
        downloadUrl = url;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        // The user id is read when the body is built, not at construction, so it reflects whoever
        // is logged in at send time.
        list.add(new RequestBodyItem("userId", MiguUtils.getUserid()));
        list.add(new RequestBodyItem("downloadUrl", downloadUrl));

        return list;
    }

    @Override
    public String getUrl() {
        // Built from the shared base path constant plus a fixed path, so a change to that constant
        // changes this task's target too.
        return MiguUrl.GAME_INFO_PATH + "/member/thirdpay/v1.0.5.9/file/md5";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String returnCode = jsonObject.optString("returnCode");
            String msg = jsonObject.optString("message");
            Logger.e(TAG, "###GetMd5Task returnCode, msg:" + returnCode + "," + msg);
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            // Both a success code and an object resultData are needed; otherwise, including on
            // unparseable text, the raw reply is returned as a failure.
            if (TextUtils.equals("000000", returnCode) && resultData != null) {
                DownloadMd5Bean md5Bean = new DownloadMd5Bean(resultData);
                Logger.d(TAG, "###md5Bean:" + md5Bean.toString());
                return new CpNetResult(true, md5Bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }
}
