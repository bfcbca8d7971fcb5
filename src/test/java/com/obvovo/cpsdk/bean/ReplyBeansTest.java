package com.obvovo.cpsdk.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud replies as MiguSdk reads them. */
@RunWith(RobolectricTestRunner.class)
public class ReplyBeansTest {

    @Test
    public void payRepliesCarryTheOrderIdWhereTheRequestPutIt() {
        PayReplyBean nested = new PayReplyBean("{\"eventType\":30001,\"eventResult\":true,\"payContent\":{\"orderId\":\"o1\"}}");
        assertEquals(30001, nested.eventType);
        assertTrue(nested.eventResult);
        assertEquals("o1", nested.orderId);
        PayReplyBean flat = new PayReplyBean("{\"eventType\":30001,\"eventResult\":false,\"eventResultDesc\":\"cancel\",\"orderId\":\"o2\"}");
        assertEquals("o2", flat.orderId);
        assertEquals("cancel", flat.eventResultDesc);

        PaytoCpReplyBean toCp = new PaytoCpReplyBean("{\"eventType\":60001,\"payType\":\"WX\",\"orderId\":\"o3\"}");
        assertEquals("WX", toCp.payType);
        assertEquals("o3", toCp.orderId);
    }

    @Test
    public void textThatIsNotJsonLeavesAFailedReply() {
        PayReplyBean bean = new PayReplyBean("not json");
        assertEquals(0, bean.eventType);
        assertFalse(bean.eventResult);
        assertEquals("", bean.orderId);
    }
}
