/*
 * Serializable menu line with a name, a price string and an integer count.
 */
package com.telvivo.mzgs.data.model;

public class OrderMenu implements BaseModel{
    public String name;
    public String price;
    public int count;
}
