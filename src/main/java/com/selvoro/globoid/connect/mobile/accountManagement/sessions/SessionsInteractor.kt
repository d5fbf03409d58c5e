/*
 * Converts the session groups returned by FetchSessionsService into list models for the screen,
 * and forwards the end-all request to DeleteAllSessionsService. loadSessions keeps each group's
 * platform and current-session flag. It attaches an icon through buildDeviceType and turns every
 * session's creation time into display text with one formatter per call.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.sessions

import com.selvoro.globoid.connect.R
import com.selvoro.globoid.connect.accountManagement.sessions.DeleteAllSessionsService
import com.selvoro.globoid.connect.accountManagement.sessions.FetchSessionsService
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.DeviceType
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionGroupListItem
import com.selvoro.globoid.connect.mobile.accountManagement.sessions.list.model.SessionListItem
import java.text.SimpleDateFormat
import java.util.Locale

class SessionsInteractor(
    private val fetchSessionsService: FetchSessionsService,
    private val deleteAllSessionsService: DeleteAllSessionsService
) : SessionsContracts.Interactor {
    override suspend fun deleteAllSessions() {
        deleteAllSessionsService.execute()
    }

    override suspend fun loadSessions() : List<SessionGroupListItem> {
        // The pattern prints day/month/four-digit year, then a quoted literal word, then 24-hour
        // hours:minutes. A new formatter is created on every call.
        val dateFormatter = SimpleDateFormat("dd/MM/yyyy '\u00e0s' HH:mm", Locale.getDefault())

        return fetchSessionsService.execute().map {
            with(it) {
                SessionGroupListItem(
                    platform,
                    buildDeviceType(deviceType),
                    hasCurrentSession,
                    sessions.map { session  ->
                        with(session) {
                            SessionListItem(
                                id,
                                ip,
                                location,
                                agent,
                                dateFormatter.format(createdAt),
                                isCurrentSession
                            )
                        }
                    }.toMutableList()
                )
            }
        }
    }

    /**
     * The raw type string is kept alongside the icon. Only an exact "mobile" or "desktop" gets its
     * own icon; any other value, including a different letter case, falls back to the generic
     * icon.
     */
    private fun buildDeviceType(type: String) = DeviceType(
        type,
        when (type) {
            "mobile" -> R.drawable.ic_device_phone
            "desktop" -> R.drawable.ic_device_desktop
            else -> R.drawable.ic_device_others
        }
    )
}
