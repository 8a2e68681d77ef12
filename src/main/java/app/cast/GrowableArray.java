/*
 * Collection builder state: a four-slot Object array, a count of elements and a dirty flag.
 */
package app.cast;

class GrowableArray extends CollectionBuilder {
    boolean dirty;
    Object[] elements = new Object[4];
    int size = 0;

    GrowableArray(int capacity) {
    }
}
