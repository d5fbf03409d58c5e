/*
 * Holds a built-in JSON array of URL routing rules, each an object pairing a regex with a content
 * type string. The rules have the same regex and type shape that ContentTypeHub reads, where the
 * first full match wins. The order therefore matters, and the broad ghtml rule sits last to catch
 * whatever the specific rules miss.
 */
package com.dortavik.navigatorcore.data

internal class ConfigGALJsonFallback {
    companion object {
        /**
         * Backslashes are doubled because a raw string keeps them as written, and a JSON parser
         * then turns each \\d into the regex token \d.
         */
        const val regexRouterList = """[
        {
          "regex": ".*/jogo/\\d{2}-\\d{2}-\\d{4}/.*",
          "type": "tempo_real"
        },
        {
          "regex": ".*/placar-ge/(\\d{2}-\\d{2}-\\d{4}|hoje)/jogos.ghtml.*",
          "type": "placar_ge"
        },
        {
          "regex": ".*/ao-vivo/.*",
          "type": "live"
        },
        {
          "regex": ".*/edicao/\\d{4}/\\d{2}/\\d{2}/.*",
          "type": "playlist_edicao"
        },
        {
          "regex": ".*/loterias/(megasena|duplasena|federal|loteca|lotofacil|lotogol|lotomania|quina|timemania).*",
          "type": "loterias"
        },
        {
          "regex": ".*/previsao-do-tempo/[a-z]{2}/([a-z]|-).*",
          "type": "previsao_tempo"
        },
        {
          "regex": ".*/politica/eleicoes/2018/(.*/apuracao|apuracao)/(presidente|governador).*",
          "type": "eleicoes"
        },
        {
          "regex": ".*/playlist/.*",
          "type": "playlist"
        },
        {
          "regex": ".*/capitulo/.*",
          "type": "capitulo"
        },
        {
          "regex": ".*/episodio/.*",
          "type": "episodio"
        },
        {
          "regex": ".*/votacao/.*",
          "type": "votacao"
        },
        {
          "regex": ".*/interatividade/.*",
          "type": "interatividade"
        },
        {
          "regex": ".*.ghtml",
          "type": "multicontent"
        }
]"""
    }
}
