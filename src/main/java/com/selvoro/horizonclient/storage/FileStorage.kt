/*
 * Saves a whole collection to an app-private file named by path using Java object serialization,
 * and reads it back as one object. Each persist call overwrites the file, so the file always holds
 * the latest collection only. The collection and its elements must be serializable. recover throws
 * FileNotFoundException if nothing has been persisted yet. The cast to Collection<T> does not
 * check element types, so a wrong element type only fails where an element is used.
 */
package com.selvoro.horizonclient.storage

import android.content.Context
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal class FileStorage<T>(private val context: Context, private val path: String) :
    Storage<T> {

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class, ClassNotFoundException::class, FileNotFoundException::class)
    override fun recover(): Collection<T> {
        val inputStream: FileInputStream = context.openFileInput(path)
        // The outer use closes the file stream and the inner use closes the object stream wrapped
        // around it, even when readObject throws.
        val data = inputStream.use {
            val objectInputStream = ObjectInputStream(inputStream)
            objectInputStream.use { it.readObject() }
        }
        return data as Collection<T>
    }

    @Throws(IOException::class)
    override fun persist(data: Collection<T>) {
        // MODE_PRIVATE truncates any earlier content instead of appending to it.
        val outputStream: FileOutputStream = context.openFileOutput(path, Context.MODE_PRIVATE)
        outputStream.use {
            val objectOutputStream = ObjectOutputStream(outputStream)
            objectOutputStream.use {
                it.writeObject(data)
                it.flush()
            }
        }
    }
}
