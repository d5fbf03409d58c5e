package com.selvoro.globoid.connect.events.data.model

/**
 * Operations reported to the monitoring API; names are sent as written.
 */
@Suppress("EnumEntryName")
enum class MonitoringAction {
    authenticate,
    authorize,
    multiAuthorize,
    signOut,
    userInfo
}
