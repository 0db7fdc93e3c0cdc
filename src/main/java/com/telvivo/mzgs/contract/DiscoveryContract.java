/*
 * News list pair from AbsNewsContract with an added banner step: loadBanner on the presenter, with
 * the Banner.Item results delivered to showBanner.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.List;

/**
 * 文件：DiscoveryContract
 * 描述：发现
 */
public interface DiscoveryContract {

    interface IPresenter extends AbsNewsContract.IPresenter<IView> {
        void loadBanner();
    }

    interface IView extends AbsNewsContract.IView<IPresenter>, PreIView {
        void showBanner(List<Banner.Item> banners);
    }
}
