package radio.events

/** Posted on EventBus when a row was added to the play history. */
class HistoryUpdatedEvent
