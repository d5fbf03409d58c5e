package com.selvoro.globoid.connect.mobile.accountManagement.home.menu

/** The entries of the account-management home menu. */
enum class MenuItemKey {
    CHANGE_PASSWORD,
    FAMILY_OWNER,
    FAMILY_MEMBER,
    ASSOCIATED_ACCOUNTS,
    ASSOCIATED_PROVIDERS,
    SESSIONS
}
