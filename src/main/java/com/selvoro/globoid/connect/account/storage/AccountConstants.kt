package com.selvoro.globoid.connect.account.storage

import com.selvoro.globoid.connect.core.GloboIdSettingsInstance

/**
 * Centralized constants used by the account storage layer of GloboID Connect.
 *
 * These keys define how tokens and user data are persisted in
 * SharedPreferences (for remote IPC service).
 */
internal class AccountConstants {
    /**
     * KEY_TOKENS_FOR_APP reads appId once, when this companion is first used, so settings must be
     * set before then; later appId changes are not picked up.
     */
    companion object {

        /**
         * Key used to store the serialized user account information.
         */
        const val KEY_SERIALIZED_USER = "account_serialized_user"

        /**
         * Key related to account deletion.
         */
        const val KEY_DELETE_ACCOUNT = "account_delete"

        /**
         * Prefix used in preference storage keys for authentication tokens.
         */
        const val KEY_TOKENS_PREFIX = "tokens_for_"

        /**
         * Final key used to store the tokens associated with the specific application.
         *
         * It is composed of:
         * KEY_TOKENS_PREFIX + applicationId
         */
        val KEY_TOKENS_FOR_APP = KEY_TOKENS_PREFIX + GloboIdSettingsInstance.globoIdSettings.appId
    }
}
