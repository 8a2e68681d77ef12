/*
 * Holds a single int id as the public constant value.
 */
package app.resources.ids;

public final class ResourceIdGroupOne {
    public static final int value = 2131034117;
}
