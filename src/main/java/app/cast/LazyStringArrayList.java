/*
 * Holds a list of strings whose elements may be stored as String, ByteSeq or byte[] and are
 * decoded to String on read. Every mutator calls ensureIsMutable first, and add, addAll, remove
 * and clear also bump modCount. add and set accept only Strings, while addAll copies elements as
 * they are. When the source is another StringListView, addAll takes its underlying list, so bytes
 * stay undecoded. getUnmodifiableView wraps a modifiable list in UnmodifiableLazyList and returns
 * a frozen one as is.
 */
package app.cast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/** An implementation of {@link StringListView} that is backed by an {@link ArrayList}. */
public final class LazyStringArrayList extends ProtoListBase implements RandomAccess, StringListView {

	/**
	 * Shared empty instance built through the boolean constructor, which passes false to the
	 * superclass and wraps Collections.emptyList(); it also backs EMPTY_VIEW.
	 */
	private static final LazyStringArrayList EMPTY = new LazyStringArrayList(false);
	@Deprecated
	public static final StringListView EMPTY_VIEW = EMPTY;

	private final List<Object> list;

	public LazyStringArrayList() {
		this(10);
	}

	public LazyStringArrayList(int capacity) {
		super(true);
		list = new ArrayList<Object>(capacity);
	}

	/**
	 * Adopts the given list without copying; only mutableCopyWithCapacity calls it, passing a
	 * freshly filled ArrayList.
	 */
	private LazyStringArrayList(ArrayList<Object> list) {
		super(true);
		this.list = list;
	}

	private LazyStringArrayList(boolean isMutable) {
		super(false);
		this.list = Collections.emptyList();
	}

	/**
	 * Anything that is neither String nor ByteSeq is cast to byte[], so any other element type
	 * throws ClassCastException.
	 */
	private static String asString(Object o) {
		if (o instanceof String) {
			return (String) o;
		} else if (o instanceof ByteSeq) {
			return ((ByteSeq) o).decodeWith(TextCodec.CHARSET);
		} else {
			return TextCodec.decode((byte[]) o);
		}
	}

	@Override
	public StringListView getUnmodifiableView() {
		return isModifiable() ? new UnmodifiableLazyList(this) : this;
	}

	@Override
	public List asUnmodifiableList() {
		return Collections.unmodifiableList(list);
	}

	@Override
	public void add(int index, Object element) {
		// The cast runs before ensureIsMutable, so a non-String element throws ClassCastException
		// even on a frozen list.
		String s = (String) element;
		ensureIsMutable();
		list.add(index, s);
		modCount++;
	}

	@Override
	public boolean addAll(int index, Collection c) {
		ensureIsMutable();
		// When copying from another StringListView, directly copy the underlying elements rather
		// than forcing each element to be decoded to a String.
		Collection collection = c instanceof StringListView ? ((StringListView) c).asUnmodifiableList() : c;
		boolean ret = list.addAll(index, collection);
		modCount++;
		return ret;
	}

	@Override
	public boolean addAll(Collection c) {
		return addAll(size(), c);
	}

	@Override
	public void clear() {
		ensureIsMutable();
		list.clear();
		modCount++;
	}

	@Override
	public String get(int index) {
		Object o = list.get(index);
		if (o instanceof String) {
			return (String) o;
		}
		if (o instanceof ByteSeq) {
			ByteSeq bs = (ByteSeq) o;
			String s = bs.decodeWith(TextCodec.CHARSET);
			// The decoded String replaces the stored bytes only when they are valid text, so
			// invalid input is decoded again on every get and its bytes stay visible through
			// getRaw.
			if (bs.isValidText()) {
				list.set(index, s);
			}
			return s;
		} else {
			byte[] ba = (byte[]) o;
			String s = TextCodec.decode(ba);
			if (TextValidator.isValid(ba)) {
				list.set(index, s);
			}
			return s;
		}
	}


	@Override
	public ProtoList mutableCopyWithCapacity(int capacity) {
		// A capacity below the current size is rejected; for example, size 5 with capacity 3
		// throws.
		if (capacity < size()) {
			// sanity check
			throw new IllegalArgumentException();
		}
		ArrayList<Object> mutableCopy = new ArrayList<Object>(capacity);
		mutableCopy.addAll(list);
		return new LazyStringArrayList(mutableCopy);
	}


	@Override
	public Object getRaw(int index) {
		return list.get(index);
	}

	@Override
	public Object remove(int index) {
		ensureIsMutable();
		Object o = list.remove(index);
		modCount++;
		return asString(o);
	}

	@Override
	public Object set(int index, Object element) {
		String s = (String) element;
		ensureIsMutable();
		// Like remove, set returns the previous element decoded to String, even when it was stored
		// as bytes.
		return asString(list.set(index, s));
	}

	@Override
	public int size() {
		return list.size();
	}
}
