/*
 * The presenter's loadAddrs takes a Bundle request, and the view, which also implements PreIView,
 * receives the resulting Addr list through showAddrs.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.data.model.Addr;
import com.telvivo.mzgs.interfaze.PreIView;

import java.util.List;

/**
 * 文件：ChangeAdressContract
 * 描述：地址列表
 */
public interface ChangeAdressContract {

    interface IPresenter extends BaseContract.BaseIPresenter<IView> {
        void loadAddrs(Bundle data);
    }

    interface IView extends BaseContract.BaseIView<IPresenter>,PreIView {
        void showAddrs(List<Addr> datas);
    }
}
