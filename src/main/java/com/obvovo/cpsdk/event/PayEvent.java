/*
 * One pay request as the game made it: kept from the pay-limit check to the pay itself and to the
 * pay report after a success.
 */
package com.obvovo.cpsdk.event;

public class PayEvent {
    public String gameName;
    public String contentCode;
    public String gameAccount;
    public String orderId;
    public int orderAmount;
    public String propName;

    public PayEvent(String gameName, String contentCode, String gameAccount, String orderId, int orderAmount, String propName) {
        this.gameName = gameName;
        this.contentCode = contentCode;
        this.gameAccount = gameAccount;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.propName = propName;
    }

    @Override
    public String toString() {
        return "PayEvent{gameName=" + gameName + ", contentCode=" + contentCode + ", gameAccount=" + gameAccount
                + ", orderId=" + orderId + ", orderAmount=" + orderAmount + ", propName=" + propName + "}";
    }
}
