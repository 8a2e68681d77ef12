/*
 * Defines a lite message with an int field and a String field that starts empty. dynamicMethod
 * maps 1 to byte 1, 3 to message info from the default instance, 4 to a new message, 5 to a new
 * builder, 6 to the default instance, and anything else to null.
 */
package app.cast;

public final class ProtoMessageB
		extends LiteMessage<ProtoMessageB, ProtoMessageBBuilder>
		implements MessageLike {
	static final ProtoMessageB DEFAULT_INSTANCE;
	private int zzd;
	private String zze;

	@Override
	protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
		int index = method - 1;
		if (index == 0) {
			return Byte.valueOf((byte) 1);
		}
		if (index != 2) {
			if (index == 3) {
				return new ProtoMessageB();
			}
			if (index == 4) {
				return new ProtoMessageBBuilder(null);
			}
			if (index != 5) {
				return null;
			}
			return DEFAULT_INSTANCE;
		}
		Object[] objects = new Object[2];
		objects[0] = "";
		objects[1] = "";
		return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
	}

	static {
		ProtoMessageB instance = new ProtoMessageB();
		DEFAULT_INSTANCE = instance;
		LiteMessage.registerDefaultInstance(ProtoMessageB.class, instance);
	}

	private ProtoMessageB() {
		this.zze = "";
	}
}
