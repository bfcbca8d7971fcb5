/*
 * Collects the settings of one HTTP call in a fluent Builder and hands that same Builder to the
 * NewOkHttpClientUtils singleton, which reads its fields to build, send and cancel the call.
 * build() only wraps the Builder, so request() and cancel() both pass the identical object. cancel
 * matches calls by the Builder's tag, so it only has an effect after request() has queued the
 * call. Each request() call sends the call again on a background thread, and results come back
 * through the Builder's callback.
 */
package com.obvovo.cpsdk.http;

import java.io.File;

public class NewHttpRequest {

    /**
     * Held by reference, not copied, so later changes to the Builder are seen by request() and
     * cancel().
     */
    private Builder builder;

    private NewHttpRequest(Builder builder) {
        this.builder = builder;
    }
    /**
     * 取消请求
     */
    public void cancel(){
        // Cancels both running and queued calls whose request tag equals this Builder's tag.
        NewOkHttpClientUtils.getInstance().cancel(builder);
    }

    /**
     * 发起请求
     */
    public void request(){
        NewOkHttpClientUtils.getInstance().request(builder);
    }

    public static final class Builder {
        /**
         * Each Builder gets its own BaseRequestTag; addTag fills in its url and timeout and
         * attaches it to the OkHttp request so cancel() can find it.
         */
        protected Object tag = new BaseRequestTag();
        protected String url;
        /**
         * Only values above zero are copied into the tag; the default 0 leaves the tag's own
         * timeout as it is.
         */
        protected int timeout;
        protected HttpMethod httpMethod = HttpMethod.POST;
        protected HttpMediaType httpMediaType = HttpMediaType.JSON;
        /**
         * Serialized with Gson to the body of a JSON POST; for FILE uploads only a Map is read,
         * and each entry becomes a text form field.
         */
        protected Object params;
        protected NewBaseHttpCallBack<?> httpCallBack;
        /**
         * Applies only to JSON POST bodies; the mgHeaders value is computed from the encrypted
         * text.
         */
        protected boolean requestSecret = true;//请求加密
        /**
         * When true, the whole response text is decrypted before the empty check and the JSON
         * parsing.
         */
        protected boolean responseSecret = true;//返回加密
        protected BaseMultiHttpCallBack baseMultiCallBack;
        protected boolean runOnMainThread = true;
        protected boolean simpleRequest = false;//简单请求
        /**
         * EVENT_REPORT uses EventReportHeader instead of mgHeaders and still adds its headers when
         * simpleRequest is set.
         */
        public HeaderTag headerTag = HeaderTag.COMMON;

        public Builder() {

        }

        public Builder tag(String tagName) {
            this.tag = tagName;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder post() {
            this.httpMethod = HttpMethod.POST;
            return this;
        }

        public Builder get() {
            this.httpMethod = HttpMethod.GET;
            return this;
        }

        public Builder timeout(int timeout){
            this.timeout = timeout;
            return this;
        }

        public Builder httpMediaType(HttpMediaType httpMediaType) {
            this.httpMediaType = httpMediaType;
            return this;
        }

        public Builder params(Object params) {
            this.params = params;
            return this;
        }

        protected Builder baseMultiCallBack(BaseMultiHttpCallBack baseMultiCallBack) {
            this.baseMultiCallBack = baseMultiCallBack;
            return this;
        }

        public Builder callBack(NewBaseHttpCallBack<?> httpCallBack) {
            this.httpCallBack = httpCallBack;
            return this;
        }
        public Builder headerTag(HeaderTag headerTag){
            this.headerTag = headerTag;
            return this;
        }

        public Builder requestSecret(boolean requestSecret) {
            this.requestSecret = requestSecret;
            return this;
        }

        public Builder responseSecret(boolean responseSecret) {
            this.responseSecret = responseSecret;
            return this;
        }

        /**
         * 默认为true
         */
        public Builder runOnMainThread(boolean runOnMainThread) {
            this.runOnMainThread = runOnMainThread;
            return this;
        }

        /**
         * 简单请求设置此参数后，不添加mgHeaders请求头，也不校验返回码
         */
        public Builder simpleRequest(){
            this.simpleRequest = true;
            return this;
        }

        /**
         * 文件上传功能所需配置
         *
         * @param file 上传的文件
         */
        public Builder file(File file) {
            this.file = file;
            return this;
        }

        /**
         * Read for the IMAGE and FILE media types; FILE adds it as the "file" part only when
         * params is a Map.
         */
        protected File file;

        public NewHttpRequest build() {
            return new NewHttpRequest(this);

        }
    }
}
