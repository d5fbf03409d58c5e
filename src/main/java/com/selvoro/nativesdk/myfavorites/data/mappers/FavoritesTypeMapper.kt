/*
 * Converts FavoritesType to the GraphQL FavoriteKind; every receiver value maps to NEWSARTICLE.
 */
package com.selvoro.nativesdk.myfavorites.data.mappers

import com.apollographql.newfavorites.type.FavoriteKind
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType

fun FavoritesType.toNewFavoriteKind(): FavoriteKind {
    return FavoriteKind.NEWSARTICLE
}
