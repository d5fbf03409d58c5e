package app.text

/** How far into the episode the listener got, in percent. */
enum class AudioBucket(val percent: Int) {
    AUDIO_BUCKET_10(10),
    AUDIO_BUCKET_25(25),
    AUDIO_BUCKET_50(50),
    AUDIO_BUCKET_75(75),
    AUDIO_BUCKET_90(90),
    AUDIO_BUCKET_100(100),
}
