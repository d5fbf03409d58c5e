package com.selvoro.video.sdk.model

/** Free text attached to an error (the raw answer or the exception text). */
data class ExtraData(val value: String? = null)
