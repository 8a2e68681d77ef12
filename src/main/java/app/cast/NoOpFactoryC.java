/*
 * BuilderFactory with a private constructor; INSTANCE is its only instance.
 */
package app.cast;

final class NoOpFactoryC implements BuilderFactory {
    static final BuilderFactory INSTANCE = new NoOpFactoryC();

    private NoOpFactoryC() {
    }
}
