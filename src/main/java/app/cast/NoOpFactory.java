/*
 * BuilderFactory with a private constructor; INSTANCE is its only instance.
 */
package app.cast;

final class NoOpFactory implements BuilderFactory {
    static final BuilderFactory INSTANCE = new NoOpFactory();

    private NoOpFactory() {
    }
}
