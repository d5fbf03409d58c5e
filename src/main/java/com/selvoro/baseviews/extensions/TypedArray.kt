package com.selvoro.baseviews.extensions

import android.content.res.TypedArray

/**
 * Extension that map a TypedArray property into a Integer value.
 * @param index, index to search inside the array.
 * @return Value if exists, or null.
 * */
fun TypedArray.getResourceId(index: Int): Int? {
    // Returns null when the attribute is unset, so an unset attribute never comes back as the
    // default 0.
    return index?.takeIf { this.hasValue(index) }?.let {
        // This two-argument call resolves to the TypedArray member, not to this extension, so it
        // does not recurse.
        getResourceId(index, 0)
    }
}

/**
 * Extension that map a TypedArray property into a Integer value.
 * @param index, index to search inside the array.
 * @return Value if exists, or null.
 * */
fun TypedArray.getInt(index: Int): Int? {
    return index?.takeIf { this.hasValue(index) }?.let {
        getInt(index, 0)
    }
}

/**
 * Extension that map a TypedArray property into a Integer value.
 * @param index, index to search inside the array.
 * @return Value if exists, or null.
 * */
fun TypedArray.getDimensionPixelSize(index: Int): Int? {
    return index?.takeIf { this.hasValue(index) }?.let {
        getDimensionPixelSize(index, 0)
    }
}

/**
 * Extension that map a TypedArray property into a Integer value.
 * @param index, index to search inside the array.
 * @return Value if exists, or null.
 * */
fun TypedArray.getColor(index: Int): Int? {
    return index?.takeIf { this.hasValue(index) }?.let {
        getColor(index, 0)
    }
}

/**
 * Extension that map a TypedArray property into a <T: Enum<T>> value.
 * @param index, index to search inside the array.
 * @return Value if exists, or null.
 * */
inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int): T? {
    // The stored int is used as an ordinal, so the attribute values must follow the enum's
    // declaration order; 2 maps to the third constant.
    return getInt(index)?.let { enumValues<T>()[it] }
}
