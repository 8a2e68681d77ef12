/*
 * Extends ReadOnlyListBase and implements ReadOnlyView without adding members.
 */
package app.cast;

class ReadOnlyList extends ReadOnlyListBase implements ReadOnlyView {
}
