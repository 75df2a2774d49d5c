/*
 * Static helper for comparing boxed Long values. Both arguments must be non-null because compareTo
 * is called directly.
 */
package com.talnobex.alps.datastore.utils;

public final class NumberUtils {

    public static boolean greaterThan(final Long first, final Long second) {
        return first.compareTo(second) > 0;
    }

    private NumberUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
