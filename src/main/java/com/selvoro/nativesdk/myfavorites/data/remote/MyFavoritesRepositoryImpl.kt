/*
 * Fetches, adds, removes and checks a user's favorite news articles through GraphQL, getting a
 * client from the supplied factory on every request. Each of the four suspend operations first
 * stores the passed token in a shared field that getCurrentToken returns. It then builds and
 * awaits its query or mutation and wraps the outcome in Resource. checkErrors turns errors listed
 * in the response into an exception before any data is read, and thrown exceptions also end as
 * Resource.Error.
 */
package com.selvoro.nativesdk.myfavorites.data.remote

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.await
import com.apollographql.newfavorites.GetAllFavQuery
import com.apollographql.newfavorites.GetSingleFavoriteQuery
import com.apollographql.newfavorites.RemoveFavoriteMutation
import com.apollographql.newfavorites.SaveFavoriteMutation
import com.selvoro.architecture.Resource
import com.selvoro.nativesdk.myfavorites.data.mappers.toNewFavoriteKind
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import com.selvoro.nativesdk.myfavorites.domain.exceptions.GeneralError
import com.selvoro.nativesdk.myfavorites.domain.exceptions.UnauthenticatedError
import com.selvoro.nativesdk.myfavorites.domain.repository.MyFavoritesRepository
import java.util.Date
import com.apollographql.apollo.api.Error

class MyFavoritesRepositoryImpl(
    private val getApolloClientGCP: () -> ApolloClient
) : MyFavoritesRepository {

    /**
     * Overwritten before each request is sent, so it holds the latest caller's token even when
     * that request then fails.
     */
    private var authToken: String = ""

    override suspend fun getAllFavorites(token: String): Resource<List<NewsArticle>> {

        authToken = token

        val query = GetAllFavQuery
            .builder()
            .build()

        return try {
            val response = getApolloClientGCP().query(query).await()

            // Errors are reported in the response rather than thrown
            checkErrors(response.errors ?: emptyList())?.let {
                return Resource.Error(it)
            }

            val data = response.data?.allUserFavorites()
            // Each item is cast to AsNewsArticle, so an item of any other type throws
            // ClassCastException. The catch below turns that into an Error for the whole list.
            // Missing data or items gives Success with an empty list.
            val favorites = data?.items()?.map { entry ->
                NewsArticle(
                    (entry as GetAllFavQuery.AsNewsArticle).title(),
                    entry.subtitle(),
                    entry.slug(),
                    entry.url(),
                    entry.thumb(),
                    entry.created() as Date?,
                    entry.published() as Date?
                )
            } ?: emptyList()

            Resource.Success(favorites)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun saveFavoriteArticle(
        url: String,
        token: String,
        itemType: FavoritesType
    ): Resource<Boolean> {

        authToken = token

        val mutation = SaveFavoriteMutation
            .builder()
            .url(url)
            .kind(itemType.toNewFavoriteKind())
            .build()

        return try {
            val response = getApolloClientGCP()
                .mutate(mutation)
                .await()

            // Errors are reported in the response rather than thrown
            checkErrors(response.errors ?: emptyList())?.let {
                return Resource.Error(it)
            }

            val data = response.data
            // A null data or null addFavoriteItem result becomes a general error rather than
            // Success(false).
            data?.addFavoriteItem()?.let {
                Resource.Success(it)
            } ?: Resource.Error(GeneralError(SERVER_ERROR_GENERAL))
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun removeFavoriteArticle(
        url: String,
        token: String,
        itemType: FavoritesType
    ): Resource<Boolean> {

        authToken = token

        val mutation = RemoveFavoriteMutation
            .builder()
            .url(url)
            .kind(itemType.toNewFavoriteKind())
            .build()

        return try {
            val response = getApolloClientGCP()
                .mutate(mutation)
                .await()

            // Errors are reported in the response rather than thrown
            checkErrors(response.errors ?: emptyList())?.let {
                return Resource.Error(it)
            }

            val data = response.data
            // As in saveFavoriteArticle, a missing result is an error, while a returned false is
            // passed through as success.
            data?.removeFavoriteItem()?.let {
                Resource.Success(it)
            } ?: Resource.Error(GeneralError(SERVER_ERROR_GENERAL))

        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    override suspend fun isFavoriteArticle(
        url: String,
        token: String,
        itemType: FavoritesType
    ): Resource<Boolean> {

        authToken = token

        val query = GetSingleFavoriteQuery
            .builder()
            .url(url)
            .kind(itemType.toNewFavoriteKind())
            .build()

        return try {
            val result = getApolloClientGCP().query(query).await()

            // Errors are reported in the response rather than thrown
            checkErrors(result.errors ?: emptyList())?.let {
                return Resource.Error(it)
            }

            val data = result.data
            val favoriteItem = data?.userFavorite()?.item()
            // A missing favorite item means the article is not saved, and this is reported as
            // Success(false), not as an error.
            val isFavorite = data != null && favoriteItem != null
            Resource.Success(isFavorite)
        } catch (e: Exception) {
            // Unlike the other operations, the caught exception is replaced by a generic
            // GeneralError, so its type and message are lost.
            Resource.Error(GeneralError(SERVER_ERROR_GENERAL))
        }
    }

    override fun getCurrentToken() = authToken

    /**
     * Only the first error is inspected, and only when it has custom attributes; otherwise null is
     * returned and the caller goes on to read data. For example, a first message of "401:
     * Unauthorized" gives UnauthenticatedError, while "Not found" gives GeneralError("General
     * error : Not found").
     */
    fun checkErrors(errors: List<Error>): Exception? {
        return if (errors.isNotEmpty() && errors.first().customAttributes.isNotEmpty()) {
            when {
                errors.first().message == SERVER_ERROR_UNAUTHORIZED -> UnauthenticatedError(
                    SERVER_ERROR_UNAUTHORIZED
                )
                else -> GeneralError(SERVER_ERROR_GENERAL + " : ${errors.first().message}")
            }
        } else null
    }

    companion object {
        /**
         * Matched against the server's error message by exact string equality in checkErrors.
         */
        const val SERVER_ERROR_UNAUTHORIZED = "401: Unauthorized"
        const val SERVER_ERROR_GENERAL = "General error"
    }

}
