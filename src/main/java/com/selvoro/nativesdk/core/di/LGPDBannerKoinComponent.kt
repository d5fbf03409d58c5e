package com.selvoro.nativesdk.core.di

import android.content.Context
import android.view.View
import com.selvoro.nativesdk.LGPDBannerViewModel
import com.selvoro.nativesdk.data.LGPDBannerRepositoryImpl
import com.selvoro.nativesdk.data.remote.LGPDBannerService
import com.selvoro.nativesdk.data.remote.LGPDBannerServiceImpl
import com.selvoro.nativesdk.domain.repository.LGPDBannerRepository
import com.selvoro.nativesdk.domain.usecase.LGPDBannerUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.KoinComponent
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The banner resolves from its own Koin, apart from the host app's global one; it is built on
 * first use with the application context of the banner view that asks.
 */
interface LGPDBannerKoinComponent : KoinComponent {
    override fun getKoin(): Koin = LGPDBannerKoin.get((this as View).context)
}

internal object LGPDBannerKoin {

    private var koinApplication: KoinApplication? = null

    private val lgpdBannerModule = module {
        factory<LGPDBannerService> { LGPDBannerServiceImpl() }
        factory<LGPDBannerRepository> { LGPDBannerRepositoryImpl(androidContext(), get()) }
        factory { LGPDBannerUseCase(get()) }
        factory { LGPDBannerViewModel(androidContext(), get()) }
    }

    @Synchronized
    fun get(context: Context): Koin = (koinApplication ?: koinApplication {
        androidContext(context.applicationContext)
        modules(lgpdBannerModule)
    }.also { koinApplication = it }).koin
}
