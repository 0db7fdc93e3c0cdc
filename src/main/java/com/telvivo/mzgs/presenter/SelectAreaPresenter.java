package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.SelectAreaContract;

/**
 * Presenter with an empty start hook; everything it does is inherited from NetPresenter.
 */
public class SelectAreaPresenter extends NetPresenter<SelectAreaContract.IView>
		implements SelectAreaContract.IPresenter
{
	@Override
	public void start()
	{
	}
}
