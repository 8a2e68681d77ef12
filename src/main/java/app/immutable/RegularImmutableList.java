/*
 * Exposes the first size slots of an array without copying; RegularImmutableList.EMPTY wraps a
 * zero-length array and is shared for empty results.
 */
package app.immutable;

final class RegularImmutableList<E> extends ImmutableList<E> {
  static final ImmutableList<Object> EMPTY = new RegularImmutableList<Object>(new Object[0], 0);

  final transient Object[] array;

  private final transient int size;

  RegularImmutableList(Object[] array, int size) {
    this.array = array;
    this.size = size;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  boolean isPartialView() {
    return false;
  }

  @Override
  int copyIntoArray(Object[] dst, int dstOff) {
    System.arraycopy(array, 0, dst, 0, size);
    return size;
  }

  @Override
  Object[] internalArray() {
    return array;
  }

  @Override
  int internalArrayStart() {
    return 0;
  }

  @Override
  int internalArrayEnd() {
    return size;
  }

  @Override
  public E get(int index) {
    // Checks bounds against size, not array.length, so slots past size stay hidden.
    Preconditions.checkElementIndex(index, size, "index");
    return (E) array[index];
  }

}
