/*
 * Requests a login token from the backend and hands it to a TokenCallback. A token, an empty
 * response and a transport error each end in one callback call, and a null callback is tolerated
 * on every path.
 */
package com.obvovo.login;

import cn.telvebex.gamehall.model.bean.rsp.CloudLoginRspBean;
import cn.telvebex.gamehall.net.http.HttpCallback;
import cn.telvebex.gamehall.net.http.HttpRequest;

public class TokenFetcher {

    public void requestToken(final TokenCallback callback) {
        new HttpRequest.Builder()
                .url("user/SdkLogin/v1.0.5.9/getToken")
                .callback(new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response object is cast to CloudLoginRspBean, and its resultData to
                        // the Data type; any other type from the HTTP layer throws
                        // ClassCastException here.
                        CloudLoginRspBean result = (CloudLoginRspBean) data;
                        if(result!=null&&result.resultData!=null){
                            if(callback != null){
                                callback.success(((CloudLoginRspBean.Data) result.resultData).token);
                            }
                        }else{
                            if(callback != null){
                                // A missing body or missing resultData reports failure with an
                                // empty message.
                                callback.fail("");
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if(callback != null){
                            callback.fail(msg);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The error code is dropped; only the message reaches the caller.
                        if(callback != null){
                            callback.fail(msg);
                        }
                    }
                })
                .build()
                .execute();
    }

    public interface TokenCallback {
        void success(String token);
        void fail(String msg);
    }
}
