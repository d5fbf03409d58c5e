/*
 * Holds the shared ad-targeting map and the user state, and normalizes the map before each
 * request. updateUser records the user's id and login state. updateCustomTargeting stamps the
 * environment key, rewrites any tvg_ keys present through the extension handlers, and then appends
 * glb_id and glb_tipo from the stored user state. updateUser must run before an update for the
 * user entries to appear.
 */
package com.dortavik.commercial.ads.utils

import com.dortavik.commercial.extension.handleTvgPgStrValue
import com.dortavik.commercial.extension.handleTvgUrlValue
import com.dortavik.commercial.extension.handleTvgValue
import com.dortavik.commercial.track.navegg.Navegg

object CommercialUtils {
    private const val COMMERCIAL_PARAM_TVG_URL = "tvg_url"
    private const val COMMERCIAL_PARAM_TVG_CMA = "tvg_cma"
    private const val COMMERCIAL_PARAM_TVG_PGSTR = "tvg_pgStr"
    private const val COMMERCIAL_PARAM_TVG_PROP = "tvg_prop"

    private const val COMMERCIAL_PARAM_ENVIRONMENT = "ambient"
    private const val COMMERCIAL_PARAM_VALUE_ENVIRONMENT = "app"
    const val COMMERCIAL_PARAM_GLB_ID = "glb_id"
    const val COMMERCIAL_PARAM_GLB_TIPO = "glb_tipo"

    const val USER_STATE_LOGGED_IN = "logado"
    const val USER_STATE_NOT_LOGGED_IN = "anonimo"

    const val BUNDLE_NAVEGG_SEGMENTS = "BUNDLE_NAVEGG_SEGMENTS"

    var commercialCustomTargeting: HashMap<String, String> = hashMapOf()

    /**
     * Starts empty, so glb_id is left out of the targeting until updateUser stores a non-empty id.
     */
    internal var glbId: String? = ""
    internal var glbTipo: String? = null

    fun updateCustomTargeting() {
        commercialCustomTargeting[COMMERCIAL_PARAM_ENVIRONMENT] = COMMERCIAL_PARAM_VALUE_ENVIRONMENT

        // Each tvg_ key is rewritten only when it is already present; absent keys are never
        // created.
        commercialCustomTargeting[COMMERCIAL_PARAM_TVG_URL]?.let {
            commercialCustomTargeting[COMMERCIAL_PARAM_TVG_URL] = it.handleTvgUrlValue()
        }

        commercialCustomTargeting[COMMERCIAL_PARAM_TVG_CMA]?.let {
            commercialCustomTargeting[COMMERCIAL_PARAM_TVG_CMA] = it.handleTvgValue()
        }

        commercialCustomTargeting[COMMERCIAL_PARAM_TVG_PGSTR]?.let {
            commercialCustomTargeting[COMMERCIAL_PARAM_TVG_PGSTR] = it.handleTvgPgStrValue()
        }

        commercialCustomTargeting[COMMERCIAL_PARAM_TVG_PROP]?.let {
            commercialCustomTargeting[COMMERCIAL_PARAM_TVG_PROP] = it.handleTvgValue()
        }

        updateCustomTargetingWithGloboIdParams()
    }

    /**
     * Example: after updateUser(false, "") the map gets glb_tipo=anonimo but no glb_id, because an
     * empty id is skipped while any non-null glbTipo is written.
     */
    internal fun updateCustomTargetingWithGloboIdParams() {
        glbId?.let {
            if (it.isNotEmpty()) {
                commercialCustomTargeting[COMMERCIAL_PARAM_GLB_ID] = it
            }
        }

        glbTipo?.let {
            commercialCustomTargeting[COMMERCIAL_PARAM_GLB_TIPO] = it
        }
    }

    fun getNaveggSegments(): HashMap<String, Any> {
        return hashMapOf(BUNDLE_NAVEGG_SEGMENTS to Navegg.getSegments())
    }

    /**
     * Call this before loading ads so the next updateCustomTargeting includes the user's glb_id
     * and glb_tipo.
     */
    fun updateUser(isUserLoggedIn: Boolean, glbId: String) {
        this.glbId = glbId
        glbTipo = if (isUserLoggedIn) USER_STATE_LOGGED_IN else USER_STATE_NOT_LOGGED_IN
        Navegg.updateNaveggSetOnBoarding(glbId)
    }
}
