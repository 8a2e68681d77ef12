/*
 * Holds four int ids as public constants. The names follow no numeric order: thirdId is greater
 * than fourthId.
 */
package app.resources.ids;

public final class ResourceIdGroupFour {
    public static final int firstId = 2132017873;
    public static final int secondId = 2132017874;
    public static final int thirdId = 2132017876;
    public static final int fourthId = 2132017875;
}
