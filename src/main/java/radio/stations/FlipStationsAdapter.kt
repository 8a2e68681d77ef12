package radio.stations

/** The controls keep one of these for a station flipper; nothing is shown through it. */
class FlipStationsAdapter
