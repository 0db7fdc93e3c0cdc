/*
 * Presenter for the message view of this section; start is empty, so it makes no requests.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.MessageManzhanContract;

public class MessageManzhanPresenter extends NetPresenter<MessageManzhanContract.IView> implements MessageManzhanContract.IPresenter {

    @Override
    public void start() {

    }
}
