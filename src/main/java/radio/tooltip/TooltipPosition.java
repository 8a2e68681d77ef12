package radio.tooltip;

/** Where a tooltip stands beside its anchor. */
public enum TooltipPosition {
    TOP, BOTTOM, RIGHT, CENTER
}
