/*
 * Holds the update check response in one process-wide instance. setDorySoMessage fills it from
 * JSON, and the loader reads the URL, version and file name from it during one run. emptyMessage
 * resets it to empty strings after each run.
 */
package cn.zendarel.tsg.loadSo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDorySoBean implements Serializable {

    /**
     * 是否更新
     */
    private String updateFlag;

    /**
     * 更新地址
     */
    private String updateUrl;

    /**
     * 最新版本号
     */
    private String currentVersion;
    /**
     * md5 校验值
     */
    private String md5;

    /**
     * 是否强制更新
     */
    private String must;

    /**
     * 描述信息
     */
    private String description;

    /**
     * 文件名
     */
    private String fileName;
    /**
     * so库的目录结构描述
     */
    private String structure;

    /**
     * volatile so a fully built instance is seen by other threads after it is assigned.
     */
    private static volatile RequestDorySoBean instance;

    /**
     * 单例模式，获取默认实例。
     *
     * @return RequestDorySoBean单例
     */
    public static synchronized RequestDorySoBean getDefault() {
        // The method is already synchronized, so the inner check and block repeat the same guard.
        if (instance == null) {
            synchronized (RequestDorySoBean.class) {
                if (instance == null) {
                    instance = new RequestDorySoBean();
                }
            }
        }
        return instance;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getMust() {
        return must;
    }

    public void setMust(String must) {
        this.must = must;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getString throws JSONException on a missing key. Fields assigned before that key keep their
     * new values, and md5 is not read from the JSON.
     */
    public void setDorySoMessage(JSONObject jsonObj) throws JSONException {
        this.updateUrl = jsonObj.getString("updateUrl");
        this.description = jsonObj.getString("description");
        this.must = jsonObj.getString("must");
        this.currentVersion = jsonObj.getString("currentVersion");
        this.fileName = jsonObj.getString("fileName");
        this.updateFlag = jsonObj.getString("updateFlag");
        this.structure = jsonObj.getString("structure");
    }

    /**
     * md5 is not reset, unlike the fields read from the JSON.
     */
    public void emptyMessage() {
        this.updateUrl = "";
        this.description = "";
        this.must = "";
        this.currentVersion = "";
        this.fileName = "";
        this.updateFlag = "";
        this.structure = "";
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
