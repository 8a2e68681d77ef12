/*
 * Defines a lite message with five int fields. dynamicMethod dispatches on method number: 1 yields
 * byte 1, 3 builds message info from the default instance, and 4 a new message. Method 5 yields a
 * new builder, 6 the shared default instance, and any other value null.
 */
package app.cast;

public final class ProtoMessageA
		extends LiteMessage<ProtoMessageA, ProtoMessageABuilder>
		implements MessageLike {
	static final ProtoMessageA DEFAULT_INSTANCE;
	private int zzd;
	private int zze;
	private int zzf;
	private int zzg;
	private int zzh;

	@Override
	protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
		int index = method - 1;
		if (index == 0) {
			return Byte.valueOf((byte) 1);
		}
		if (index != 2) {
			if (index == 3) {
				return new ProtoMessageA();
			}
			if (index == 4) {
				return new ProtoMessageABuilder(null);
			}
			if (index != 5) {
				return null;
			}
			return DEFAULT_INSTANCE;
		}
		Object[] objects = new Object[6];
		objects[0] = "";
		objects[1] = "";
		objects[2] = "";
		objects[3] = "";
		objects[4] = FieldEnum.verifier();
		objects[5] = "";
		return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
				"",
				objects);
	}

	static {
		// The default instance is created and registered with LiteMessage when the class loads.
		ProtoMessageA instance = new ProtoMessageA();
		DEFAULT_INSTANCE = instance;
		LiteMessage.registerDefaultInstance(ProtoMessageA.class, instance);
	}

	private ProtoMessageA() {
	}
}
