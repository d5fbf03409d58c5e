/*
 * Turns a playback time in seconds into an MM:SS string, and adds an HH: prefix only when there
 * are whole hours.
 */
package tv.com.selvoro.globocastsdk.view.castControls

object PlaybackInfoUtils {
    fun formatPlaybackTime(time : Float) : String {
        val numberOfSecondsInHour = 3600
        val numberOfSecondsInMinute = 60

        // Hours wrap at 24, so 90000 seconds (25 h) formats as 01:00:00.
        val hours = (time / numberOfSecondsInHour % 24).toInt()
        val minutes = (time / numberOfSecondsInMinute % numberOfSecondsInMinute).toInt()
        val seconds = (time % numberOfSecondsInMinute).toInt()


        val formattedTime = "%02d:%02d".format(minutes, seconds)

        return when {
            hours > 0 -> "%02d".format(hours) + ":" + formattedTime
            else -> formattedTime
        }
    }
}
