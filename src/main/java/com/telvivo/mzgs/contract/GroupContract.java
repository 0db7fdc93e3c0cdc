/*
 * Paged list of Group.Item entries that uses only the base binding and pagination; the view also
 * implements PreIView.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.data.model.Group;
import com.telvivo.mzgs.interfaze.PreIView;

/**
 * 文件：GroupContract
 * 描述：圈子首页
 */
public interface GroupContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView>,AbsPaginationContract.IPresenter {
    }

    interface IView extends BaseContract.BaseIView<IPresenter>,AbsPaginationContract.IView<Group.Item>, PreIView {
    }
}
