/*
 * Holds two consecutive int ids as public constants.
 */
package app.resources.ids;

public final class ResourceIdGroupThree {
    public static final int firstId = 2131492878;
    public static final int secondId = 2131492879;
}
