/*
 * Feeds one reply of each eventType through MessageSDK, and one unrouted event through
 * LPMessageSDK. Each is expected to become the matching GameManager call, in delivery order.
 */
package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;

import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudplay.messagesdk.MessageSDK;
import com.fenvavex.xunlong.Phone;
import com.fenvavex.xunlong.SDKApi;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud host's messages, routed by eventType to the game's listeners. */
@RunWith(RobolectricTestRunner.class)
public class MiguSdkTest {

    @After
    public void settle() {
        Phone.settle();
    }

    @Test
    public void messagesGoToTheirListenerByEventType() throws Exception {
        Phone.launch();
        SDKApi.Init("GameManager");
        UnityPlayer.messages.clear();
        // Anti-addiction is disabled before any reply, so the login reply is expected to go
        // straight to onLoginSuccess.
        ObvoVo.getInstance().disable_Anti_Addiction();
        MessageSDK host = MessageSDK.getInstance();
        host.deliverText("{\"eventType\":20002,\"eventResult\":true,\"user\":{\"userId\":\"c1\",\"deviceId\":\"d9\",\"token\":\"t1\"}}");
        host.deliverText("{\"eventType\":30001,\"eventResult\":true,\"payContent\":{\"orderId\":\"o1\"}}");
        // A failed 30001 with desc cancel becomes onPayCancel, its orderId read from the top level
        // rather than from payContent.
        host.deliverText("{\"eventType\":30001,\"eventResult\":false,\"eventResultDesc\":\"cancel\",\"orderId\":\"o2\"}");
        // A failed ad joins eventResultDesc and Content.reason with a comma, so "no ad" and
        // "empty" give "no ad,empty" under code 300003.
        host.deliverText("{\"eventType\":40001,\"eventResult\":false,\"eventResultDesc\":\"no ad\",\"Content\":{\"reason\":\"empty\"}}");
        host.deliverText("{\"eventType\":60001,\"payType\":\"WX\",\"orderId\":\"o3\"}");
        // eventType 180002 has no listener, so its raw text goes to onMessage together with the
        // mid m7.
        LPMessageSDK.getInstance(null, null).deliver("m7", "{\"eventType\":180002,\"x\":1}");
        assertEquals("[GameManager.onLoginSuccess({\"userId\":\"c1\",\"token\":\"t1\",\"deviceId\":\"d9\"}), "
                + "GameManager.onPaySuccess({\"orderId\":\"o1\"}), "
                + "GameManager.onPayCancel({\"orderId\":\"o2\"}), "
                + "GameManager.onAdFail({\"code\":\"300003\",\"msg\":\"no ad,empty\"}), "
                + "GameManager.onPayToCpComplete({\"payType\":\"WX\",\"orderId\":\"o3\"}), "
                + "GameManager.onMessage({\"mid\":\"m7\",\"msg\":\"{\\\"eventType\\\":180002,\\\"x\\\":1}\"})]",
                UnityPlayer.messages.toString());
    }
}
