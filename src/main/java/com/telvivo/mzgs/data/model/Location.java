/*
 * Holds two coordinate strings, lon and lan, bound by field name.
 */
package com.telvivo.mzgs.data.model;

public class Location {
    public String lon;
    public String lan;
}
