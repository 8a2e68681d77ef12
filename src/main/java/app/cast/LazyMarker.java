/*
 * Declares a package-private marker interface that has no methods.
 */
package app.cast;

interface LazyMarker {
}
