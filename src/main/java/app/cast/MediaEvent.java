/*
 * Message type for a media event, with presence bits, scalar fields and a repeated items list. A
 * static block creates the default instance and registers it with LiteMessage; dispatch maps
 * numbered requests to that instance, new instances, an EventBuilder, or schema info.
 */
package app.cast;

public final class MediaEvent extends LiteMessage implements LiteMessageOrBuilder {
    static final MediaEvent DEFAULT_INSTANCE;
    int bitField;
    ProtoList items;
    int index;
    long startTime;
    long endTime;
    String name;
    boolean live;
    String url;
    long duration;
    long offset;

    static {
        // The default instance is registered under MediaEvent.class as soon as the class
        // initializes.
        final MediaEvent event = new MediaEvent();
        DEFAULT_INSTANCE = event;
        LiteMessage.registerDefaultInstance(MediaEvent.class, event);
    }

    /**
     * Starts the strings and the items list as non-null values, so readers never see null there.
     */
    private MediaEvent() {
        this.name = "";
        this.items = LiteMessage.emptyProtoList();
        this.url = "";
    }

    /**
     * dispatch returns an EventBuilder for method 5, which is the type this cast expects.
     */
    public static EventBuilder newBuilder() {
        return (EventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dispatch(int method, Object flags, Object message) {
        // Requests are numbered from 1: 1 gives the byte 1, 3 gives schema info built from the
        // default instance and the entries array, 4 gives a new message, 5 gives a builder and 6
        // gives the default instance; 2 and any other number give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", EventItem.class, "", "", "", "", ""};

                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new MediaEvent();
            case 4:
                return new EventBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
