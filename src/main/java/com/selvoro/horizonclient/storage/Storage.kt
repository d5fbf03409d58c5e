/*
 * A contract for writing a whole collection and loading it back, with IO failures passed to the
 * caller.
 */
package com.selvoro.horizonclient.storage

import java.io.IOException

internal interface Storage<T> {
    @Throws(IOException::class, ClassNotFoundException::class)
    fun recover(): Collection<T>

    @Throws(IOException::class)
    fun persist(data: Collection<T>)
}
