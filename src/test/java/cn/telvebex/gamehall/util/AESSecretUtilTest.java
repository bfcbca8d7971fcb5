/*
 * Checks that AESSecretUtil.encryption changes the text and that decryption restores it exactly,
 * including Chinese characters and JSON quotes.
 */
package cn.telvebex.gamehall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The requests' encryption: text through the libkey stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AESSecretUtilTest {

    @Test
    public void textEncryptsAndDecryptsBack() {
        // ContextHolder is given the application before either call.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        String plain = "{\"userId\":\"u1\",\"金额\":600}";
        String sealed = AESSecretUtil.encryption(plain);
        assertNotEquals(plain, sealed);
        assertEquals(plain, AESSecretUtil.decryption(sealed));
    }
}
