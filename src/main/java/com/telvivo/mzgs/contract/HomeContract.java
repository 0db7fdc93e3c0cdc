/*
 * Same shape as DiscoveryContract: an AbsNewsContract news list plus a loadBanner request whose
 * Banner.Item list arrives through showBanner.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.List;

/**
 * 文件：HomeContract
 * 描述：首页新闻
 */
public interface HomeContract {

    interface IPresenter extends AbsNewsContract.IPresenter<IView> {
        void loadBanner();
    }

    interface IView extends AbsNewsContract.IView<IPresenter>, PreIView {
        void showBanner(List<Banner.Item> banners);
    }
}
