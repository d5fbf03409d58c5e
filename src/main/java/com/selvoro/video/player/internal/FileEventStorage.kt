package com.selvoro.video.player.internal

import android.content.Context
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File-based implementation of EventStorage for persisting data to disk.
 * 
 * Key characteristics:
 * - Persists data to local file system
 * - Asynchronous I/O operations
 * - Serialization using Java object streams
 * - Graceful error handling (returns null on read failures)
 * 
 * @param T Type of data to store (must be Serializable)
 * @property context Application context for file system access
 * @property fileName Name of the file to store data in
 */
internal open class FileEventStorage<T>(
    val context: Context,
    private val fileName: String
) : EventStorage<T> {
    
    /**
     * Writes data to the storage file.
     * 
     * Executes on IO dispatcher to avoid blocking the main thread.
     * Uses ObjectOutputStream for serialization.
     * 
     * @param data Data to persist
     */
    override suspend fun write(data: T) {
        withContext(Dispatchers.IO) {
            // MODE_PRIVATE truncates the file on every write, so only the latest value survives.
            // Exceptions here, such as a non-Serializable value, reach the caller.
            ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE)).use { oos ->
                oos.writeUnshared(data)
            }
        }
    }
    
    /**
     * Reads data from the storage file.
     * 
     * Executes on IO dispatcher to avoid blocking the main thread.
     * Uses ObjectInputStream for deserialization.
     * 
     * Returns null if:
     * - File doesn't exist (first run or after deletion)
     * - File is corrupted
     * - Deserialization fails
     * 
     * @return Stored data, or null if unavailable
     */
    override suspend fun read(): T? {
        return try {
            withContext(Dispatchers.IO) {
                // A missing file, corrupt bytes or a failed read all become null. The as? T check
                // is erased, so a stored value of another type is not rejected here.
                ObjectInputStream(context.openFileInput(fileName)).use { ois ->
                    @Suppress("UNCHECKED_CAST")
                    ois.readUnshared() as? T
                }
            }
        } catch (exception: Exception) {
            null
        }
    }
    
    /**
     * Deletes the storage file.
     * 
     * Executes on IO dispatcher.
     * 
     * @return true if file was deleted, false if it didn't exist or deletion failed
     */
    override suspend fun delete(): Boolean {
        return withContext(Dispatchers.IO) {
            // deleteFile returns false when the file does not exist.
            context.deleteFile(fileName)
        }
    }
}
