/*
 * Exception carrying the text of a TExceptionType, kept both as its message and in detailMessage
 * for getDetailMessage.
 */
package com.telvivo.takephoto;

public class TException extends Exception {
    String detailMessage;

    public TException(TExceptionType exceptionType) {
        super(exceptionType.getStringValue());
        this.detailMessage = exceptionType.getStringValue();
    }

    public String getDetailMessage() {
        return this.detailMessage;
    }
}
