/*
 * Pairs a shared time-change counter with an audio bucket that is assigned later.
 */
package app.analytics.google

import app.text.AudioBucket

internal class TimeChangeHolder(val timeChangeEventControl: CounterHolder) {

    lateinit var bucket: AudioBucket

}
