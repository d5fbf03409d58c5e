/*
 * Maps the player's integer error codes to Portuguese messages for the viewer and to short
 * internal tags. The codes run from 1000 to 1014, and 1008 has no constant. Both lookups fall back
 * to a default for unknown codes, so neither ever fails.
 */
package com.selvoro.video.player.base

object ErrorCode {
    const val AUTHENTICATION = 1000
    const val DEVICE_UNAUTHORIZED = 1001
    const val GEOBLOCK = 1002
    const val SIMULTANEOUS_ACCESS = 1003
    const val VIDEO_NOT_FOUND = 1004
    const val LOCATION_UNAVAILABLE = 1005
    const val GEOFENCING = 1006
    const val RESTRICTED_CONTENT = 1007
    /**
     * The numbering skips 1008 here, so a code of 1008 gets the fallback in both functions below.
     */
    const val TIMESTAMP_ERROR = 1009
    const val RESOURCE_LOAD_ERROR = 1010
    const val NETWORK_ERROR = 1011
    const val SERVICE_UNAVAILABLE_ERROR = 1012
    const val FORBIDDEN_ERROR = 1013
    const val DAI_ERROR = 1014

    /**
     * Any code outside the constants, such as 1008 or 0, gets the generic "could not display the
     * video" message.
     */
    fun messageFor(errorCode: Int) = when (errorCode) {
        AUTHENTICATION -> "Conteúdo disponível apenas para assinantes"
        DEVICE_UNAUTHORIZED -> "Conteúdo disponível apenas para dispositivos cadastrados"
        GEOBLOCK -> "O vídeo não pode ser exibido nesta região"
        SIMULTANEOUS_ACCESS -> "Existem muitas sessões ativas utilizando esta conta. " +
                "Por favor, pare de assistir em algum dispositivo para continuar."
        VIDEO_NOT_FOUND -> "Vídeo não encontrado"
        LOCATION_UNAVAILABLE -> "Conteúdo disponível apenas com informação de localização"
        GEOFENCING -> "O vídeo não esta disponível nesta localidade"
        RESTRICTED_CONTENT -> "Este vídeo possui restrições de exibição"
        TIMESTAMP_ERROR -> "O dispositivo está com o horário diferente do servidor"
        RESOURCE_LOAD_ERROR -> "Recurso não disponível"
        NETWORK_ERROR -> "Não há conexão com a internet, conecte-se à internet e tente novamente."
        SERVICE_UNAVAILABLE_ERROR -> "Serviço temporariamente indisponível. Por favor, tente mais tarde."
        FORBIDDEN_ERROR -> "Você não tem permissão para acessar este conteúdo."
        DAI_ERROR -> "DAI não disponível"
        else -> "Não foi possível exibir o vídeo"
    }

    /**
     * Unknown codes return "load-error", the same tag as RESOURCE_LOAD_ERROR, so the tag alone
     * cannot tell an unknown code from a load failure. Being internal, this function can only be
     * called from within the same module.
     */
    internal fun errorInternalDescription(code: Int): String {
        return when (code) {
            AUTHENTICATION -> "AUT"
            DEVICE_UNAUTHORIZED -> "DEV"
            GEOBLOCK -> "GB"
            SIMULTANEOUS_ACCESS -> "simultaneous-access"
            VIDEO_NOT_FOUND -> "NF"
            LOCATION_UNAVAILABLE -> "location-unavailable"
            GEOFENCING -> "geofencing"
            RESTRICTED_CONTENT -> "restricted-content-error"
            TIMESTAMP_ERROR -> "TER"
            RESOURCE_LOAD_ERROR -> "load-error"
            NETWORK_ERROR -> "network-error"
            SERVICE_UNAVAILABLE_ERROR -> "http-404"
            FORBIDDEN_ERROR -> "http-403"
            DAI_ERROR -> "dai-error"
            else -> "load-error"
        }
    }
}
