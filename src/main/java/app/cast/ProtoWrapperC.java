/*
 * Builder for ProtoWrapperCMessage that always starts from that message's default instance.
 */
package app.cast;

public final class ProtoWrapperC extends LiteMessageBuilder<ProtoWrapperCMessage, ProtoWrapperC> implements MessageLike {
	ProtoWrapperC(BuilderMarker marker) {
		super(ProtoWrapperCMessage.DEFAULT_INSTANCE);
	}
}
