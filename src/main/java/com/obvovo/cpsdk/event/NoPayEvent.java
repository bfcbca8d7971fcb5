/*
 * A refused pay: the pay-limit answer that the limit dialog shows.
 */
package com.obvovo.cpsdk.event;

import com.obvovo.cpsdk.bean.RequestCommonBean;

public class NoPayEvent {
    public RequestCommonBean nopay;

    public NoPayEvent(RequestCommonBean nopay) {
        this.nopay = nopay;
    }
}
