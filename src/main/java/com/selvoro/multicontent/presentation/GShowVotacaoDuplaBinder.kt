/*
 * Binds a two-option voting poll card for a generic adapter. createGenericHolder inflates the view
 * binding into a private holder, and bind shows and fills the card only when both vote URLs are
 * valid, otherwise it collapses the card. Filling sets the banner, title, support link and a
 * status-specific layout, then sends a view event and a load-tracking event. The in-progress
 * status shows two vote buttons, and every other status shows the closed tag and CTA. All clicks
 * go through onUrlClick, which forwards the URL to onClick and keeps one click counter per binder
 * instance.
 */
package com.selvoro.multicontent.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.loadImage
import com.selvoro.architecture.extension.visible
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.googletagmanager.HorizonMulticontentTagHelper
import com.selvoro.multicontent.R
import com.selvoro.multicontent.analytics.AnalyticsVotacaoDuplaEC
import com.selvoro.multicontent.databinding.VotacaoDuplaBinding
import com.selvoro.multicontent.model.GShowVotacaoDupla

class GShowVotacaoDuplaBinder(
    val context: Context,
    val onClick: (url: String, internal: Boolean) -> Unit,
    val onNativeVotacaoClick: (url: String) -> Unit
) : GenericBinder {

    override fun bind(item: GenericItem, holder: GenericHolder) {
        // These casts throw ClassCastException if the adapter pairs this binder with another
        // holder or item type.
        holder as ListVotacaoDuplaViewHolder
        item as GShowVotacaoDupla

        val poll = item.data.poll

        val verifyVotingUrls = verifyVotingUrls(poll.urlSingleVote, poll.urlFansVote)
        if (verifyVotingUrls) {
            // Restores the height captured when the holder was created, because hideComponent sets
            // it to 0 and a recycled holder would otherwise stay collapsed.
            holder.binding.votacaoDuplaContent.layoutParams.height = holder.contentHeight
            holder.binding.votacaoDuplaContent.visible()
            setData(
                holder.binding,
                poll,
                item.url
            )
        } else if (!verifyVotingUrls) {
            hideComponent(holder.binding)
        }
    }

    /**
     * URLUtil.isValidUrl returns false for null, so one missing URL hides the whole card.
     */
    private fun verifyVotingUrls(urlSingleVote: String?, urlFansVote: String?): Boolean {
        return isValidUrl(urlSingleVote) && isValidUrl(urlFansVote)
    }

    private fun setData(
        binding: VotacaoDuplaBinding,
        poll: GShowVotacaoDupla.Poll,
        itemURL: String
    ) {
        // A null image becomes an empty string, and the lambda passed to loadImage sets the banner
        // to GONE.
        setupBanner(binding.bannerVotacao, poll.image ?: "")
        binding.votacaoTitle.text = poll.title
        setDuvidas(binding.duvidasTv, poll)
        setStatus(poll, binding)
        // A new analytics object is created and a view event is sent on every bind, so rebinding
        // the same item sends it again.
        AnalyticsVotacaoDuplaEC(context).sendViewEvent(poll.status, poll.support?.url)
        // The title is read back from the TextView, so this must run after the title is assigned
        // above.
        HorizonMulticontentTagHelper().trackLoadMulticontent(
            itemURL,
            MULTICONTENT_TYPE,
            "1",
            binding.votacaoTitle.text.toString(),
            "false"
        )
    }


    private fun hideComponent(binding: VotacaoDuplaBinding) {
        // Collapse the whole component when the voting URLs are invalid
        binding.votacaoDuplaContent.gone()
        binding.votacaoDuplaContent.layoutParams.height = 0
    }

    private fun setupBanner(bannerVotacao: ImageView, imageUrl: String) {
        bannerVotacao.loadImage(
            context,
            imageUrl
        ) { bannerVotacao.visibility = View.GONE }
    }

    private fun setDuvidas(duvidasTv: TextView, poll: GShowVotacaoDupla.Poll) {
        duvidasTv.text = poll.support?.title
        duvidasTv.setOnClickListener {
            AnalyticsVotacaoDuplaEC(duvidasTv.context).sendRedirectClickEvent(
                poll.status,
                poll.support?.url
            )
            // A null support title becomes an empty click label, and a null URL becomes an empty
            // string inside onUrlClick.
            onUrlClick(poll.support?.url, poll.support?.title ?: "")
        }
    }

    private fun setStatus(poll: GShowVotacaoDupla.Poll, binding: VotacaoDuplaBinding) {
        // Any status other than in-progress, including null or unknown values, renders the closed
        // layout.
        when (poll.status) {
            VOTACAO_EM_ANDAMENTO -> {
                setEmAndamento(binding, poll)
            }
            VOTACAO_ENCERRADA -> {
                setEncerrada(binding, poll.urlSingleVote ?: "")
            }
            else -> {
                setEncerrada(binding, poll.urlSingleVote ?: "")
            }
        }
    }

    private fun setEmAndamento(binding: VotacaoDuplaBinding, poll: GShowVotacaoDupla.Poll) {
        binding?.run {
            votacaoEmAndamentoContainer.visible()
            votacaoEncerradaTag.gone()
            votacaoEncerradaCta.gone()
            Glide.with(context)
                .load(R.drawable.votacao_em_andamento)
                .into(statusVotacaoIv)
            // The analytics click is sent before navigation, because setVoteButton calls
            // trackClick first.
            setVoteButton(votoUnicoButton, votoUnicoButtonTitle, poll.urlSingleVote ?: "") {
                AnalyticsVotacaoDuplaEC(context).sendClickEvent(
                    poll.urlSingleVote,
                    context.getString(R.string.voto_unico)
                )
            }
            setVoteButton(votoTorcidaButton, votoTorcidaButtonTitle, poll.urlFansVote ?: "") {
                AnalyticsVotacaoDuplaEC(context).sendClickEvent(
                    poll.urlFansVote,
                    context.getString(R.string.voto_torcida)
                )
            }
            // Even in-progress cards run verifyReality, which also sets a listener on the hidden
            // closed CTA.
            verifyReality(poll.urlSingleVote.orEmpty(), binding)
        }
    }

    private fun setVoteButton(
        voteButton: CardView,
        voteButtonTitle: TextView,
        voteUrl: String,
        trackClick: () -> Unit
    ) {
        voteButton.setOnClickListener {
            trackClick()
            // The label is read from the button title at click time, not when the button is bound.
            onUrlClick(voteUrl, voteButtonTitle.text.toString())
        }
    }

    // Picks icons and the "closed" CTA target based on which reality show the vote URL belongs to
    private fun verifyReality(voteUrl: String, binding: VotacaoDuplaBinding) {
        // The icons are made visible first because a recycled holder may have hidden them in the
        // last branch. The EC path is tested first, so a URL containing both paths gets the EC
        // icons. For example, ".../bbb/..." gets the BBB icons.
        binding.votoTorcidaIc.visible()
        binding.votoUnicoIc.visible()
        if (voteUrl.contains(PATH_EC)) {
            binding.votoTorcidaIc.setImageResource(R.drawable.voto_torcida_ec_ic)
            binding.votoUnicoIc.setImageResource(R.drawable.voto_unico_ec_ic)
            binding.votacaoEncerradaCta.setOnClickListener {
                onUrlClick(context.getString(R.string.home_EC_url), VOTACAO_ENCERRADA)
            }
        } else if (voteUrl.contains(PATH_BBB)){
            binding.votoTorcidaIc.setImageResource(R.drawable.robbb_votacao_torcida_ic)
            binding.votoUnicoIc.setImageResource(R.drawable.robbb_votacao_unica_ic)
            binding.votacaoEncerradaCta.setOnClickListener {
                onUrlClick(context.getString(R.string.home_BBB_url), VOTACAO_ENCERRADA)
            }
        } else {
            binding.votoTorcidaIc.gone()
            binding.votoUnicoIc.gone()
            // The listener is cleared so a recycled CTA cannot open the previous item's show home.
            binding.votacaoEncerradaCta.setOnClickListener(null)
        }
    }

    private fun setEncerrada(binding: VotacaoDuplaBinding, voteUrl: String) {
        binding?.run {
            votacaoEmAndamentoContainer.gone()
            votacaoEncerradaTag.visible()
            votacaoEncerradaCta.visible()
        }
        verifyReality(voteUrl, binding)
    }

    /**
     * One counter is shared by every item this binder binds and is never reset, so the third click
     * on any card reports "3".
     */
    private var clickCount = 0
    private fun onUrlClick(url: String?, clickLabel: String) {
        // Every URL reaches onClick with internal set to false.
        onClick(url ?: "", false)
        clickCount += 1
        HorizonMulticontentTagHelper().trackElementClicksMulticontent(
            url ?: "",
            MULTICONTENT_TYPE,
            clickCount.toString(),
            clickLabel,
            System.currentTimeMillis().toString()
        )
    }

    override fun createGenericHolder(parent: ViewGroup): GenericHolder {
        val binding = VotacaoDuplaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The view is inflated without attaching it to the parent, and the holder snapshots the
        // layout height at this point.
        return ListVotacaoDuplaViewHolder(binding)
    }

    private fun isValidUrl(url: String?): Boolean {
        return URLUtil.isValidUrl(url)
    }

    private class ListVotacaoDuplaViewHolder(val binding: VotacaoDuplaBinding) : GenericHolder {
        override val rootView: ConstraintLayout = binding.root
        /**
         * This is captured once from the inflated layout params before any bind changes them, and
         * it is the value bind restores. If the layout height is match_parent or wrap_content,
         * this holds the negative constant, which is restored unchanged.
         */
        val contentHeight: Int = binding.votacaoDuplaContent.layoutParams.height
    }

    companion object {
        private const val MULTICONTENT_TYPE = "votacao-dupla"
        private const val VOTACAO_EM_ANDAMENTO = "em-andamento"
        /**
         * This value also serves as the click label for the closed CTA.
         */
        private const val VOTACAO_ENCERRADA = "encerrado"
        private const val PATH_EC = "/estrela-da-casa/"
        private const val PATH_BBB = "/bbb/"
    }
}
