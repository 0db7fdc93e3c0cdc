/*
 * UI hooks for prepare, clear, success, and failure with a message.
 */
package com.telvivo.mzgs.interfaze;

public interface PreIView {

    public void showPrePrepareUi();

    public void clearPreUi();

    public void showPreSuccessUi();

    public void showPreFailureUi(String info);

}
