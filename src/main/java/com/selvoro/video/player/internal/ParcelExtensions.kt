/*
 * Each write has a matching read of the same type, which must be called in the same order, because
 * the flag and value are read back by position.
 */
package com.selvoro.video.player.internal

import android.os.Parcel

// Nullable values in a parcel: a presence flag (1 or 0), then the value when present.

internal fun Parcel.writeNullableInt(value: Int?) {
    writeInt(if (value != null) 1 else 0)
    value?.let { writeInt(it) }
}

/**
 * Any flag other than 1 reads as null without consuming a value.
 */
internal fun Parcel.readNullableInt(): Int? = if (readInt() == 1) readInt() else null

internal fun Parcel.writeNullableLong(value: Long?) {
    writeInt(if (value != null) 1 else 0)
    value?.let { writeLong(it) }
}

internal fun Parcel.readNullableLong(): Long? = if (readInt() == 1) readLong() else null

internal fun Parcel.writeNullableString(value: String?) {
    writeInt(if (value != null) 1 else 0)
    value?.let { writeString(it) }
}

internal fun Parcel.readNullableString(): String? = if (readInt() == 1) readString() else null
