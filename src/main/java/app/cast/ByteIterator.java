/*
 * Walks a ByteSequence's bytes from index zero up to the size the sequence had when the iterator
 * was built.
 */
package app.cast;

import java.util.NoSuchElementException;

/**
 * An iterator over a {@link ByteSequence}'s bytes.
 */
final class ByteIterator extends AbstractByteIterator {
    final ByteSequence source;
    private int position = 0;
    /**
     * The size is captured once in the constructor, so later size changes in the source are not
     * seen.
     */
    private final int limit;

    ByteIterator(ByteSequence source) {
        this.source = source;
        this.limit = source.size();
    }

    @Override
    public final byte nextByte() {
        final int i = position;
        // Past the end, nextByte throws NoSuchElementException and leaves the position unchanged.
        if (i >= limit) {
            throw new NoSuchElementException();
        }
        position = i + 1;
        return source.byteAt(i);
    }

    @Override
    public final boolean hasNext() {
        return position < limit;
    }
}
