/*
 * MessageInfoSource that supports no class at all.
 */
package app.cast;

/**
 * Factory that never supports any types.
 */
final class ThrowingMessageInfoFactory implements MessageInfoSource {
    @Override
    public final boolean isSupported(Class clazz) {
        return false;
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class clazz) {
        // isSupported returns false for every class, so callers must not reach this.
        throw new IllegalStateException("This should never be called.");
    }
}
