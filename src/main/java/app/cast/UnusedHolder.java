package app.cast;

final class UnusedHolder {
	UnusedHolder(ConstructorMarker slowCacher) {}
}
