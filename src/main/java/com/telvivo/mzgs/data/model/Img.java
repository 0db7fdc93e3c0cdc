/*
 * Serializable wrapper for a single image string.
 */
package com.telvivo.mzgs.data.model;

import java.io.Serializable;

public class Img implements Serializable {
    public String img;
}
