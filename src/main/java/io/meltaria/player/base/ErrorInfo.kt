/*
 * Writes a nullable Bundle into a Parcel as a flag: 1 followed by the bundle, or 0 for null. The
 * reader checks that flag first.
 */
package io.meltaria.player.base

import android.os.Bundle
import android.os.Parcel

internal fun Parcel.readBundle(): Bundle? {
    if (readInt() == 1) {
        return readBundle()
    }
    return null
}

internal fun Parcel.writeBundle(value: Bundle?) {
    if (value != null) {
        writeInt(1)
        writeBundle(value)
    } else {
        writeInt(0)
    }
}
