/*
 * Reads individual feature values from a FirebaseRemoteConfig instance, which defaults to
 * RemoteConfig.getInstance() but can be passed in. Each getter reads its key at call time, so it
 * returns whatever values are currently active.
 */
package com.selvoro.core.manager

import com.selvoro.architecture.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigManager(
    private val remoteConfig: FirebaseRemoteConfig = RemoteConfig.getInstance()
) {

    /**
     * The URL comes back as stored in the config, with no parsing or validation here.
     */
    fun getUrlEntendaDinamica(): String {
        return remoteConfig.getString("url_entenda_mais_card_participante")
    }

    /**
     * getBoolean yields false when the key has no value.
     */
    fun enableCardParticipanteEC(): Boolean {
        return remoteConfig.getBoolean("enable_card_participante_ec")
    }

    fun enableCabecogramaEC(): Boolean {
        return remoteConfig.getBoolean("enable_cabecograma_ec")
    }

    fun enableMeuGshowRecomendado(): Boolean {
        return remoteConfig.getBoolean("enable_recomendacao_meu_gshow_feed_android")
    }

    fun enableTooltipMeuGshow(): Boolean {
        return remoteConfig.getBoolean("enable_meu_gshow_tooltip_android")
    }

    fun enableVotacaoNativa(): Boolean {
        return remoteConfig.getBoolean("enable_votacao_nativa_android")
    }
}
