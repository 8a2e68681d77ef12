/*
 * Builder for ProtoWrapperDMessage that always starts from that message's default instance.
 */
package app.cast;

public final class ProtoWrapperD extends LiteMessageBuilder<ProtoWrapperDMessage, ProtoWrapperD> implements MessageLike {
	ProtoWrapperD(BuilderMarker marker) {
		super(ProtoWrapperDMessage.DEFAULT_INSTANCE);
	}


}
