/*
 * An update for the real-name dialog: a tip to show, or the order to close it after a success.
 */
package com.obvovo.cpsdk.event;

public class RealUIEvent {
    public String errormsg;
    public boolean closedialog;

    public RealUIEvent(String errormsg) {
        this.errormsg = errormsg;
    }

    public RealUIEvent(boolean closedialog) {
        this.closedialog = closedialog;
    }
}
