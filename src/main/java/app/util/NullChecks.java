/*
 * Guard used by the helpers: any non-null value passes silently, while null throws with the given
 * name, so checkNotNull(null, "key") fails with "key must not be null".
 */
package app.util;

public final class NullChecks {
    /**
     * Throws a NullPointerException naming the value when it is null.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
