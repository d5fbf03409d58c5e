/*
 * Defines the closed set of click events, each adding its own suffix built from a goal label to
 * the label inherited from the click defaults. The base class init runs before each subclass init,
 * so the += always appends to a label that already holds the click category value.
 */
package com.selvoro.liveevents.analytics.clickevents

sealed class DefaultClickEvents : ClickEvent() {

    open lateinit var goalLabel: String

    class ClickShareEvent(goalLabel: String): DefaultClickEvents() {
        override var goalLabel: String = goalLabel

        init {
            this.label += "_share_${goalLabel}"
        }
    }

    class ClickSeeMoreEvent(goalLabel: String): DefaultClickEvents() {
        override var goalLabel: String = goalLabel

        init {
            this.label += "_type_${goalLabel}"
        }
    }

    /**
     * goalLabel defaults to empty and is appended with no separator, so a bare play click gets
     * only the _play_button suffix.
     */
    class ClickPlayEvent(goalLabel: String = ""): DefaultClickEvents() {
        override var goalLabel: String = goalLabel

        init {
            this.label += "_play_button${goalLabel}"
        }
    }

    class ClickHighlightEvent(goalLabel: String): DefaultClickEvents() {
        override var goalLabel: String = goalLabel

        init {
            this.label += "_destaques_${goalLabel}"
        }
    }

    class ClickPollEvent(goalLabel: String): DefaultClickEvents() {
        override var goalLabel: String = goalLabel

        init {
            // Unlike the other events, the goal label is appended with no fixed prefix or
            // separator.
            this.label += "${goalLabel}"
        }
    }

}
