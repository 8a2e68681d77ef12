/*
 * Holds a static SchemaFactory built on class load; getFactory returns NoOpFactoryB.INSTANCE.
 */
package app.cast;

public final class FactoryHolderC {
    private static final SchemaFactory FACTORY = new HolderSchemaFactoryC();

    public static BuilderFactory getFactory() {
        return NoOpFactoryB.INSTANCE;
    }
}
