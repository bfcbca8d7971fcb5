/*
 * Runnable that calls PropPayHelper.queryPayStatus again for one order id, so that a Handler can
 * schedule the next status poll.
 */
package com.obvovo.pay;

class PollTask implements Runnable {

        final PropPayHelper listener;
        final String orderId;

        PollTask(PropPayHelper listener,String orderId){
            this.listener = listener;
            this.orderId = orderId;
        }

        @Override
        public void run() {
            listener.queryPayStatus(orderId);
        }
        
}
