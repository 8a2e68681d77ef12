/*
 * Holds three int layout ids as public constants and has no other members.
 */
package app.resources.layouts;

public final class LayoutIds {
    public static final int firstLayoutId = 2131427330;

    public static final int secondLayoutId = 2131427361;

    public static final int thirdLayoutId = 2131427392;
}
