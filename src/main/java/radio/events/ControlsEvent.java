package radio.events;

/** Posted on the event bus by the help menu item: the screens show their tooltips again. */
public final class ControlsEvent {
}
