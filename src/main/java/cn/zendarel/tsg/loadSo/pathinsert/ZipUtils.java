/*
 * Folder and zip helpers of the native library download.
 */
package cn.zendarel.tsg.loadSo.pathinsert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Depth first: children go before their folder, because a folder that is not empty can't be
     * deleted. A plain file lists as null and is just deleted, and failed deletes are ignored.
     */
    public static void deleteFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        folder.delete();
    }

    /**
     * Extracts every entry below destDir.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        // Entries are read in stream order, and try-with-resources closes the archive even when an
        // entry fails.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, so its parent folders are made
                // for each file.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // copy stops at the end of the current entry, where ZipInputStream reports -1;
                    // only the entry's own output stream is closed here.
                    copy(zip, os);
                }
            }
        }
    }

    /**
     * The result of delete is ignored, so a missing file is not an error.
     */
    public static void deleteZip(String zipPath) {
        new File(zipPath).delete();
    }

    /**
     * Reads until end of input in 8 KB chunks and closes neither stream; the caller owns both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
