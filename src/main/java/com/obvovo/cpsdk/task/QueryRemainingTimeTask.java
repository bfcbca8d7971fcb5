/*
 * Asks the game-info service how long the logged-in user may still play this game (the user id
 * goes in the header). A reply with returnCode "000000" and a resultData object becomes a
 * RemainTimeBean; anything else returns the raw reply as a failure.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.RemainTimeBean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryRemainingTimeTask extends CpNetTask {

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        list.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        return list;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + "/user/distributionUserCertification/v1.0.4.6/queryRemainingTime";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            if (TextUtils.equals("000000", jsonObject.optString("returnCode")) && resultData != null) {
                return new CpNetResult(true, new RemainTimeBean(resultData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }
}
