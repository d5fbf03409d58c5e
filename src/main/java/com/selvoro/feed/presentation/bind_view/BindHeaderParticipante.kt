/*
 * Binds a participant header card for the feed: getCustomPost describes the post type and layout,
 * and onBind fills the inflated view from the post's external data. onBind stores that data in the
 * shared participanteHeader field, then calls the set* helpers in a fixed order, and each helper
 * reads that field. setEliminado greys the photo and collapses the status area for eliminated or
 * runner-up participants. setStatus then returns early, shows one placement card, or lays out one
 * to three status cards built from the slugified statuses plus the group. Status codes map to
 * icons and labels through three lookup tables at the end.
 */
package com.selvoro.feed.presentation.bind_view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.selvoro.architecture.extension.loadImage
import com.selvoro.feed.R
import com.selvoro.feed.databinding.ScreenHeaderParticipantesBinding
import com.selvoro.feed.presentation.component.custom_post.HeaderParticipanteCustomPost
import com.dortavik.feedcore.domain.model.CustomPost

object BindHeaderParticipante {

    /**
     * Set by onBind before any helper runs, and read by every private set* function and by
     * verifyEliminadosFinal, so calling them before the first onBind throws
     * UninitializedPropertyAccessException. Because it lives in an object, it is shared across all
     * bound views and holds the last bound participant.
     */
    private lateinit var participanteHeader: HeaderParticipanteCustomPost.ParticipanteHeaderBbb

    private val LAYOUT = R.layout.screen_header_participantes
    /**
     * Placement codes. A participant whose first priority status is one of these still gets a
     * status card even when marked eliminated; "first" also maps to the leader icons.
     */
    private val finalStatuses = listOf("first", "second", "third")
    const val TYPE = "post-card-personalities-bbb"

    /**
     * Each call returns a new CustomPost that pairs TYPE with LAYOUT and an empty
     * HeaderParticipanteCustomPost.
     */
    fun getCustomPost(): CustomPost {
        return CustomPost(
            postType = TYPE,
            layoutResource = LAYOUT,
            customPostDTO = HeaderParticipanteCustomPost(),
        )
    }

    fun onBind(view: View, custom: HeaderParticipanteCustomPost, context: Context) {
        val binding = ScreenHeaderParticipantesBinding.bind(view)
        // With no external data nothing is written, so the view keeps whatever it showed before.
        custom.externalData?.let {
            binding.root.isVisible
            // Must be assigned before the helpers below. Order matters: setStatus runs after
            // setEliminado, so a placement label overwrites the eliminated label in the first
            // status text.
            participanteHeader = it
            setHeader(binding)
            setEliminado(context, binding)
            setParticipanteInfo(binding)
            setStatus(context, binding)
            setEstalecas(binding)
            setHistorico(binding)
            setModifiedTime(custom, context, binding)
        }
    }

    private fun setHeader(binding: ScreenHeaderParticipantesBinding) {
        binding.headerParticipantesNomeTv.text = participanteHeader.nomeCompleto
        binding.headerParticipantesIv.loadImage(binding.headerParticipantesIv.context, participanteHeader.imagem)
        binding.headerParticipantesIv.setBackgroundResource(R.drawable.round_background)
        // Exact, case-sensitive match; any other value, null included, shows the other tag.
        binding.headerParticipantesTagIv.setImageResource(if (participanteHeader.membro == "CAMAROTE") R.drawable.ic_camarote else R.drawable.ic_pipoca)
        // Only the first priority status is checked, and a code without a tag icon, such as "VIP"
        // or "XEPA", yields null here.
        var imgResource = if (!participanteHeader.statusPrioritario.isNullOrEmpty()) {
            participanteHeader.statusPrioritario?.let { getTagStatusDrawable(it[0]) }
        } else {
            null
        }
        // Fall back to the slugified status when the priority status has no tag icon
        if (imgResource == null) {
            imgResource = participanteHeader.statusPrioritarioSlugified?.firstOrNull()?.let { getTagStatusDrawable(it) }
        }
        // The status icon is made visible only when some code mapped to a drawable; otherwise its
        // visibility is left as it was.
        imgResource?.let { res ->
            binding.headerParticipantesIvStatus.isVisible = true
            binding.headerParticipantesIvStatus.setImageResource(res)
        }
    }

    /**
     * True when the first priority status is "second" or "third", which setEliminado treats like
     * an elimination. "first" returns false, so the champion keeps a coloured photo.
     */
    private fun verifyEliminadosFinal(): Boolean {
        return when {
            participanteHeader.statusPrioritario.isNullOrEmpty() -> false
            participanteHeader.statusPrioritario?.get(0) == "second" -> true
            participanteHeader.statusPrioritario?.get(0) == "third" -> true
            else -> false
        }
    }

    private fun setEliminado(context: Context, binding: ScreenHeaderParticipantesBinding) {
        // Example: eliminado false with statusPrioritario ["second"] still enters here, so the
        // photo is greyed and the eliminated text is set; setStatus later replaces that text with
        // the second-place label.
        if (participanteHeader.eliminado == true || verifyEliminadosFinal()) {
            // Saturation 0 turns the participant photo greyscale.
            binding.headerParticipantesIv.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                setSaturation(0f)
            })
            // When several flags are true, disqualification wins over abandonment, which wins over
            // plain elimination.
            if (participanteHeader.desclassificado == true) {
                binding.headerParticipantesStatus1Tv.text = context.resources.getString(R.string.header_participantes_desclassificado_tv)
            } else if (participanteHeader.abandono == true) {
                binding.headerParticipantesStatus1Tv.text = context.resources.getString(R.string.header_participantes_desistente_tv)
            } else {
                binding.headerParticipantesStatus1Tv.text = context.resources.getString(R.string.header_participantes_eliminado_tv)
            }
            binding.headerParticipantesEstalecasCv.isVisible = false
            binding.headerParticipantesStatus1Iv.isVisible = false
            (binding.headerParticipanteStatus1Container.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 0
            }
            (binding.headerParticipantesStatusTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            binding.headerParticipanteStatus2Container.isVisible = false
            binding.headerParticipanteStatus3Container.isVisible = false
        }
    }

    private fun setParticipanteInfo(binding: ScreenHeaderParticipantesBinding) {
        binding.headerParticipantesProfissaoTv.text = participanteHeader.profissao
        binding.headerParticipantesIdadeTv.text = String.format(binding.root.context.getString(R.string.header_participantes_idade_tv), participanteHeader.idade)
        binding.headerParticipantesRegiaoTv.text = participanteHeader.ondeMora
        // Each click toggles the info block and swaps the expand or collapse icon, based on the
        // block's current visibility.
        binding.headerParticipantesExpandirIv.setOnClickListener {
            if (!binding.headerParticipantesInfoCl.isVisible) {
                binding.headerParticipantesExpandirIv.setImageResource(R.drawable.ic_colapsar)
                binding.headerParticipantesInfoCl.isVisible = true
            } else {
                binding.headerParticipantesExpandirIv.setImageResource(R.drawable.ic_expandir)
                binding.headerParticipantesInfoCl.isVisible = false
            }
        }
    }

    /**
     * A cardIndex outside 1..3 leaves both views null, so nothing is changed.
     */
    private fun setStatusItem(cardIndex: Int, status: String, context: Context, binding: ScreenHeaderParticipantesBinding) {
        var statusTv: TextView? = null
        var statusIv: ImageView? = null
        when (cardIndex) {
            1 -> {
                statusTv = binding.headerParticipantesStatus1Tv
                statusIv = binding.headerParticipantesStatus1Iv
            }
            2 -> {
                statusTv = binding.headerParticipantesStatus2Tv
                statusIv = binding.headerParticipantesStatus2Iv
            }
            3 -> {
                statusTv = binding.headerParticipantesStatus3Tv
                statusIv = binding.headerParticipantesStatus3Iv
            }
        }
        // An unmapped status sets the text to null, clearing it. The icon is only replaced when a
        // drawable exists, so an unmapped status keeps the previous image.
        statusTv?.text = getStatusText(status)?.let { context.resources.getString(it) }
        // Widens the icon to the large card size in every case, placement cards included.
        statusIv?.layoutParams?.width = context.resources.getDimension(R.dimen.layout_header_participantes_card_status_iv_large).toInt()
        getStatusDrawable(status)?.let { statusIv?.setImageResource(it) }
    }

    private fun setStatus(context: Context, binding: ScreenHeaderParticipantesBinding) {
        // Eliminated (or unknown) participants only show status when they reached the final
        if (participanteHeader.eliminado != false && participanteHeader.statusPrioritario?.firstOrNull() !in finalStatuses) {
            return
        }
        val statusPrioritarioSlugified = participanteHeader.statusPrioritarioSlugified
        val grupo = participanteHeader.grupo
        // Cards are the slugified statuses with the group appended; for example, ["lider","imune"]
        // plus "VIP" gives three cards. With slugified statuses but no group the list is null, and
        // the else branch hides every container.
        val _participanteHeaderCardsStatus =
            when {
                statusPrioritarioSlugified != null && grupo != null -> {
                    statusPrioritarioSlugified + grupo
                }
                grupo != null -> {
                    listOf(grupo)
                }
                else -> null
            }
        when {
            // A placement takes precedence over the card list: only the first card is shown, with
            // the placement label, and the coins card is hidden.
            !participanteHeader.statusPrioritario.isNullOrEmpty() && participanteHeader.statusPrioritario!![0] in finalStatuses -> {
                (binding.headerParticipanteStatus1Container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 0
                }
                (binding.headerParticipantesStatusTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                binding.headerParticipanteStatus2Container.isVisible = false
                binding.headerParticipanteStatus3Container.isVisible = false
                binding.headerParticipantesEstalecasCv.isVisible = false
                setStatusItem(1, participanteHeader.statusPrioritario!![0], context, binding)
                return
            }
            // Sizes are matched exactly, so an empty list or one with more than three entries
            // falls through to else.
            _participanteHeaderCardsStatus?.size == 1 -> {
                setStatusItem(1, _participanteHeaderCardsStatus[0], context, binding)
                (binding.headerParticipanteStatus1Container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 0
                }
                (binding.headerParticipantesStatusTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                binding.headerParticipanteStatus2Container.isVisible = false
                binding.headerParticipanteStatus3Container.isVisible = false
            }
            _participanteHeaderCardsStatus?.size == 2 -> {
                setStatusItem(1, _participanteHeaderCardsStatus[0], context, binding)
                setStatusItem(2, _participanteHeaderCardsStatus[1], context, binding)
                (binding.headerParticipanteStatus1Container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    // Chains the first container to the start of the second with a margin between
                    // them, while the second is pinned to the parent's end.
                    endToStart = binding.headerParticipanteStatus2Container.id
                    topMargin = 0
                    marginEnd = context.resources.getDimension(R.dimen.layout_header_participantes_card_status_item_margin_end).toInt()
                }
                (binding.headerParticipanteStatus2Container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToEnd = ConstraintLayout.LayoutParams.UNSET
                    endToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                (binding.headerParticipantesStatusTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                binding.headerParticipanteStatus3Container.isVisible = false
            }
            // Three cards keep the layout's own constraints and only shrink all three status texts
            // to the info text size, applied in pixels.
            _participanteHeaderCardsStatus?.size == 3 -> {
                setStatusItem(1, _participanteHeaderCardsStatus[0], context, binding)
                setStatusItem(2, _participanteHeaderCardsStatus[1], context, binding)
                setStatusItem(3, _participanteHeaderCardsStatus[2], context, binding)
                binding.headerParticipantesStatus1Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.layout_header_participantes_card_info_tv_size))
                binding.headerParticipantesStatus2Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.layout_header_participantes_card_info_tv_size))
                binding.headerParticipantesStatus3Tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.layout_header_participantes_card_info_tv_size))
            }
            else -> {
                (binding.headerParticipanteStatus1Container.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = 0
                }
                (binding.headerParticipantesStatusTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                // Hides the first container as well, so no status card is shown.
                binding.headerParticipanteStatus1Container.isVisible = false
                binding.headerParticipanteStatus2Container.isVisible = false
                binding.headerParticipanteStatus3Container.isVisible = false
            }
        }
    }

    private fun setEstalecas(binding: ScreenHeaderParticipantesBinding) {
        // A null coin count shows "0".
        binding.headerParticipantesValorEstalecasTv.text = participanteHeader.estalecas?.toString() ?: "0"
    }

    private fun setHistorico(binding: ScreenHeaderParticipantesBinding) {
        val cardHistorico = binding.headerParticipanteCardHistorico
        cardHistorico.headerParticipanteHistoricoLiderInfoTv.text =
            verifyStatusQuantity(participanteHeader.xLider.toString())
        cardHistorico.headerParticipanteHistoricoParedaoInfoTv.text =
            verifyStatusQuantity(participanteHeader.xParedao.toString())
        cardHistorico.headerParticipanteHistoricoImuneInfoTv.text =
            verifyStatusQuantity(participanteHeader.xImune.toString())
        cardHistorico.headerParticipanteHistoricoAnjoInfoTv.text =
            verifyStatusQuantity(participanteHeader.xAnjo.toString())
        cardHistorico.headerParticipanteHistoricoMonstroInfoTv.text =
            verifyStatusQuantity(participanteHeader.xMonstro.toString())
        cardHistorico.headerParticipanteHistoricoVipInfoTv.text =
            verifyStatusQuantity(participanteHeader.xVip.toString())
        cardHistorico.headerParticipanteHistoricoXepaInfoTv.text =
            verifyStatusQuantity(participanteHeader.xXepa.toString())
    }

    private fun setModifiedTime(custom: HeaderParticipanteCustomPost, context: Context, binding: ScreenHeaderParticipantesBinding) {
        // Reads the timestamp from custom.externalData directly; a null modified time sets the
        // text to null.
        binding.headerParticipanteHrBrasiliaTv.text = custom.externalData?.modified?.let { configureDate(it, context) }
    }

    private fun verifyStatusQuantity(text: String): String {
        // Zero and the text "null" both render as a dash; any other value, negatives included, is
        // shown unchanged.
        return if (text == "0" || text == "null") "-" else text
    }

    /**
     * Expects the year at indices 0–3, the month at 5–6, the day at 8–9 and hh:mm:ss at 11–18, as
     * in an ISO-8601 date-time, and reorders them into day/month/year plus time. Input shorter
     * than 19 characters throws StringIndexOutOfBoundsException.
     */
    private fun configureDate(date: String, context: Context): String {
        val day = date.substring(8, 10)
        val month = date.substring(5, 7)
        val year = date.subSequence(0, 4)
        val hour = date.subSequence(11, 19)
        return context.resources.getString(R.string.header_participante_updated_time_text, "$day/$month/$year", hour)
    }

    /**
     * Returns the small tag icon for the header photo, with "first" sharing the leader icon.
     * Matching is exact and case-sensitive, and "VIP" and "XEPA" have no tag here.
     */
    private fun getTagStatusDrawable(status: String): Int? {
        return when (status) {
            "lider", "first" -> R.drawable.ic_lider
            "paredao" -> R.drawable.ic_paredao
            "imune" -> R.drawable.ic_imune
            "anjo" -> R.drawable.ic_anjo
            "monstro" -> R.drawable.ic_monstro
            else -> null
        }
    }

    /**
     * Returns the larger icon for status cards; unlike the tag lookup it also covers upper-case
     * "XEPA" and "VIP". "second" and "third" have no icon.
     */
    private fun getStatusDrawable(status: String): Int? {
        return when (status) {
            "lider", "first" -> R.drawable.ic_lider_header
            "paredao" -> R.drawable.ic_paredao_header
            "imune" -> R.drawable.ic_imune_header
            "anjo" -> R.drawable.ic_anjo_header
            "monstro" -> R.drawable.ic_monstro_header
            "XEPA" -> R.drawable.ic_xepa_header
            "VIP" -> R.drawable.ic_vip_header
            else -> null
        }
    }

    /**
     * Returns the label resource for a status card, including the three placement labels, or null
     * for any other code.
     */
    private fun getStatusText(status: String): Int? {
        return when (status) {
            "lider" -> R.string.header_participantes_lider_tv
            "paredao" -> R.string.header_participantes_paredao_tv
            "imune" -> R.string.header_participantes_imune_tv
            "anjo" -> R.string.header_participantes_anjo_tv
            "monstro" -> R.string.header_participantes_monstro_tv
            "VIP" -> R.string.header_participantes_vip_tv
            "XEPA" -> R.string.header_participantes_xepa_tv
            "first" -> R.string.header_participantes_campeao_tv
            "second" -> R.string.header_participantes_2_lugar_tv
            "third" -> R.string.header_participantes_3_lugar_tv
            else -> null
        }
    }

}
