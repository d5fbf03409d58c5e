/*
 * Binds one mini agenda feed post into its view holder, and getCustomPost pairs TYPE and the
 * layout with a post instance for registration. onBind chooses between two states from the season
 * end date. If that date has passed, it shows the tapume block with its image, subtitle and a
 * colored button. Otherwise it shows the agenda: date labels, logo, the first destaque card with
 * its media button, an AgendaAdapter list of events and the update time. Analytics are keyed by
 * the holder's absolute adapter position, and the private helpers each fill one group of views
 * without keeping state between calls.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.toDurationByMilliseconds
import com.selvoro.baseviews.extensions.visible
import com.selvoro.feed.R
import com.selvoro.feed.adapter.AgendaAdapter
import com.selvoro.feed.analytics.AnalyticsAgendinha
import com.selvoro.feed.databinding.NewMiniAgendaPostBinding
import com.selvoro.feed.presentation.component.custom_post.NewMiniAgendaCustomPost
import com.selvoro.feed.presentation.component.media_button.DefaultMediaType
import com.selvoro.feed.presentation.component.media_button.MediaBuild
import com.selvoro.feed.presentation.component.media_button.MediaBuilder
import com.selvoro.feed.presentation.component.media_button.MediaButton
import com.selvoro.feed.presentation.component.media_button.strategy.IconFormatStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.IconSimpleStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.NoButtonStrategy
import com.selvoro.feed.presentation.component.media_button.strategy.TextStrategy
import com.dortavik.feedcore.data.entity.Item
import com.dortavik.feedcore.domain.model.CustomPost
import org.koin.core.KoinComponent
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BindNewMiniAgenda : KoinComponent {

    const val TYPE = "post-agenda-eventos-temp"
    private val LAYOUT = R.layout.new_mini_agenda_post

    /**
     * Each call builds a new CustomPost with a fresh NewMiniAgendaCustomPost, so callers never
     * share one post instance through this method.
     */
    fun getCustomPost() = CustomPost(
        TYPE,
        LAYOUT,
        NewMiniAgendaCustomPost()
    )

    fun onBind(
        holder: RecyclerView.ViewHolder,
        item: Item?,
        screenName: String,
        context: Context,
        color: String,
        click: (String) -> Unit
    ) {
        val binding = NewMiniAgendaPostBinding.bind(holder.itemView)

        // Precondition: item must be a non-null NewMiniAgendaCustomPost, because the unchecked
        // cast throws on null or on any other type.
        val post = item as NewMiniAgendaCustomPost

        // With no externalData the method returns before touching any view, so the holder keeps
        // whatever visibility and text it showed before.
        if (post.externalData == null) return

        val dataFim = post.externalData?.seasonData?.dataFim

        // True only when seasonData and dataFim are both present and checkFim finds that date
        // already passed; any missing value selects the agenda branch instead.
        val agendaDiasFinalizado =
            post.externalData?.seasonData != null && post.externalData?.seasonData?.dataFim != null && dataFim?.let {
                checkFim(
                    it
                )
            } == true

        if (agendaDiasFinalizado) {

            binding.run {

                mainAgendaContainer.visible()
                agendaListContainer.gone()
                tapumeLayout.run {
                    tapumeImage.loadImage(context, post.externalData?.configs?.tapumeImage?.thumborUrl)
                    tapumeSubtitle.text = post.externalData?.configs?.tapumeTitle
                    tapumeButton.text = post.externalData?.configs?.tapumeTextCta

                    // An existing GradientDrawable background is reused so only its color changes;
                    // any other background is replaced by a new pill-shaped one with a 100f corner
                    // radius.
                    val drawable = if (tapumeButton.background is GradientDrawable) {
                        tapumeButton.background as GradientDrawable
                    } else {
                        GradientDrawable().apply {
                            cornerRadius = 100f
                            tapumeButton.background = this
                        }
                    }

                    tapumeButton.setOnClickListener {
                        // When agendaUrl is missing the click still fires and passes an empty
                        // string.
                        click(post.externalData?.configs?.agendaUrl ?: "")
                    }

                    drawable.apply {
                        // color must be a string Color.parseColor accepts, such as "#RRGGBB";
                        // anything else throws IllegalArgumentException during binding.
                        setColor(Color.parseColor(color))
                    }

                    root.visible()
                }
            }
        } else {
            binding.agendaListContainer.visible()
            binding.tapumeLayout.root.gone()
            // A null or empty events list hides the main container and skips everything below, so
            // the CTA, pinned card and labels keep their earlier contents.
            if (post.externalData?.events == null || post.externalData?.events?.isEmpty() == true) {
                binding.mainAgendaContainer.gone()
            } else {
                binding.mainAgendaContainer.visible()
                // The CTA listener and color are set only when agendaUrl exists, while the CTA
                // text at the end of this branch is set either way.
                post.externalData?.configs?.agendaUrl?.let {
                    setButton(
                        context,
                        binding.ctaButton,
                        it,
                        screenName,
                        holder.absoluteAdapterPosition,
                        click,
                        color,
                    )
                }
                post.externalData?.run {
                    setDates(
                        date,
                        binding.dayTv,
                        binding.dayInNumberTv
                    )

                    binding.logoNovela.loadImage(context, seasonData?.logo)
                    val destaque = destaque
                    if (destaque != null && destaque.isNotEmpty()) {
                        binding.pinnedCardContainer.visible()
                        // The container click and the media button both send the label
                        // "Destaque_<species>_0"; a null species appears as the text "null". This
                        // listener calls click only when the destaque url is non-null.
                        binding.pinnedCardContainer.setOnClickListener {
                            val species = destaque[0].elasticData?.species
                            AnalyticsAgendinha(context).sendClickEvent(
                                screenName,
                                holder.absoluteAdapterPosition.toString(),
                                null,
                                "Destaque_${species}_0"
                            )

                            destaque[0].url?.let { url -> click(url) }
                        }
                        // setDestaque routes both the image click and the media button click
                        // through this lambda, so those paths also send analytics before calling
                        // click.
                        setDestaque(
                            binding.postBotaoMedia,
                            binding.pinnedCardTitle,
                            binding.pinnedCardImage,
                            destaque,
                            context
                        ) {
                            val species = destaque[0].elasticData?.species
                            AnalyticsAgendinha(context).sendClickEvent(
                                screenName,
                                holder.absoluteAdapterPosition.toString(),
                                null,
                                "Destaque_${species}_0"
                            )

                            click(it)
                        }
                    } else {
                        binding.pinnedCardContainer.gone()
                    }

                    // A new adapter replaces the previous one on every bind. Row clicks are
                    // labelled with position + 1, so the first row gives "<item>_<species>_1",
                    // unlike the destaque, which uses 0.
                    binding.agendaRv.adapter =
                        events?.let { list ->
                            AgendaAdapter(
                                lista = list,
                                context,
                                { url, item, position ->
                                    val agendaContentSpecies = list[position].content?.elasticData?.species

                                    AnalyticsAgendinha(context).sendClickEvent(
                                        screenName,
                                        holder.absoluteAdapterPosition.toString(),
                                        null,
                                        "${item}_${agendaContentSpecies}_${position + 1}"
                                    )
                                    click(url)
                                },
                                { item, position: Int ->
                                    AnalyticsAgendinha(context).sendClickExpandEvent(
                                        screenName,
                                        holder.absoluteAdapterPosition,
                                        null,
                                        "${item}_${position + 1}"
                                    )
                                },
                                { item, position ->
                                    AnalyticsAgendinha(context).sendClickCollapseEvent(
                                        screenName,
                                        holder.absoluteAdapterPosition,
                                        null,
                                        "${item}_${position + 1}"
                                    )
                                }
                            )
                        }
                    // A new vertical, non-reversed LinearLayoutManager is attached on every bind.
                    binding.agendaRv.layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                    // The CTA reuses tapumeTextCta, the same text the tapume button shows.
                    binding.ctaButton.text = post.externalData?.configs?.tapumeTextCta

                    // When modified is null, modifiedTv keeps its previous text.
                    modified?.let { setMetadata(it, binding.modifiedTv) }

                    // A view event is sent on every bind that reaches the agenda list with at
                    // least one event.
                    AnalyticsAgendinha(context).sendViewEvent(
                        screenName,
                        holder.absoluteAdapterPosition,
                    )
                }
            }
        }
    }

    private fun setDestaque(
        postBotaoMedia: MediaButton,
        pinnedCardTitle: TextView,
        pinnedCardImage: ImageView,
        listaDestaques: List<NewMiniAgendaCustomPost.Destaques>,
        context: Context,
        onItemClick: (String) -> Unit
    ) {
        // first() throws on an empty list, so callers must check for emptiness, as onBind does.
        // Only this first entry is shown.
        val primeiroDestaque = listaDestaques.first()

        // A missing url becomes an empty string for both the media button check and its click.
        setBotaoMedia(postBotaoMedia, primeiroDestaque, primeiroDestaque.url ?: "", context, onItemClick)
        pinnedCardImage.loadImage(context, primeiroDestaque.elasticData?.metaData)
        pinnedCardImage.setOnClickListener {
            onItemClick(primeiroDestaque.url ?: "")
        }
        pinnedCardTitle.text = primeiroDestaque.elasticData?.title
    }

    private fun setBotaoMedia(postBotaoMedia: MediaButton, item: NewMiniAgendaCustomPost.Destaques, url: String, context: Context, onItemClick: (String) -> Unit) {
        // The species picks a MediaBuild: a type, a check lambda and a lazily created strategy, so
        // the strategy object is built only if it is read. An unmatched or null species falls to
        // the else branch.
        val mediaBuilder = when (item.elasticData?.species) {
            "Vota\u00e7\u00e3o" -> {
                MediaBuilder().createMediaBuild(
                    MediaBuild(type = DefaultMediaType.VOTACAO, {
                        // Matches when the destaque url contains VALIDAR_VOTACAO, ignoring case.
                        url.contains(
                            VALIDAR_VOTACAO,
                            ignoreCase = true
                        )
                    }, lazy {
                        TextStrategy(R.string.media_button_botao_votacao_text)
                    })
                )
            }
            "stories" -> {
                MediaBuilder().createMediaBuild(
                    MediaBuild(type = DefaultMediaType.WEBSTORIES, {
                        // Same case-insensitive check as above, against VALIDAR_WEBSTORIES.
                        url.contains(
                            VALIDAR_WEBSTORIES,
                            ignoreCase = true
                        )
                    }, lazy {
                        IconSimpleStrategy(
                            R.drawable.ic_stories_button,
                            R.string.media_button_texto_webstories_text
                        )
                    })
                )
            }
            "Mat\u00e9ria" -> {
                // equals on a nullable receiver returns false for a null media, so such items take
                // the MATERIA branch below.
                if (item.elasticData?.type?.media.equals(
                        "video"
                    )
                ) {
                    MediaBuilder().createMediaBuild(
                        MediaBuild(type = DefaultMediaType.VIDEO, {
                            item.elasticData?.type?.duration != null
                        }, lazy {
                            IconFormatStrategy(R.drawable.ic_play_button) {
                                // The duration is read as milliseconds; a null duration yields
                                // null text, though the check above already requires a non-null
                                // duration.
                                item.elasticData?.type?.duration?.toLong()?.toDurationByMilliseconds(context)
                            }
                        })
                    )
                } else {
                    MediaBuilder().createMediaBuild(
                        MediaBuild(
                            type = DefaultMediaType.MATERIA,
                            { true },
                            lazy { NoButtonStrategy() }
                        )
                    )
                }
            }
            "Playlist" -> {
                MediaBuilder().createMediaBuild(
                    MediaBuild(type = DefaultMediaType.PLAYLIST, {
                        item.elasticData?.videosQuantity != null
                    }, lazy {
                        IconFormatStrategy(R.drawable.ic_playlist_button) {
                            // The cast requires videosQuantity to be an Int here. The count is
                            // passed to MessageFormat, so the pattern in the string resource can
                            // choose wording by number.
                            MessageFormat.format(context.getString(R.string.media_button_texto_playlist_text_choice), item.elasticData?.videosQuantity as Int)
                        }
                    })
                )
            }
            else -> {
                // The check always returns true and the strategy adds no button.
                MediaBuilder().createMediaBuild(
                    MediaBuild(type = DefaultMediaType.MATERIA, { true }, lazy {
                        NoButtonStrategy()
                    })
                )
            }
        }

        postBotaoMedia.validate(mediaBuilder)
        // Clicking the button passes the url received here, which is an empty string when the
        // destaque had none.
        postBotaoMedia.setOnClickListener { onItemClick(url) }
    }

    private fun setDates(
        date: String?,
        dayTv: TextView,
        dayInNumberTv: TextView
    ) {
        // date must match yyyy-MM-dd or parse throws ParseException; a null date leaves both
        // labels unchanged.
        val apiDFormat = SimpleDateFormat("yyyy-MM-dd", Locale("pt", "BR"))
        val apiDate = date?.let { apiDFormat.parse(it) }

        if (apiDate != null) {
            // EEEE formats the full weekday name in pt-BR, which follows the fixed prefix.
            val dayOfWeek = SimpleDateFormat("EEEE", Locale("pt", "BR")).format(apiDate)
            dayTv.text = "hoje, $dayOfWeek"

            // dd/MM writes day and month with leading zeros.
            val dateString = SimpleDateFormat("dd/MM", Locale("pt", "BR")).format(apiDate)
            dayInNumberTv.text = dateString
        }
    }

    private fun setMetadata(dataHora: String, metadata: TextView) {
        // The 'Z' is a quoted literal, so the time is parsed in the device's default zone and
        // formatted in that same zone. The hour and minute therefore come out as written:
        // "…T14:05:00.000Z" gives "14:05".
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // A string that doesn't match the pattern throws ParseException here rather than returning
        // null.
        val parsedDate = isoFormat.parse(dataHora)
        val horaAtualizada = if (parsedDate != null) {
            timeFormat.format(parsedDate)
        } else {
            null
        }
        metadata.text = "horário de Brasília — atualizado às $horaAtualizada"
    }

    private fun setButton(
        context: Context,
        ctaButton: Button,
        url: String,
        screenName: String,
        position: Int,
        onItemClick: (String) -> Unit,
        color: String
    ) {
        // Same reuse-or-create logic as the tapume button in onBind.
        val drawable = if (ctaButton.background is GradientDrawable) {
            ctaButton.background as GradientDrawable
        } else {
            GradientDrawable().apply {
                cornerRadius = 100f
                ctaButton.background = this
            }
        }

        ctaButton.setOnClickListener {
            // Every CTA click sends the fixed label "CTA - agenda de hoje" together with the
            // position captured at bind time.
            AnalyticsAgendinha(context).sendClickEvent(
                screenName,
                position.toString(),
                null,
                "CTA - agenda de hoje"
            )
            onItemClick(url)
        }

        drawable.apply {
            setColor(Color.parseColor(color))
        }
    }

    /**
     * Uses the same literal-'Z' pattern, so the end time is read in the default zone. The result
     * is true only when now is strictly after it, and unparseable input throws ParseException.
     */
    private fun checkFim(data: String): Boolean {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        val date = isoFormat.parse(data)
        return Date().after(date)
    }

    private const val VALIDAR_QUIZ = "/quiz/"
    private const val VALIDAR_RESUMO = "/resumo/"
    /**
     * Checked case-insensitively against the destaque url in setBotaoMedia.
     */
    private const val VALIDAR_VOTACAO = "/votacao/"
    private const val VALIDAR_VPA = "/vem-por-ai/"
    /**
     * Checked the same way for the stories species.
     */
    private const val VALIDAR_WEBSTORIES = "/stories/"
}
