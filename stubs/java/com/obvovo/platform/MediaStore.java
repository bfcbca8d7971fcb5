/*
 * Part of the platform server's stand-in (PlatformServer): the media service. A file is known by
 * its MD5: fileExists answers status 1 (stored, with its media), 0 (pieces stored, their indexes)
 * or -1 (nothing, a new fileId); patchUpload keeps a piece when its MD5 and size check out;
 * patchMerge joins the pieces in order and stores the file when the whole MD5 matches. A copy
 * record and a video ring refer to stored media by id (or, for a ring, by url).
 */
package com.obvovo.platform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStore {

    /** A file being uploaded or stored: its pieces by index, then its media once merged. */
    static class Upload {
        final long fileId;
        final String md5;
        final int patchNum;
        final int type;
        final Map<Integer, byte[]> pieces = new ConcurrentSkipListMap<>();
        String mediaId;

        Upload(long fileId, String md5, int patchNum, int type) {
            this.fileId = fileId;
            this.md5 = md5;
            this.patchNum = patchNum;
            this.type = type;
        }

        String mediaUrl() {
            return PlatformServer.address + "/media/" + mediaId;
        }
    }

    /** Uploads by the whole file's MD5, and by fileId. */
    static final Map<String, Upload> byMd5 = new ConcurrentHashMap<>();
    static final Map<Long, Upload> byFileId = new ConcurrentHashMap<>();
    /** The video ring each user applied: a media id or url. */
    public static final Map<String, String> rings = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    static boolean serves(String path) {
        return path.endsWith("/fileExists") || path.endsWith("/patchMerge") || path.endsWith("/copy/upload")
                || path.endsWith("/applyGameDiyVideoTone");
    }

    static JSONObject answer(String path, Map<String, String> headers, JSONObject body) throws JSONException {
        if (path.endsWith("/fileExists")) {
            Upload upload = byMd5.computeIfAbsent(body.optString("md5"), md5 -> {
                Upload u = new Upload(ids.incrementAndGet(), md5, body.optInt("patchNum"), body.optInt("type"));
                byFileId.put(u.fileId, u);
                return u;
            });
            JSONObject result = new JSONObject().put("fileId", upload.fileId).put("patchIndex", new JSONArray(upload.pieces.keySet()));
            if (upload.mediaId != null) {
                return PlatformServer.ok(result.put("status", 1).put("mediaId", upload.mediaId).put("mediaUrl", upload.mediaUrl()));
            }
            return PlatformServer.ok(result.put("status", upload.pieces.isEmpty() ? -1 : 0));
        } else if (path.endsWith("/patchMerge")) {
            Upload upload = byFileId.get(body.optLong("fileId"));
            if (upload == null) {
                return PlatformServer.fail("100007", "文件不存在");
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            upload.pieces.values().forEach(whole::writeBytes);
            if (upload.pieces.size() != upload.patchNum || !md5(whole.toByteArray()).equalsIgnoreCase(upload.md5)) {
                return PlatformServer.fail("100006", "分片不完整");
            }
            upload.mediaId = "m" + upload.fileId;
            return PlatformServer.ok(new JSONObject().put("type", upload.type).put("mediaId", upload.mediaId)
                    .put("mediaUrl", upload.mediaUrl()).put("coverUrl", ""));
        }
        Upload video = media(body.optString("videoId"));
        if (path.endsWith("/copy/upload")) {
            if (video == null) {
                return PlatformServer.fail("100004", "视频不存在");
            }
            Upload cover = media(body.optString("coverId"));
            return PlatformServer.ok(new JSONObject().put("recordId", ids.incrementAndGet())
                    .put("playerInfo", headers.getOrDefault("userid", ""))
                    .put("videoCover", cover == null ? "" : cover.mediaUrl()));
        }
        String videoPath = body.optString("videoPath");
        boolean stored = byMd5.values().stream().anyMatch(u -> u.mediaId != null && u.mediaUrl().equals(videoPath));
        if (video == null && !stored) {
            return PlatformServer.fail("100004", "视频不存在");
        }
        rings.put(headers.getOrDefault("userid", ""), video == null ? videoPath : video.mediaId);
        return PlatformServer.ok(new JSONObject()).put("message", "视频彩铃设置成功");
    }

    /** A piece of an upload: its form's text fields and the file part. */
    static JSONObject patchUpload(JSONObject fields, byte[] piece) throws JSONException {
        Upload upload = byFileId.get(fields.optLong("fileId"));
        if (upload == null) {
            return PlatformServer.fail("100007", "文件不存在");
        }
        if (piece == null || piece.length != fields.optInt("fileSize", -1) || !md5(piece).equalsIgnoreCase(fields.optString("patchMd5"))) {
            return PlatformServer.fail("100005", "分片校验失败");
        }
        upload.pieces.put(fields.optInt("index"), piece);
        return PlatformServer.ok(new JSONObject().put("index", fields.optInt("index")));
    }

    private static Upload media(String mediaId) {
        return byMd5.values().stream().filter(u -> mediaId.equals(u.mediaId)).findFirst().orElse(null);
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> form(byte[] raw, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        // Latin-1 keeps each byte as one char, so the parts' bytes come back unchanged.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String content = part.substring(end + 4, part.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** A form's text fields (all but the file) as JSON. */
    static JSONObject fields(Map<String, byte[]> form) throws JSONException {
        JSONObject fields = new JSONObject();
        for (Map.Entry<String, byte[]> e : form.entrySet()) {
            if (!e.getKey().equals("file")) {
                fields.put(e.getKey(), new String(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
