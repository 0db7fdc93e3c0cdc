package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.SelectCityContract;

/**
 * Presenter with an empty start hook; everything it does is inherited from NetPresenter.
 */
public class SelectCityPresenter extends NetPresenter<SelectCityContract.IView>
		implements SelectCityContract.IPresenter
{
	@Override
	public void start()
	{

	}
}
