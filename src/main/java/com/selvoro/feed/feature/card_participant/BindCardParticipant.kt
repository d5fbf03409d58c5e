/*
 * Registers a custom post type and binds its layout. getCustomPost pairs TYPE and the layout with
 * a default CardParticipanteCustomPost, and onBind later fills a view of that layout from a
 * populated post. onBind converts the post to a participant entity and hosts ParticipantScreen in
 * the layout's ComposeView. It wires the screen's callbacks to analytics events and navigation.
 * The analytics and navigator objects are created on each bind from the view's context.
 */
package com.selvoro.feed.feature.card_participant

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsCardParticipante
import com.selvoro.feed.databinding.ScreenCardParticipantBinding
import com.selvoro.feed.feature.card_participant.utils.TabsEnum
import com.selvoro.feed.feature.card_participant.utils.toParticipantEntity
import com.selvoro.feed.presentation.component.custom_post.CardParticipanteCustomPost
import com.selvoro.navigation.Navigator
import com.dortavik.feedcore.domain.model.CustomPost

object BindCardParticipant {
    private val LAYOUT = R.layout.screen_card_participant
    val TYPE = "post-card-personalities-estrela"

    fun getCustomPost() = CustomPost(
        TYPE,
        LAYOUT,
        CardParticipanteCustomPost()
    )

    fun onBind(
        view: View,
        customPost: CardParticipanteCustomPost,
        urlEntendaDinamica: String
    ) {
        val binding = ScreenCardParticipantBinding.bind(view)
        val participante = AnalyticsCardParticipante(view.context)
        val navigator = Navigator(view.context)
        val entity = customPost.toParticipantEntity()
        binding.root.setBackgroundColor(
            view.context.getColor(
                R.color.white_f5
            )
        )

        binding.composeView.run {
            // The composition is disposed when the view tree's lifecycle is destroyed rather than
            // on detach, so the content survives detach and reattach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // This call sits inside the composable content, so it runs whenever this lambda
                // composes.
                participante.sendViewEvent(entity.about.name)

                ParticipantScreen(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    participant = entity,
                    onShareClick = {
                        participante.sendClickEvent(entity.about.name, "0")
                    },
                    onUnderstandDynamic = {
                        navigator.navigateTo(urlEntendaDinamica)
                    },
                    selectTab = {
                        when (it) {
                            TabsEnum.ABOUT -> {
                                participante.sendClickEvent(entity.about.name, "1")
                            }

                            TabsEnum.RESUME -> {
                                participante.sendClickEvent(entity.about.name, "2")
                            }

                            else -> {}
                        }
                    }
                )
            }
        }
    }
}
