/*
 * Static null-or-empty tests for character sequences and collections; a null argument counts as
 * empty, so callers need no separate null check.
 */
package com.github.evderel.baserecyclerview.util;

import java.util.Collection;

/**
 * Null-or-empty checks for text and collections.
 */
public final class Predications {

    private Predications() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
