/*
 * Asks the game-info service for the logged-in user's certification (the user id goes in the
 * header). A reply with returnCode "000000" and a resultData object becomes a CertInfoBean;
 * anything else returns the raw reply as a failure.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiguCerInfoTask extends CpNetTask {

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + "/user/distributionUserCertification/v1.0.4.6/queryUserCertification";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            if (TextUtils.equals("000000", jsonObject.optString("returnCode")) && resultData != null) {
                return new CpNetResult(true, new CertInfoBean(resultData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }
}
