/*
 * BuilderFactory with a private constructor; INSTANCE is its only instance.
 */
package app.cast;

final class InstanceFactory implements BuilderFactory {
    static final BuilderFactory INSTANCE = new InstanceFactory();

    private InstanceFactory() {
    }
}
