/*
 * UI hooks for prepare, clear, success, and failure with a message.
 */
package com.telvivo.mzgs.interfaze;

public interface PostIView {

    public void showPostPrepareUi();

    public void clearPostUi();

    public void showPostSuccessUi();

    public void showPostFailureUi(String info);

}
