/*
 * Checks LiveHelp's room login through to the game's frame callback. A good init logs in, and the
 * engine's consumer, render and room events, fed through RoomListener, reach the callback as a
 * frame and then a room close. An empty app id makes the login fail. Each test drains the engine's
 * queued work before it asserts, and tearDown releases the singleton and drains again so that no
 * work from one test runs into the next.
 */
package com.obvovo.cpsdk.live;

import static org.junit.Assert.assertEquals;

import cn.telvebex.gamehall.util.ContextHolder;
import cn.zendarel.tsg.MRTCAdapter;
import cn.zendarel.tsg.MRTCEngine;
import cn.zendarel.tsg.MRTCVideoFrame;
import cn.zendarel.tsg.MrtcTestSupport;
import cn.zendarel.tsg.RoomListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LiveHelp, the game's way to a room's video frames, against the native engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveHelpTest {
    /**
     * The callback's events in arrival order, each as its name plus its arguments; the assertions
     * compare the whole list. The list is synchronized, so appends from a thread other than the
     * test's are kept.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    private final ILive.LoginRoomGetFrameCallBack callBack = new ILive.LoginRoomGetFrameCallBack() {
        @Override public void loginSuccess() { heard.add("loginSuccess"); }
        @Override public void loginFail(int errorCode) { heard.add("loginFail " + errorCode); }
        @Override public void reJoinFail() { heard.add("reJoinFail"); }
        @Override public void reconnectRoomFail() { heard.add("reconnectRoomFail"); }
        @Override public void onRoomClosed() { heard.add("onRoomClosed"); }
        @Override public void onVideoStream(String peer, int videoType, int eDataType, MRTCVideoFrame frame) {
            // Only the frame's rotated size is recorded, which is what the 4x4 in the expected
            // list checks.
            heard.add("onVideoStream " + peer + " " + videoType + " " + frame.getRotatedWidth() + "x" + frame.getRotatedHeight());
        }
    };

    @Before
    public void setUp() {
        // the SDK is set going before a game calls LiveHelp; its BI reports need the context
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws InterruptedException {
        // LiveHelp is a singleton that outlives a test, so it is released here; the drain after it
        // lets the release's engine work finish.
        LiveHelp.getInstance().release();
        MrtcTestSupport.drainEngine();
    }

    @Test
    public void joinsRoomGivesFramesAndLeavesOnClose() throws InterruptedException {
        LiveHelp live = LiveHelp.getInstance();
        live.init(RuntimeEnvironment.getApplication(), "app1", "secret1");
        live.loginRoom("u1", "玩家1", "r1", callBack);
        // The login result arrives through the engine, so the callback is heard only after the
        // drain.
        MrtcTestSupport.drainEngine();
        assertEquals(Arrays.asList("loginSuccess"), heard);

        MRTCAdapter.MRTCConsumerStartInfo camera = new MRTCAdapter.MRTCConsumerStartInfo();
        camera.kind = "video";
        camera.videoSourceType = MRTCAdapter.MRTCVideoSourceType.TYPE_VIDEO_SOURCE_CAMERA.getType();
        // A camera video consumer starts for peer p1 in room r1; the frame below comes from that
        // same peer and source type.
        RoomListener.onConsumer(MRTCAdapter.MRTCConsumerStatusType.TYPE_STATUS_CONSUMER_START, "r1", "p1", camera);
        // The callback reports this frame as videoType 1 with a rotated size of 4x4.
        RoomListener.onRender("r1", "p1", camera.videoSourceType, 0, MrtcTestSupport.i420Frame(81, 90, 240));
        // A confirmed room close reaches the callback as onRoomClosed.
        RoomListener.onRoom(MRTCAdapter.MRTCRoomStatusType.TYPE_STATUS_ROOM_CLOSE_CONFIRM, 0);
        MrtcTestSupport.drainEngine();
        assertEquals(Arrays.asList("loginSuccess", "onVideoStream p1 1 4x4", "onRoomClosed"), heard);
        // Closing a room must not destroy the shared default engine.
        assertEquals(false, MRTCEngine.getDefault().hasDestroyed());
    }

    @Test
    public void loginWithoutAppIdFails() throws InterruptedException {
        LiveHelp live = LiveHelp.getInstance();
        // With an empty app id and secret, the login ends in loginFail with
        // ERR_CONNECT_SERVER_FAILED and never calls loginSuccess.
        live.init(RuntimeEnvironment.getApplication(), "", "");
        live.loginRoom("u1", "玩家1", "r1", callBack);
        MrtcTestSupport.drainEngine();
        assertEquals(Arrays.asList("loginFail " + MRTCAdapter.ERR_CONNECT_SERVER_FAILED), heard);
    }
}
