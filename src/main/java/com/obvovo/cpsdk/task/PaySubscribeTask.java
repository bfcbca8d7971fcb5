/*
 * Reports a finished pay of the logged-in user to the game-info service, for the pay limits. A
 * reply with returnCode "000000" is a success; anything else returns the raw reply as a failure.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySubscribeTask extends CpNetTask {
    /**
     * The body's five values are read from this event each time getRequestBody runs, so changes
     * made to its fields before sending are what gets sent.
     */
    private final PayEvent payEvent;

    public PaySubscribeTask(PayEvent payEvent) {
        this.payEvent = payEvent;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        list.add(new RequestBodyItem("orderId", payEvent.orderId));
        list.add(new RequestBodyItem("contentCode", payEvent.contentCode));
        list.add(new RequestBodyItem("gameAccount", payEvent.gameAccount));
        list.add(new RequestBodyItem("orderAmount", payEvent.orderAmount));
        list.add(new RequestBodyItem("propName", payEvent.propName));
        return list;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + "/user/distributionUserCertification/v1.0.4.6/commitPayRecord";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only the return code decides success here; resultData is ignored. The result carries
            // the reply's message, or "" when it has none.
            if (TextUtils.equals("000000", jsonObject.optString("returnCode"))) {
                return new CpNetResult(true, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A reply that is not JSON ends up here and becomes a failure that carries the raw
            // reply.
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }
}
