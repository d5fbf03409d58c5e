/*
 * Wires the feed's view model, repositories, use cases and network stack into Koin modules, and
 * builds the Gson adapter that picks a DTO class for each feed item from a label field in its
 * JSON. Nine file-level pairs hold the class used for each built-in label.
 * provideRuntimeTypeAdapterFactory may overwrite them from FeedSDK.customPostsList, then registers
 * them all through registerDefaultDtoSubtypes and getDefaultSubtypes. Retrofit is built once from
 * that adapter, an OkHttp client and the base URL, and both API interfaces are created from it.
 */
package com.dortavik.feedcore.core.di

import android.util.Base64
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder
import com.dortavik.feedcore.FeedViewModel
import com.dortavik.feedcore.data.FeedRepositoryImpl
import com.dortavik.feedcore.data.RecommendationRepositoryImpl
import com.dortavik.feedcore.data.RuntimeTypeAdapterFactory
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.data.entity.ItemBaseDTO
import com.dortavik.feedcore.data.entity.PlaylistType
import com.dortavik.feedcore.data.entity.TokyoMedalBoard
import com.dortavik.feedcore.data.entity.TrendNews
import com.dortavik.feedcore.data.entity.postagrupadormateria.PostAgrupadorMateriaDTO
import com.dortavik.feedcore.data.entity.postagrupadorvideo.PostAgrupadorVideoAutomaticoDTO
import com.dortavik.feedcore.data.entity.postagrupadorvideo.PostAgrupadorVideoDTO
import com.dortavik.feedcore.data.entity.postagrupadorvideo.PostAgrupadorVideoGshowDTO
import com.dortavik.feedcore.data.entity.postwebstories.PostWebStoriesDTO
import com.dortavik.feedcore.data.remote.IFeedApi
import com.dortavik.feedcore.data.remote.IRecommendationApi
import com.dortavik.feedcore.domain.model.CustomPost
import com.dortavik.feedcore.domain.repository.FeedRepository
import com.dortavik.feedcore.domain.repository.RecommendationRepository
import com.dortavik.feedcore.domain.usecase.FeedUseCase
import com.dortavik.feedcore.domain.usecase.RecommendationUseCase
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * These are mutable file-level mappings from DTO class to type label.
 * provideRuntimeTypeAdapterFactory replaces them with custom classes, and any replacement stays in
 * place for every later call.
 */
var postBasicoPair: Pair<Class<out ItemBaseDTO>, String> = Pair(Item::class.java, POST_TYPE_BASICO)
var postPlaylistPair: Pair<Class<out ItemBaseDTO>, String> = Pair(PlaylistType::class.java, POST_TYPE_PLAYLIST)
var postAgrupadorMateriasPair: Pair<Class<out ItemBaseDTO>, String> =
    Pair(PostAgrupadorMateriaDTO::class.java, POST_AGRUPADOR_MATERIAS)
var postWebStoriesPair: Pair<Class<out ItemBaseDTO>, String> =
    Pair(PostWebStoriesDTO::class.java, TYPE_POST_WEBSTORIES)
var postAgrupadorVideoPair: Pair<Class<out ItemBaseDTO>, String> =
    Pair(PostAgrupadorVideoDTO::class.java, TYPE_POST_AGRUPADOR_VIDEO)
var postAgrupadorVideoGshowPair: Pair<Class<out ItemBaseDTO>, String> =
    Pair(PostAgrupadorVideoGshowDTO::class.java, TYPE_POST_AGRUPADOR_VIDEO_GSHOW)
var postTopTrendsPair: Pair<Class<out ItemBaseDTO>, String> = Pair(TrendNews::class.java, TYPE_POST_TREND_NEWS)
var postMedalBoard: Pair<Class<out ItemBaseDTO>, String> =
    Pair(TokyoMedalBoard::class.java, TYPE_OLIMPIADAS_TOKYO_MEDAL_BOARD)
var postAgrupadorVideoAutomaticoPair: Pair<Class<out ItemBaseDTO>, String> =
    Pair(PostAgrupadorVideoAutomaticoDTO::class.java, TYPE_POST_AGRUPADOR_VIDEO_AUTOMATICO)

/**
 * FeedViewModel's two constructor arguments are resolved by type from whatever modules are loaded
 * alongside this one.
 */
val viewModelModule = module {
    viewModel {
        FeedViewModel(
            get(),
            get()
        )
    }
}

/**
 * A factory builds a new repository each time one is requested.
 */
val repositoryModule = module {
    factory<RecommendationRepository> { RecommendationRepositoryImpl(get()) }
    // FeedSDK.customPostsList is read at the moment each repository is created.
    factory<FeedRepository> { FeedRepositoryImpl(get(),FeedSDK.customPostsList) }
}

val useCaseModule = module {
    factory { RecommendationUseCase(get()) }
    factory { FeedUseCase(get()) }
}

const val BASE_URL = "https://native-leon.selvoro.com/"
/**
 * The value is in seconds and is used for both the read and the write timeout.
 */
const val API_TIMEOUT = 60L

val networkModule = module {

    // As a factory, each resolution rebuilds the adapter and reapplies the overrides. The Retrofit
    // single resolves it once, when it is first built.
    factory {
        provideRuntimeTypeAdapterFactory(
            FeedSDK.customPostsList
        )
    }

    single {
        provideOkHttpClient()
    }

    single {
        // Both get() calls resolve by parameter type: the type adapter factory, then the
        // OkHttpClient.
        provideRetrofit(get(),get())
    }

    single {
        provideFeedApi(get())
    }

    single {
        provideRecommendationApi(get())
    }
}

fun provideRetrofit(
    runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<Item>,
    okHttpClient: OkHttpClient
): Retrofit {
    // The runtime factory makes Gson choose the concrete subclass from each item's label while
    // parsing.
    val gson = GsonBuilder()
        .registerTypeAdapterFactory(runtimeTypeAdapterFactory)
        .create()

    // A custom base URL wins over BASE_URL if FeedSDK has one set when this single is first built.
    // Later changes do not reach this instance.
    return Retrofit.Builder()
        .baseUrl(FeedSDK.customBaseUrl ?: BASE_URL)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(okHttpClient)
        .build()
}

fun provideOkHttpClient(): OkHttpClient {
    // Stetho is a network interceptor, so it sees requests as sent over the wire. The logging
    // interceptor is an application interceptor.
    return OkHttpClient.Builder()
        .addNetworkInterceptor(StethoInterceptor())
        .readTimeout(API_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(API_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor())
        .build()
}

/**
 * Creates the adapter keyed on JSON_TYPE_ADAPTER_FIELD. For each custom post with both a DTO and a
 * type, a built-in label overwrites its file-level pair, and any other label is registered at
 * once. Entries with a null DTO or type are skipped, and a null or empty list leaves only the
 * defaults. Example: a custom post typed "basico" makes its DTO's class replace Item for that
 * label, while one typed "meu-card" is registered right away under "meu-card".
 */
fun provideRuntimeTypeAdapterFactory(customPosts: List<CustomPost>? = null): RuntimeTypeAdapterFactory<ItemBaseDTO> {
    val factory = RuntimeTypeAdapterFactory
        .of(ItemBaseDTO::class.java, JSON_TYPE_ADAPTER_FIELD, true)

    customPosts?.let {
        if (it.isNotEmpty()) {
            for (customPost in it) {
                // What gets registered is the runtime class of this object, not a declared type.
                val customObjectType = customPost.customPostDTO
                if (customObjectType != null) {
                    val type = customPost.type
                    if (type != null) {
                        // Known types replace the default DTO class; they are registered with the defaults below
                        when (type) {
                            POST_AGRUPADOR_MATERIAS -> {
                                postAgrupadorMateriasPair = Pair(customObjectType::class.java, POST_AGRUPADOR_MATERIAS)
                            }
                            POST_TYPE_BASICO -> {
                                postBasicoPair = Pair(customObjectType::class.java, POST_TYPE_BASICO)
                            }
                            POST_TYPE_PLAYLIST -> {
                                postPlaylistPair = Pair(customObjectType::class.java, POST_TYPE_PLAYLIST)
                            }
                            TYPE_POST_TREND_NEWS -> {
                                postTopTrendsPair = Pair(customObjectType::class.java, TYPE_POST_TREND_NEWS)
                            }
                            TYPE_POST_AGRUPADOR_VIDEO_AUTOMATICO -> {
                                postAgrupadorVideoAutomaticoPair = Pair(customObjectType::class.java, TYPE_POST_AGRUPADOR_VIDEO_AUTOMATICO)
                            }
                            TYPE_POST_WEBSTORIES -> {
                                postWebStoriesPair = Pair(customObjectType::class.java, TYPE_POST_WEBSTORIES)
                            }
                            TYPE_OLIMPIADAS_TOKYO_MEDAL_BOARD -> {
                                postMedalBoard = Pair(customObjectType::class.java, TYPE_OLIMPIADAS_TOKYO_MEDAL_BOARD)
                            }
                            TYPE_POST_AGRUPADOR_VIDEO -> {
                                postAgrupadorVideoPair = Pair(customObjectType::class.java, TYPE_POST_AGRUPADOR_VIDEO)
                            }
                            TYPE_POST_AGRUPADOR_VIDEO_GSHOW -> {
                                postAgrupadorVideoGshowPair = Pair(customObjectType::class.java, TYPE_POST_AGRUPADOR_VIDEO_GSHOW)
                            }
                            else -> {
                                // Labels outside the nine built-ins have no file-level pair, so
                                // they are registered here directly.
                                registerSubtype(factory, subtypeDto = customObjectType::class.java, postType = type)
                            }
                        }
                    }
                }
            }
        }
    }

    // This must run after the loop, because it reads the file-level pairs and so registers the
    // overrides made above. Swapping the order would register the default classes instead.
    registerDefaultDtoSubtypes(factory)

    return factory
}

/**
 * Retrofit generates the interface implementation, so both APIs share the same base URL, converter
 * and client.
 */
fun provideFeedApi(retrofit: Retrofit): IFeedApi {
    return retrofit.create(IFeedApi::class.java)
}

fun provideRecommendationApi(retrofit: Retrofit): IRecommendationApi {
    return retrofit.create(IRecommendationApi::class.java)
}

/**
 * Registers each of the nine pairs, using their current values: the class first, then the label.
 */
fun registerDefaultDtoSubtypes(runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<ItemBaseDTO>) {
    for (subtype in getDefaultSubtypes(
        postBasicoPair = postBasicoPair,
        postPlaylistPair = postPlaylistPair,
        postAgrupadorMateriasPair = postAgrupadorMateriasPair,
        postWebStoriesPair = postWebStoriesPair,
        postAgrupadorVideoPair = postAgrupadorVideoPair,
        postAgrupadorVideoGshowPair = postAgrupadorVideoGshowPair,
        postAgrupadorVideoAutomaticoPair = postAgrupadorVideoAutomaticoPair,
        postTopTrendsPair = postTopTrendsPair,
        postMedalBoard = postMedalBoard
    )) {
        registerSubtype(
            runtimeTypeAdapterFactory,
            subtypeDto = subtype.first,
            postType = subtype.second,
        )
    }
}

/**
 * Forwards the class and the label unchanged, and the class may be null as typed here.
 */
fun registerSubtype(
    runtimeTypeAdapterFactory: RuntimeTypeAdapterFactory<ItemBaseDTO>,
    subtypeDto: Class<out ItemBaseDTO>?,
    postType: String,
) {
    runtimeTypeAdapterFactory.registerSubtype(subtypeDto, postType)
}

/**
 * Returns the nine pairs in a fixed order: basico, playlist, materias, webstories, video, video
 * gshow, video automatico, trends, medal board. The parameters shadow the file-level vars of the
 * same names, so the caller decides which values go in.
 */
fun getDefaultSubtypes(
    postBasicoPair: Pair<Class<out ItemBaseDTO>, String>,
    postPlaylistPair: Pair<Class<out ItemBaseDTO>, String>,
    postAgrupadorMateriasPair: Pair<Class<out ItemBaseDTO>, String>,
    postWebStoriesPair: Pair<Class<out ItemBaseDTO>, String>,
    postAgrupadorVideoPair: Pair<Class<out ItemBaseDTO>, String>,
    postAgrupadorVideoGshowPair: Pair<Class<out ItemBaseDTO>, String>,
    postAgrupadorVideoAutomaticoPair: Pair<Class<out ItemBaseDTO>, String>,
    postTopTrendsPair: Pair<Class<out ItemBaseDTO>, String>,
    postMedalBoard: Pair<Class<out ItemBaseDTO>, String>,
): List<Pair<Class<out ItemBaseDTO>, String>> {
    return mutableListOf<Pair<Class<out ItemBaseDTO>, String>>().apply {
        add(postBasicoPair)
        add(postPlaylistPair)
        add(postAgrupadorMateriasPair)
        add(postWebStoriesPair)
        add(postAgrupadorVideoPair)
        add(postAgrupadorVideoGshowPair)
        add(postAgrupadorVideoAutomaticoPair)
        add(postTopTrendsPair)
        add(postMedalBoard)
    }
}

/**
 * A null input becomes an empty string, and any non-null value, including a blank one, is returned
 * as is.
 */
internal fun verifyAndroidID(androidId: String?): String {
    return androidId
        ?: ""
}

/**
 * Takes a SHA-256 digest of the UTF-8 bytes and Base64-encodes it without line breaks. The 32-byte
 * digest yields a 44-character string.
 */
private fun hashAndroidId(value: String): String {
    return Base64.encodeToString(MessageDigest.getInstance("SHA-256")
        .digest(value.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
}

/**
 * Names the JSON field read to choose the DTO subtype. The constants below are the values it can
 * hold for built-in types.
 */
const val JSON_TYPE_ADAPTER_FIELD = "type"
const val POST_AGRUPADOR_MATERIAS = "post-agrupador-materia"
const val POST_TYPE_BASICO = "basico"
const val POST_TYPE_PLAYLIST = "post-playlist"
const val POST_TYPE_STORIES = "post-stories"
const val TYPE_POST_TREND_NEWS = "post-mais-lidas"
const val TYPE_POST_AGRUPADOR_VIDEO_AUTOMATICO = "post-agrupador-video-automatico"
const val TYPE_POST_WEBSTORIES = "webstories-agregador"
const val TYPE_OLIMPIADAS_TOKYO_MEDAL_BOARD = "card-quadro-de-medalhas-tokyo2021"
const val TYPE_POST_AGRUPADOR_VIDEO = "post-agrupador-video"
const val TYPE_POST_AGRUPADOR_VIDEO_GSHOW = "post-agrupador-video-gshow"
