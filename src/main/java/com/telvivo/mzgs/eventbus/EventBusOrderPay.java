/*
 * Broadcasts order payment outcomes on the default greenrobot EventBus as events carrying an int
 * action. postEvent builds and posts an event only for the three codes paid, notPaid and
 * weixinPaidSuccess, and posts nothing for any other value.
 */
package com.telvivo.mzgs.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusOrderPay {

    public static final int paid = 1;
    public static final int notPaid = 2;
    public static final int weixinPaidSuccess = 3;

    public int action;

    public EventBusOrderPay(int action) {
        this.action = action;
    }

    /**
     * Worked case: postEvent(3) posts an event with action 3, while postEvent(0) falls to default
     * and returns without posting.
     */
    public static void postEvent(int action){
        switch (action){
            case paid :
                EventBus.getDefault().post(new EventBusOrderPay(paid));
                break;
            case notPaid:
                EventBus.getDefault().post(new EventBusOrderPay(notPaid));
                break;
            case weixinPaidSuccess:
                EventBus.getDefault().post(new EventBusOrderPay(weixinPaidSuccess));
                break;
            default:
                break;
        }
    }
}
