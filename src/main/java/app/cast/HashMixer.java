package app.cast;

final class HashMixer {

    /**
     * Shuffle a 32 bit integer to evenly distributed a set of integers for better hashing.
     */
    static int mix(int i) {
        return Integer.rotateLeft(i * 0xcc9e2d51, 15) * 0x1b873593;
    }
}
