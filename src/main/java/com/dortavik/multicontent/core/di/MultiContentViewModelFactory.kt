/*
 * Creates MultiContentViewModel for ViewModelProvider by wiring its network stack by hand. One
 * logging interceptor feeds one new OkHttp client per create call, and that client is shared by
 * the Instagram and Twitter services and the recommendation use case. The favorites use case comes
 * from Koin through MyFavoritesKoinComponent. Any other requested class is rejected with an
 * exception.
 */
package com.dortavik.multicontent.core.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selvoro.nativesdk.myfavorites.core.di.MyFavoritesKoinComponent
import com.selvoro.nativesdk.myfavorites.domain.usecase.MyFavoritesUseCase
import com.dortavik.multicontent.domain.recommendation.usecase.RecommendationUseCaseFactory
import com.dortavik.multicontent.domain.usecase.AutoPlayMulticontentUseCaseImpl
import com.dortavik.multicontent.presentation.viewmodel.MultiContentViewModel
import org.koin.core.inject

/**
 * Factory do [MultiContentViewModel].
 */
class MultiContentViewModelFactory(
    private val baseUrlRecommendation: String
) : ViewModelProvider.Factory, MyFavoritesKoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check accepts MultiContentViewModel or any of its supertypes, so the cast to T at
        // the return holds.
        if (modelClass.isAssignableFrom(MultiContentViewModel::class.java)) {
            val loggingInterceptor = HttpLoggingProvider().get()
            val okHttpClient = OkHttpProvider(loggingInterceptor).get()
            val converterFactory = ConverterFactoryProvider().get()
            val serviceExtraInstagram = ApiInstagramExtrasProvider(okHttpClient, converterFactory).get()
            val serviceExtraTwitter = ApiTwitterExtrasProvider(okHttpClient, converterFactory).get()
            val recommendationUseCase = RecommendationUseCaseFactory.make(okHttpClient, baseUrlRecommendation)
            // Resolved lazily from Koin on first read, which is the constructor call below.
            val myFavoritesUseCase: MyFavoritesUseCase by inject()
            return MultiContentViewModel(
                okHttpClient,
                serviceExtraInstagram,
                serviceExtraTwitter,
                myFavoritesUseCase,
                recommendationUseCase,
                AutoPlayMulticontentUseCaseImpl()
            ) as T
        }
        throw IllegalArgumentException("unknown viewModel class")
    }
}
