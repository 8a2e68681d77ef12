package app.cast;

/**
 * Thrown when a character sequence has an invalid unicode sequence, such as an unpaired surrogate.
 */
final class UnpairedSurrogateException extends IllegalArgumentException {

    UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + "" + length);
    }
}
