package com.telvivo.takephoto;

/** Picking state shared with the callers of SelectImageDialogFragment. */
public class Constant {

    /** How many images the caller already holds; the dialog offers its limit minus this. */
    public static int limit;
}
