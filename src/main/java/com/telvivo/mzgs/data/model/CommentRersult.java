/*
 * Declares an empty class with no fields or methods.
 */
package com.telvivo.mzgs.data.model;

public class CommentRersult {
}
