/*
 * Comic list pair from AbsComicContract, extended so that the presenter also loads banners and the
 * view shows banners and vote entries beside the paged comics.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Banner;
import com.telvivo.mzgs.data.model.Comic;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.List;

/**
 * 文件：ComicShowContract
 * 描述：漫站首页（决战今古）
 */
public interface ComicShowContract {

    interface IPresenter extends AbsComicContract.IPresenter<ComicShowContract.IView> {

        void loadBanner();
    }

    interface IView extends AbsComicContract.IView<ComicShowContract.IPresenter>, PreIView {
        /**
         * Takes Comic.VoteItem entries, a type separate from the paged Comic.Item list.
         */
        void showVotes(List<Comic.VoteItem> votes);

        void showBanner(List<Banner.Item> banners);
    }
}
