/*
 * Keeps a remaining-vote count for each poll in its own Preferences DataStore, using the same key
 * scheme of poll id plus globoId as the last-vote store.
 */
package com.selvoro.poll.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.selvoro.poll.di.PollSDK
import kotlinx.coroutines.flow.first

private const val DATASTORE_NAME = "remaining_votes"

val Context.remainingVotesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME
)

class RemainingVotesLocalDataSource(val context: Context) {
    suspend fun getRemainingVotes(
        pollId: String,
        defaultValue: Int
    ): Int {
        // Reads the current snapshot once; because the key includes PollSDK.globoId, each globoId
        // has a separate count.
        val value = context.remainingVotesDataStore.data.first()[
            intPreferencesKey("${pollId}_${PollSDK.globoId}")
        ]

        // Falls back to the caller's default when nothing is stored, so defaultValue 3 returns 3
        // on first access.
        return value ?: defaultValue
    }

    suspend fun storeRemainingVotes(pollId: String, remainingVotes: Int): Int {
        val lastVoteKey = intPreferencesKey("${pollId}_${PollSDK.globoId}")

        context.remainingVotesDataStore.edit { preferences ->
            preferences[lastVoteKey] = remainingVotes
        }

        return remainingVotes
    }
}
