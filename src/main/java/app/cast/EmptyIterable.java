/*
 * Iterable whose iterator() returns EmptyIterators.iterator() on each call.
 */
package app.cast;

import java.util.Iterator;

final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return EmptyIterators.iterator();
    }
}
