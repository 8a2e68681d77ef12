/*
 * Declares a package-private ServiceMarker implementation with no members of its own.
 */
package app.cast;

final class ProviderImplE implements ServiceMarker {
}
