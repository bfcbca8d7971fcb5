/*
 * Exercises FileUploadPresenter against PlatformServer's media endpoints. uploadFile checks
 * /fileExists, sends pieces to /patchUpload and merges them with /patchMerge, then reports a
 * FileUploadMediaInfo or an int error code. The presenter callback, the ring callback and the
 * ad-hoc callbacks all append to one results list. result() waits for the head of that list and
 * removes it, so each call is followed by exactly one result() before the next. count tallies
 * recorded requests by path ending to show which steps ran.
 */
package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvavex.xunlong.Phone;
import com.obvovo.cpsdk.bean.upload.CommentFileBean;
import com.obvovo.cpsdk.bean.upload.CopyRecInfo;
import com.obvovo.cpsdk.bean.upload.FileUploadMediaInfo;
import com.obvovo.cpsdk.callback.HttpCallBack;
import com.obvovo.cpsdk.task.FileExistsTask;
import com.obvovo.cpsdk.task.UploadFileUtil;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.ErrorRecord;
import com.obvovo.cpsdk.utils.MD5Utils;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.platform.MediaStore;
import com.obvovo.platform.PlatformServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Uploads to the platform's media service: a file in pieces, a copy record, a video ring. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadPresenterTest {
    private final List<Object> results = new ArrayList<>();

    private final FileUploadPresenter presenter = new FileUploadPresenter();

    {
        // An instance initializer runs after the field initializers above it, so presenter already
        // exists when its callback is registered.
        presenter.setFileUploadCallBack(new FileUploadPresenter.FileUploadCallBack() {
            @Override
            public void success(FileUploadMediaInfo fileMediaInfo) {
                results.add(fileMediaInfo);
            }

            @Override
            public void fail(int errorCode) {
                results.add(errorCode);
            }
        });
    }

    /**
     * Success data and failure message land in the same list, so tests compare the ring replies as
     * plain strings.
     */
    private final IBusiness.ComHttpCallBack ring = new IBusiness.ComHttpCallBack() {
        @Override
        public void success(Object data) {
            results.add(data);
        }

        @Override
        public void fail(String msg) {
            results.add(msg);
        }
    };

    private Object result() {
        Phone.waitFor("the result", () -> !results.isEmpty());
        // Removing from the head keeps results in arrival order for the next wait.
        return results.remove(0);
    }

    private static long count(String pathEnd) {
        return PlatformServer.requests.stream().filter(r -> r.path.endsWith(pathEnd)).count();
    }

    /** A video of a little over 5 MB, which goes up in two pieces. */
    private static String video(String name) throws Exception {
        // Holds 5 * 1024 * 1024 + 1000 = 5,243,880 bytes, which the test expects to split into 2
        // pieces (patchNum 2).
        byte[] bytes = new byte[5 * 1024 * 1024 + 1000];
        // Seeding with the name's hashCode repeats the same bytes, and so the same MD5, for the
        // same name.
        new Random(name.hashCode()).nextBytes(bytes);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void aBigFileGoesUpInPiecesIsMergedAndIsKnownTheNextTime() throws Exception {
        Phone.launch();
        String path = video("round1.mp4");
        presenter.uploadFile(path, 1, 2);
        FileUploadMediaInfo media = (FileUploadMediaInfo) result();
        // The media URL is expected to end with /media/ followed by the id.
        assertTrue(media.mediaUrl.endsWith("/media/" + media.mediaId));
        assertEquals(2, count("/patchUpload"));
        assertEquals(1, count("/patchMerge"));
        assertTrue(Phone.request("/fileExists").body.contains("\"patchNum\":2"));

        // A second upload of the same path is expected to be recognized by /fileExists. It returns
        // the same mediaId, and the patchUpload count stays 2.
        presenter.uploadFile(path, 1, 2);
        assertEquals(media.mediaId, ((FileUploadMediaInfo) result()).mediaId);
        assertEquals(2, count("/patchUpload"));
    }

    @Test
    public void anEmptyPathOrNoServerFailsWithItsCode() throws Exception {
        Phone.launch();
        presenter.uploadFile("", 1, 2);
        // Empty and null paths both fail with code 4.
        assertEquals(4, result());
        presenter.uploadFile(null, 1, 2);
        assertEquals(4, result());
        String server = System.getProperty("cpsdk.server");
        // Pointing cpsdk.server at port 1 on localhost makes the connections fail. The finally
        // restores the property so later tests reach the server again.
        System.setProperty("cpsdk.server", "http://127.0.0.1:1");
        try {
            presenter.uploadFile(video("round2.mp4"), 1, 2);
            assertEquals(1, result());  // after three retries
        } finally {
            System.setProperty("cpsdk.server", server);
        }
    }

    @Test
    public void piecesAllStoredButNeverMergedAreMergedByTheNextUpload() throws Exception {
        Phone.launch();
        File file = new File(video("round4.mp4"));
        // The pieces are made and registered by hand, with fileExists supplying the fileId, so the
        // server ends up holding every piece but no merge.
        ArrayList<File> pieces = AppUtil.splitFile(file.getPath());
        FileExistsTask check = new FileExistsTask(1, file.getName(), file.length(), MD5Utils.getFileMD5(file), pieces.size(), 2);
        check.setOnRequestListener(r -> results.add(((CommentFileBean) r.getData()).fileId));
        check.execute();
        String fileId = (String) result();
        for (int i = 0; i < pieces.size(); i++) {
            UploadFileUtil.getInstance().uploadFile("t", MiguUrl.PATCH_UPLOAD, pieces.get(i).getPath(), i, fileId, new HttpCallBack() {
                public void success(Object msg) {
                    results.add("piece");
                }

                public void fail(String resp, String msg) {
                }

                public void connectFail(String msg) {
                }
            });
            // Waiting after each piece keeps the uploads sequential and the results list in step.
            assertEquals("piece", result());
        }
        // The presenter then finds all pieces stored and only merges, which gives exactly one
        // /patchMerge.
        presenter.uploadFile(file.getPath(), 1, 2);
        assertTrue(result() instanceof FileUploadMediaInfo);
        assertEquals(1, count("/patchMerge"));
    }

    @Test
    public void aCopyRecordAndAVideoRingReferToAnUploadedVideo() throws Exception {
        Phone.launch();
        presenter.uploadFile(video("round3.mp4"), 1, 2);
        FileUploadMediaInfo media = (FileUploadMediaInfo) result();

        // Both ids are the uploaded video's id. The returned videoCover is expected to equal its
        // media URL, and timeUse is sent as the string "95".
        presenter.uploadCopyRecInfo("r-3", media.mediaId, media.mediaId, 95, new FileUploadPresenter.UploadCopyCallBack() {
            @Override
            public void success(CopyRecInfo info) {
                results.add(info);
            }

            @Override
            public void fail(String msg) {
                results.add(msg);
            }
        });
        assertEquals(media.mediaUrl, ((CopyRecInfo) result()).videoCover);
        assertEquals("95", new JSONObject(Phone.request("/copy/upload").body).getString("timeUse"));
        // An unknown media id fails with 100004 in the message and also posts a /recordLog with
        // ErrorRecord.CODE_HTTPERR.
        presenter.uploadCopyRecInfo("r-3", "m-none", "", 95, new FileUploadPresenter.UploadCopyCallBack() {
            @Override
            public void success(CopyRecInfo info) {
            }

            @Override
            public void fail(String msg) {
                results.add(msg);
            }
        });
        assertTrue(((String) result()).contains("100004"));
        Phone.waitFor("the error log", () -> Phone.request("/recordLog") != null);
        assertEquals(ErrorRecord.CODE_HTTPERR, new JSONObject(Phone.request("/recordLog").body).getString("code"));

        FileUploadPresenter.applyVideoRing("u-ring", media.mediaId, ring);
        assertEquals("视频彩铃设置成功", result());
        // Appending x gives a URL that matches no stored video, so the ring fails with 100004. The
        // exact URL then succeeds, and MediaStore maps u-ring to it.
        FileUploadPresenter.applyVideoRingByUrl("u-ring", media.mediaUrl + "x", ring);
        assertEquals("100004,视频不存在", result());
        FileUploadPresenter.applyVideoRingByUrl("u-ring", media.mediaUrl, ring);
        assertEquals("视频彩铃设置成功", result());
        assertEquals(media.mediaUrl, MediaStore.rings.get("u-ring"));
    }
}
