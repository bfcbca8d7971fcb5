/*
 * Implemented by callers of HttpRequest.execute, which posts one outcome per request.
 */
package cn.telvebex.gamehall.net.http;

/**
 * HttpRequest的结果回调(主线程)：成功返回解析后的实体；服务器拒绝返回返回码与信息；请求出错返回描述
 */
public interface HttpCallback {
    void onSuccess(Object data);

    void onError(String msg);

    void onFailure(String code, String msg);
}
