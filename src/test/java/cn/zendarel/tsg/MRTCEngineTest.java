/*
 * Exercises MRTCEngine's public API, one test per area. setUp takes the default engine, registers
 * a Recorder as its SDK listener and requires initSync to return 0. tearDown destroys the engine
 * and waits for its worker, so each test starts with a fresh one. Many engine calls post work to a
 * worker thread, so tests call drainEngine before asserting, then compare return codes, the order
 * of events the Recorder heard, play callbacks, camera sizes and CDN callbacks.
 */
package cn.zendarel.tsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.SurfaceView;

import cn.zendarel.tsg.renderer.MRTCRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.webrtc.CameraEnumerator;

/** The MRTCEngine API against the native engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MRTCEngineTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty recorder.
     */
    private final MrtcTestSupport.Recorder recorder = new MrtcTestSupport.Recorder();
    private MRTCEngine engine;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        engine = MRTCEngine.getDefault();
        // The RoomListener instance is dropped right away, so the listener it sets must outlive
        // it; the static RoomListener.onRender calls below feed frames through the same route.
        new RoomListener().setOnDorySDKListener(recorder);
        assertEquals(0, engine.initSync(app));
    }

    @After
    public void tearDown() throws InterruptedException {
        MrtcTestSupport.destroyEngine();
    }

    @Test
    public void joinsAndLeavesRoomsUntilDestroyed() throws InterruptedException {
        assertFalse(engine.hasDestroyed());
        engine.setUserInfo("u1", "用户1", "r1");
        MRTCAdapter.LoginConfigParams params = new MRTCAdapter.LoginConfigParams();
        params.mAppId = "app";
        assertEquals(0, engine.joinRoomSync(params));
        assertEquals(0, engine.joinIMRoomSync(new MRTCAdapter.IMLoginConfigParams(), "r1"));
        assertEquals(0, engine.leaveIMRoomSync("r1"));
        assertEquals(0, engine.leaveRoomSync());
        // Each join and leave reports code 0, in call order; the first number is 0 for joins and 1
        // for leaves.
        assertEquals(Arrays.asList("onRoom 0 0", "onRTMRoom 0 0", "onRTMRoom 1 0", "onRoom 1 0"), recorder.events());
        MrtcTestSupport.destroyEngine();
        assertTrue(engine.hasDestroyed());
        // Once destroyed, leaveRoomSync returns 2 instead of 0.
        assertEquals(2, engine.leaveRoomSync());
    }

    @Test
    public void playsRemoteStreamIntoViewAndTakesScreenShot() throws InterruptedException {
        List<String> play = Collections.synchronizedList(new ArrayList<>());
        engine.setUserInfo("u1", "用户1", "r1");
        // Draining here makes the user info take effect before playback starts.
        MrtcTestSupport.drainEngine();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView view = new SurfaceView(activity);
        activity.setContentView(view);
        engine.startPlayingStreamForView("r1", "p1", view, MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA, new MRTCRenderer.PlayListener() {
            @Override public void onFirstFrameRendered() { play.add("first"); }
            @Override public void onStreamResume() { play.add("resume"); }
            @Override public void onStreamPause() { play.add("pause"); }
            @Override public void onStreamSizeChange(int width, int height, int rotation) { play.add(width + "x" + height); }
        });
        MrtcTestSupport.drainEngine();
        // Idling the main looper runs the view work that startPlayingStreamForView posted there,
        // before a frame arrives.
        ShadowLooper.idleMainLooper();
        RoomListener.onRender("r1", "p1", 1, 0, MrtcTestSupport.i420Frame(81, 90, 240));
        // "4x4" is the width and height of the i420Frame buffer.
        assertEquals(Arrays.asList("resume", "4x4", "first"), play);
        // No further frames arrive, so the stream should pause; the loop polls up to 150 × 20 ms =
        // 3 s.
        for (int i = 0; i < 150 && !play.contains("pause"); i++) Thread.sleep(20);
        assertTrue(play.contains("pause"));

        assertTrue(engine.requestScreenShot("p1", "video", 1));
        // One more frame is rendered after the request, then the test waits up to 100 × 20 ms = 2
        // s for onScreenShot.
        RoomListener.onRender("r1", "p1", 1, 0, MrtcTestSupport.i420Frame(81, 90, 240));
        for (int i = 0; i < 100 && !recorder.events().contains("onScreenShot"); i++) Thread.sleep(20);
        assertNotNull(recorder.screenShot);
    }

    @Test
    public void publishesCameraAndMicWithinStreamLevelCaps() throws InterruptedException {
        MRTCAdapter.MRTCCameraOption camera = new MRTCAdapter.MRTCCameraOption();
        camera.m_nWidth = 1280;
        camera.m_nHeight = 720;
        engine.startLocalPreview(camera, 1, "1");
        engine.startPublishing(new MRTCAdapter.MRTCPublishOption(), "1");
        engine.startMicStreaming(new MRTCAdapter.MRTCAudioOption());
        engine.stopPublishing();
        MrtcTestSupport.drainEngine();
        // The requested 1280x720 is written back into the same option object as 640x360: half on
        // each side, same 16:9 shape.
        assertEquals(640, camera.m_nWidth);
        assertEquals(360, camera.m_nHeight);
        assertEquals(Arrays.asList("callBackMessage 175 camera", "callBackMessage 175 mic", "callBackMessage 176 camera"), recorder.events());
    }

    @Test
    public void sendsCustomVideoFrames() throws InterruptedException {
        CountDownLatch sent = new CountDownLatch(1);
        // The latch counts down once the engine asks for SEI data for a frame, which shows that
        // the custom frame went through.
        engine.setVideoSeiInfoListener(frameIndex -> {
            sent.countDown();
            return "sei";
        });
        // 24 bytes is one 4x4 NV21 frame: 16 luma bytes plus 8 bytes of interleaved chroma.
        MRTCVideoFrame frame = new MRTCVideoFrame.Builder().byteData(new byte[24]).width(4).height(4).build();
        assertEquals(CameraEnumerator.RTCFrameType.TYPE_NV21, frame.getFrameType());
        engine.startCustomVideo(new MRTCAdapter.MRTCCustomVideoOption());
        engine.sendCustomVideoData(frame);
        assertTrue(sent.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void setsVolumesAndMixesToCdn() throws InterruptedException {
        engine.setAudioCaptureVolume(70);
        engine.setAudioPlayoutVolume(30);
        engine.startPlayMusic("/sdcard/bgm.mp3");
        engine.stopPlayMusic();
        List<String> cdn = Collections.synchronizedList(new ArrayList<>());
        MRTCAdapter.MRTCLiveStreamingInfo info = new MRTCAdapter.MRTCLiveStreamingInfo();
        info.streamUrl = "rtmp://cdn.example/live/r1";
        // The start callback's id is expected to equal info.streamUrl.
        engine.startLiveStreaming(new MRTCAdapter.MRTCLiveStreamingEncoding(), new ArrayList<>(), info, (id, err) -> cdn.add("start " + id + " " + err));
        engine.updateLiveStreaming(new ArrayList<>(), MRTCAdapter.MRTCLiveStreamMode.TYPE_PARTITIONING_MODE, (id, err) -> cdn.add("update " + err));
        engine.stopLiveStreaming((id, err) -> cdn.add("stop " + err));
        MrtcTestSupport.drainEngine();
        assertEquals(70, engine.getAudioCaptureVolume());
        assertEquals(30, engine.getAudioPlayoutVolume());
        assertEquals(Arrays.asList("start rtmp://cdn.example/live/r1 0", "update 0", "stop 0"), cdn);
    }
}
