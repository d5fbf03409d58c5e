package com.selvoro.appsplatform.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View

/** What the start does for an example: starts, follows, touches and shows screens as it does for the app. */
interface StartHost {
    val app: Application
    /** Starts the activity the intent names and shows it. */
    fun open(intent: Intent): Activity?
    /** Follows each activity the given one starts; the one on top at the end. */
    fun follow(start: Activity): Activity
    /** A touch as start.tap takes it (X,Y, a shown text, a swipe X,Y>X2,Y2, or typing WHERE=TEXT[+]); the activity on top after it. */
    fun act(current: Activity, target: String): Activity
    /** Lets the app run until it settles. */
    fun settle()
    /** Saves the screen's picture and prints what it shows. */
    fun show(activity: Activity, label: String?)
    /** The texts shown under [root], as the start prints them. */
    fun shownTexts(root: View): List<String>
}

/**
 * The start's examples (-Dstart.example=NAME): each does a calling app's part of a library piece that this app never
 * calls, on the activity the start reached, and gives back the activity on top.
 */
object StartExamples {
    val all: Map<String, (StartHost, Activity) -> Activity> = mapOf(
        "live" to LiveExample::run,
        "banner" to BannerExample::run,
        "error" to ErrorViewExample::run,
        "cast" to CastExample::run,
        "account" to AccountExample::run,
        "profiles" to ProfilesExample::run,
        "devices" to DevicesExample::run,
        "favorites" to FavoritesExample::run,
        "push" to PushExample::run,
        "drawer" to DrawerExample::run,
    )
}
