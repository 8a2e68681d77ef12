/*
 * Message type for a status with presence bits and three int fields. A static block creates and
 * registers the default instance, and dispatch answers numbered requests the same way as the other
 * message types in this package.
 */
package app.cast;

public final class StatusMessage extends LiteMessage implements LiteMessageOrBuilder {
    static final StatusMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new StatusMessage();
        LiteMessage.registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * The int fields start at zero because the constructor sets nothing.
     */
    private int bitField;
    private int count;
    private int code;
    private int flags;

    private StatusMessage() {
    }

    @Override
    protected final Object dispatch(int method, Object flags_, Object message) {
        // Request 1 gives the byte 1, 3 gives schema info whose entries include
        // StatusCode.verifier(), 4 gives a new message, 5 gives a StatusBuilder and 6 gives the
        // default instance; 2 and any other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", StatusCode.verifier(), ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new StatusMessage();
            case 4:
                return new StatusBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
