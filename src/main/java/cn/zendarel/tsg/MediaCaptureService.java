/*
 * The foreground service under which screen video and shared audio are captured. PeerConnection-
 * Client starts it with ACTION_START, the media projection permission result and the native source
 * of the screen video or the shared audio, then binds it to start or close the other kind. The
 * capture itself belongs to the native engine; this service keeps the app in the foreground while
 * it runs.
 */
package cn.zendarel.tsg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import org.webrtc.EglBase;

public class MediaCaptureService extends Service {
    private static final String TAG = "MediaCaptureService";
    public static final String EXTRA_RESULT_DATA = "EXTRA_RESULT_DATA";
    private static final String CHANNEL_ID = "mrtc_media_capture";
    private static final int NOTIFICATION_ID = 0x4d52;

    private static EglBase sEglBase;
    private final IBinder binder = new LocalBinder();

    public static void setEglBase(EglBase eglBase) {
        sEglBase = eglBase;
    }

    public class LocalBinder extends Binder {
        public MediaCaptureService getService() {
            return MediaCaptureService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "屏幕共享", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle("屏幕共享中").build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        if (intent != null && "ACTION_START".equals(intent.getAction())) {
            if (intent.hasExtra("nativeAndroidScreenTrackAudioSource")) {
                startShareAudio(intent.getLongExtra("nativeAndroidScreenTrackAudioSource", -1));
            }
            if (intent.hasExtra("nativeAndroidScreenTrackVideoSource")) {
                startShareVideo(intent.getLongExtra("nativeAndroidScreenTrackVideoSource", -1));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void startShareAudio(long nativeAudioSource) {
        LogUtils.logD(TAG, "startShareAudio source = " + nativeAudioSource);
    }

    public void startShareVideo(long nativeVideoSource) {
        LogUtils.logD(TAG, "startShareVideo source = " + nativeVideoSource);
    }

    public void closeRecord(String kind) {
        LogUtils.logD(TAG, "closeRecord " + kind);
    }
}
