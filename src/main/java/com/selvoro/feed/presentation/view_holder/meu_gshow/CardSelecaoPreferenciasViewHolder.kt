/*
 * A RecyclerView view holder for a card with three choice buttons. Tapping one selects it at once
 * if the user is logged in, or passes the selection to AuthManager login as a callback. Selection
 * saves a preference flag, highlights the button and shows a progress bar. After a one-second
 * delay, a one-second animation set collapses the buttons, lowers the title, slides in the explore
 * button and fills in user text. When the animation ends, the buttons are hidden and the shared
 * adapter's list is cut to its first three posts. The click listeners exist only after bind runs.
 */
package com.selvoro.feed.presentation.view_holder.meu_gshow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.renderPng
import com.selvoro.baseviews.extensions.visible
import com.selvoro.core.auth.AuthManager
import com.selvoro.core.manager.UserInfoManager
import com.selvoro.core.shared.GloboIdSharedPreferences
import com.selvoro.core.shared.MeuGshowSharedPreferences
import com.selvoro.feed.R
import com.selvoro.feed.adapter.AdapterRecomendadosMeuGshow
import com.selvoro.feed.databinding.CardSelecaoPreferenciaMeuGshowBinding
import org.koin.core.KoinComponent
import org.koin.core.inject

class CardSelecaoPreferenciasViewHolder(
    private val binding: CardSelecaoPreferenciaMeuGshowBinding,
    private val adapter: AdapterRecomendadosMeuGshow,
    private val userInfo: UserInfoManager
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Both fields are resolved through Koin on first use rather than passed to the constructor.
     */
    private val meuGshowSharedPreferences: MeuGshowSharedPreferences by inject()
    private val globoIdSharedPreferences: GloboIdSharedPreferences by inject()

    /**
     * Each listener pairs a button with its own label, so the chosen label's text later fills the
     * title.
     */
    fun bind() {
        binding.primeiraOpcaoButton.setOnClickListener {
            clickBotao(it, binding.primeiraOpcaoText)
        }
        binding.segundaOpcaoButton.setOnClickListener {
            clickBotao(it, binding.segundaOpcaoText)
        }
        binding.terceiraOpcaoButton.setOnClickListener {
            clickBotao(it, binding.terceiraOpcaoText)
        }
    }

    /**
     * When logged out, selection runs only if AuthManager invokes the callback passed to login.
     */
    private fun clickBotao(botao: View, textoBotao: TextView) {
        if (userInfo.isLogged()) {
            selectPreferencia(botao, textoBotao)
        } else {
            AuthManager().login(binding.root.context, { selectPreferencia(botao, textoBotao) })
        }
    }

    private fun selectPreferencia(botao: View, textoBotao: TextView) {
        // The flag is saved before any delay or animation, so it persists even if the delayed work
        // below never runs.
        meuGshowSharedPreferences.setIsPreferenceSelected(true)
        botao.isSelected = true
        textoBotao.setTextColor(Color.parseColor("#101010"))

        binding.loadingProgressBar.visible()

        // The progress bar stays visible for the one-second wait before the animations begin.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.loadingProgressBar.gone()
            // Animação dos botões, margens e textos.
            val alphaAnimator = ObjectAnimator.ofFloat(binding.buttonsContainer, "alpha", 1f, 0f)
            val scaleYAnimator = ObjectAnimator.ofFloat(binding.buttonsContainer, "scaleY", 1f, 0f)
            // scaleY shrinks the container, and translationY shifts it down by half the lost
            // height. For a height of 200 at value 0.5, translationY is 50. With the default
            // centre pivot, this keeps the bottom edge in place.
            scaleYAnimator.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                binding.buttonsContainer.translationY =
                    binding.buttonsContainer.height * (1f - value) / 2
            }

            val titleParams =
                binding.titlesContainer.layoutParams as ViewGroup.MarginLayoutParams
            val targetMarginTop =
                binding.root.resources.getDimensionPixelSize(R.dimen.margin_128dp)

            val animator =
                ValueAnimator.ofInt(titleParams.topMargin, targetMarginTop)

            // layoutParams is mutated in place, so requestLayout is needed on each frame for the
            // new top margin to take effect.
            animator.addUpdateListener { valueAnimator ->
                titleParams.topMargin = valueAnimator.animatedValue as Int
                binding.titlesContainer.requestLayout()
            }

            binding.subtitleText.gone()

            // Posiciona o botão abaixo da sua posição final
            binding.explorarButton.translationY =
                binding.explorarButton.height.toFloat()

            // Anima a entrada do botão
            val translateAnimator = ObjectAnimator.ofFloat(
                binding.explorarButton,
                View.TRANSLATION_Y,
                binding.explorarButton.height.toFloat(),
                0f
            )

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(alphaAnimator, scaleYAnimator, animator, translateAnimator)
            // A duration set on the AnimatorSet overrides the durations of all four child
            // animators.
            animatorSet.duration = 1000L // Duração total da animação

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.explorarButton.isVisible = true

                    val textoButton = binding.root.context.getString(
                        R.string.preferencia_selected_text,
                        textoBotao.text
                    )
                    binding.titleSelecaoPreferencias.text = textoButton

                    val urlFotoUsuario = userInfo.getUserData()?.photoURL
                    // The photo loads and superFaIc is shown only for a non-empty URL; otherwise
                    // superFaIc keeps its layout state.
                    if (urlFotoUsuario.isNullOrEmpty().not()) {
                        binding.userSuperFaIc.renderPng(
                            userInfo.getUserData()?.photoURL,
                            placeHolderId = R.drawable.ic_super_fa
                        )
                        binding.superFaIc.visible()
                    }

                    // firstName is preferred and fullName is the fallback; if both are null, null
                    // is passed as the format argument.
                    binding.superFaText.text = binding.root.context.getString(
                        R.string.super_fa_logado,
                        userInfo.getUserData()?.firstName?.uppercase()
                            ?: userInfo.getUserData()?.fullName?.uppercase()
                    )
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.buttonsContainer.gone()
                    // take(3) keeps the whole list when it has three or fewer posts.
                    adapter.listaPosts = adapter.listaPosts.take(3)
                }

                // On cancel nothing runs, so the buttons are not hidden and the list is not
                // trimmed.
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            animatorSet.start()
        }, 1000L)
    }

    companion object {
        fun from(
            parent: ViewGroup,
            adapter: AdapterRecomendadosMeuGshow,
            userInfo: UserInfoManager
        ): CardSelecaoPreferenciasViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val view =
                CardSelecaoPreferenciaMeuGshowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

            return CardSelecaoPreferenciasViewHolder(
                view,
                adapter,
                userInfo
            )
        }
    }
}
