/*
 * Marker interface that makes every implementing model Java-serializable.
 */
package com.telvivo.mzgs.data.model;

import java.io.Serializable;

public interface BaseModel extends Serializable{
}
