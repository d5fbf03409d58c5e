package com.dortavik.feedcore.data.entity

import android.os.Parcelable

/**
 * The CREATOR that @Parcelize generates for [T]; Kotlin code cannot name it directly, so the
 * hand-written parcels that nest a @Parcelize class inline read it through this.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : Parcelable> parcelizeCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
