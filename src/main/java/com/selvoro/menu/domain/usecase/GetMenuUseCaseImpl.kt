/*
 * Implements the use case by returning the repository's flow unchanged, adding nothing.
 */
package com.selvoro.menu.domain.usecase

import com.selvoro.menu.domain.repository.MenuRepository

class GetMenuUseCaseImpl(
    private val repository: MenuRepository
) : GetMenuUseCase {

    override suspend fun invoke() = repository.invoke()
}
