package com.selvoro.video.player.internal

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.io.Serializable

/** Carries an ad SDK event in a Bundle between the playback and the plugins (same process). */
internal class AdEventHolder(@Transient val event: AdEvent?) : Serializable

/** Carries an ad SDK error event in a Bundle between the playback and the plugins (same process). */
internal class AdErrorEventHolder(@Transient val event: AdErrorEvent?) : Serializable
