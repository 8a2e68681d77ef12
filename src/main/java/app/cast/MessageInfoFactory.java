/*
 * Singleton MessageInfoSource that accepts any LiteMessage subclass and gets its schema info by
 * calling dispatch(3) on the registered default instance.
 */
package app.cast;

final class MessageInfoFactory implements MessageInfoSource {
    private static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    private MessageInfoFactory() {
    }

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class clazz) {
        // A class that is not a LiteMessage fails here with IllegalArgumentException, outside the
        // try.
        if (!LiteMessage.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
        }

        try {
            // In the messages shown here, request 3 reaches the case that builds schema info. Any
            // exception from the lookup or dispatch is wrapped in a RuntimeException that names
            // the class.
            return (MessageSchemaInfo)
                    LiteMessage.getDefaultInstance(clazz.asSubclass(LiteMessage.class))
                            .dispatch(3, null, null);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
        }
    }

    @Override
    public final boolean isSupported(Class clazz) {
        return LiteMessage.class.isAssignableFrom(clazz);
    }
}
