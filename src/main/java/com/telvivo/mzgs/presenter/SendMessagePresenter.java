package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.SendMessageContract;

/**
 * Presenter with an empty start hook; everything it does is inherited from NetPresenter.
 */
public class SendMessagePresenter extends NetPresenter<SendMessageContract.IView> implements
		SendMessageContract.IPresenter
{
	@Override
	public void start() {

	}
}
