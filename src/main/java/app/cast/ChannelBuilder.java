/*
 * Builder for ChannelMessage, seeded with that message's default instance.
 */
package app.cast;

public final class ChannelBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    // Constructors
    ChannelBuilder(DefaultConstructorMarker marker) {
        super(ChannelMessage.DEFAULT_INSTANCE);
    }
}
