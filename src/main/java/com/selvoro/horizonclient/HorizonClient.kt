/*
 * Single entry point of the event client. Construction wires one RestClient, MetricsCollector and
 * logger into IDManager, a Room-backed EventsRepository and the EventBus, then starts identity
 * handling and feeds it the advertising id. send stamps an event with the current user and
 * enqueues it. The companion builds the single instance only after useSettings, and its helpers
 * wait on IDManager readiness before answering.
 */
package com.selvoro.horizonclient

import android.content.Context
import com.selvoro.horizonclient.Log.Logger
import com.selvoro.horizonclient.bus.Bus
import com.selvoro.horizonclient.bus.EventBus
import com.selvoro.horizonclient.bus.EventQueueCallback
import com.selvoro.horizonclient.callback.HorizonClientStateCallback
import com.selvoro.horizonclient.callback.SendEventCallback
import com.selvoro.horizonclient.config.ClientNotConfiguredException
import com.selvoro.horizonclient.config.HorizonConfig
import com.selvoro.horizonclient.config.HorizonEnvironment
import com.selvoro.horizonclient.database.DataRepository
import com.selvoro.horizonclient.database.HorizonRoomDatabase
import com.selvoro.horizonclient.exceptions.HorizonClientError
import com.selvoro.horizonclient.identification.IDManager
import com.selvoro.horizonclient.identification.TokenType
import com.selvoro.horizonclient.identification.provider.HsidCallback
import com.selvoro.horizonclient.identification.provider.TokenCallback
import com.selvoro.horizonclient.identification.retriever.AdvertisingIDRetriever
import com.selvoro.horizonclient.metrics.MetricsCollector
import com.selvoro.horizonclient.model.Event
import com.selvoro.horizonclient.model.InternalEvent
import com.selvoro.horizonclient.model.Token
import com.selvoro.horizonclient.network.RestClient
import com.selvoro.horizonclient.storage.EventsRepository
import com.selvoro.horizonclient.storage.FileStorage
import com.selvoro.horizonclient.ticker.Ticker
import com.selvoro.horizonclient.time.ControlTime

/**
 * The event client: send queues an event (kept in Room) for the current user, and the EventBus
 * posts the queue in batches to the collector of the configured environment. One client per
 * process, built by get once useSettings has been called.
 */
class HorizonClient private constructor(context: Context, val config: HorizonConfig) {

    /**
     * This one logger is shared by the identity manager, the repository, the bus and the
     * advertising-id retriever.
     */
    private val logger = Logger()
    private val restClient = RestClient()
    /**
     * The same collector instance is handed to both the repository and the bus.
     */
    internal val metricsCollector = MetricsCollector()
    /**
     * Its storage is a file named by HorizonConfig.ANONYMOUS_FILENAME.
     */
    internal val idManager = IDManager(
        config, restClient, FileStorage(context, HorizonConfig.ANONYMOUS_FILENAME), logger,
    )
    /**
     * The buffer size comes from the config, and events are kept through the Room DAO.
     */
    private val eventsRepository = EventsRepository(
        config.eventsBufferSize,
        DataRepository(HorizonRoomDatabase.getDatabase(context).eventsDao()),
        metricsCollector,
        logger = logger,
    )
    /**
     * Declared after the repository, REST client and IDManager it shares, because Kotlin runs
     * property initializers in order.
     */
    private val bus: Bus = EventBus(
        Ticker(), eventsRepository, restClient, idManager, config, metricsCollector, logger = logger,
    )

    /**
     * Runs after every property initializer above, so idManager and the bus exist before start is
     * called.
     */
    init {
        idManager.start()
        // A configured advertising id is set at once; a value from the retriever is set later
        // through onReady.
        config.advertisingId?.let { idManager.setToken(Token(TokenType.ADVERTISING.tokenName, it, null)) }
        // onReady is registered before retrieve is called.
        AdvertisingIDRetriever(context, logger).apply {
            onReady { idManager.setToken(it) }
            retrieve()
        }
    }

    /**
     * Queues one event; actionTime defaults to now. The callback tells whether it was queued.
     */
    fun send(
        schema: String,
        schemaVersion: String,
        contentType: String,
        url: String,
        referrer: String,
        properties: Map<String, Any>,
        actionTime: Long? = null,
        eventCallback: SendEventCallback? = null,
    ) {
        // A null actionTime means now, from ControlTime.validTimeStamp; an explicit 0 is kept as
        // given.
        val event = Event(schema, schemaVersion, contentType, url, referrer, properties, actionTime ?: ControlTime.validTimeStamp)
        // The user comes from idManager.currentUser() at the moment of send.
        val internalEvent = InternalEvent(
            schemaId = schema,
            schemaVersion = schemaVersion,
            contentType = contentType,
            url = url,
            referrer = referrer,
            properties = properties,
            actionTime = event.actionTime,
            user = idManager.currentUser(),
        )
        // Both callback paths report the public Event, not the internal one.
        bus.enqueue(internalEvent, true, object : EventQueueCallback {
            override fun onQueued() {
                eventCallback?.onSuccess(event)
            }

            override fun onError(message: String?) {
                // A null message from the bus is passed into HorizonClientError unchanged.
                eventCallback?.onFailure(event, HorizonClientError(message))
            }
        })
    }

    /**
     * context is not used; the value is set as the advertising token with no public value.
     */
    fun setAdvertisingId(context: Context, advertisingId: String) {
        idManager.setToken(Token(TokenType.ADVERTISING.tokenName, advertisingId, null))
    }

    /**
     * context is not used; only the advertising token is removed.
     */
    fun removeAdvertisingId(context: Context) {
        idManager.removeToken(TokenType.ADVERTISING)
    }

    companion object {
        /**
         * Every config built by useSettings gets this device group.
         */
        private const val DEVICE_GROUP = "mobile"

        @Volatile
        private var settings: HorizonConfig? = null

        @Volatile
        private var instance: HorizonClient? = null

        /** Sets the tenant and environment the client will use; call it before anything else. */
        fun useSettings(context: Context, tenant: String, environment: HorizonEnvironment) {
            // Calling it again replaces the settings but not a client already built; context is
            // not used.
            settings = HorizonConfig(deviceGroup = DEVICE_GROUP, tenant = tenant, horizonEnvironment = environment)
        }

        /**
         * Double-checked locking: the unlocked read serves the common case, and the second read
         * inside synchronized stops two threads from each building a client.
         */
        @Throws(ClientNotConfiguredException::class)
        fun get(context: Context): HorizonClient =
            instance ?: synchronized(this) {
                // Only the application context is kept. Without settings this throws
                // ClientNotConfiguredException and instance stays null, so a later call can try
                // again.
                instance ?: HorizonClient(
                    context.applicationContext,
                    settings ?: throw ClientNotConfiguredException(),
                ).also { instance = it }
            }

        /** The client, with the callback told (main thread) when it is ready or cannot be built. */
        fun get(context: Context, callback: HorizonClientStateCallback): HorizonClient? =
            try {
                get(context).also { client ->
                    client.idManager.whenReady(false, { callback.onReady() }) {
                        // whenReady's error is wrapped with its message and its cause.
                        callback.onError(HorizonClientError(it.message, it))
                    }
                }
            } catch (e: ClientNotConfiguredException) {
                // Without settings the callback receives the error, and null is returned instead
                // of an exception being thrown.
                callback.onError(HorizonClientError(e.message, e))
                null
            }

        /**
         * Goes through get, so it throws ClientNotConfiguredException when useSettings has not
         * been called.
         */
        fun setLoggedUser(context: Context, type: TokenType, value: String) {
            get(context).idManager.setToken(Token(type.tokenName, value, null))
        }

        /**
         * Only the GLBID token is removed; a token that setLoggedUser set under another type
         * stays.
         */
        fun removeLoggedUser(context: Context) {
            get(context).idManager.removeToken(TokenType.GLBID)
        }

        /** The anonymous user's token and public id, once the identity service has given them. */
        fun getAnonymousUser(context: Context, callback: TokenCallback) {
            // Missing settings are reported to the callback, and the method returns without
            // waiting.
            val client = try {
                get(context)
            } catch (e: ClientNotConfiguredException) {
                callback.onError(e)
                return
            }
            client.idManager.whenReady(false, {
                // Once ready, the GLBUID token is taken as present; a null value is sent as an
                // empty string.
                val token = client.idManager.token(TokenType.GLBUID)!!
                callback.onReady(token.type, token.value.orEmpty(), token.publicValue)
            }, callback::onError)
        }

        /** The Horizon session id, once the identity service has given it. */
        fun getHsid(context: Context, callback: HsidCallback) {
            val client = try {
                get(context)
            } catch (e: ClientNotConfiguredException) {
                callback.onError(e)
                return
            }
            // Unlike the other waits in the companion, this one passes true to whenReady; hsid is
            // read only after readiness.
            client.idManager.whenReady(true, {
                callback.onReady(HSID_TYPE, client.idManager.hsid!!)
            }, callback::onError)
        }

        private const val HSID_TYPE = "hsid"
    }
}
