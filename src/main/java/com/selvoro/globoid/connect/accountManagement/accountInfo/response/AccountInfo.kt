package com.selvoro.globoid.connect.accountManagement.accountInfo.response

import com.google.gson.annotations.SerializedName

/** What the account-management home shows: the family membership and whether linked providers apply. */
data class AccountInfo(
    @SerializedName("familyStatus") val familyStatus: FamilyStatus,
    @SerializedName("associatedProvidersStatus") val associatedProvidersStatus: AssociatedProvidersStatus
)

data class FamilyStatus(@SerializedName("membership") val membership: Membership?) {
    enum class Membership { OWNER, MEMBER, NO_FAMILY }
}

data class AssociatedProvidersStatus(@SerializedName("enabled") val enabled: Boolean)
