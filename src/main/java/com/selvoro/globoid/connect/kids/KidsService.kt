/*
 * Declares callback-style operations on kids; each one reports success or failure by calling its
 * callback with a Kotlin Result, and listing delivers the kids themselves.
 */
package com.selvoro.globoid.connect.kids

import com.selvoro.globoid.connect.kids.model.Kid

interface KidsService {

    fun create(
            kid: Kid,
            kidsCallback: (result: Result<Unit>) -> Unit
    )

    fun update(
            kid: Kid,
            kidsCallback: (result: Result<Unit>) -> Unit
    )

    fun delete(
            globoId: String,
            kidsCallback: (result: Result<Unit>) -> Unit
    )

    fun list(
            listKidsCallback: (result: Result<List<Kid>>) -> Unit
    )
}
