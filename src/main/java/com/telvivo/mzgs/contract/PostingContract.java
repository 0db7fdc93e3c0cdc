/*
 * Pairs a posting view with a presenter whose only request, uploadFiles, sends string parameters
 * together with image-picker Image attachments.
 */
package com.telvivo.mzgs.contract;

import com.telvivo.mzgs.interfaze.PostIView;
import com.esafirm.imagepicker.model.Image;

import java.util.List;
import java.util.Map;

public interface PostingContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PostIView{

    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>{
        void uploadFiles(Map<String,String> params, List<Image> attachments);
    }
}
