/*
 * Deletes a kid profile through the remote delete service, then clears the locally stored
 * selected-kid tokens when they belong to the deleted profile. This way no stored selection keeps
 * pointing at a removed kid.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation

import com.selvoro.globoid.connect.core.model.GloboIdConnectSelectedKidProfileTokens
import com.selvoro.globoid.connect.kids.deletekidservice.DeleteKidService
import com.selvoro.globoid.connect.kids.deletekidservice.dto.DeleteKidRequest
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensService

internal class DeleteKidProfileConfirmationInteractor(
    val service: DeleteKidService,
    val kidProfileTokensService: KidProfileTokensService,
) : DeleteKidProfileConfirmationContracts.Interactor {

    override suspend fun submitProfileDeletion(kidGloboid: String) {
        service.execute(DeleteKidRequest(kidGloboid))

        // Drop the stored tokens when the deleted profile is the selected one
        val selectedKidProfileTokens: GloboIdConnectSelectedKidProfileTokens? =
            kidProfileTokensService.getKidProfileTokens()
        // If no tokens are stored, the safe call gives null, which never equals the id, so nothing
        // is cleared. If execute threw above, this check is never reached and the stored tokens
        // stay as they were.
        if (kidGloboid == selectedKidProfileTokens?.globoId) {
            kidProfileTokensService.clearKidProfileTokens()
        }
    }
}
