/*
 * Empty type used only as a constructor parameter; callers pass null.
 */
package app.cast;

final class DefaultConstructorMarker {
}
