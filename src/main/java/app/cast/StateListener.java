/*
 * Callback pair that turns a listener's target on and off.
 */
package app.cast;

public interface StateListener {
    void enable();

    void disable();
}
