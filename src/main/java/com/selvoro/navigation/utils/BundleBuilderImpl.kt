/*
 * Builds an Android Bundle from key-value pair lists of strings, booleans and parcelables.
 */
package com.selvoro.navigation.utils

import android.os.Bundle
import android.os.Parcelable

class BundleBuilderImpl : BundleBuilder {
    override fun build(
        stringList: List<Pair<String, String>>,
        booleanList: List<Pair<String, Boolean>>,
        parcelableList: List<Pair<String, Parcelable>>,
    ): Bundle {
        val bundle = Bundle()

        // Lists are written in string, boolean, parcelable order, so a key repeated later
        // overwrites the earlier value.
        stringList.forEach {
            bundle.putString(it.first, it.second)
        }

        booleanList.forEach {
            bundle.putBoolean(it.first, it.second)
        }

        parcelableList.forEach {
            bundle.putParcelable(it.first, it.second)
        }

        return bundle
    }
}
