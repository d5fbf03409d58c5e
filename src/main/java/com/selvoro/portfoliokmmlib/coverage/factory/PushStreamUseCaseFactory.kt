/*
 * Wraps a caller-supplied PushStreamRepository in a PushStreamUseCaseImpl and returns the concrete
 * implementation type rather than an interface.
 */
package com.selvoro.portfoliokmmlib.coverage.factory

import com.selvoro.portfoliokmmlib.coverage.domain.repository.PushStreamRepository
import com.selvoro.portfoliokmmlib.coverage.domain.usecase.PushStreamUseCaseImpl

object PushStreamUseCaseFactory {

    fun make(repository: PushStreamRepository): PushStreamUseCaseImpl {
        return PushStreamUseCaseImpl(repository)
    }

}
