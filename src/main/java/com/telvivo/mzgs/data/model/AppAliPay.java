/*
 * Serializable holder of one order string, so it can travel in a Bundle.
 */
package com.telvivo.mzgs.data.model;

import java.io.Serializable;

public class AppAliPay implements Serializable{
    public String orderStr;
}
