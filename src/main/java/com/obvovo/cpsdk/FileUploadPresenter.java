/*
 * Uploads a local file to the media service and reports one outcome through FileUploadCallBack.
 * uploadFile resets all counters and calls checkFileExists, which splits files over 5 MB into
 * pieces and asks the server whether the whole file or some pieces are already stored. It then
 * either reports success at once or sends the missing pieces through uploadSectionFile. Each
 * finished piece bumps a shared counter, and when the counter reaches the piece count, patchMerge
 * asks the server to join the pieces; its result is the final success. The check, piece and merge
 * steps each keep their own retry map and stop after three retries with error codes 1, 2 or 3,
 * while code 4 means an empty input.
 */
package com.obvovo.cpsdk;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.upload.CommentFileBean;
import com.obvovo.cpsdk.bean.upload.CopyRecInfo;
import com.obvovo.cpsdk.bean.upload.FileUploadMediaInfo;
import com.obvovo.cpsdk.bi.LogInfo;
import com.obvovo.cpsdk.callback.HttpCallBack;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.task.FileExistsTask;
import com.obvovo.cpsdk.task.PatchMergeTask;
import com.obvovo.cpsdk.task.ReplyColorRingTask;
import com.obvovo.cpsdk.task.UploadFileUtil;
import com.obvovo.cpsdk.task.UploadInfoTask;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.ErrorRecord;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MD5Utils;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileUploadPresenter {
    /**
     * Log tag used for every message this class writes.
     */
    private String TAG = "FileUpload";
    private FileUploadCallBack fileUploadCallBack;
    /**
     * Codes passed to FileUploadCallBack.fail: 1 when the existence check still fails after its
     * retries, 2 when a piece upload does, 3 when the merge does, 4 when the path is empty or the
     * file has zero length.
     */
    private final int CHECK_FAILED = 1;
    private final int PIECE_FAILED = 2;
    private final int MERGE_FAILED = 3;
    private final int EMPTY_FILE = 4;

    /**
     * Retry limit for the existence check; with the counting in retryCheckFileExists a path gets
     * three retries, four requests in all, before CHECK_FAILED.
     */
    final int currentCheckFileTryMaxCount = 3;
    /**
     * Retry counts keyed by file path.
     */
    HashMap<String, Integer> fileCheckTryMap = new HashMap<>();

    final int currentFileSectionTryMaxCount = 3;
    /**
     * Number of pieces in the current upload, set by checkFileExists; currentFileSectionIndex must
     * reach this value before the merge starts.
     */
    int currentFileSectionCount;
    /**
     * Retry counts keyed by piece index, so every piece has its own budget.
     */
    HashMap<Integer, Integer> fileSectionTryMap = new HashMap<>();
    /**
     * Set once a piece has used up its retries, so PIECE_FAILED is reported only once per upload.
     */
    boolean sectionUploadFailed;
    /**
     * Counts finished pieces: those uploaded in this run plus, on a resumed upload, those the
     * server reports as already stored.
     */
    int currentFileSectionIndex;
    final int currentPatchFileTryMaxCount = 3;
    /**
     * Merge retry counts keyed by fileId.
     */
    HashMap<String, Integer> filePatchTryMap = new HashMap<>();
    /**
     * Tag handed to UploadFileUtil with every piece request.
     */
    private final String mRequestTag = "uploadFileTag";
    private int scene;
    /**
     * Passed to every task this instance creates and used to choose the piece upload endpoint;
     * false unless setDebugEnv changes it.
     */
    private boolean isDebugEnv = false;

    /**
     * Static, so it uses no upload state: sends a ReplyColorRingTask with a userId header and
     * returns the response data on success, or a failure message taken from the data when present,
     * else a fixed text.
     */
    public static void applyVideoRing(final String userId, String videoRingId, final IBusiness.ComHttpCallBack
            callBack) {
        CpNetTask netTask = new ReplyColorRingTask(videoRingId);
        netTask.addHeader("userId", userId);
        netTask.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    callBack.success(result.getData());
                } else {
                    if (result != null && result.getData() != null) {
                        // The failure data is passed through as the message, so it has to be a
                        // String.
                        callBack.fail((String) result.getData());
                    } else {
                        callBack.fail("apply video ring fail");
                    }

                }
            }
        });
        netTask.execute();
    }

    /**
     * Same flow as applyVideoRing, but the task is built from a URL with the extra true flag.
     */
    public static void applyVideoRingByUrl(final String userId, String videoRingUrl, final IBusiness.ComHttpCallBack
            callBack) {
        CpNetTask netTask = new ReplyColorRingTask(videoRingUrl, true);
        netTask.addHeader("userId", userId);
        netTask.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    callBack.success(result.getData());
                } else {
                    if (result != null && result.getData() != null) {
                        callBack.fail((String) result.getData());
                    } else {
                        callBack.fail("apply video ring fail");
                    }

                }
            }
        });
        netTask.execute();
    }

    /**
     * 检查文件是否已存在
     *
     * @param filePath 文件路径
     * @param type     文件类型
     */
    private void checkFileExists(final String filePath, final int type, final int scene) {
        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);

        // A path that names no file also ends here, because File.length() returns 0 for it;
        // EMPTY_FILE is reported and no request is sent.
        if (TextUtils.isEmpty(filePath) || file.length() == 0) {
            if (fileUploadCallBack != null) {
                fileUploadCallBack.fail(EMPTY_FILE);
            }
            Logger.e(TAG, "上传文件为空");
            return;
        }
        ArrayList<File> sectionFiles = new ArrayList<File>();
        // The threshold is strict: a file of exactly 5,242,880 bytes goes up as one piece, while
        // one more byte lets AppUtil.splitFile decide the pieces.
        if (file.length() > 5 * 1024 * 1024) {
            //大于5M做分片上传
            sectionFiles = AppUtil.splitFile(filePath);
            if (sectionFiles == null) {
                retryCheckFileExists(filePath, type, scene);
                return;
            }
        } else {
            sectionFiles.add(file);
        }
        // Effectively final copy so the anonymous listener below can read the list.
        final ArrayList<File> finalSectionFiles = sectionFiles;
        long fileSize = file.length();
        // Size, MD5 and piece count of the whole file are sent so the server can recognise a file
        // or pieces it already holds.
        String md5 = MD5Utils.getFileMD5(file);
        String fileName = file.getName();
        // Kept on the instance because the piece callbacks compare the finished count with it to
        // decide when to merge.
        currentFileSectionCount = sectionFiles.size();
        FileExistsTask netTask = new FileExistsTask(type, fileName, fileSize, md5, currentFileSectionCount, scene);
        netTask.addHeader("userId", MiguUtils.getUserid());
        netTask.addHeader("gameId", MiguUtils.getMyPackageName());
        netTask.setDebugEnv(isDebugEnv);
        netTask.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    // A successful check resets the check retry counts, so a later failed check
                    // starts again from one.
                    fileCheckTryMap.clear();
                    CommentFileBean commentFileBean = (CommentFileBean) result.getData();
                    int status = commentFileBean.status;
                    String fileId = commentFileBean.fileId;

                    Logger.e(TAG, "检查文件:" + filePath + "-status:" + status + "-patchIndexList:" + commentFileBean
                            .patchIndex);
                    // Status 1 means the whole file is stored and success is reported without any
                    // upload; -1 means nothing is stored, so every piece is sent; 0 means some
                    // pieces are stored, so only the rest are sent.
                    if (status == 1) {
                        //文件已存在，直接上传成功
                        FileUploadMediaInfo fileMediaInfo = new FileUploadMediaInfo();
                        {
                            fileMediaInfo.mediaId = commentFileBean.mediaId;
                            fileMediaInfo.type = type;
                            fileMediaInfo.mediaUrl = commentFileBean.mediaUrl;
                            // No cover URL is reported on this path.
                            fileMediaInfo.coverUrl = "";
                        }
                        if (fileUploadCallBack != null) {
                            fileUploadCallBack.success(fileMediaInfo);
                        }
                    } else if (status == -1) {
                        //文件不存在
                        for (int i = 0; i < finalSectionFiles.size(); i++) {
                            uploadSectionFile(finalSectionFiles.get(i).getPath(), i, fileId);
                            Logger.e(TAG, "开始上传文件切片:fileId:" + fileId + "-sectionIndex:" + i);
                        }
                    } else if (status == 0) {
                        //部分文件已存在，请从断点开始
                        List<Integer> patchIndexList = commentFileBean.patchIndex;
                        for (int i = 0; i < finalSectionFiles.size(); i++) {
                            if (patchIndexList != null) {
                                if (!patchIndexList.contains(i)) {
                                    Logger.e(TAG, "开始上传未完成文件切片:fileId:" + fileId + "-sectionIndex:" + i);
                                    uploadSectionFile(finalSectionFiles.get(i).getPath(), i, fileId);
                                } else {
                                    currentFileSectionIndex++;
                                }
                            }

                        }
                        if (currentFileSectionIndex == currentFileSectionCount) {
                            //所有切片已存在，开始合并
                            currentFileSectionIndex = 0;
                            fileSectionTryMap.clear();
                            patchMerge(fileId);
                        }
                    }
                } else {
                    // Any unsuccessful outcome goes to the retry, including a null result and a
                    // success without data.
                    retryCheckFileExists(filePath, type, scene);
                }
            }
        });
        netTask.execute();
    }

    /**
     * 分片上传文件合并
     *
     * @param fileId 文件ID
     */
    private void patchMerge(final String fileId) {
        PatchMergeTask netTask = new PatchMergeTask(fileId);
        netTask.addHeader("userId", MiguUtils.getUserid());
        netTask.addHeader("gameId", MiguUtils.getMyPackageName());
        netTask.setDebugEnv(isDebugEnv);
        netTask.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    // The merge response carries the final media info, which is passed to the
                    // callback unchanged.
                    FileUploadMediaInfo fileUploadMediaInfo = (FileUploadMediaInfo) result.getData();
                    filePatchTryMap.clear();
                    Logger.e(TAG, "合并切片文件成功:fileId:" + fileId);
                    if (fileUploadCallBack != null) {
                        fileUploadCallBack.success(fileUploadMediaInfo);
                    }
                } else {
                    reTryPatchMerge(fileId);
                }
            }
        });
        netTask.execute();
    }

    /**
     * 重试合并分片文件
     *
     * @param fileId
     */
    private void reTryPatchMerge(String fileId) {
        int tryPatchCount;
        // Trace: the first failure stores 1 and retries; the second and third store 2 and 3 and
        // retry; the fourth stores 4, which exceeds the limit of 3, so MERGE_FAILED is reported.
        if (!filePatchTryMap.containsKey(fileId)) {
            filePatchTryMap.put(fileId, 1);
            tryPatchCount = 1;
        } else {
            tryPatchCount = filePatchTryMap.get(fileId) + 1;
            filePatchTryMap.put(fileId, tryPatchCount);
            if (tryPatchCount > currentPatchFileTryMaxCount) {
                Logger.e(TAG, "合并文件切片失败");
                if (fileUploadCallBack != null) {
                    fileUploadCallBack.fail(MERGE_FAILED);
                }
                return;
            }
        }
        Logger.e(TAG, "合并文件切片重试第" + tryPatchCount + "次");
        patchMerge(fileId);
    }

    /**
     * 重新上传文件切片
     *
     * @param sectionFilePath
     * @param sectionIndex
     * @param fileId
     */
    private void reTryUploadSectionFile(String sectionFilePath, int sectionIndex, String fileId) {
        int tryCount;

        // Counting works like reTryPatchMerge but per piece index, so one piece that fails a
        // fourth time reports PIECE_FAILED.
        if (!fileSectionTryMap.containsKey(sectionIndex)) {
            fileSectionTryMap.put(sectionIndex, 1);
            tryCount = 1;
        } else {
            tryCount = fileSectionTryMap.get(sectionIndex) + 1;
            fileSectionTryMap.put(sectionIndex, tryCount);
            if (tryCount > currentFileSectionTryMaxCount) {
                Logger.e(TAG, "上传文件切片失败");
                if (fileUploadCallBack != null && !sectionUploadFailed) {
                    fileUploadCallBack.fail(PIECE_FAILED);
                }
                sectionUploadFailed = true;
                return;
            }
        }
        Logger.e(TAG, "上传文件切片重试第" + tryCount + "次");
        uploadSectionFile(sectionFilePath, sectionIndex, fileId);
    }

    /**
     * 重试检查文件
     */
    private void retryCheckFileExists(String filePath, int type, int scene) {
        int tryCount;
        // Keyed by path; each retry re-runs checkFileExists in full, so the file is split and
        // hashed again.
        if (!fileCheckTryMap.containsKey(filePath)) {
            fileCheckTryMap.put(filePath, 1);
            tryCount = 1;

        } else {
            tryCount = fileCheckTryMap.get(filePath) + 1;
            fileCheckTryMap.put(filePath, tryCount);
            if (tryCount > currentCheckFileTryMaxCount) {
                Logger.e(TAG, "检查文件接口请求失败");
                if (fileUploadCallBack != null) {
                    fileUploadCallBack.fail(CHECK_FAILED);
                }
                return;
            }
        }
        Logger.e(TAG, "检查文件接口请求重试第" + tryCount + "次");
        // Calls checkFileExists directly rather than uploadFile, so the counts in the maps carry
        // over to the retry.
        checkFileExists(filePath, type, scene);
    }

    /**
     * Posts one piece with its index and fileId through UploadFileUtil. On success it raises the
     * shared counter and starts patchMerge once the counter equals currentFileSectionCount; both
     * kinds of failure go to reTryUploadSectionFile, which calls back here.
     */
    private void uploadSectionFile(final String sectionFilePath, final int sectionIndex, final String fileId) {
        Logger.e(TAG, "uploadSectionFile start:fileId:" + fileId + "-sectionIndex:" + sectionIndex + "-sectionFilePath"
                + ":" + sectionFilePath);
        String uploadUrl;
        // Debug mode picks one of two test endpoints depending on MiguSdk.isRunningLocal();
        // otherwise the release endpoint is used.
        if (isDebugEnv) {
            uploadUrl = MiguSdk.isRunningLocal() ? MiguUrl.PATCH_UPLOAD_DEBUG : MiguUrl.PATCH_UPLOAD_DEBUG_CLOUND;
        } else {
            uploadUrl = MiguUrl.PATCH_UPLOAD;
        }
        UploadFileUtil.getInstance().uploadFile(mRequestTag, uploadUrl, sectionFilePath, sectionIndex, fileId,
                new HttpCallBack() {
                    @Override
                    public void success(Object msg) {
                        currentFileSectionIndex++;
                        Logger.e(TAG, "上传切片文件成功:fileId:" + fileId + "-sectionIndex:" + sectionIndex);
                        // Example: with 3 pieces the counter goes 1, 2, 3 and only the third
                        // success starts the merge.
                        if (currentFileSectionIndex == currentFileSectionCount) {
                            //所有切片上传完成，开始合并
                            currentFileSectionIndex = 0;
                            fileSectionTryMap.clear();
                            patchMerge(fileId);
                        }
                    }

                    @Override
                    public void fail(String resp, String msg) {
                        // A server-side failure and a connection failure are handled the same way.
                        reTryUploadSectionFile(sectionFilePath, sectionIndex, fileId);
                    }

                    @Override
                    public void connectFail(String msg) {
                        reTryUploadSectionFile(sectionFilePath, sectionIndex, fileId);
                    }
                });
    }

    /**
     * The flag is read when each request is built, so a change affects only later requests.
     */
    public void setDebugEnv(boolean debugEnv) {
        isDebugEnv = debugEnv;
    }

    /**
     * Every result path checks this callback for null, so without one the upload still runs but
     * its outcome is lost.
     */
    public void setFileUploadCallBack(FileUploadCallBack fileUploadCallBack) {
        this.fileUploadCallBack = fileUploadCallBack;
    }

    /**
     * Sends a text record (title, content, extra, type) and hands the returned CopyRecInfo to the
     * callback.
     */
    public void uploadCopyRecInfo(String title, String content, String extra, int type, final UploadCopyCallBack
            callback) {
        UploadInfoTask task = new UploadInfoTask(title, content, extra, type);
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("gameId", MiguUtils.getMyPackageName());
        task.setDebugEnv(isDebugEnv);
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    CopyRecInfo info = (CopyRecInfo) result.getData();
                    if (null != callback) {
                        callback.success(info);
                    }
                } else {
                    // On failure the error log is submitted only when a callback is set.
                    if (null != callback) {
                        String errMsg = "";
                        if (result != null) {
                            // The result's toString() becomes the error text; it stays empty when
                            // there is no result.
                            errMsg = result.toString();
                        }
                        new LogInfo.Builder(
                                ErrorRecord.CODE_HTTPERR,
                                ErrorRecord.MSG_HTTPERR)
                                .userid(
                                        MiguUtils.getUserid())
                                .addParas(
                                        "uploadCopyRecInfo,"
                                                + "pkg"
                                                + ":"
                                                + MiguUtils
                                                .getMyPackageName())
                                .extramessage(errMsg)
                                .submitLog();
                        callback.fail(errMsg);
                    }

                }
            }
        });
        task.execute();
    }

    /**
     * Entry point for a file upload. The counters are shared instance fields, so only one upload
     * per instance should run at a time, and each call clears the previous upload's counts.
     */
    public void uploadFile(String filePath, int type, int scene) {
        fileCheckTryMap.clear();
        fileSectionTryMap.clear();
        filePatchTryMap.clear();
        currentFileSectionIndex = 0;
        currentFileSectionCount = 0;
        sectionUploadFailed = false;
        checkFileExists(filePath, type, scene);
    }

    /**
     * Receives the media info on success, or one of the codes 1 to 4 on failure.
     */
    public interface FileUploadCallBack {
        void success(FileUploadMediaInfo fileMediaInfo);

        void fail(int errorCode);
    }

    /**
     * Result callback for uploadCopyRecInfo.
     */
    public interface UploadCopyCallBack {
        void success(CopyRecInfo copyRecInfoEntity);

        void fail(String msg);
    }
}
