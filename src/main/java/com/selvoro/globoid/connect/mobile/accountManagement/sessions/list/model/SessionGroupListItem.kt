package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model

/** The sessions of one platform/device; the row opens and closes its session list. */
data class SessionGroupListItem(
    val platform: String?,
    val deviceType: DeviceType?,
    val hasCurrentSession: Boolean,
    var sessions: List<SessionListItem>,
    var isExpanded: Boolean = false
)
