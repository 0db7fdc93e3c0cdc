/*
 * Holds a single agreement text string bound from JSON.
 */
package com.telvivo.mzgs.data.model;

public class Agreement {
    public String content;
}
