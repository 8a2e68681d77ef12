/*
 * Builder for ProtoWrapperBMessage that always starts from that message's default instance.
 */
package app.cast;

public final class ProtoWrapperB extends LiteMessageBuilder<ProtoWrapperBMessage, ProtoWrapperB> implements MessageLike {
	ProtoWrapperB(BuilderMarker marker) {
		super(ProtoWrapperBMessage.DEFAULT_INSTANCE);
	}
}
