/*
 * Exposes a read-only list over an array that reads every second slot from an offset; element 1
 * with offset 1 reads slot 3.
 */
package app.cast;

final class ArraySlice extends FrozenList {

	private final transient Object[] elements;
	private final transient int offset;
	private final transient int length;

	ArraySlice(Object[] e, int o, int l) {
		this.elements = e;
		this.offset = o;
		this.length = l;
	}

	@Override
	public Object get(int index) {
		IndexChecks.checkElementIndex(index, length, "index");
		// Touching getClass throws NullPointerException on a null slot instead of returning null.
		Object o = elements[index + index + offset];
		o.getClass();
		return o;
	}

	@Override
	public int size() {
		return length;
	}
}
