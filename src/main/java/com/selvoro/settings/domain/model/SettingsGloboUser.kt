package com.selvoro.settings.domain.model

/**
 * GloboUser model for [SettingsViewModel]
 */
data class SettingsGloboUser(
    var name: String?,
    var photoURL: String?,
    var email: String?,
    var gender: String?,
    var globoID: String?,
    var glbId: String?
)
