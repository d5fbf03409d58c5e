package com.selvoro.navigation.utils

import android.os.Bundle
import android.os.Parcelable

/**
 * Builds navigation extras from typed key/value lists.
 */
interface BundleBuilder {
    fun build(
        stringList: List<Pair<String, String>>,
        booleanList: List<Pair<String, Boolean>>,
        parcelableList: List<Pair<String, Parcelable>>,
    ): Bundle
}
