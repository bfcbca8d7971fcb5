/*
 * Asks the game server to apply a DIY video as a video ringtone for the current contentCode. A
 * constructor flag decides whether the given string is sent as videoPath or as videoId. The other
 * field stays empty and is never sent. Requests are marked secret and getMethod returns 2. The
 * reply becomes either success carrying the server message or failure carrying the code and
 * message.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.MiguSdk;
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

public class ReplyColorRingTask extends CpNetTask {
    private String videoId = "";
    private String videoPath = "";
    private boolean isVideoUrl = false;

    public ReplyColorRingTask(String videoId) {
        this(videoId, false);
    }

    /**
     * A true isVideoUrl stores the argument as a path, and false stores it as an id. The
     * single-argument constructor always passes false.
     */
    public ReplyColorRingTask(String videoPathOrId, boolean isVideoUrl) {
        super();
        this.isVideoUrl = isVideoUrl;
        if (isVideoUrl) {
            this.videoPath = videoPathOrId;
            this.videoId = "";
        } else {
            this.videoId = videoPathOrId;
            this.videoPath = "";
        }
        this.setSecret(true);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> items = new ArrayList<RequestBodyItem>();
        if (isVideoUrl) {
            items.add(new RequestBodyItem("videoPath", videoPath));
        } else {
            items.add(new RequestBodyItem("videoId", videoId));
        }
        // contentCode is read from MiguUtils when getRequestBody runs, not at construction, so it
        // reflects the value current at that moment.
        items.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));

        return items;
    }

    @Override
    public String getUrl() {
        String api = "/applyGameDiyVideoTone";
        String versionPath = "/game/videoring/v1.0.8.6";
        // Only the "pre" environment without a local run goes to a separate fixed host. Every
        // other case, including local runs under "pre", uses MiguUrl.GAME_INFO_PATH.
        if (MiguUrl.ENVIRONMENT.equals("pre") && !MiguSdk.isRunningLocal()) {
            return MiguUrl.RING_APPLY_DEBUG_CLOUND + versionPath + api;
        }
        return MiguUrl.GAME_INFO_PATH + versionPath + api;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            String returnCode = jsonObject.optString("returnCode");
            String msg = jsonObject.optString("message");
            Logger.e(TAG, "###ReplyColorRingTask returnCode, msg:" + returnCode + "," + msg);

            // Any code other than "000000" fails with "code,message" as data, so code "1001" with
            // message "busy" gives "1001,busy". Unparsable JSON instead fails with the raw
            // response.
            if (TextUtils.equals("000000", returnCode)) {
                return new CpNetResult(true, msg);
            } else {
                return new CpNetResult(false, returnCode + "," + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new CpNetResult(false, response);

    }

}
