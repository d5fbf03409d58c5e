/*
 * Enumerates analytics labels; each constant carries the literal string that is reported, which
 * differs in wording and case from the constant name.
 */
package com.selvoro.poll.analytics.events

enum class Label(val value: String) {
    PlayVideo(value = "Play Video"),
    AmplifyImage(value = "Ampliar imagem"),
    VoteOption(value = "Opcao voto"),
    VoteDuration(value = "Duracao voto"),
    VoteAgain(value = "Votar novamente"),
    VoteAgainButton(value = "Botão de Votar Novamente"),
    VoteAgainButtonDelay(value = "Botão de Votar Novamente Delay"),
    OpenLogin(value = "Pop Login"),
    CompleteLogin(value = "Sucesso Login"),
}
