/*
 * Contract for loading the menu as a flow emitting lists of items.
 */
package com.selvoro.menu.domain.repository

import com.selvoro.menu.domain.model.MenuItem
import kotlinx.coroutines.flow.Flow

interface MenuRepository {
    suspend operator fun invoke(): Flow<ArrayList<MenuItem>>
}
