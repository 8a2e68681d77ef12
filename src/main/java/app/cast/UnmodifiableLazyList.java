/*
 * Wraps a StringListView as a read-only AbstractList. Reads, raw access, size and
 * asUnmodifiableList all go to the delegate, and iteration uses ViewIterator and ViewListIterator.
 * add, set and remove are inherited from AbstractList, which throws UnsupportedOperationException.
 */
package app.cast;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

@Deprecated
public final class UnmodifiableLazyList extends AbstractList<Object> implements RandomAccess, StringListView {

	public UnmodifiableLazyList(StringListView list) {
		this.delegate = list;
	}

	private final StringListView delegate;

	static StringListView delegateOf(UnmodifiableLazyList list) {
		return list.delegate;
	}

	@Override
	public StringListView getUnmodifiableView() {
		return this;
	}

	@Override
	public List asUnmodifiableList() {
		return delegate.asUnmodifiableList();
	}

	@Override
	public Object get(int index) {
		// The delegate is cast to LazyStringArrayList, so wrapping any other StringListView makes
		// get throw ClassCastException.
		return ((LazyStringArrayList) delegate).get(index);
	}

	@Override
	public Iterator<Object> iterator() {
		return new ViewIterator(this);
	}

	@Override
	public ListIterator<Object> listIterator(int index) {
		return new ViewListIterator(this, index);
	}

	@Override
	public Object getRaw(int index) {
		return delegate.getRaw(index);
	}

	@Override
	public int size() {
		return delegate.size();
	}


}
