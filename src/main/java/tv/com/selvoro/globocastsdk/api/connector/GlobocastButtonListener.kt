package tv.com.selvoro.globocastsdk.api.connector

/**
 *
 * A listener to give feedback about events related to inner Cast Button interaction.
 *
 */
interface GlobocastButtonListener {

    /**
     * Triggered as soon as the user tap on home chromecast button container.
     */
    fun onGloboButtonCastClick()

}
