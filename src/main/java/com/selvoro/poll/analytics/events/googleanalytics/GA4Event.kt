/*
 * Shared base that places the Google Analytics event hierarchies under UIEvent without adding
 * members.
 */
package com.selvoro.poll.analytics.events.googleanalytics

import com.selvoro.poll.analytics.events.UIEvent

abstract class GA4Event : UIEvent()
