/*
 * Builder for TrackMessage, seeded with that message's default instance.
 */
package app.cast;

public final class TrackBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    // Constructors

    TrackBuilder(DefaultConstructorMarker marker) {
        super(TrackMessage.DEFAULT_INSTANCE);
    }
}
