/*
 * Sends the game's business requests (for example SDKApi.UpLoad's "/data/receive") as signed
 * CommNetTask posts under CommHttpEnv's domain, and hands the reply's data or the failure text to
 * the caller.
 */
package com.obvovo.cpsdk;

import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.task.CommNetTask;

public class CommHttpPresenter {
    private static final CommHttpPresenter instance = new CommHttpPresenter();

    public static CommHttpPresenter getInstance() {
        return instance;
    }

    public void commonBusiness(String path, String json, final IBusiness.ComHttpCallBack callBack) {
        CommNetTask task = new CommNetTask(path);
        task.setRequestBody(json);
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result.isSuccess()) {
                    callBack.success(result.getData());
                } else {
                    callBack.fail(String.valueOf(result.getData()));
                }
            }
        });
        task.execute();
    }
}
