/*
 * Gson response models for the linked providers. A wrapper holds the list, and each
 * AssociatedProvider carries its name, a message, an image URL and the date it was linked.
 */
package com.selvoro.globoid.connect.accountManagement.associatedProviders.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/** Operators and providers linked to the account. */
data class AssociatedProviders(@SerializedName("providers") val providers: List<AssociatedProvider>)

data class AssociatedProvider(
    @SerializedName("name") val name: String,
    @SerializedName("message") val message: String,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("associationDate") val associationDate: Date
)
