/*
 * Holds four int ids as public constants, ascending in name order with gaps between them.
 */
package app.resources.ids;

public final class ResourceIdGroupTwo {
    public static final int firstId = 2131231324;
    public static final int secondId = 2131231326;
    public static final int thirdId = 2131231334;
    public static final int fourthId = 2131231335;
}
