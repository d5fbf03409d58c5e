/*
 * Log tags used by HorizonProvider: one per tracking overload plus one for the send callback. The
 * annotation names the Java class holding them HorizonProviderKt.
 */
@file:JvmName("HorizonProviderKt")

package com.dortavik.analytics.horizon

internal const val ANALYTICS_TRACKVIEW_TAG = "HorizonTrackView"

internal const val ANALYTICS_TRACK_EVENT_TAG = "HorizonTrackEvent"

internal const val ANALYTICS_TRACK_SCREEN_TIME_TAG = "HorizonTrackScreenTime"

internal const val ANALYTICS_TRACK_SCHEMA_TAG = "HorizonTrackSchema"

internal const val ANALYTICS_CALLBACK_SEND_TAG = "HorizonProvider"
