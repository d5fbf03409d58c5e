package com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model

/** One session of a device group, with its start date already formatted. */
data class SessionListItem(
    val id: String,
    val ip: String,
    val location: String,
    val agent: String,
    val date: String,
    val isCurrentSession: Boolean
)
