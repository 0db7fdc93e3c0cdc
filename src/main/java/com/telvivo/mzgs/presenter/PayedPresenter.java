/*
 * Presenter whose only member, start, is empty, so all its behaviour comes from NetPresenter.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.PayedContract;

public class PayedPresenter extends NetPresenter<PayedContract.IView> implements PayedContract.IPresenter
{
	@Override
	public void start()
	{

	}
}
