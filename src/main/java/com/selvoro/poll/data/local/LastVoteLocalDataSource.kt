/*
 * Persists the last chosen option id for each poll in a Preferences DataStore, keyed by poll id
 * and PollSDK.globoId joined with an underscore.
 */
package com.selvoro.poll.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.selvoro.poll.di.PollSDK
import kotlinx.coroutines.flow.first

private const val DATASTORE_NAME = "last_vote"

val Context.lastVoteDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME
)

class LastVoteLocalDataSource(val context: Context) {
    suspend fun getLastVote(pollId: String): String {
        // Reads one snapshot with first(); a missing key yields an empty string rather than null.
        return context.lastVoteDataStore.data.first()[
            stringPreferencesKey("${pollId}_${PollSDK.globoId}")
        ] ?: ""
    }

    // Overwrites any earlier vote under the same key and returns the option id once the edit has
    // completed.
    suspend fun storeLastVote(pollId: String, optionId: String): String {
        val lastVoteKey = stringPreferencesKey("${pollId}_${PollSDK.globoId}")

        context.lastVoteDataStore.edit { preferences ->
            preferences[lastVoteKey] = optionId
        }

        return optionId
    }
}
