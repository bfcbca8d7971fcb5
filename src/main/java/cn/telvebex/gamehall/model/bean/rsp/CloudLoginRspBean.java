/*
 * Token reply that HttpRequest parses for urls ending in getToken, read as Data.token.
 */
package cn.telvebex.gamehall.model.bean.rsp;

import com.obvovo.cpsdk.http.BaseRspBean;

/**
 * 获取登录令牌的返回
 */
public class CloudLoginRspBean extends BaseRspBean<CloudLoginRspBean.Data> {

    public static class Data {
        public String token;
    }
}
