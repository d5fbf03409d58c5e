package com.selvoro.globoid.connect.accountManagement.family.request

import com.google.gson.annotations.SerializedName

/** Invite to the family, by e-mail. */
internal data class FamilyInvite(@SerializedName("email") val email: String)

/** Cancels a pending invite. */
internal data class InviteCancel(@SerializedName("inviteId") val inviteId: String)

/** Sends a pending invite again. */
internal data class InviteResend(@SerializedName("inviteId") val inviteId: String, @SerializedName("email") val email: String)

/** A member leaves the owner's family. */
internal data class MemberLeave(@SerializedName("ownerId") val ownerId: String)

/** The owner removes a member. */
internal data class MemberRemoval(@SerializedName("memberId") val memberId: String)
