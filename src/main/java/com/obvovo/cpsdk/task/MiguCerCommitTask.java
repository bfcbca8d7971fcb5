/*
 * Submits a user's full name and ID card number for certification to the game-info service. A
 * reply counts as successful only when its returnCode is "000000" and resultData is a JSON object.
 * It is then returned as a CertCommitBean; anything else, including text that is not JSON, returns
 * the raw reply as a failure.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.CertCommitBean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiguCerCommitTask extends CpNetTask{
    /**
     * The empty-string defaults are always replaced by the constructor, which can store null if
     * the caller passes it.
     */
    private String fullname = "";
    private String idCard = "";

    public MiguCerCommitTask(String fullname, String idCard) {
        super();
        this.fullname = fullname;
        this.idCard = idCard;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        // The server expects "fullName" with a capital N, though the field is spelled fullname.
        list.add(new RequestBodyItem("fullName", fullname));
        list.add(new RequestBodyItem("idCard", idCard));

        return list;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + "/user/distributionUserCertification/v1.0.4.6/commitUserCertification";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String returnCode = jsonObject.optString("returnCode");
            String msg = jsonObject.optString("message");
            Logger.e(TAG, "###MiguCerCommitTask returnCode, msg:" + returnCode + "," + msg);
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            // Parsing errors are caught below, so a malformed reply is reported as a failure with
            // its raw text rather than thrown.
            if (TextUtils.equals("000000", returnCode) && resultData != null) {
                CertCommitBean bean = new CertCommitBean(resultData);
                Logger.d(TAG, "###CertCommitBean:" + bean.toString());
                return new CpNetResult(true, bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }


}
