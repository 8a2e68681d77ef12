/*
 * A SchemaFactory implementation that declares no members of its own.
 */
package app.cast;

final class UnsupportedSchemaFactory implements SchemaFactory {
}
