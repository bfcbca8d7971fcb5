/*
 * Scans barcodes from the camera or from a picked gallery image, and sends the decoded text either
 * to a scan-login request or to a host-supplied QrResultListener, usually ending in
 * QRCodeScanLoginActivity. onCreate builds the view tree through setupViews, and onResume or
 * surfaceCreated opens the camera through initCamera, which creates the CaptureHandler. Decoded
 * results reach handleResult as message 1 on ScanResultHandler. Login outcomes arrive as messages
 * on LoginResultHandler, which shows error dialogs, starts LoginActivity or calls returnResult.
 * onStop stops decoding and closes the camera driver, onDestroy dismisses dialogs and drops
 * viewfinder bitmaps, and the static accessors expose private state to code that receives the
 * activity as an argument.
 */
package com.cmcc.migusso.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.auth.MiguAuthApi;
import com.cmcc.migusso.sdk.auth.QrResultListener;
import com.cmcc.migusso.sdk.camera.scan.ViewfinderView;
import com.cmcc.migusso.sdk.view.ScanTitleBar;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;
import com.cmcc.util.LogUtil;
import com.cmcc.util.PermissionUtil;
import cn.telvebex.gamehall.util.ResourceUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sso.ui.AlbumClickListener;
import app.sso.ui.BackClickListener;
import app.sso.ui.CameraManager;
import app.sso.ui.CaptureHandler;
import app.sso.ui.CaptureView;
import app.sso.ui.DecodeImageRunnable;
import app.sso.ui.DelayedStartRunnable;
import app.sso.ui.DialogClickListener;
import app.sso.ui.DialogKeyListener;
import app.sso.ui.ErrorCallback;
import app.sso.ui.ErrorKeyListener;
import app.sso.ui.MessageDialog2;
import app.sso.ui.MiguAccountCallback;
import app.sso.ui.PermissionDialogCallback;
import app.sso.ui.PreviewRunnable;
import app.sso.ui.ProgressDialog;
import app.sso.ui.QrScanCallback;
import app.sso.ui.SdkConfig;

/**
 * 扫码页面
 */
public class QRCodeScanActivity extends AbstractSsoBaseActivity implements SurfaceHolder.Callback, CaptureView {
    /**
     * Built only when tipList is non-empty, so it stays null otherwise; setupViews prepares it but
     * does not add it to the view tree.
     */
    private LinearLayout tipsLayout;
    private RelativeLayout hintLayout;
    /**
     * Created with the instance, so it exists before any view or camera is set up; it holds the
     * activity only weakly.
     */
    private final ScanResultHandler resultHandler = new ScanResultHandler(this);
    /**
     * Created in initFields; onDestroy clears its pending messages.
     */
    private LoginResultHandler loginHandler;
    private ViewfinderView viewfinderView;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed. onResume uses it to choose between
     * opening the camera at once and waiting for the surface callback; onStop removes the callback
     * only while it is false.
     */
    private boolean hasSurface;
    /**
     * Created in initCamera only after openDriver succeeds, and set back to null in onStop so the
     * next initCamera builds a fresh one.
     */
    private CaptureHandler captureHandler;
    /**
     * The same list object as SdkConfig.scanTipList, assigned by reference in onCreate.
     */
    private List<String> tipList;
    private RelativeLayout.LayoutParams tipsParams;
    /**
     * Taken from the "sessionid" query parameter of a scanned http link and forwarded by
     * returnResult; it stays null if no such link was scanned.
     */
    private String sessionId;
    private String userName;
    /**
     * Read from SdkConfig in initFields and passed to qrcodeScaned.
     */
    private String appId, appKey;
    /**
     * Set to null in onDestroy; message 4 in LoginResultHandler checks for null before using it.
     */
    private MiguAuthApi miguAuthApi;
    private CameraManager cameraManager;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Created lazily in handleResult as non-cancelable, then reused for later scans.
     */
    private ProgressDialog progressDialog;
    /**
     * Replaced each time a new message dialog is shown, so onDestroy can dismiss only the latest
     * one.
     */
    private MessageDialog2 errorDialog;
    /**
     * Read at the end of onCreate and used as the button color of the error dialogs.
     */
    private int themeColor;
    // 扫码记录
    private String url;
    /**
     * Cleared before each qrcodeScaned call and filled through setScanImageUrl; returnResult
     * forwards it as "scanimgurl".
     */
    private String scanImageUrl;
    private String scanHint;

    /**
     * Assigned as the view id of tipsLayout in setupViews.
     */
    private int tipsLayoutId = 90020;
    // 支持识别的条码格式
    private static final List<BarcodeFormat> DECODE_FORMATS = new ArrayList<>();

    static {
        // This list is passed to every CaptureHandler that initCamera creates, so it limits which
        // symbologies the decoder reports.
        DECODE_FORMATS.add(BarcodeFormat.CODABAR);
        DECODE_FORMATS.add(BarcodeFormat.CODE_39);
        DECODE_FORMATS.add(BarcodeFormat.CODE_93);
        DECODE_FORMATS.add(BarcodeFormat.CODE_128);
        DECODE_FORMATS.add(BarcodeFormat.QR_CODE);
    }

    /**
     * Returns null on any failure after printing the stack trace; callers outside the class reach
     * it through loadBitmapFor.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 检测相机能否打开
     */
    private static boolean isCameraAvailable() {
        Log.e("TSG-dev---", " 9865 -65");
        Camera camera = null;
        boolean available = false;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            available = true;
        } catch (Exception e) {
            available = false;
        }
        if (camera != null) {
            camera.release();
        }
        return available;
    }

    @Override
    public final void invalidateViewfinder() {
        Log.e("TSG-dev---", " 9865 -69");
        this.viewfinderView.invalidate();
    }

    /**
     * 处理扫码结果
     */
    @Override
    public final void handleResult(Result result) {
        Log.e("TSG-dev---", " 9865 -30");
        String text = null;
        if (result == null || TextUtils.isEmpty(result.getText())) {
            Log.e("TSG-dev---", " 9865 -31");
            returnResult(false);
            return;
        }
        try {
            text = result.getText();
            Log.e("TSG-dev---", " 9865 -32");
            // The "http" prefix also matches "https"; text of any other kind skips parsing
            // entirely.
            if (text.startsWith("http")) {
                Log.e("TSG-dev---", " 9865 -33");
                Uri parse = Uri.parse(text);
                sessionId = parse.getQueryParameter("sessionid");
                String queryParameter = parse.getQueryParameter("UUID");
                int indexOf = text.indexOf("?");
                // url is replaced only when a '?' appears after the first character; otherwise it
                // keeps the value from the intent extra or an earlier scan, and returnResult
                // forwards that value.
                if (indexOf > 0) {
                    url = text.substring(0, indexOf);
                }
                if (!TextUtils.isEmpty(queryParameter)) {
                    if ("mg".equals(queryParameter) && !TextUtils.isEmpty(sessionId)) {
                        if (!TextUtils.isEmpty(url)) {
                            Log.e("TSG-dev---", " 9865 -34");
                            // The dialog is created once and reused, and it is shown only if not
                            // already visible, so repeated results do not stack dialogs.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(this);
                                progressDialog.setCancelable(false);
                            }
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            Log.e("TSG-dev---", " 9865 -53");
                            // Clears the extras so values from an earlier scan are not forwarded;
                            // the scan callback can set them again through the static setters.
                            scanImageUrl = "";
                            scanHint = "";
                            miguAuthApi.qrcodeScaned(appId, appKey, userName, sessionId, url, new QrScanCallback(this));
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions here are only logged, and control continues to the listener fallback
            // below.
            LogUtil.error("handleResult error", e.getLocalizedMessage());
        }
        Log.e("TSG-dev---", " 9865 -35");
        QrResultListener qrResultListener = SdkConfig.getInstance().qrResultListener;
        // If the host listener consumes the text, the activity finishes without opening
        // QRCodeScanLoginActivity; otherwise the scan is reported as a failure.
        if (qrResultListener != null && qrResultListener.handleQrResult(result.getText())) {
            finish();
        } else {
            returnResult(false);
        }
    }

    @Override
    public final ViewfinderView getViewfinderView() {
        Log.e("TSG-dev---", " 9865 -70");
        return this.viewfinderView;
    }

    @Override
    public final Handler getHandler() {
        Log.e("TSG-dev---", " 9865 -71");
        return this.captureHandler;
    }

    @Override
    public final CameraManager getCameraManager() {
        Log.e("TSG-dev---", " 9865 -72");
        return this.cameraManager;
    }

    /**
     * 初始化，接收参数
     */
    @Override
    protected final void initFields() {
        // userName and url come from intent extras; handleResult may later overwrite url with the
        // prefix of a scanned link.
        Log.e("TSG-dev---", " 9865 -29");
        appId = SdkConfig.getInstance().appId;
        appKey = SdkConfig.getInstance().appKey;
        miguAuthApi = MiguAuthFactory.createMiguApi(this);
        userName = getIntent().getStringExtra("userName");
        url = getIntent().getStringExtra("url");
        loginHandler = new LoginResultHandler(this);
    }

    /**
     * 选择图片后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TSG-dev---", " 9865 -64");
        // Request code 5565 is the one used by pickImage and by the permission case 2 chooser. The
        // chosen image is decoded on a new background thread, not the main thread.
        if (requestCode == 5565 && resultCode == Activity.RESULT_OK && data != null) {
            new Thread(new DecodeImageRunnable(this, data.getData())).start();
        }
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On SDK 23 and above, camera permission is requested with code 1 when it is missing, but
        // the views are built either way; a denial is handled in onRequestPermissionsResult. On
        // older versions the views are built only if the camera probe succeeds; otherwise only the
        // permission dialog is shown, and surfaceHolder stays null.
        super.onCreate(savedInstanceState);
        Log.e("TSG-dev---", " 9865 -1");
        SdkConfig config = SdkConfig.getInstance();
        // Makes sure the list is non-null so setupViews can call size(); an empty list means no
        // tips panel.
        if (config.scanTipList == null) {
            config.scanTipList = new ArrayList<>();
        }
        tipList = config.scanTipList;
        if (Build.VERSION.SDK_INT > 22) {
            Log.e("TSG-dev---", " 9865 -2");
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.CAMERA;
            Log.e("TSG-dev---", " 9865 -44");
            if (!PermissionUtil.checkHasPermission(this, Manifest.permission.CAMERA)) {
                boolean showPermissionTips = SdkConfig.getInstance().showPermissionTips;
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
            setupViews();
        } else {
            Log.e("TSG-dev---", " 9865 -3");
            if (!isCameraAvailable()) {
                Log.e("TSG-dev---", " 9865 -5");
                showCameraPermissionTip();
            } else {
                Log.e("TSG-dev---", " 9865 -4");
                setupViews();
            }
        }
        Log.e("TSG-dev---", " 9865 -6");
        // Read after the views are built, since it is needed only later by dialogs.
        themeColor = getResources().getColor(ResourceUtil.getColorId(QRCodeScanActivity.this, "sso_color_maintheme"));
    }

    private void setupViews() {
        // Adds children in drawing order: the surface, the viewfinder over it, the title bar, then
        // the hint overlay on top. Both layout arguments of -1 mean MATCH_PARENT.
        Log.e("TSG-dev---", " 9865 -7");
        RelativeLayout relativeLayout = new RelativeLayout(this);
        setContentView(relativeLayout, new RelativeLayout.LayoutParams(-1, -1));
        // 扫描引导
        if (tipList.size() > 0) {
            Log.e("TSG-dev---", " 9865 -8");
            tipsLayout = this.createTipsLayout();
            tipsLayout.setId(tipsLayoutId);
            tipsParams = new RelativeLayout.LayoutParams(-2, -2);
            // Keeps the tips panel 30dp from each side and 15dp above the bottom edge, centered
            // horizontally.
            tipsParams.setMargins(ResUtil.dp2px(this, 30.0f), 0, ResUtil.dp2px(this, 30.0f), ResUtil.dp2px(this, 15.0f));
            tipsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        // 初始化摄像机
        surfaceView = new SurfaceView(this);
        relativeLayout.addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        viewfinderView = new ViewfinderView(this);
        relativeLayout.addView(viewfinderView);
        cameraManager = new CameraManager(getApplication());
        // The viewfinder and the capture pipeline share this one CameraManager instance.
        viewfinderView.cameraManager = cameraManager;

        Log.e("TSG-dev---", " 9865 -9");

        // PreviewRunnable receives the root layout and runs 300 ms later on the main thread.
        new Handler().postDelayed(new PreviewRunnable(this, relativeLayout), 300);
        Log.e("TSG-dev---", " 9865 -11");
        ScanTitleBar bar = new ScanTitleBar(this);
        bar.showBackButton();
        bar.showRightButton();
        bar.setRightText("相册");
        // The right button opens the album through AlbumClickListener, and the back button uses
        // BackClickListener.
        bar.setRightClickListener(new AlbumClickListener(QRCodeScanActivity.this));
        bar.setBackClickListener(new BackClickListener(QRCodeScanActivity.this));
        Log.e("TSG-dev---", " 9865 -12");
        relativeLayout.addView(bar);

        // hint
        hintLayout = new RelativeLayout(this);
        TextView hintTv = new TextView(this);
        RelativeLayout.LayoutParams hintTvParam = new RelativeLayout.LayoutParams(-2, -2);
        hintTv.setIncludeFontPadding(false);
        hintTvParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        hintTvParam.setMargins(0, ResUtil.dp2px(context, 8), 0, ResUtil.dp2px(context, 8));
        hintTv.setLayoutParams(hintTvParam);
        hintTv.setGravity(Gravity.CENTER);
        hintTv.setMaxLines(2);
        hintTv.setMaxWidth(ResUtil.dp2px(context, 161));
        hintTv.setTextColor(-1);
        hintTv.setTextSize(14);
        hintTv.setPadding(0, ResUtil.dp2px(context, 7), 0, ResUtil.dp2px(context, 7));
        hintTv.setText("需要访问您的相册，以便您正常使用读取相册中的二维码图片服务");
        hintLayout.addView(hintTv);
        RelativeLayout.LayoutParams hint2Param = new RelativeLayout.LayoutParams(-2, -2);
        hint2Param.addRule(RelativeLayout.CENTER_IN_PARENT);
        hintLayout.setLayoutParams(hint2Param);
        // Uses the rounded background from createHintBackground, centered in the root layout with
        // at least 140dp by 55dp.
        hintLayout.setBackgroundDrawable(createHintBackground());
        hintLayout.setMinimumHeight(ResUtil.dp2px(context, 55));
        hintLayout.setMinimumWidth(ResUtil.dp2px(context, 140));
        hintLayout.setPadding(ResUtil.dp2px(context, 25), 0, ResUtil.dp2px(context, 25), 0);
        hintLayout.setVisibility(View.INVISIBLE);
        relativeLayout.addView(hintLayout);

    }

    private Drawable createHintBackground() {
        // The eight radii are x and y pairs for the four corners, each 65dp; the fill color
        // depends on whether themeMode is 0.
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65), ResUtil.dp2px(context, 65)}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        if (SdkConfig.getInstance().themeMode == 0) {
            shapeDrawable.getPaint().setColor(-1308622848);
        } else {
            shapeDrawable.getPaint().setColor(-14211289);
        }
        return shapeDrawable;
    }

    public static void pickImage(final QRCodeScanActivity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, 5565);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the camera request from onCreate, and an empty grant array counts as a denial.
        // For code 2, a grant opens an image chooser with code 5565, and a denial shows a toast
        // asking the user to enable SD card read permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("TSG-dev---", " 9865 -46");
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showCameraPermissionTip();
                }
                return;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, ""), 5565);
                    return;
                } else {
                    showToast("在设置中开启SD卡读取权限,以正常使用相册扫码功能");
                    return;
                }
            default:
                return;
        }
    }

    private void showCameraPermissionTip() {
        // Stored in errorDialog so onDestroy can dismiss it if it is still showing.
        Log.e("TSG-dev---", " 9865 -47");
        errorDialog = new MessageDialog2(this, "在设置中开启相机权限,以正常使用扫码功能", new PermissionDialogCallback(this));
        errorDialog.show();
    }

    @Override
    protected void onResume() {
        // surfaceHolder is null when setupViews never ran, and then nothing starts. With a live
        // surface the camera opens at once; otherwise the callback is registered and
        // DelayedStartRunnable runs 300 ms later.
        super.onResume();
        Log.e("TSG-dev---", " 9865 -13");
        if (surfaceHolder == null) {
            Log.e("TSG-dev---", " 9865 -14");
            return;
        }
        if (hasSurface) {
            Log.e("TSG-dev---", " 9865 -15");
            initCamera(surfaceHolder);
            return;
        }
        Log.e("TSG-dev---", " 9865 -16");
        try {
            // The type call is wrapped because it may throw; a failure only logs and does not stop
            // the callback registration.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Exception e) {
            Log.e("TSG-dev---", " 9865 -17");
        }
        surfaceHolder.addCallback(this);
        Log.e("TSG-dev---", " 9865 -18");
        new Handler().postDelayed(new DelayedStartRunnable(this), 300);
    }

    @Override
    protected void onDestroy() {
        // Clearing miguAuthApi makes any late message 4 skip the account check; removing
        // loginHandler messages drops pending login outcomes.
        super.onDestroy();
        miguAuthApi = null;
        Log.e("TSG-dev---", " 9865 -24");
        if (loginHandler != null) {
            Log.e("TSG-dev---", " 9865 -25");
            loginHandler.removeCallbacksAndMessages(null);
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                Log.e("TSG-dev---", " 9865 -26");
                progressDialog.dismiss();
            }
        }
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                Log.e("TSG-dev---", " 9865 -27");
                errorDialog.dismiss();
            }
        }
        if (viewfinderView != null) {
            Log.e("TSG-dev---", " 9865 -28");
            ViewfinderView finderView = viewfinderView;
            try {
                // Drops the viewfinder's paint and bitmap references so they can be collected; a
                // failure is logged as fatal and the field is still cleared.
                finderView.paint = null;
                finderView.maskBitmap = null;
                finderView.frameBitmap = null;
                finderView.scanLineBitmap = null;
                finderView.resultBitmap = null;
            } catch (Exception e) {
                LogUtil.fatal("ViewfinderView", e.getLocalizedMessage(), e);
            }
            viewfinderView = null;
        }
    }

    @Override
    protected void onStop() {
        // Stops decoding in order: mark the handler DONE, send message 4 to the decode thread,
        // wait up to 500 ms for it, then drop pending messages 0 and 1. Nulling the handler and
        // closing the driver lets the next initCamera open the camera and build a new handler.
        super.onStop();
        Log.e("TSG-dev---", " 9865 -21");
        if (captureHandler != null) {
            Log.e("TSG-dev---", " 9865 -22");
            CaptureHandler handler = captureHandler;
            handler.state = CaptureHandler.State.DONE;
            handler.view.getCameraManager();
            Message message = Message.obtain(handler.decodeThread.getHandler(), 4);
            message.sendToTarget();
            try {
                // The wait is bounded, and an interrupt is ignored, so onStop never blocks longer
                // than about 500 ms here.
                handler.decodeThread.join(500L);
            } catch (InterruptedException ignored) {
            }
            handler.removeMessages(0);
            handler.removeMessages(1);
            captureHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // When a surface still exists the callback stays registered, so surfaceDestroyed can still
        // reset hasSurface.
        if (!hasSurface && surfaceHolder != null) {
            Log.e("TSG-dev---", " 9865 -23");
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("TSG-dev---", " 9865 -48");
        if (surfaceHolder == null) {
            Log.e("TSG-dev---", " 9865 -49");
        } else if (!hasSurface) {
            Log.e("TSG-dev---", " 9865 -50");
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Resetting the flag makes the next onResume register the callback again instead of
        // opening the camera on a dead surface.
        hasSurface = false;
    }

    /**
     * Does nothing when the holder is null or the camera is already open. IO and runtime errors
     * from openDriver return silently, which leaves captureHandler null and the preview idle.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        Log.e("TSG-dev---", " 9865 -66");
        String str;
        if (surfaceHolder == null) {
            str = " 9865 -67";
        } else if (cameraManager.isOpen()) {
            str = " 9865 -68";
        } else {
            try {
                cameraManager.openDriver(surfaceHolder);
                if (captureHandler == null) {
                    captureHandler = new CaptureHandler(this, DECODE_FORMATS, cameraManager);
                }
                return;
            } catch (IOException ignored) {
                return;
            } catch (RuntimeException ignored) {
                return;
            }
        }
        Log.e("TSG-dev---", str);
    }

    /**
     * Builds a horizontal panel: a left column with a 40dp icon and the "扫一扫" title, and a right
     * column with one row per tipList entry (a 5dp dot and the text). With three tips there are
     * three rows, and only the second and third get an 8dp top margin.
     */
    private LinearLayout createTipsLayout() {
        Log.e("TSG-dev---", " 9865 -62");
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundDrawable(CommonUtils.getShapeDrawable(0x66000000, ResUtil.dp2px(this, 2)));
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        linearLayoutParams.setMargins(ResUtil.dp2px(this, 19), ResUtil.dp2px(this, 11), ResUtil.dp2px(this, 25), ResUtil.dp2px(this, 11));
        LinearLayout tipLayout = new LinearLayout(this);
        tipLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        tipLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(ResourceUtil.getDrawableId(this, "sso_icon_auth_tips_scan"));
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(ResUtil.dp2px(this, 40), ResUtil.dp2px(this, 40));
        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        linearLayoutParams3.topMargin = ResUtil.dp2px(this, 8);
        tipLayout.addView(imageView, linearLayoutParams2);
        TextView tipTitle = new TextView(this);
        tipTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tipTitle.setText("扫一扫");
        tipTitle.setTextSize(14);
        tipTitle.setTextColor(-5460820);
        tipLayout.addView(tipTitle, linearLayoutParams3);
        linearLayout.addView(tipLayout, linearLayoutParams);
        LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(-2, -2);
        linearLayoutParams4.setMargins(0, ResUtil.dp2px(this, 11), ResUtil.dp2px(this, 19), ResUtil.dp2px(this, 11));
        linearLayoutParams4.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout tipTextsLayout = new LinearLayout(this);
        tipTextsLayout.setOrientation(LinearLayout.VERTICAL);
        tipTextsLayout.setGravity(Gravity.CENTER_VERTICAL);
        int i = 0;
        while (i < tipList.size()) {
            Log.e("TSG-dev---", " 9865 -63");
            LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
            if (i != 0) {
                linearLayoutParams5.topMargin = ResUtil.dp2px(this, 8);
            }
            LinearLayout.LayoutParams linearLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);
            LinearLayout tipTextLayout = new LinearLayout(this);
            tipTextLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView tipDotImage = new ImageView(this);
            tipDotImage.setImageResource(ResourceUtil.getDrawableId(this, "sso_icon_auth_tips_dot"));
            LinearLayout.LayoutParams linearLayoutParams7 = new LinearLayout.LayoutParams(ResUtil.dp2px(this, 5), ResUtil.dp2px(this, 5));
            linearLayoutParams7.rightMargin = ResUtil.dp2px(this, 5);
            linearLayoutParams7.topMargin = ResUtil.dp2px(this, 7);
            tipTextLayout.addView(tipDotImage, linearLayoutParams7);

            TextView tipText = new TextView(this);
            tipText.setText(tipList.get(i));
            tipText.setTextSize(13);
            tipText.setTextColor(-5460820);
            tipTextLayout.addView(tipText, linearLayoutParams6);

            tipTextsLayout.addView(tipTextLayout, linearLayoutParams5);
            i++;
        }
        linearLayout.addView(tipTextsLayout, linearLayoutParams4);
        return linearLayout;
    }

    /**
     * Static with a weak reference, so queued messages do not keep a finished activity alive; the
     * referent is cast to QRCodeScanActivity. Message 1 carries a Result for handleResult, and
     * message 2 shows the "no QR code found in photo" dialog.
     */
    public static final class ScanResultHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public ScanResultHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            QRCodeScanActivity qrCodeScanActivity = (QRCodeScanActivity) activityRef.get();
            if (qrCodeScanActivity == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    qrCodeScanActivity.handleResult((Result)message.obj);
                    break;
                case 2:
                    Log.e("TSG-dev---", " 9865 -61");
                    try {
                        // Any exception while building or showing this dialog is ignored, so a
                        // failure leaves no visible feedback.
                        qrCodeScanActivity.errorDialog = new MessageDialog2(qrCodeScanActivity, "照片中未识别到二维码",new ErrorCallback(qrCodeScanActivity));
                        qrCodeScanActivity.errorDialog.setOnKeyListener(new ErrorKeyListener(qrCodeScanActivity));
                        qrCodeScanActivity.errorDialog.btnText = "知道了";
                        qrCodeScanActivity.errorDialog.btnColor = qrCodeScanActivity.themeColor;
                        qrCodeScanActivity.errorDialog.show();
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Ignores every message once the activity is gone or finishing. Messages 1 to 3 end in
     * returnResult or an error dialog, and message 4 starts either login or the account check.
     */
    public final static class LoginResultHandler extends Handler {
        private WeakReference<Context> activityRef;

        {
            activityRef = null;
        }

        public LoginResultHandler(Context context) {
            activityRef = new WeakReference<Context>(context);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            QRCodeScanActivity qrCodeScanActivity = (QRCodeScanActivity) activityRef.get();
            Log.e("TSG-dev---", " 9865 -51");
            if (qrCodeScanActivity == null || message == null) {
                Log.e("TSG-dev---", " 9865 -52");
                return;
            }
            if (qrCodeScanActivity.isFinishing()) {
                Log.e("TSG-dev---", "20240515 9865 -52");
                return;
            }
            switch (message.what) {
                case 1:
                    // obj must be a Boolean: true reports success through returnResult, and false
                    // shows the dialog saying this account cannot use scan login.
                    if ((Boolean) message.obj) {
                        qrCodeScanActivity.returnResult(true);
                    } else {
                        Log.e("TSG-dev---", " 9865 -60");
                        qrCodeScanActivity.errorDialog = new MessageDialog2(qrCodeScanActivity,  "抱歉！当前帐号非示例帐号，无法进行扫码登录，请更换或升级帐号！", new DialogClickListener(qrCodeScanActivity));
                        qrCodeScanActivity.errorDialog.setOnKeyListener(new DialogKeyListener(qrCodeScanActivity));
                        qrCodeScanActivity.errorDialog.btnText = "知道了";
                        qrCodeScanActivity.errorDialog.btnColor = qrCodeScanActivity.themeColor;
                        qrCodeScanActivity.errorDialog.show();
                    }
                    break;
                case 2:
                    Log.e("TSG-dev---", " 9865 -60");
                    qrCodeScanActivity.errorDialog = new MessageDialog2(qrCodeScanActivity, "连接失败，请检查您的网络设置", new DialogClickListener(qrCodeScanActivity));
                    qrCodeScanActivity.errorDialog.setOnKeyListener(new DialogKeyListener(qrCodeScanActivity));
                    qrCodeScanActivity.errorDialog.btnText = "知道了";
                    qrCodeScanActivity.errorDialog.btnColor = qrCodeScanActivity.themeColor;
                    qrCodeScanActivity.errorDialog.show();
                    break;
                case 3:
                    // Shows server-supplied text; an empty or null string shows nothing and leaves
                    // the activity as it is.
                    String text = (String) message.obj;
                    if (!TextUtils.isEmpty(text)) {
                        Log.e("TSG-dev---", " 9865 -60");
                        qrCodeScanActivity.errorDialog = new MessageDialog2(qrCodeScanActivity, text, new DialogClickListener(qrCodeScanActivity));
                        qrCodeScanActivity.errorDialog.setOnKeyListener(new DialogKeyListener(qrCodeScanActivity));
                        qrCodeScanActivity.errorDialog.btnText = "知道了";
                        qrCodeScanActivity.errorDialog.btnColor = qrCodeScanActivity.themeColor;
                        qrCodeScanActivity.errorDialog.show();
                    }
                    break;
                case 4:
                    Log.e("TSG-dev---", " 9865 -36");
                    // Without a userName it opens LoginActivity in a new task and finishes,
                    // passing the previous wap value as "res" when present, otherwise the
                    // auto-login flag. With a userName it checks the account through
                    // isMiguAccount, unless miguAuthApi was already cleared.
                    if (TextUtils.isEmpty(qrCodeScanActivity.userName)) {
                        Log.e("TSG-dev---", " 9865 -37");
                        Intent intent = new Intent(qrCodeScanActivity.context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String preWap = HistoryInfoUtils.getPreWap();
                        if (!TextUtils.isEmpty(preWap)) {
                            intent.putExtra("res", preWap);
                        } else {
                            intent.putExtra("auth_have_auto_login", true);
                        }
                        qrCodeScanActivity.startActivity(intent);
                        qrCodeScanActivity.finish();
                        return;
                    }
                    if (qrCodeScanActivity.miguAuthApi != null) {
                        Log.e("TSG-dev---", " 9865 -38");
                        qrCodeScanActivity.miguAuthApi.isMiguAccount(qrCodeScanActivity.userName, new MiguAccountCallback(qrCodeScanActivity));
                    }
                    break;
            }

        }
    }

    /**
     * Always opens QRCodeScanLoginActivity and finishes this one; any forwarded value may be null
     * or empty, for example sessionId after a non-http scan.
     */
    private void returnResult(boolean success) {
        Log.e("TSG-dev---", " 9865 -43");
        Intent intent = new Intent(this, QRCodeScanLoginActivity.class);
        intent.putExtra("scanQrcodeSuccess", success);
        intent.putExtra("userName", userName);
        intent.putExtra("sessionid", sessionId);
        intent.putExtra("url", url);
        intent.putExtra("scanimgurl", scanImageUrl);
        intent.putExtra("scanhint", scanHint);
        startActivity(intent);
        finish();
    }

    /**
     * These static accessors expose private fields to code outside the class that receives the
     * activity as an argument.
     */
    public static LinearLayout getTipsLayout(QRCodeScanActivity activity) {
        return activity.tipsLayout;
    }

    public static List getTipList(QRCodeScanActivity activity) {
        return activity.tipList;
    }

    public static RelativeLayout.LayoutParams getTipsParams(QRCodeScanActivity activity) {
        return activity.tipsParams;
    }

    public static LoginResultHandler getLoginHandler(QRCodeScanActivity activity) {
        return activity.loginHandler;
    }

    public static ProgressDialog getProgressDialog(QRCodeScanActivity activity) {
        return activity.progressDialog;
    }

    public static MessageDialog2 getErrorDialog(QRCodeScanActivity activity) {
        return activity.errorDialog;
    }

    public static CaptureHandler getCaptureHandler(QRCodeScanActivity activity) {
        return activity.captureHandler;
    }

    public static Bitmap loadBitmapFor(QRCodeScanActivity activity, Uri uri) {
        return activity.loadBitmap(uri);
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    public static String setScanImageUrl(QRCodeScanActivity activity, String url) {
        activity.scanImageUrl = url;
        return url;
    }

    public static String setScanHint(QRCodeScanActivity activity, String hint) {
        activity.scanHint = hint;
        return hint;
    }

    public static boolean isHasSurface(QRCodeScanActivity activity) {
        return activity.hasSurface;
    }

    public static SurfaceHolder getSurfaceHolder(QRCodeScanActivity activity) {
        return activity.surfaceHolder;
    }

    public static ScanResultHandler getResultHandler(QRCodeScanActivity activity) {
        return activity.resultHandler;
    }

    public static RelativeLayout getHintLayout(QRCodeScanActivity activity) {
        return activity.hintLayout;
    }
}
