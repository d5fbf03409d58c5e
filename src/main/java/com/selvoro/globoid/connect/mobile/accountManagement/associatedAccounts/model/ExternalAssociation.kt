package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model

import androidx.annotation.DrawableRes

/** A linked social-login account as the list shows it: its id, provider name and provider icon. */
data class ExternalAssociation(
    val externalId: String,
    val providerName: String,
    @DrawableRes val iconId: Int
)
