/*
 * Runs one QueryRemainingTimeTask against the in-process PlatformServer and checks both the
 * request the server recorded and the reply the task decoded. The server is started, the context
 * is set and the user is certified before the task runs. The test waits for the listener's result
 * before it reads the recorded request.
 */
package com.obvovo.cpsdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.telvebex.gamehall.util.AESSecretUtil;
import cn.telvebex.gamehall.util.ContextHolder;

import com.fenvavex.xunlong.Phone;
import com.obvovo.cpsdk.bean.RemainTimeBean;
import com.obvovo.cpsdk.task.QueryRemainingTimeTask;
import com.obvovo.cpsdk.utils.ObjectUtils;
import com.obvovo.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A task's request as CpNetTask and CpHttpUtil build it: headers and body encrypted, signed. */
@RunWith(RobolectricTestRunner.class)
public class CpHttpUtilTest {

    @Test
    public void aSecretPostIsSignedEncryptedAndItsReplyDecrypted() throws Exception {
        PlatformServer.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        PlatformServer.certify("u-adult", "王五", "110101198001011234");
        // A one-slot array lets the lambda listener hand its result back; the wait below ends once
        // the slot is filled.
        CpNetResult[] result = new CpNetResult[1];
        CpNetTask task = new QueryRemainingTimeTask();
        task.addHeader("userId", "u-adult");
        task.setOnRequestListener(r -> result[0] = r);
        task.execute();
        Phone.waitFor("the reply", () -> result[0] != null);

        PlatformServer.Request sent = Phone.request("/queryRemainingTime");
        // Recorded header names are lowercase, so "userId" as added to the task is read back as
        // "userid".
        assertNotEquals(null, sent.headers.get("mgheaders"));
        assertEquals("u-adult", sent.headers.get("userid"));
        assertEquals("1", sent.headers.get("peekaboo"));
        // The signature must equal the MD5 of the time, randomdigit, the body as sent and
        // AESSecretUtil.k1(), joined in that order.
        assertEquals(ObjectUtils.MD5(sent.headers.get("time") + sent.headers.get("randomdigit") + sent.body + AESSecretUtil.k1()),
                sent.headers.get("signature"));
        // The certified adult gets status -1, read from the decrypted reply as a RemainTimeBean.
        assertEquals(-1, ((RemainTimeBean) result[0].getData()).status);
    }
}
