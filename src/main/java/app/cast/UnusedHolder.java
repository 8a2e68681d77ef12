/*
 * Declares a package-private class whose only constructor ignores its marker argument.
 */
package app.cast;

final class UnusedHolder {
	UnusedHolder(DefaultConstructorMarker marker) {}
}
