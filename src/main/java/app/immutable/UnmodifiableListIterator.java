package app.immutable;

import java.util.ListIterator;

/**
 * A list iterator that does not support {@code remove}, {@code set} or {@code
 * add}.
 *
 */
public abstract class UnmodifiableListIterator<E>
    extends UnmodifiableIterator<E> implements ListIterator<E> {
  /** Constructor for use by subclasses. */
  protected UnmodifiableListIterator() {}

  /**
   * Guaranteed to throw an exception and leave the underlying data unmodified.
   *
   * @throws UnsupportedOperationException always
   */
  @Deprecated
  @Override
  public final void add(E e) {
    // Final, like set and remove, so no subclass can make a list iterator change its data.
    throw new UnsupportedOperationException();
  }

  /**
   * Guaranteed to throw an exception and leave the underlying data unmodified.
   *
   * @throws UnsupportedOperationException always
   */
  @Deprecated
  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }

}
