/*
 * Lets a one-string callback reach the fragment's onVotacaoClick with the voting URL.
 */
package com.selvoro.appsplatform

internal class MulticontentVotacaoClickHandler(
    private val fragment: MulticontentFragment
) : Function1<String, Unit> {
    override fun invoke(votingUrl: String) {
        fragment.onVotacaoClick(votingUrl)
    }
}
