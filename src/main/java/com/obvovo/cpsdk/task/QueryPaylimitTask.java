/*
 * Asks the game-info service whether the logged-in user may pay an amount (in fen) for this game.
 * Every JSON reply is a result: returnCode "000000" allows the pay unless resultData says canpay
 * false, and any other returnCode is a refusal that carries that code and the server's message
 * (020106 not certified, 020107 to 020112 the limits), which the limit dialog shows. Only text
 * that is not JSON is a failure.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.RequestCommonBean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPaylimitTask extends CpNetTask {
    private final String amount;

    public QueryPaylimitTask(String amount) {
        this.amount = amount;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        list.add(new RequestBodyItem("amount", amount));
        list.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        return list;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + "/user/distributionUserCertification/v1.0.4.6/queryPayLimit";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String returnCode = jsonObject.optString("returnCode");
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            boolean canpay = TextUtils.equals("000000", returnCode)
                    && (resultData == null || resultData.optBoolean("canpay", true));
            return new CpNetResult(true, new RequestCommonBean(canpay, returnCode, jsonObject.optString("message")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }
}
