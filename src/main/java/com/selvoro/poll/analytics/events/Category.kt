/*
 * Enumerates analytics categories, each mapped to its reported string value.
 */
package com.selvoro.poll.analytics.events

enum class Category(val value: String) {
    VotacaoInteratividade(value = "Votacao Interatividade"),
    Votacao(value = "votacao"),
    Video(value = "Video");
}
