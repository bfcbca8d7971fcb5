/*
 * Response bean whose Data payload holds a user id and a phone number.
 */
package com.obvovo.cpsdk.http;

public class SdkUserInfoRsp extends BaseRspBean<SdkUserInfoRsp.Data> {
    public class Data{
        public long userId = 0;
        public String phone = "";
    }
}
