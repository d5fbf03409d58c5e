package com.dortavik.multicontent.core.util.player

/**
 * These strings are key names, each equal to its constant's own name.
 */
private const val USER_ID = "user_id"
private const val FIREBASE_APP_ID = "firebase_app_id"
private const val APP_INSTANCE_ID = "app_instance_id"
private const val API_SECRET = "api_secret"
