/*
 * Holds a static SchemaFactory built on class load and hands out HolderBuilderFactory's shared
 * instance.
 */
package app.cast;

public final class FactoryHolder {
    private static final SchemaFactory FACTORY = new HolderSchemaFactory();

    public static BuilderFactory getFactory() {
        return HolderBuilderFactory.INSTANCE;
    }
}
