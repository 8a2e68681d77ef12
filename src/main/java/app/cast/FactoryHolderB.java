/*
 * Holds a static SchemaFactory built on class load and hands out HolderBuilderFactoryB's shared
 * instance.
 */
package app.cast;

public final class FactoryHolderB {
    private static final SchemaFactory FACTORY = new HolderSchemaFactoryB();

    public static BuilderFactory getFactory() {
        return HolderBuilderFactoryB.INSTANCE;
    }
}
