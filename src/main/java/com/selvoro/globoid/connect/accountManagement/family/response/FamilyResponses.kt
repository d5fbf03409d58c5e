package com.selvoro.globoid.connect.accountManagement.family.response

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.Date

/** The user's place in a family plan. */
data class FamilyMembershipStatus(@SerializedName("status") val status: Membership?) {
    enum class Membership { OWNER, MEMBER, NONE }
}

/** A product the family plan shares. */
data class FamilyProduct(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("logo") val logo: String
)

/** A member of the owner's family. */
data class FamilyMember(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("picture") val picture: Uri?
)

/** An invite not yet accepted, valid until expirationDate. */
data class FamilyInvitePending(
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String,
    @SerializedName("expirationDate") val expirationDate: Date
)

/** What the owner sees of the family. */
data class FamilyOwnerInfo(
    @SerializedName("name") val name: String,
    @SerializedName("remainingSpots") val remainingSpots: Int,
    @SerializedName("currentSize") val currentSize: Int,
    @SerializedName("maxSize") val maxSize: Int,
    @SerializedName("members") val members: List<FamilyMember>,
    @SerializedName("invites") val invites: List<FamilyInvitePending>,
    @SerializedName("products") val products: List<FamilyProduct>
)

/** What a member sees of the family: its owner and the shared products. */
data class FamilyMemberInfo(
    @SerializedName("owner") val owner: FamilyMember,
    @SerializedName("products") val products: List<FamilyProduct>
)

/** Whether a member may leave: the account needs an e-mail and password or a provider to stand alone. */
data class FamilyLeaveMemberValidation(
    @SerializedName("hasEmail") val hasEmail: Boolean,
    @SerializedName("hasProvider") val hasProvider: Boolean
)

/** Whether the owner may remove this member, and what it takes. */
data class FamilyRemoveMemberValidation(
    @SerializedName("hasEmail") val hasEmail: Boolean,
    @SerializedName("hasProvider") val hasProvider: Boolean
)

/** Why an invite was refused (400). */
data class SendInviteError(
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String
)
