/*
 * Contract for asynchronously reading a previously stored user through a callback, and for
 * clearing that stored user.
 */
package com.selvoro.globoid.connect.compatibility.store

import com.selvoro.globoid.connect.compatibility.store.model.GloboIdCompatibilityUser

interface CompatibilityStore {
    fun getUser(callback: (Result<GloboIdCompatibilityUser>) -> Unit)

    fun clear()
}
