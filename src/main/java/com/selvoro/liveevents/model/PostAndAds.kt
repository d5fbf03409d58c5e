/*
 * Memberless marker type; Post implements it to share this supertype.
 */
package com.selvoro.liveevents.model

interface PostAndAds
