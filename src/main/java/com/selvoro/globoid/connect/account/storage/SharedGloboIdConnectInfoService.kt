package com.selvoro.globoid.connect.account.storage

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.RemoteException
import com.selvoro.globoid.connect.IRemoteSharedGloboIdConnectInfoService
import timber.log.Timber

class SharedGloboIdConnectInfoService : Service() {

    private var binder: IRemoteSharedGloboIdConnectInfoService.Stub? = null

    override fun onCreate() {
        super.onCreate()
        binder = RemoteSharedGloboIDInfoService(applicationContext)
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    internal class RemoteServiceNotFoundException :
        Exception("RemoteSharedGloboIDInfoService service not found")

    private class Connector : ServiceConnection {

        var boundService: IRemoteSharedGloboIdConnectInfoService? = null

        override fun onServiceDisconnected(name: ComponentName) {
            boundService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            boundService = IRemoteSharedGloboIdConnectInfoService.Stub.asInterface(service)
        }

        fun getService(callback: OnServiceCallback) {
            this.getService(callback, attempt = 0)
        }

        private fun getService(callback: OnServiceCallback, attempt: Int) {
            when {
                boundService != null -> {
                    callback.onService(boundService)
                    logDebugWrapper("getService - boundService != null - attempt %s".format(attempt + 1))
                }
                attempt < MAX_SERVICE_WAIT_ATTEMPTS -> {
                    handler.postDelayed({
                        getService(callback, attempt + 1)
                        logDebugWrapper("getService - run - attempt %s".format(attempt + 1))
                    }, SERVICE_WAIT_INTERVAL_MILLIS.toLong())
                    logDebugWrapper("getService - attempt < MAX_SERVICE_WAIT_ATTEMPTS - attempt %s".format(attempt + 1))
                }
                else -> {
                    callback.onService(null)
                    logDebugWrapper("getService - boundService is null - attempt %s".format(attempt + 1))
                }
            }
        }

    }

    interface OnValueFoundCallback {
        fun onResult(value: String?)
        fun onError(e: Exception)
    }

    private interface OnServiceFoundCallback {
        fun onServiceFound(service: IRemoteSharedGloboIdConnectInfoService?, idx: Int, size: Int)
        fun onError(e: Exception)
    }

    interface OnServiceCallback {
        fun onService(service: IRemoteSharedGloboIdConnectInfoService?)
    }

    companion object {

        private val connectors = HashMap<ComponentName, Connector>()

        private const val TAG = "SharedGloboIdConnectInfoService"

        private const val MAX_SERVICE_WAIT_ATTEMPTS = 20
        private const val SERVICE_WAIT_INTERVAL_MILLIS = 1000

        private val handler = object : HandlerThread(SharedGloboIdConnectInfoService::class.java.name) {
            init {
                this.start()
            }
        }.let { Handler(it.looper) }

        private fun logDebugWrapper(message: String) {
            Timber.d("${SharedGloboIdConnectInfoService.TAG} $message")
        }

        private fun withRemoteServices(context: Context, callback: OnServiceFoundCallback) {
            val action = "com.selvoro.globoid.account.SharedGloboIdConnectInfoService.START"
            val implicitIntent = Intent(action)
            val explicitIntents = convertImplicitIntentToExplicitIntents(implicitIntent, context)

            if (explicitIntents.isEmpty()) {
                logDebugWrapper("withRemoteServices - callback.onError")
                callback.onError(RemoteServiceNotFoundException())
                return
            }

            explicitIntents.forEachIndexed { idx, intent ->
                logDebugWrapper("withRemoteServices - for index %s : %s - init".format(idx, explicitIntents.size))
                val component = intent.component!!

                getConnectorForComponent(context, intent, component).getService(object : OnServiceCallback {

                    override fun onService(service: IRemoteSharedGloboIdConnectInfoService?) {
                        logDebugWrapper("withRemoteServices - for index %s : %s - onService".format(idx, explicitIntents.size))
                        if (service == null) {
                            callback.onError(RemoteServiceNotFoundException())
                            logDebugWrapper("withRemoteServices - for index %s : %s - onService - callback.onError".format(idx, explicitIntents.size))
                            return
                        }

                        try {
                            callback.onServiceFound(service, idx, explicitIntents.size)
                            logDebugWrapper("withRemoteServices - for index %s : %s - onService - callback.onServiceFound".format(idx, explicitIntents.size))
                        } catch (e: RuntimeException) {
                            e.printStackTrace()
                            callback.onError(e)
                            logDebugWrapper("withRemoteServices - for index %s : %s - onService - RuntimeException".format(idx, explicitIntents.size))
                        } catch (e: RemoteException) {
                            // Drop the connection so that a new one is bound next time.
                            synchronized(connectors) { connectors.remove(component) }?.let { context.applicationContext.unbindService(it) }
                            callback.onError(e)
                            logDebugWrapper("withRemoteServices - for index %s : %s - onService - RemoteException".format(idx, explicitIntents.size))
                        }
                    }
                })
            }
        }

        private fun getConnectorForComponent(context: Context, intent: Intent, component: ComponentName): Connector {
            synchronized(connectors) {
                var connector: Connector? = SharedGloboIdConnectInfoService.connectors[component]

                if (connector == null) {
                    connector = Connector()
                    SharedGloboIdConnectInfoService.connectors[component] = connector
                    context.applicationContext.bindService(intent, connector, Context.BIND_AUTO_CREATE)
                }

                return connector
            }
        }

        /**
         * Given an implicit Intent creates a list of Intents with each of the possible correctly-formed explicit Intents.
         * Each of the elements in the returned list should be ready to be dispatched.
         * @param implicitIntent The implicit intent. It should be originally built using an action like
         * com.selvoro.globoid.account.SharedGloboIdConnectInfoService.START
         * @param context The calling context (Activity, Application, Fragment, etc)
         * @return The list of Intents created from this implicit Intent that can be dispatched.
         */
        private fun convertImplicitIntentToExplicitIntents(implicitIntent: Intent, context: Context): List<Intent> {
            val pm = context.packageManager
            val resultList = arrayListOf<Intent>()
            val queryIntentServices = pm.queryIntentServices(implicitIntent, PackageManager.MATCH_ALL)

            queryIntentServices.map {
                ComponentName(it.serviceInfo.packageName, it.serviceInfo.name)
            }.map { Intent(implicitIntent).setComponent(it) }
                .forEach(resultList::add)

            return resultList
        }

        /**
         * Save one value to be shared between apps. The {key} and {value} will be available to
         * apps that use the function get(context, {key}, callback)
         * @param context The calling context (Activity, Application, Fragment, etc)
         * @param key the key
         * @param value the value
         */
        @JvmStatic
        fun set(context: Context, key: String?, value: String?) {
            logDebugWrapper("set - init")
            getLocalService(context).set(key, value)

            withRemoteServices(context, object : OnServiceFoundCallback {
                override fun onServiceFound(service: IRemoteSharedGloboIdConnectInfoService?, idx: Int, size: Int) {
                    service?.set(key, value)

                    logDebugWrapper("set - onServiceFound")

                    // A null or empty value also clears the tokens kept for every connected app.
                    if (value.isNullOrEmpty()) {
                        synchronized(connectors) { connectors.toList() }.forEach { (componentName, connector) ->
                            val otherAppKey = "tokens_for_${componentName.packageName}"
                            connector.boundService?.set(otherAppKey, null)
                        }
                    }
                }

                override fun onError(e: Exception) {
                    Timber.e("Error ${TAG} - ${e.message}")
                    logDebugWrapper("set - onError")
                }
            })
        }

        /**
         * Get a value saved by an application with set(context, {key}, {value}). The
         * {key} may be the one passed to the function set(context, {key}, {value}). The value from the
         * first app that answers is passed to callback::onResult().
         * If no app can be reached, callback::onError() will be executed.
         * @param context The calling context (Activity, Application, Fragment, etc)
         * @param key the key
         * @param callback receives the value found or the error
         */
        @JvmStatic
        fun get(context: Context, key: String?, callback: OnValueFoundCallback) {
            logDebugWrapper("get - init")
            val resultHasBeenProcessed = booleanArrayOf(false)

            withRemoteServices(context, object : OnServiceFoundCallback {
                override fun onServiceFound(service: IRemoteSharedGloboIdConnectInfoService?, idx: Int, size: Int) {
                    val result = service!!.get(key)
                    if (result != null && !resultHasBeenProcessed[0]) {
                        callback.onResult(result)
                        resultHasBeenProcessed[0] = true
                        logDebugWrapper("get - OnServiceFound - onResult")
                    } else if (!resultHasBeenProcessed[0] && idx == size - 1) {
                        resultHasBeenProcessed[0] = true
                        callback.onError(Exception("No value found"))
                        logDebugWrapper("get - OnServiceFound - No value found")
                    }
                }

                override fun onError(e: Exception) {
                    if (!resultHasBeenProcessed[0]) {
                        resultHasBeenProcessed[0] = true
                        callback.onError(e)
                        logDebugWrapper("get - onError")
                    }
                }

            })
        }

        /**
         * Start services that will share token between apps
         * @param context The calling context (Activity, Application, Fragment, etc)
         */
        @JvmStatic
        fun start(context: Context) {
            withRemoteServices(context, object : OnServiceFoundCallback {
                override fun onServiceFound(service: IRemoteSharedGloboIdConnectInfoService?, idx: Int, size: Int) {
                    logDebugWrapper("${SharedGloboIdConnectInfoService::class.java}Service ${service?.pid} started!")
                }

                override fun onError(e: Exception) {
                    Timber.e("Error ${TAG} - ${e.message}")
                    logDebugWrapper("set - onError")
                }
            })
        }

        private fun getLocalService(context: Context): RemoteSharedGloboIDInfoService {
            return RemoteSharedGloboIDInfoService(context)
        }

    }
}
