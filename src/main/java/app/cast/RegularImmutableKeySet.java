/*
 * Presents a frozen map's keys as a set. Membership asks the map for a non-null value, and size
 * comes from the map. Iteration, the list view and array copying all go through the supplied key
 * list, so that list must hold exactly the map's keys.
 */
package app.cast;

import java.util.Iterator;

final class RegularImmutableKeySet<E> extends FrozenSet<E> {
	private final transient FrozenMap<E, ?> map;

	private final transient FrozenList<E> keyList;

	RegularImmutableKeySet(FrozenMap<E, ?> map, FrozenList<E> keyList) {
		this.map = map;
		this.keyList = keyList;
	}

	@Override
	final int copyIntoArray(Object[] dst, int offset) {
		return keyList.copyIntoArray(dst, offset);
	}

	@Override
	public final boolean contains(Object object) {
		return map.get(object) != null;
	}

	@Override
	public final FrozenList<E> asList() {
		return keyList;
	}

	@Override
	public final Iterator<E> iterator() {
		return keyList.listIterator(0);
	}

	@Override
	public final ReadOnlyListIterator<E> readOnlyIterator() {
		return keyList.listIterator(0);
	}

	@Override
	public final int size() {
		return map.size();
	}
}
