package app.state

/**
 * The speeds the speed sheet offers; stored by name in the player preferences. [speed] is the text
 * shown for it and the rate applied.
 */
enum class PlaybackSpeed(val speed: Pair<String, Double>) {
    HALF("0.5x" to 0.5),
    NORMAL("1x" to 1.0),
    ONE_POINT_TWO("1.2x" to 1.2),
    ONE_POINT_FIVE("1.5x" to 1.5),
    TWO("2x" to 2.0);

    /** The speed button's text: NORMAL is shown with the player's default label. */
    val label: String get() = if (this == NORMAL) name else speed.first

    fun displayName(): String = speed.first
}
