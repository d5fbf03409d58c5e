/*
 * Contract for a media kind that reports its name; validate returns it.
 */
package com.selvoro.feed.presentation.component.media_button

interface MediaType {
    fun getName(): String
}
