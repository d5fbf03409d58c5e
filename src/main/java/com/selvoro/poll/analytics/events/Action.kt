/*
 * Enumerates analytics action names, each carrying the fixed string reported as its value.
 */
package com.selvoro.poll.analytics.events

enum class Action(val value: String) {
    Result(value = "Resultado"),
    KeepVoting(value = "Continue Votando"),
    Feedback(value = "Feedback"),
    Question(value = "Pergunta"),
    OptionImage(value = "Opcao image"),
    OptionVideo(value = "Opcao video"),
    End(value = "end");
}
