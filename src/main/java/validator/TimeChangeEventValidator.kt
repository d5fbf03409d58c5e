package validator

import analytics.SessionCounter
import app.text.AudioBucket

/** What the progress events of a session have already reported. */
class TimeChangeEventValidator(val timeChangeControl: SessionCounter) {
    var bucket: AudioBucket? = null
}
