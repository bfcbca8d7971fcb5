/*
 * Describes where an update APK is downloaded from and where it is stored. The local path is
 * derived from the app root directory, an "apk" folder and the package name.
 */
package com.obvovo.cpsdk.bean;

import android.content.Context;

import com.obvovo.cpsdk.utils.FileUtil;

import java.io.File;
import java.io.Serializable;

public class UpdatePkgInfo implements Serializable {
    private static final long serialVersionUID = -2219806428051745558L;
    /**
     * 下载APK地址
     */
    public String apkUrl = "";

    /**
     * apk名称
     */
    public String name = "gameup";

    /**
     * 下载目录
     */
    public String downloadDir = "";

    /**
     * apk大小
     */
    public long apkSize = 0;

    /**
     * apk绝对路径
     */
    public String apkAbsolutePath = "";


    private UpdatePkgInfo(){

    }
    public UpdatePkgInfo (Context context, ApkUpdateBean apkUpdateBean){
        // The directory is set even without apkUpdateBean; in that case url, size and the "gameup"
        // name keep their defaults.
        this.downloadDir = FileUtil.getRootDirectory(context)+ File.separator + "apk";

        if(null != apkUpdateBean){
            this.apkUrl = apkUpdateBean.url;
            this.apkSize = apkUpdateBean.totalSize;
            this.name = apkUpdateBean.apkname;
        }
        // Appends ".apk" only when it is missing; e.g. name "gameup" gives <root>/apk/gameup.apk,
        // while "game.apk" is used as is.
        this.apkAbsolutePath = name.endsWith(".apk") ? downloadDir+File.separator + name : downloadDir+File.separator + name + ".apk";
    }

    @Override
    public String toString(){
        return  "UpdatePkgInfo{" +
                "apkUrl='" + apkUrl + '\'' +
                ", name='" + name + '\'' +
                ", downloadDir='" + downloadDir + '\'' +
                ", apkSize=" + apkSize +
                ", apkAbsolutePath='" + apkAbsolutePath + '\'' +
                '}';
    }
}
