/*
 * Holds an area code and name, with a boolean selected flag kept alongside them.
 */
package com.telvivo.mzgs.data.model;

public class Addr {
    public String areacode;
    public String areaname;

    public boolean selected;
}
