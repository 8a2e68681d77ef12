/*
 * Builder for MediaEvent messages. Each setter calls copyOnWrite, then writes one field on the
 * MediaEvent held in instance and sets that field's presence bit in bitField. addAllValues appends
 * to the repeated items list and undoes its own additions when it meets a null element. Every
 * method returns this so calls can be chained.
 */
package app.cast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EventBuilder extends LiteMessageBuilder implements LiteMessageOrBuilder {
    // Constructors

    private EventBuilder() {
        super(MediaEvent.DEFAULT_INSTANCE);
    }

    EventBuilder(DefaultConstructorMarker marker) {
        super(MediaEvent.DEFAULT_INSTANCE);
    }

    // Getters/setters/adders

    public final EventBuilder addAllValues(Iterable iterable) {
        // Runs before any read or write of instance, as it does in every setter.
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        ProtoList protoList = message.items;

        // A list that cannot be modified is replaced by a mutable copy before anything is
        // appended.
        if (!protoList.isModifiable()) {
            message.items = LiteMessage.mutableCopy(protoList);
        }

        List list = message.items;
        byte[] emptyBytes = ProtoInternal.EMPTY_BYTE_ARRAY;

        // The capacity hint casts the argument to Collection, so it must be one whenever the list
        // is an ArrayList.
        if (list instanceof ArrayList) {
            ((ArrayList) list).ensureCapacity(list.size() + ((Collection) iterable).size());
        }

        // Records the starting size so a failure can roll back only the elements added by this
        // call.
        int size = list.size();

        for (Object o : iterable) {
            if (o == null) {
                // The reported index is relative to this call. Example: the list holds 2 items and
                // the argument is [a, null]; a is added (size 3), then null gives index 3 - 2 = 1,
                // index 2 is removed, and the exception says index 1.
                String s = "Element at index " + (list.size() - size) + " is null.";
                // Roll back the elements added by this call
                for (int i = list.size() - 1; i >= size; --i) {
                    list.remove(i);
                }
                throw new NullPointerException(s);
            } else {
                list.add(o);
            }
        }

        return this;
    }

    /**
     * Presence bits: name 1, startTime 2, endTime 4, index 8, live 16, url 32, duration 64, offset
     * 128.
     */
    public final EventBuilder setIndex(int value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        message.bitField |= 8;
        message.index = value;

        return this;
    }

    public final EventBuilder setOffset(long value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        message.bitField |= 128;
        message.offset = value;

        return this;
    }

    public final EventBuilder setStartTime(long value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        message.bitField |= 2;
        message.startTime = value;

        return this;
    }

    public final EventBuilder setDuration(long value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        message.bitField |= 64;
        message.duration = value;

        return this;
    }

    public final EventBuilder setEndTime(long value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        message.bitField |= 4;
        message.endTime = value;

        return this;
    }

    public final EventBuilder setName(String value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        // getClass() throws NullPointerException on a null value before the bit or field is
        // changed; setUrl uses the same check.
        value.getClass();
        message.bitField |= 1;
        message.name = value;

        return this;
    }

    public final EventBuilder setLive(boolean value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        message.bitField |= 16;
        message.live = value;

        return this;
    }

    public final EventBuilder setUrl(String value) {
        copyOnWrite();

        MediaEvent message = (MediaEvent) instance;
        value.getClass();
        message.bitField |= 32;
        message.url = value;

        return this;
    }
}
