/*
 * Applies a profile choice to the stored kid tokens. Choosing a subscriber clears any stored kid
 * profile tokens. Choosing a kid sends AuthKidService a request built from the kid's globoid,
 * reads the glbid claim from the returned access token, and stores the id token, access token,
 * glbid and globoid together.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.profileselection.grid

import com.selvoro.globoid.connect.core.model.GloboIdConnectSelectedKidProfileTokens
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import com.selvoro.globoid.connect.kids.authkidservice.AuthKidService
import com.selvoro.globoid.connect.kids.authkidservice.dto.AuthKidRequest
import com.selvoro.globoid.connect.kids.storage.KidProfileTokensService
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItem
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemSubscriber

class ProfileSelectionGridInteractor(
    val authKidService: AuthKidService,
    val kidProfileTokensService: KidProfileTokensService
) : ProfileSelectionGridContracts.Interactor {
    override suspend fun selectProfile(profileGridItem: ProfileGridItem) {
        // when is used as a statement with no else, so an item that is neither a subscriber nor a
        // kid changes nothing.
        when (profileGridItem) {
            is ProfileGridItemSubscriber -> kidProfileTokensService.clearKidProfileTokens()
            is ProfileGridItemKid -> {
                profileGridItem.globoid.let {
                    AuthKidRequest(it)
                }.let {
                    authKidService.execute(it)
                }.let {
                    // If the access token has no glbid claim, the chain yields null, no tokens are
                    // stored, and the elvis below throws, so the caller sees a failure instead of
                    // a partial save.
                    extractGlbIdFromToken(it.accessToken)?.let { glbId ->
                        GloboIdConnectSelectedKidProfileTokens(
                            it.idToken,
                            it.accessToken,
                            glbId,
                            profileGridItem.globoid
                        )
                    }
                }?.let {
                    kidProfileTokensService.setKidProfileTokens(it)
                }
                    ?: throw Exception("GlbID not found on kid profile")
            }
        }
    }

    private fun extractGlbIdFromToken(token: String): String? {
        // Reads the glbid claim from the decoded token as a string, giving null when the claim is
        // absent.
        return JwtHelper.decode(token).get("glbid")?.toString()
    }
}
