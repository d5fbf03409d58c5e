package com.selvoro.video.player.internal

/**
 * Whether the viewer's country may watch this resource, as text for an analytics dimension: the
 * video session hands the player only resources authorised for the viewer's location, so a
 * resource with a url was not refused ("true"); one without a url was ("false").
 */
internal fun Resource.negateNotAuthorizedCountry(): String = (url != null).toString()
