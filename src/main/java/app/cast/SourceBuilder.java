/*
 * Builder for SourceMessage, seeded with that message's default instance.
 */
package app.cast;

public final class SourceBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    // Constructors
    SourceBuilder(DefaultConstructorMarker marker) {
        super(SourceMessage.DEFAULT_INSTANCE);
    }
}
