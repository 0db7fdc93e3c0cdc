/*
 * Pairs a report view and presenter: report takes a Bundle, and the view's result callback also
 * receives a Bundle.
 */
package com.telvivo.mzgs.contract;

import android.os.Bundle;

import com.telvivo.mzgs.interfaze.PostIView;

public interface ReportContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView{
        void result(Bundle bundle);
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>{
        void report(Bundle bundle);
    }
}
