/*
 * Looks up the device advertising ID from Google Play services and passes it as a Token to the
 * function set through onReady. retrieve starts a coroutine on Main that first checks the client
 * class exists and then fetches the ID off the main thread. It calls back only on success; a
 * missing class, limited ad tracking or any exception ends it with just a log.
 */
package com.selvoro.horizonclient.identification.retriever

import android.content.Context
import com.selvoro.horizonclient.Log.Logger
import com.selvoro.horizonclient.identification.TokenType
import com.selvoro.horizonclient.model.Token
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdvertisingIDRetriever(
    private val context: Context,
    private val logger: Logger? = null
) : TokenRetriever {

    /**
     * Starts as a no-op and is read only when the coroutine reaches the callback, so onReady must
     * be set before the ID resolves or the token is dropped.
     */
    private var callback: (Token) -> Unit = {}

    override fun onReady(fn: (Token) -> Unit) {
        this.callback = fn
    }

    override fun retrieve() {
        GlobalScope.launch(Dispatchers.Main) {
            if (!advertisingIdClientIsPresent())
                return@launch

            try {
                // The lookup blocks, so it runs on the IO dispatcher; the callback that follows
                // runs back on Main.
                val advertisingIdInfo = withContext(Dispatchers.IO) {
                    AdvertisingIdClient.getAdvertisingIdInfo(context)
                }
                if (advertisingIdInfo.isLimitAdTrackingEnabled) {
                    logger?.warning(tag, "could not resolved advertising id from play service. User did not allowed.")
                    return@launch
                }

                val token = Token(TokenType.ADVERTISING.tokenName, advertisingIdInfo.id, null)
                callback(token)
                logger?.debug(tag, "resolved advertising id from play service. Token: " + token.value)

            } catch (exception: Exception) {
                logger?.error(tag, "could not resolved advertising id from play service.", exception)
            }
        }
    }

    private fun advertisingIdClientIsPresent(): Boolean {
        try {
            // Probes by name so a build without the Play services ads library skips the lookup
            // instead of failing.
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
            return true
        } catch (exception: ClassNotFoundException) {
            logger?.warning(tag, "class AdvertisingIdClient is not present, ignoring advertising_id.")
        } catch (exception: Exception) {
            logger?.warning(tag, "unexpected exception when tring to resolve AdvertisingIdClient class.", exception)
        }
        return false
    }

    companion object {
        private const val tag = "AdvertisingIDRetriever"
    }
}
