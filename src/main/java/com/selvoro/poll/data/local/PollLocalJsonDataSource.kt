/*
 * Loads a single poll from a bundled raw JSON resource and parses it with Moshi on the IO
 * dispatcher.
 */
package com.selvoro.poll.data.local

import android.content.Context
import com.selvoro.poll.R
import com.selvoro.poll.data.adapter.PollTypeAdapter
import com.selvoro.poll.data.model.Poll
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PollLocalJsonDataSource(
    private val context: Context
) {
    /**
     * PollTypeAdapter is registered before the reflective Kotlin factory, so PollType fields use
     * its string mapping.
     */
    private val moshi = Moshi.Builder()
        .add(PollTypeAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()
    private val jsonAdapter = moshi.adapter(Poll::class.java)

    suspend fun getPoll(): Poll? {
        return withContext(Dispatchers.IO) {
            val singlePollInputStream = context.resources.openRawResource(R.raw.single_poll_mock)
            val singlePollJson = singlePollInputStream.bufferedReader().use {
                it.readText()
            }

            // Returns null when the JSON is the literal null; malformed JSON throws instead.
            jsonAdapter.fromJson(singlePollJson)
        }
    }
}
