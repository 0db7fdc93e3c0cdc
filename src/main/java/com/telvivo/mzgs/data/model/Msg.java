/*
 * Holds two integer counts, newsnum and sysnum, bound from JSON.
 */
package com.telvivo.mzgs.data.model;

public class Msg {

        public int newsnum;
        public int sysnum;

}
