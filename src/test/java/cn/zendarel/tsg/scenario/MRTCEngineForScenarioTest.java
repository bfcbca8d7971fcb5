/*
 * Exercises MRTCEngineForScenario the way a host app would. setUp configures the shared singleton,
 * logs user u1 into room r1 and installs a recording proxy for every callback interface. Tests
 * then drive the engine through the scenario API or by calling RoomListener's static entry points
 * as the native side would, and compare the collected call lines with expected strings. heard()
 * first drains the engine through MrtcTestSupport so queued callbacks have run, then takes and
 * clears the buffer, so each assertion sees only the calls made since the previous read. tearDown
 * logs out if still in a room and uninitializes, because every test reuses the same instance.
 */
package cn.zendarel.tsg.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MrtcTestSupport;
import cn.zendarel.tsg.RoomListener;
import cn.zendarel.tsg.scenario.api.IIMCallback;
import cn.zendarel.tsg.scenario.api.ILiveEventCallback;
import cn.zendarel.tsg.scenario.api.ILivePlayerCallback;
import cn.zendarel.tsg.scenario.api.ILivePublisherCallback;
import cn.zendarel.tsg.scenario.api.IRoomCallback;
import cn.zendarel.tsg.scenario.api.ISoundLeverCallback;
import cn.zendarel.tsg.scenario.data.MRTCUserState;
import cn.zendarel.tsg.scenario.data.RoomMessage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The scenario API, as a host app calls it, against the native engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MRTCEngineForScenarioTest {
    /**
     * Synchronized because the proxies may add from engine threads; heard() also holds its lock to
     * copy and clear in one step.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private final Application app = RuntimeEnvironment.getApplication();
    private MRTCEngineForScenario scenario;

    /** A callback of the given interface that writes each call as "method arg arg ...". */
    private <T> T record(Class<T> type) {
        // One dynamic proxy implements any callback interface, so a single recorder covers all six
        // setters in setUp.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Calls to Object's own methods are not recorded; hashCode answers 0 because its int
            // result cannot be null.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("hashCode") ? 0 : null;
            StringBuilder line = new StringBuilder(method.getName());
            // A method with no parameters gets null args and yields a line holding just its name.
            for (Object arg : args == null ? new Object[0] : args) {
                line.append(' ');
                // Rich arguments shrink to one key: a user state to its id, a message to
                // sender:content, a stream array to its first stream's id; a message from u1
                // saying 大家好 becomes u1:大家好.
                if (arg instanceof MRTCUserState) line.append(((MRTCUserState) arg).getUserId());
                else if (arg instanceof RoomMessage) line.append(((RoomMessage) arg).getMrtc_msg_sender_id()).append(':').append(((RoomMessage) arg).getMrtc_msg_content());
                else if (arg instanceof StreamInfo[]) line.append(((StreamInfo[]) arg)[0].getStream_id());
                else line.append(arg);
            }
            heard.add(line.toString());
            return null;
        }));
    }

    /** What was heard since the last call. */
    private List<String> heard() throws InterruptedException {
        MrtcTestSupport.drainEngine();
        synchronized (heard) {
            List<String> copy = new ArrayList<>(heard);
            heard.clear();
            return copy;
        }
    }

    @Before
    public void setUp() throws InterruptedException {
        // getInstance hands every test the same object, which is why tearDown must undo the login
        // and the init.
        scenario = MRTCEngineForScenario.getInstance();
        scenario.setConfig("app1", "secret1");
        assertEquals(0, scenario.initSDK(app));
        scenario.setUser("u1", "用户1");
        scenario.setRoomCallback(record(IRoomCallback.class));
        scenario.setImCallback(record(IIMCallback.class));
        scenario.setLivePlayerCallback(record(ILivePlayerCallback.class));
        scenario.setLivePublisherCallback(record(ILivePublisherCallback.class));
        scenario.setSoundLeverCallback(record(ISoundLeverCallback.class));
        scenario.setLiveEventCallback(record(ILiveEventCallback.class));
        assertEquals(0, scenario.loginRoom("r1"));
        // The login produces exactly these two calls, and reading them here leaves the buffer
        // empty for each test.
        assertEquals(Arrays.asList("onUserUpdate u1 1", "onLoginRTCCompleted 1 r1"), heard());
    }

    @After
    public void tearDown() throws InterruptedException {
        // A test may already have left the room, leaving an empty room id, and then no second
        // logout is made.
        if (!scenario.getCurrentRoomID().isEmpty()) scenario.logoutRoom();
        scenario.uninitSDK();
        MrtcTestSupport.drainEngine();
    }

    @Test
    public void logsIntoOneRoomAtATimeAndOut() throws InterruptedException {
        // An empty id answers 2, the same room again 21 and a second room 16; none of these moves
        // the user, so the logout below still leaves r1.
        assertEquals(2, scenario.loginRoom(""));
        assertEquals(21, scenario.loginRoom("r1"));
        assertEquals(16, scenario.loginRoom("r2"));
        // Discards whatever the rejected logins produced.
        heard();
        assertEquals(0, scenario.logoutRoom());
        assertEquals(Arrays.asList("onUserUpdate u1 2", "onDisconnect 2 r1 u1"), heard());
        assertEquals("", scenario.getCurrentRoomID());
    }

    @Test
    public void playsMembersStreamsAndPublishesItsOwn() throws InterruptedException {
        MRTCAdapter.MRTCUserJoin join = new MRTCAdapter.MRTCUserJoin();
        join.displayName = "成员1";
        // RoomListener is called directly, as the native side would, to add member p1 and then
        // start its camera and mic consumers.
        RoomListener.onConsumer(MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_PEER_JOIN, "r1", "p1", join);
        MRTCAdapter.MRTCConsumerStartInfo camera = new MRTCAdapter.MRTCConsumerStartInfo();
        camera.kind = "video";
        camera.videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType();
        RoomListener.onConsumer(MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_START, "r1", "p1", camera);
        MRTCAdapter.MRTCConsumerStartInfo mic = new MRTCAdapter.MRTCConsumerStartInfo();
        mic.kind = "audio";
        mic.audioSourceType = MRTCAdapter.MRTCAudioSourceType.TYPE_AUDIO_SOURCE_MIC.getType();
        RoomListener.onConsumer(MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_START, "r1", "p1", mic);
        RoomListener.onSoundLevelUpdate(mic.audioSourceType, "p1", 60);
        // Stream ids follow peer_kind_1: member p1 with kind video gives p1_video_1.
        assertEquals(Arrays.asList("onMemberJoin 1 r1 p1",
                "onStreamUpdated 0 p1_video_1 r1", "onRemoteCameraStatusUpdate p1_video_1 2 0",
                "onStreamUpdated 0 p1_audio_1 r1", "onRemoteMicStatusUpdate p1_audio_1 2 0",
                "onSoundLevelUpdate p1 60"), heard());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView view = new SurfaceView(activity);
        activity.setContentView(view);
        scenario.startPlayingStream("p1_video_1", view);
        // Both the engine queue and the main looper are drained before findRenderer is checked.
        MrtcTestSupport.drainEngine();
        ShadowLooper.idleMainLooper();
        assertNotNull(scenario.findRenderer("p1_video_1"));
        scenario.stopPlayingStream("p1_video_1");
        MrtcTestSupport.drainEngine();
        // The renderer is gone once the engine has handled the stop.
        assertNull(scenario.findRenderer("p1_video_1"));

        // stopping the member's camera leaves this user's own camera publishing allowed
        scenario.enableCamera(true);
        scenario.enableMic(true);
        scenario.setPreviewView(view);
        scenario.startPreview();
        MrtcTestSupport.drainEngine();
        ShadowLooper.idleMainLooper();
        // The user's own preview is registered under its own stream id, u1_video_1.
        assertNotNull(scenario.findRenderer("u1_video_1"));
        // asking for the front camera, which is in use, keeps it
        scenario.setFrontCam(true);
        // switchCamera answers false because the front camera was already the one chosen.
        assertFalse(scenario.switchCamera());
        RoomListener.onConsumer(MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_PEER_LEAVE, "r1", "p1", null);
        // Enabling camera and mic reported publish state 0 for each of the user's streams, and the
        // member's leave then reports onDisconnect for p1.
        assertEquals(Arrays.asList("onPublishStateUpdate 0 u1_video_1 null", "onPublishStateUpdate 0 u1_audio_1 null",
                "onDisconnect 2 r1 p1"), heard());
    }

    @Test
    public void serverMuteStopsOwnMicAndCameraAndUnmutePublishesThemAgain() throws InterruptedException {
        scenario.enableCamera(true);
        scenario.enableMic(true);
        heard();
        // the server's own reports are 0 for a mute and 128 for an unmute; the engine's stop is 128, its start 0
        for (String kind : Arrays.asList("audio", "video")) {
            String stream = "onPublishStateUpdate %d u1_" + kind + "_1 null";
            assertTrue(fromServer(170, kind).contains(String.format(stream, 128)));
            assertTrue(fromServer(171, kind).contains(String.format(stream, 0)));
        }
    }

    /** What is heard after the room server's event about this user's own stream of the kind. */
    private List<String> fromServer(int event, String kind) throws InterruptedException {
        // peerid u1 aims the event at this user's own stream; kind picks audio or video.
        RoomListener.callBackMessage(event, "{\"peerid\":\"u1\",\"kind\":\"" + kind + "\",\"type\":\"1\"}");
        return heard();
    }

    @Test
    public void sendsMessagesAndCommandsAndHearsTheServer() throws InterruptedException {
        // Each send takes null as its first argument here and answers true.
        assertTrue(scenario.sendRoomMessage(null, "大家好"));
        assertTrue(scenario.sendCustomCommand(null, "mute"));
        assertTrue(scenario.sendCustomMessage(null, "raw"));
        // Event 169 is heard as onKickOut carrying its content text; event 200 is passed on as
        // onLiveEvent with a null payload.
        RoomListener.callBackMessage(169, "{\"content\":\"bye\"}");
        RoomListener.callBackMessage(200, "x");
        // Each send comes back as received from u1: the room message, the command with type 1, and
        // the custom message with an empty type, which leaves the double space.
        assertEquals(Arrays.asList("onRecvRoomMessage u1:大家好", "onRecvCustomCommand r1 u1 1 mute",
                "onRecvCustomCommand r1 u1  raw", "onKickOut 0 r1 bye", "onLiveEvent 200 null"), heard());

        // A room-close confirm reports onRoomClosed and clears the room id, so tearDown skips the
        // logout.
        RoomListener.onRoom(MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_CLOSE_CONFIRM, 0);
        assertTrue(heard().contains("onRoomClosed r1"));
        assertEquals("", scenario.getCurrentRoomID());
    }

    @Test
    public void switchesAudioOutputAndPlaysBackgroundMusic() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // switchAudioOutput answers the speakerphone state it leaves: off after the first call
        // here, on after the second.
        assertFalse(scenario.switchAudioOutput(app));
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(scenario.switchAudioOutput(app));
        assertTrue(audio.isSpeakerphoneOn());

        // One pauseOrResumeBGM after startBGM leaves music open and paused; a second toggle
        // resumes it, and stopBGM clears both flags.
        scenario.startBGM("/sdcard/bgm.mp3");
        scenario.pauseOrResumeBGM();
        assertTrue(scenario.isBGMusicOpened() && scenario.isBGMMusicPaused());
        scenario.pauseOrResumeBGM();
        scenario.stopBGM();
        assertFalse(scenario.isBGMusicOpened() || scenario.isBGMMusicPaused());
    }
}
