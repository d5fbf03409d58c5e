package app.text

import app.analytics.google.CounterHolder
import playback.AudioBucketSideEffect
import playback.GaEvent

class TimeChangeMatcher(val timeChangeEventControl: CounterHolder) {

    // "1" when the event is an audio bucket event for the given bucket, else "0"
    fun matchFlag(event: GaEvent, bucket: AudioBucket): String {
        var flag = 0
        // Identity check: a distinct but equal bucket instance gives "0".
        if (event is AudioBucketSideEffect && event.audioBucketValue === bucket) {
            flag = 1
        }

        return flag.toString()
    }
}
