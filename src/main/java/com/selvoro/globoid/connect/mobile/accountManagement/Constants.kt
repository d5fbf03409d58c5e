/*
 * Extra keys for account management intents. The activity passes its intent extras to the
 * navigation graph as arguments, so these strings double as argument names there.
 */
package com.selvoro.globoid.connect.mobile.accountManagement

class Constants {
    companion object {
        const val FAMILY_PRODUCTS_EXTRA_PARAMETER_KEY = "familyProductsExtra"
        const val FAMILY_OWNER_NAME_EXTRA_PARAMETER_KEY = "familyOwnerNameExtra"
        const val FAMILY_MEMBER_EXTRA_PARAMETER_KEY = "familyMemberExtra"
        const val GLOBO_ID_USER_EXTRA_PARAMETER_KEY = "globoIdUserExtra"
        const val FAMILY_MEMBER_LEAVE_INFO_PARAMETER_KEY = "familyLeaveMemberValidation"
        const val NAVIGATE_TO_FAMILY_MANAGEMENT_DIRECTLY_PARAMETER_KEY =
            "navigateToFamilyManagementDirectly"
    }
}
