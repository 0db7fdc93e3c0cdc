package com.telvivo.mzgs.data.dummy;

/**
 * Empty class; not the same as com.telvivo.mzgs.data.model.Img.
 */
public class Img {
}
