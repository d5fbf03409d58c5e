package com.selvoro.shortvideos.ui.consumption.components.progressbar

/**
 * Interface to be implemented by the UI holder of the progress bar
 *
 */
interface ProgressBarUiObserver {
    fun showProgressBar(isUsedOnThisPage: Boolean)
    /**
     * Duration is in milliseconds, as ShortzPlayerImpl reports it on ready.
     */
    fun startProgressBar(duration: Long)
    fun resumeProgressBar()
    fun pauseProgressBar()
    fun restartProgressBar()
}
