/*
 * Binds a fixed list of agenda events into RecyclerView rows, each with a name, thumbnail,
 * optional timestamp badge, expandable content card and media button. onBindViewHolder hands each
 * event to the holder's bind, which sets the visibility of the card, title, description and
 * expandable container on both sides of each condition, so a recycled row shows only the current
 * event's state. Clicks go out through three caller-supplied callbacks: a row click carries the
 * content url, event name and list index, while expand and collapse clicks carry a tracking label
 * and index. The badge's icon and background follow a status string derived from the event's
 * finished and now flags, and the media button gets a MediaBuild chosen by the content's species.
 */
package com.selvoro.feed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.selvoro.baseviews.extensions.toDurationByMilliseconds
import com.selvoro.feed.R
import com.selvoro.feed.databinding.AgendaPostItemBinding
import com.selvoro.feed.presentation.component.custom_post.NewMiniAgendaCustomPost
import com.selvoro.feed.presentation.component.media_button.DefaultMediaType
import com.selvoro.feed.presentation.component.media_button.MediaBuild
import com.selvoro.feed.presentation.component.media_button.MediaBuilder
import com.selvoro.feed.presentation.component.media_button.MediaButton
import com.selvoro.feed.presentation.component.media_button.strategy.IconFormatStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.IconSimpleStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.NoButtonStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.TextStrategy
import java.text.MessageFormat

/**
 * The adapter only reads lista, so the rows reflect the list given at construction; indexes passed
 * to the callbacks are positions in this same list.
 */
class AgendaAdapter(
    val lista: List<NewMiniAgendaCustomPost.Event>,
    val context: Context,
    val onItemClick: (String, String, Int) -> Unit,
    val onExpandClick: (String, Int) -> Unit,
    val onCollapseClick: (String, Int) -> Unit,
) :
    RecyclerView.Adapter<AgendaAdapter.AgendaViewHolder>() {

    inner class AgendaViewHolder(val binding: AgendaPostItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Called for every bind, including for recycled holders, so each branch below sets both
         * the shown and hidden views rather than relying on the layout's defaults.
         */
        fun bind(item: NewMiniAgendaCustomPost.Event) = with(binding) {
            agendaItemTitle.text = item.name
            setTimestamp(item, binding)

            agendaItemIc.loadImage(
                context,
                item.image?.thumborUrl,
            )

            // Sem url, exibe o título e a descrição do conteúdo no lugar do card
            if (item.content?.url.isNullOrEmpty()) {
                cardEventExpanded.gone()
                titleEventExpanded.text = item.content?.title
                titleEventExpanded.visible()

                descriptionEventExpanded.text = item.content?.description
                descriptionEventExpanded.visible()

                // Clearing the listener matters for recycled rows: without it, a row that earlier
                // held an event with a url would still fire onItemClick for the old event.
                root.setOnClickListener(null)
            } else {
                cardEventExpanded.visible()
                titleEventExpanded.gone()
                descriptionEventExpanded.gone()

                eventCardImage
                    .loadImage(
                        context,
                        item.content?.elasticData?.metaData,
                    )

                // Configura o click listener do item
                root.setOnClickListener {
                    // The url is read again at click time and the callback only fires when it is
                    // non-null; a missing name is sent as an empty string.
                    item.content?.url?.let { url ->
                        onItemClick(url, item.name ?: "", lista.indexOf(item))
                    }
                }
            }

            item.content?.elasticData?.title?.takeIf { it.isNotEmpty() }?.let {
                eventCardDescription.text = it
            }

            // Expandir o card do evento, quando recebido por parâmetro
            if (item.expandItem == true && !item.content?.elasticData?.title.isNullOrEmpty()) {
                eventsContainer.visible()
            } else {
                eventsContainer.gone()
                chevronExpand.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.seta_baixo_ic,
                    ),
                )
            }

            // Configura botão de expandir o card de cada evento
            chevronExpand.setOnClickListener {
                // The toggle direction comes from the container's current visibility rather than a
                // stored flag, so it follows whatever state bind last set.
                if (eventsContainer.visibility == View.GONE) {
                    // The label is the name plus a suffix, for example name "Show" with a
                    // non-empty url gives "Show_click", and with a null url gives "Show_no click".
                    onExpandClick(
                        getTrackingLabel(item.name ?: "", item.content?.url),
                        lista.indexOf(item)
                    )
                    eventsContainer.visible()
                    item.content?.url
                    // AutoTransition animates the visibility and size changes inside
                    // mainCardLayout.
                    TransitionManager.beginDelayedTransition(
                        mainCardLayout,
                        AutoTransition(),
                    )
                    chevronExpand.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.seta_cima_ic,
                        ),
                    )
                } else {
                    // The collapse callback fires before the view changes, with the same label and
                    // index format as the expand path.
                    onCollapseClick(
                        getTrackingLabel(item.name ?: "", item.content?.url),
                        lista.indexOf(item)
                    )
                    eventsContainer.gone()
                    chevronExpand.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.seta_baixo_ic,
                        ),
                    )
                }
            }

            setBotaoMedia(eventBotaoMedia, item, context)
        }

        /**
         * Define para cada card de evento, seu timestamp
         */
        private fun setTimestamp(
            item: NewMiniAgendaCustomPost.Event,
            binding: AgendaPostItemBinding
        ) {
            // A null time hides the whole badge; any non-null value, including an empty string,
            // shows it.
            if (item.time != null) {
                binding.agendaTimestampCard.visibility = View.VISIBLE
                binding.agendaTimestampTitle.text = item.time

                val status = getTimestampStatus(item)

                // The literals match the companion constants returned by getTimestampStatus, so
                // "futuro" and any other value fall to the future icon.
                val iconRes = when (status) {
                    "agora" -> R.drawable.ic_timestamp_agora
                    "encerrado" -> R.drawable.ic_timestamp_passado
                    else -> R.drawable.ic_timestamp_futuro
                }

                binding.agendaTimestampIcon.setImageDrawable(
                    AppCompatResources.getDrawable(context, iconRes)
                )

                // Only a finished event gets the past background; "agora" and "futuro" share the
                // default one.
                val backgroundRes = when (status) {
                    "encerrado" -> R.drawable.new_mini_agenda_timestamp_passado_card_background
                    else -> R.drawable.new_mini_agenda_timestamp_card_background
                }

                binding.agendaTimestampCard.setBackgroundResource(backgroundRes)
            } else {
                binding.agendaTimestampCard.visibility = View.GONE
            }
        }

        /**
         * Obtém o status do evento (agora, futuro ou encerrado)
         */
        private fun getTimestampStatus(item: NewMiniAgendaCustomPost.Event): String =
            when {
                // Order decides ties: an event flagged both finished and now is reported as
                // "encerrado". A null flag counts as false.
                item.finished == true -> ENCERRADO
                item.isEventNow == true -> AGORA
                else -> FUTURO
            }

        /**
         * Gera o label de tracking baseado no título e URL
         */
        private fun getTrackingLabel(title: String, url: String?) =
            title + "_" +
                if (!url.isNullOrEmpty()) "click" else "no click"

        /**
         * Picks one MediaBuild per event from the elastic species string and passes it to the
         * button; an unknown or null species gets the no-button strategy.
         */
        private fun setBotaoMedia(
            eventBotaoMedia: MediaButton,
            item: NewMiniAgendaCustomPost.Event,
            context: Context
        ) {
            val media = MediaBuilder()

            // The species comparison is exact and case-sensitive, so for example "votação" in
            // lower case falls to the else branch.
            val builder = when (item.content?.elasticData?.species) {
                "Votação" -> media.createMediaBuild(
                    MediaBuild(
                        type = DefaultMediaType.VOTACAO,
                        validation = {
                            item.content?.elasticData?.url
                                ?.contains(VALIDAR_VOTACAO, ignoreCase = true) == true
                        },
                        strategy = lazy {
                            // Strategies are wrapped in lazy, so each one is created only when its
                            // lazy value is first read.
                            TextStrategy(text = R.string.media_button_botao_votacao_text)
                        }
                    )
                )

                "stories" -> media.createMediaBuild(
                    MediaBuild(
                        type = DefaultMediaType.WEBSTORIES,
                        validation = {
                            item.content?.elasticData?.url?.contains(
                                VALIDAR_WEBSTORIES,
                                ignoreCase = true
                            ) == true
                        },
                        strategy = lazy {
                            IconSimpleStrategy(
                                icon = R.drawable.ic_stories_button,
                                text = R.string.media_button_texto_webstories_text
                            )
                        }
                    )
                )

                "Matéria" -> {
                    // Only a "Matéria" whose media type is exactly "video" gets the play button;
                    // other media types use the no-button build with validation always true.
                    if (item.content?.elasticData?.type?.media == "video") {
                        media.createMediaBuild(
                            MediaBuild(
                                type = DefaultMediaType.VIDEO,
                                validation = {
                                    item.content?.elasticData?.type?.duration != null
                                },
                                strategy = lazy {
                                    IconFormatStrategy(
                                        icon = R.drawable.ic_play_button,
                                        text = {
                                            item.content?.elasticData?.type?.duration?.let {
                                                // The duration is converted with toLong before
                                                // formatting, and the text is computed only when the
                                                // text lambda runs, so it uses the item's value at
                                                // that time.
                                                it.toLong().toDurationByMilliseconds(
                                                    context
                                                )
                                            }
                                        }
                                    )
                                }
                            )
                        )
                    } else {
                        media.createMediaBuild(
                            MediaBuild(
                                type = DefaultMediaType.MATERIA,
                                validation = { true },
                                strategy = lazy {
                                    NoButtonStrategy()
                                }
                            )
                        )
                    }
                }

                "Playlist" -> media.createMediaBuild(
                    MediaBuild(
                        type = DefaultMediaType.PLAYLIST,
                        validation = {
                            item.content?.elasticData?.videosQuantity != null
                        },
                        strategy = lazy {
                            // The string resource is used as a MessageFormat pattern, with the
                            // video count passed as argument zero.
                            IconFormatStrategy(
                                icon = R.drawable.ic_playlist_button,
                                text = {
                                    MessageFormat.format(
                                        context.getString(R.string.media_button_texto_playlist_text_choice),
                                        item.content?.elasticData?.videosQuantity as Int
                                    )
                                }
                            )
                        }
                    )
                )

                else -> media.createMediaBuild(
                    MediaBuild(
                        type = DefaultMediaType.MATERIA,
                        validation = { true },
                        strategy = lazy {
                            NoButtonStrategy()
                        }
                    )
                )
            }

            // The chosen build, with its validation and lazy strategy, is handed to the
            // MediaButton as it stands.
            eventBotaoMedia.validate(
                builder = builder
            )
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; the parent is
     * passed only so the row's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgendaViewHolder {
        return AgendaViewHolder(
            AgendaPostItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    override fun getItemCount(): Int = lista.size

    /**
     * The position indexes directly into lista, so it must stay within lista.size as reported by
     * getItemCount.
     */
    override fun onBindViewHolder(holder: AgendaViewHolder, position: Int) {
        holder.bind(lista[position])
    }

    /**
     * The status constants are the values compared as literals in setTimestamp; the two path
     * fragments are matched case-insensitively against the elastic url.
     */
    companion object {
        private const val AGORA = "agora"
        private const val FUTURO = "futuro"
        private const val ENCERRADO = "encerrado"
        private const val VALIDAR_VOTACAO = "/votacao/"
        private const val VALIDAR_WEBSTORIES = "/stories/"
    }
}
