package com.selvoro.shortsvideos.plugplay.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.selvoro.shortvideos.network.domain.repositories.EventRepository
import com.selvoro.shortvideos.network.domain.usecases.GetShortVideosUseCase
import com.selvoro.shortvideos.network.factories.EventRepositoryFactory
import com.selvoro.shortvideos.network.factories.FeedGetShortVideosUseCaseFactory

/**
 * Builds ViewModelProvider factories that create ShortzPlugAndPlayViewModel. The singleton keeps
 * ua and productName across calls, and each factory builds its event repository from those stored
 * values. useCase is created once, when the object is first initialised, and every view model
 * shares it.
 */
object ShortzPlugAndPlayViewModelFactory {

    var ua : String? = null
    val useCase: GetShortVideosUseCase = FeedGetShortVideosUseCaseFactory.make()
    var productName: String = "unknown"

    fun make(ua : String? = null, productName : String ="unknown"): ViewModelProvider.NewInstanceFactory {
        return object : ViewModelProvider.NewInstanceFactory() {
            val eventRepository: EventRepository
            init {
                // The default argument counts as a value here: make("agent") stores ua "agent" and
                // resets productName to "unknown", while make() with a null ua changes nothing.
                if (!ua.isNullOrBlank() && !productName.isNullOrBlank() ) {
                    ShortzPlugAndPlayViewModelFactory.ua = ua
                    ShortzPlugAndPlayViewModelFactory.productName = productName
                }
                // Uses the stored values, so earlier non-blank values stay in effect
                eventRepository = EventRepositoryFactory.make(ShortzPlugAndPlayViewModelFactory.ua, ShortzPlugAndPlayViewModelFactory.productName)
            }
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored, so each call returns a new ShortzPlugAndPlayViewModel
                // that shares this factory's repository.
                return ShortzPlugAndPlayViewModel(useCase, eventRepository) as T
            }
        }
    }
}
