/*
 * Exposes listing, creating, updating and deleting kids as callback-based calls that run on a
 * shared coroutine scope. Each method launches on globoIdConnectThread's scope and runs the
 * matching service's execute on Dispatchers.IO. It then returns to the launching context to
 * deliver either the result or the caught exception through the callback. The companion factory
 * builds the four services from the context by default, while the caller must always supply the
 * thread. Calls are independent launches, so the order in which their callbacks fire is not tied
 * to the order of the calls.
 */
package com.selvoro.globoid.connect.kids

import android.content.Context
import com.selvoro.globoid.connect.account.storage.AccountServiceProvider
import com.selvoro.globoid.connect.core.GloboIdConnectThread
import com.selvoro.globoid.connect.kids.model.Kid
import com.selvoro.globoid.connect.kids.request.CreateKid
import com.selvoro.globoid.connect.kids.request.DeleteKid
import com.selvoro.globoid.connect.kids.request.UpdateKid
import com.selvoro.globoid.connect.kids.service.CreateKidService
import com.selvoro.globoid.connect.kids.service.CreateKidServiceProvider
import com.selvoro.globoid.connect.kids.service.DeleteKidService
import com.selvoro.globoid.connect.kids.service.DeleteKidServiceProvider
import com.selvoro.globoid.connect.kids.service.ListKidsService
import com.selvoro.globoid.connect.kids.service.ListKidsServiceProvider
import com.selvoro.globoid.connect.kids.service.UpdateKidService
import com.selvoro.globoid.connect.kids.service.UpdateKidServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one service per operation plus the thread whose coroutineScope every method launches on.
 */
internal class KidsServiceImpl(
    private val listKidsService: ListKidsService,
    private val createKidService: CreateKidService,
    private val updateKidService: UpdateKidService,
    private val deleteKidService: DeleteKidService,
    private val globoIdConnectThread: GloboIdConnectThread
) : KidsService {

    override fun list(listKidsCallback: (Result<List<Kid>>) -> Unit) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                // The blocking service call runs on the IO dispatcher, and the callback below runs
                // after withContext resumes on the scope's own dispatcher.
                val kids = withContext(Dispatchers.IO) {
                    listKidsService.execute()
                }
                listKidsCallback(Result.success(kids))
            } catch (error: Exception) {
                // Any Exception from execute becomes a failure Result, so the caller sees errors
                // only through the callback and never as a thrown exception.
                listKidsCallback(Result.failure(error))
            }
        }
    }

    override fun create(kid: Kid, kidsCallback: (Result<Unit>) -> Unit) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The request carries the kid's fields and the raw value of parentId, but not
                    // globoid.
                    createKidService.execute(
                        CreateKid(
                            kid.nickname,
                            kid.birthDate,
                            kid.gender,
                            kid.originService,
                            kid.parentId.value
                        )
                    )
                    // Ends the block with Unit so whatever execute returns is discarded and the
                    // callback only signals completion.
                    Unit
                }
                kidsCallback(Result.success(Unit))
            } catch (error: Exception) {
                kidsCallback(Result.failure(error))
            }
        }
    }

    override fun update(kid: Kid, kidsCallback: (Result<Unit>) -> Unit) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The kid is identified by globoid, and only nickname, birthDate and gender
                    // are sent; originService and parentId are not part of this request.
                    updateKidService.execute(
                        UpdateKid(
                            kid.globoid,
                            kid.nickname,
                            kid.birthDate,
                            kid.gender
                        )
                    )
                    Unit
                }
                kidsCallback(Result.success(Unit))
            } catch (error: Exception) {
                kidsCallback(Result.failure(error))
            }
        }
    }

    override fun delete(globoId: String, kidsCallback: (Result<Unit>) -> Unit) {
        globoIdConnectThread.coroutineScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Deletion needs only the id string, wrapped in a DeleteKid request.
                    deleteKidService.execute(
                        DeleteKid(globoId)
                    )
                    Unit
                }
                kidsCallback(Result.success(Unit))
            } catch (error: Exception) {
                kidsCallback(Result.failure(error))
            }
        }
    }

    companion object {
        /**
         * Each defaulted service builds its own AccountServiceProvider from the context, so four
         * providers are created unless services are passed in. globoIdConnectThread has no default
         * and comes last, so it must be passed by name whenever defaults are used.
         */
        fun create(
            context: Context,
            listKidsService: ListKidsService = ListKidsServiceProvider(
                AccountServiceProvider(context)
            ).provide(),
            createKidService: CreateKidService = CreateKidServiceProvider(
                AccountServiceProvider(context)
            ).provide(),
            updateKidService: UpdateKidService = UpdateKidServiceProvider(
                AccountServiceProvider(context)
            ).provide(),
            deleteKidService: DeleteKidService = DeleteKidServiceProvider(
                AccountServiceProvider(context)
            ).provide(),
            globoIdConnectThread: GloboIdConnectThread
        ) : KidsService = KidsServiceImpl(
            listKidsService, createKidService, updateKidService, deleteKidService, globoIdConnectThread
        )
    }
}
