/*
 * Wraps the TimeChangeEventValidator whose bucket and seconds state PlaybackProgressCollector
 * reads and updates.
 */
package playback

import validator.TimeChangeEventValidator

class ValidatorHolder(val timeChangeEventValidator: TimeChangeEventValidator)
