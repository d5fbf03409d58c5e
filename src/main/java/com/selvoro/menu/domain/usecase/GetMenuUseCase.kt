/*
 * Use-case contract that callers invoke to get a flow of menu item lists.
 */
package com.selvoro.menu.domain.usecase

import com.selvoro.menu.domain.model.MenuItem
import kotlinx.coroutines.flow.Flow

interface GetMenuUseCase {
    suspend operator fun invoke(): Flow<ArrayList<MenuItem>>
}
