package com.selvoro.horizonclient.identification

import android.os.Handler
import android.os.Looper
import com.selvoro.horizonclient.Log.Logger
import com.selvoro.horizonclient.config.HorizonConfig
import com.selvoro.horizonclient.model.Token
import com.selvoro.horizonclient.network.BadResponseCodeException
import com.selvoro.horizonclient.network.RestClient
import com.selvoro.horizonclient.storage.Storage
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Keeps the user's tokens: the anonymous one (GLBUID, from the identity service
 * horizonTrackHost/id, kept in a file), the logged user's (GLBID) and the advertising id, plus the
 * session id (hsid) the service gives with the anonymous token. The client is ready once the
 * anonymous token is known; events carry the user they were sent for and toMap turns that user into
 * the request headers.
 */
class IDManager internal constructor(
    private val horizonConfig: HorizonConfig,
    private val restClient: RestClient,
    private val anonymousStorage: Storage<Token>,
    private val logger: Logger? = null,
) {
    class TokenProvider(val type: TokenType, val token: Token)

    private class Waiter(val forHsid: Boolean, val onReady: () -> Unit, val onError: (Exception) -> Unit)

    private val providers = ConcurrentHashMap<TokenType, TokenProvider>()
    private val waiters = mutableListOf<Waiter>()
    private val executor = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "horizon-id").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var hsid: String? = null
        private set

    val isReady: Boolean
        get() = providers.containsKey(TokenType.GLBUID)

    /** Takes the stored anonymous token, then asks the identity service for a fresh one and the hsid. */
    internal fun start() {
        executor.execute {
            try {
                anonymousStorage.recover().firstOrNull()?.let { setToken(it) }
            } catch (e: Exception) {
                logger?.debug(tag, "no stored anonymous token")
            }
            identify()
        }
    }

    private fun identify() {
        try {
            val headers = providers[TokenType.GLBUID]?.let { mapOf(HEADER_USER_TOKEN to it.token.value.orEmpty()) }
                ?: emptyMap()
            val url = URL("${horizonConfig.horizonEnvironment.horizonTrackHost}/${HorizonConfig.IDENTIFICATION_RESOURCE}")
            val response = restClient.get(url, headers)
            if (response.code >= 300) throw BadResponseCodeException(response.code)
            val json = JSONObject(response.body)
            val token = Token(
                TokenType.GLBUID.tokenName,
                json.getString("token"),
                json.optString("publicToken").ifEmpty { null },
            )
            hsid = json.optString("hsid").ifEmpty { null }
            anonymousStorage.persist(listOf(token))
            setToken(token)
        } catch (e: Exception) {
            logger?.error(tag, "could not identify the user: ${e.message}", e)
            release(e)
            executor.schedule(::identify, HorizonConfig.ANONYMOUS_HSID_RETRY_AFTER_MSECS, TimeUnit.MILLISECONDS)
        }
    }

    fun findTokenProvider(predicate: (TokenProvider) -> Boolean): TokenProvider? =
        providers.values.firstOrNull(predicate)

    fun setToken(token: Token) {
        val type = TokenType.values().first { it.tokenName == token.type }
        providers[type] = TokenProvider(type, token)
        release(null)
    }

    fun removeToken(type: TokenType) {
        providers.remove(type)
    }

    fun token(type: TokenType): Token? = providers[type]?.token

    /** The user an event is sent for: the logged user, else the anonymous one. */
    fun currentUser(): Map<String, String> {
        val logged = providers[TokenType.GLBID]?.token
        return if (logged != null) {
            mapOf(USER_TYPE to logged.type, USER_TOKEN to logged.value.orEmpty())
        } else {
            mapOf(USER_TYPE to TokenType.GLBUID.tokenName, USER_TOKEN to (token(TokenType.GLBUID)?.value ?: ""))
        }
    }

    /** Request headers for events of this user; an anonymous user gets the current anonymous token. */
    fun toMap(user: Map<String, String>): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        val type = user[USER_TYPE] ?: TokenType.GLBUID.tokenName
        val value = if (type == TokenType.GLBUID.tokenName) token(TokenType.GLBUID)?.value ?: user[USER_TOKEN]
        else user[USER_TOKEN]
        headers[HEADER_USER_TYPE] = type
        value?.let { headers[HEADER_USER_TOKEN] = it }
        token(TokenType.ADVERTISING)?.value?.let { headers[HEADER_ADVERTISING_ID] = it }
        hsid?.let { headers[HEADER_HSID] = it }
        return headers
    }

    /** Runs onReady (main thread) once the anonymous token, or with forHsid the session id, is known. */
    fun whenReady(forHsid: Boolean, onReady: () -> Unit, onError: (Exception) -> Unit) {
        synchronized(waiters) {
            if (!isAvailable(forHsid)) {
                if (waiters.size >= HorizonConfig.HORIZON_CALLBACK_STACK_LIMIT) {
                    mainHandler.post { onError(IllegalStateException("too many pending callbacks")) }
                } else {
                    waiters.add(Waiter(forHsid, onReady, onError))
                }
                return
            }
        }
        mainHandler.post(onReady)
    }

    private fun isAvailable(forHsid: Boolean) = if (forHsid) hsid != null else isReady

    /** Hands what is now available to its waiters; with an error, every waiter gets it. */
    private fun release(error: Exception?) {
        val done = synchronized(waiters) {
            val ready = waiters.filter { error != null || isAvailable(it.forHsid) }
            waiters.removeAll(ready)
            ready
        }
        done.forEach { waiter ->
            mainHandler.post { if (error != null && !isAvailable(waiter.forHsid)) waiter.onError(error) else waiter.onReady() }
        }
    }

    companion object {
        private const val tag = "IDManager"
        const val USER_TYPE = "type"
        const val USER_TOKEN = "token"
        const val HEADER_USER_TYPE = "X-Horizon-User-Type"
        const val HEADER_USER_TOKEN = "X-Horizon-User-Token"
        const val HEADER_ADVERTISING_ID = "X-Horizon-Advertising-Id"
        const val HEADER_HSID = "X-Horizon-Hsid"
    }
}
