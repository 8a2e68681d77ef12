/*
 * Gives a read-only List where subclasses supply size and get, and every query, iterator, equality
 * and hash here is computed from those two. copyOf rejects null elements, and fromArray maps zero
 * length to the shared RegularImmutableList.EMPTY. Index-based mutators always throw
 * UnsupportedOperationException.
 */
package app.immutable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** A {@link List} whose contents will never change. */
public abstract class ImmutableList<E> extends ImmutableCollection<E>
  implements List<E>, RandomAccess {

  /**
   * Shared by every empty list that listIterator returns.
   */
  private static final UnmodifiableListIterator<Object> EMPTY_ITERATOR =
    new ImmutableListIterator<Object>(RegularImmutableList.EMPTY, 0);

  public static <E> ImmutableList<E> empty() {
    return (ImmutableList<E>) RegularImmutableList.EMPTY;
  }

  /**
   * An immutable input is reused unless it is a partial view, which is copied; any other
   * collection is snapshotted and scanned, so [a, null] throws "at index 1".
   */
  public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
    if (elements instanceof ImmutableCollection) {
      ImmutableList<E> list = ((ImmutableCollection<E>) elements).asImmutableList();
      if (list.isPartialView()) {
        Object[] array = list.toArray();
        list = ImmutableList.<E>fromArray(array, array.length);
      }
      return list;
    }
    Object[] array = elements.toArray();
    for (int i = 0; i < array.length; i++) {
      if (array[i] == null) {
        throw new NullPointerException("at index " + i);
      }
    }
    return ImmutableList.<E>fromArray(array, array.length);
  }

  /**
   * Views the array as an immutable list; does not copy.
   */
  static <E>
  ImmutableList<E> fromArray(Object[] elements, int length) {
    // Only the first length slots are visible, and the list reads the caller's array directly, so
    // it must not be written afterwards.
    switch (length) {
      case 0:
        return (ImmutableList<E>) RegularImmutableList.EMPTY;
      default:
        return new RegularImmutableList<>(elements, length);
    }
  }

  ImmutableList() {}

  @Override
  public final UnmodifiableIterator<E> unmodifiableIterator() {
    return listIterator(0);
  }

  @Override
  public final Iterator<E> iterator() {
    return listIterator(0);
  }

  @Override
  public final ListIterator<E> listIterator() {
    return listIterator(0);
  }

  @Override
  public final UnmodifiableListIterator<E> listIterator(int index) {
    // Accepts 0 through size inclusive.
    Preconditions.checkPositionIndex(index, size(), "index");
    return isEmpty()
        ? (UnmodifiableListIterator<E>) EMPTY_ITERATOR
        : new ImmutableListIterator<E>(this, index);
  }

  @Override
  public final boolean contains(@NullableDecl Object object) {
    return indexOf(object) >= 0;
  }

  @Override
  public final boolean equals(@NullableDecl Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof List)) {
      return false;
    }
    List<?> other = (List<?>) object;
    int size = size();
    if (size != other.size()) {
      return false;
    }
    // RandomAccess lists are compared by index; others are walked with iterators, and leftover
    // elements on the other side mean inequality.
    if (other instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        if (!ObjectUtils.equal(get(i), other.get(i))) {
          return false;
        }
      }
      return true;
    }
    Iterator<E> iterator = iterator();
    Iterator<?> otherIterator = other.iterator();
    while (iterator.hasNext()) {
      if (!otherIterator.hasNext() || !ObjectUtils.equal(iterator.next(), otherIterator.next())) {
        return false;
      }
    }
    return !otherIterator.hasNext();
  }

  @Override
  public final int hashCode() {
    int size = size();
    int hash = 1;
    for (int i = 0; i < size; i++) {
      // Follows the List.hashCode formula; for element hashes 1 and 2: (1*31+1)*31+2 = 994. copyOf
      // keeps elements non-null.
      hash = hash * 31 + get(i).hashCode();
    }
    return hash;
  }

  @Override
  public final int indexOf(@NullableDecl Object object) {
    // Elements are never null, so a null query cannot match.
    if (object == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (object.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int lastIndexOf(@NullableDecl Object object) {
    if (object == null) {
      return -1;
    }
    for (int i = size() - 1; i >= 0; i--) {
      if (object.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final ImmutableList<E> asImmutableList() {
    return this;
  }

  // Copies from the start of dst; the offset is not applied.
  @Override
  int copyIntoArray(Object[] dst, int dstOff) {
    int size = size();
    for (int i = 0; i < size; i++) {
      dst[i] = get(i);
    }
    return size;
  }

  /**
   * Guaranteed to throw an exception and leave the list unmodified.
   */
  @Override
  @Deprecated
  public final boolean addAll(int index, Collection<? extends E> newElements) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the list unmodified.
   */
  @Override
  @Deprecated
  public final E set(int index, E element) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the list unmodified.
   */
  @Override
  @Deprecated
  public final void add(int index, E element) {
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the list unmodified.
   */
  @Override
  @Deprecated
  public final E remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ImmutableList<E> subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    // A full range returns this, an empty one EMPTY; size 5 with subList(1, 3) gives SubList(this,
    // 1, 2).
    if (length == size()) {
      return this;
    }
    if (length == 0) {
      return (ImmutableList<E>) RegularImmutableList.EMPTY;
    }
    return new SubList(this, fromIndex, length);
  }

}
