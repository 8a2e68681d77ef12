/*
 * Declares a package-private ServiceFactory implementation with no members of its own.
 */
package app.cast;

final class ProviderImplA implements ServiceFactory {
}
