/*
 * Message type for a track with flags, times, a repeated entries list and presence bits. A static
 * block creates and registers the default instance, and dispatch answers numbered requests with
 * that instance, new messages, a TrackBuilder or schema info.
 */
package app.cast;

public final class TrackMessage extends LiteMessage implements LiteMessageOrBuilder {
    static final TrackMessage DEFAULT_INSTANCE;

    static {
        final TrackMessage message = new TrackMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(TrackMessage.class, message);
    }

    private boolean visible;
    private boolean enabled;
    private long startTime;
    private long endTime;
    private long duration;
    private ProtoList entries;
    private int bitField;

    /**
     * Only entries needs a starting value; it begins as an empty proto list so it is never null.
     */
    private TrackMessage() {
        this.entries = LiteMessage.emptyProtoList();
    }

    @Override
    protected final Object dispatch(int method, Object flags, Object message) {
        // Request 1 gives the byte 1, 3 gives schema info whose entries include TrackEntry.class,
        // 4 gives a new message, 5 gives a builder and 6 gives the default instance; 2 and any
        // other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", TrackEntry.class, "", "", "", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new TrackMessage();
            case 4:
                return new TrackBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }
    }
}
