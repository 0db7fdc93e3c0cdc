/*
 * Declares a model type that has no fields or methods.
 */
package com.telvivo.mzgs.data.model;

public class ReplyRersult {
}
