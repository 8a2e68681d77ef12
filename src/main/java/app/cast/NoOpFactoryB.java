/*
 * BuilderFactory with a private constructor; INSTANCE is its only instance.
 */
package app.cast;

final class NoOpFactoryB implements BuilderFactory {
    static final BuilderFactory INSTANCE = new NoOpFactoryB();

    private NoOpFactoryB() {
    }
}
