/*
 * Declares a public final class with no members at all.
 */
package app.cast;

public final class EmptyUtils {
}
