package com.obvovo.cpsdk.channelpack.utils;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 渠道包工具：渠道号写在APK(zip)文件末尾的注释中。读取失败或没有注释时返回空串，从不抛出异常
 */
public class ChannelUtils {
    /** The end-of-central-directory record: its signature, and the comment length at offset 20. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public static String readChannel(java.io.File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            // The comment is at most 65535 bytes, so the record starts within that distance of the end.
            for (long pos = length - EOCD_SIZE; pos >= 0 && pos >= length - EOCD_SIZE - 0xffff; pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                    file.seek(pos + 20);
                    int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                    byte[] comment = new byte[commentLength];
                    file.readFully(comment);
                    return new String(comment, StandardCharsets.UTF_8).trim();
                }
            }
        } catch (Exception e) {
            // no apk, or not a zip: no channel
        }
        return "";
    }
}
