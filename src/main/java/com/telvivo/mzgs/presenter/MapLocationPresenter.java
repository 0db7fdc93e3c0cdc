/*
 * Presenter for the map location view; start is empty and it makes no requests.
 */
package com.telvivo.mzgs.presenter;

import com.telvivo.mzgs.contract.MapLocationContract;

public class MapLocationPresenter extends NetPresenter<MapLocationContract.IView> implements MapLocationContract.IPresenter {

    @Override
    public void start() {

    }
}
