/*
 * Asks the game-info service whether this game package (its name and version code) has a newer
 * version. A reply with returnCode "000000" and a resultData object becomes an ApkUpdateBean;
 * anything else returns the raw reply as a failure.
 */
package com.obvovo.cpsdk.task;

import android.app.Activity;
import android.text.TextUtils;

import com.obvovo.cpsdk.bean.ApkUpdateBean;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiguUpdateTask extends CpNetTask {
    private final String packageName;
    private final int versionCode;

    /**
     * Both values are read once here, so the task keeps no reference to the activity after
     * construction.
     */
    public MiguUpdateTask(Activity activity) {
        packageName = activity.getPackageName();
        versionCode = AppUtil.getVersionCode(activity);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> list = new ArrayList<>();
        list.add(new RequestBodyItem("packageName", packageName));
        // versionCode goes into the body as an int.
        list.add(new RequestBodyItem("versionCode", versionCode));
        // contentCode is a static field read each time the body is built, so the request carries
        // its value at send time, not at construction.
        list.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        return list;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + "/game/gameUpgrade/v1.0.5.2/checkUpgrade";
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject resultData = jsonObject.optJSONObject("resultData");
            // optString gives "" for a missing returnCode, so that case fails here. A "000000"
            // reply whose resultData is missing or not an object also falls through to the failure
            // that carries the raw text.
            if (TextUtils.equals("000000", jsonObject.optString("returnCode")) && resultData != null) {
                return new CpNetResult(true, new ApkUpdateBean(resultData));
            }
        } catch (JSONException e) {
            // Text that is not JSON ends up here and then in the same raw-text failure below.
            e.printStackTrace();
        }
        return new CpNetResult(false, result);
    }
}
