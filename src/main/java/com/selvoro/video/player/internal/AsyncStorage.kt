package com.selvoro.video.player.internal

/**
 * Generic storage interface for persisting data.
 * 
 * Provides async read/write operations for data persistence.
 * Implemented by FileEventStorage for file-based storage.
 * 
 * @param T Type of data to store
 */
interface EventStorage<T> {
    /**
     * Writes data to storage.
     * 
     * @param data Data to persist
     */
    suspend fun write(data: T)
    
    /**
     * Reads data from storage.
     * 
     * @return Stored data, or null if no data exists
     */
    suspend fun read(): T?
    
    /**
     * Deletes stored data.
     * 
     * @return true if deleted successfully, false otherwise
     */
    suspend fun delete(): Boolean
}
