package com.obvovo.cpsdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件MD5
 */
public class MD5Utils {

    /** The lower-case hex MD5 of the file's bytes, or "" when it can't be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return ObjectUtils.hex(md.digest());
        } catch (Exception e) {
            Logger.e("MD5Utils", "getFileMD5 fail:" + e);
            return "";
        }
    }
}
