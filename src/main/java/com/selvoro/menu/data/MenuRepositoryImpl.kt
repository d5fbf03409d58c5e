/*
 * Turns the API's response flow into lists of domain menu items. Each emission is mapped, and the
 * upstream work runs on the injected dispatcher, which defaults to IO.
 */
package com.selvoro.menu.data

import com.selvoro.architecture.BaseRepository
import com.selvoro.architecture.exception.NativeSDKException
import com.selvoro.menu.domain.mapper.MenuItemMapper
import com.selvoro.menu.domain.model.MenuItem
import com.selvoro.menu.domain.repository.MenuRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

internal class MenuRepositoryImpl(
    private val menuApi: MenuApi,
    private val menuItemMapper: MenuItemMapper,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
): BaseRepository(), MenuRepository{

    override suspend fun invoke(): Flow<ArrayList<MenuItem>> {
        return menuApi
            .getMenuData()
            .mapLatest {
                // A response with null data ends the flow with NativeSDKException instead of
                // emitting an empty list. mapLatest cancels an unfinished mapping when a newer
                // response arrives.
                menuItemMapper
                    .toDomain(it.data ?: throw NativeSDKException("No menu provided for tenant"))
            }
            .flowOn(coroutineDispatcher)
    }

}
