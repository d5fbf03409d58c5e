/*
 * Shows one recommended post as a RecyclerView card. from inflates the layout, and bind fills in
 * the image, the title, the category emoji and, when a remote flag is on, a reaction bar. bind
 * calls jujubinhaSetup before styling the title because that call leaves categoryColor, which bind
 * then reads. Per-item state is reset on each bind because the same holder is reused for other
 * posts. Reaction events go to a ReactionManager injected through Koin.
 */
package com.selvoro.feed.presentation.view_holder.meu_gshow

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.RemoteConfig
import com.selvoro.architecture.extension.loadImage
import com.selvoro.baseviews.extensions.gone
import com.selvoro.core.manager.ReactionManager
import com.selvoro.feed.databinding.CardRecomendadosMeuGshowBinding
import com.selvoro.feed.ui.reaction.ReactionComponent
import com.selvoro.navigation.Navigator
import com.dortavik.feedcore.domain.model.PostRecommendedObjectDomain
import com.dortavik.feedcore.presentation.ui.viewholder.Jujubinha
import com.dortavik.feedcore.presentation.ui.viewholder.TenantJujuba
import org.koin.core.KoinComponent
import org.koin.core.inject

@Suppress("RedundantVisibilityModifier")
public class CardMateriaRecomendadoViewHolder(
    private val binding: CardRecomendadosMeuGshowBinding,
    private val clickListener: (item: PostRecommendedObjectDomain, position: Int) -> Unit,
    private val tenant: String,
    val activity: AppCompatActivity,
    val screenName: String,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Only jujubinhaSetup assigns this; it is cleared at the start of each setup and set
     * on a matching Jujubinha.
     */
    private var categoryColor: Int? = null
    /**
     * Captured once at construction so bind can restore the layout's original title background
     * after an earlier item tinted it; it is null if the layout has no background.
     */
    private val defaultTitleBackground = binding.cardRecomendadosTv.background?.constantState
    private val reactionManager: ReactionManager by inject()

    public fun bind(postRecommendedObjectDomain: PostRecommendedObjectDomain) = with(binding) {

        cardRecomendadosOptionsIv.gone()
        cardRecomendadosCv.setOnClickListener {
            // bindingAdapterPosition is read at click time, not at bind time, so the listener gets
            // the item's current position.
            clickListener(postRecommendedObjectDomain, bindingAdapterPosition)
        }
        cardRecomendadosIv.loadImage(activity, postRecommendedObjectDomain.content.imageUrl)
        jujubinhaSetup(
            root,
            postRecommendedObjectDomain,
            binding.cardRecomendadosJujuba,
            tenant
        )
        // Newlines are removed so a multi-line trend title shows on one line; a null title leaves
        // the text empty.
        cardRecomendadosTv.text =
            postRecommendedObjectDomain.content.trendTitle?.replace("\n", "")

        // Without the else branch, a recycled holder would keep the previous item's category
        // colour.
        if (categoryColor != null) {
            binding.cardRecomendadosTv.setBackgroundColor(categoryColor!!)
        } else {
            binding.cardRecomendadosTv.background = defaultTitleBackground?.newDrawable()
        }

        if (enableReactions())
            setupReaction(postRecommendedObjectDomain.content.url)
    }

    private fun setupReaction(contentUrl: String?) {
        binding.reactionContainer.setContent {
            // This fragment-free url serves as the reaction key, the share target and the tracking
            // url; a null url becomes an empty string in each of those uses.
            val idItem = getPostUrl(contentUrl)
            ReactionComponent(
                onAdd = { item, reaction ->
                    reactionManager.addReactionItem(item, reaction)
                },
                onRemove = { item ->
                    reactionManager.removeReactionItem(item)
                },
                onShared = {
                    Navigator(activity).shareContent(idItem ?: "", activity)
                },
                reaction = reactionManager.verifyIfHasReaction(idItem),
                url = idItem ?: "",
                onTrackingClick = { reaction ->
                    reactionManager.onTrackingClick(
                        url = idItem ?: "",
                        label = reaction.description,
                        screenName = screenName,
                        type = reaction
                    )
                }
            )
        }
    }

    // Drops the fragment part of the url
    private fun getPostUrl(contentUrl: String?): String? {
        return contentUrl?.split('#')?.first()
    }

    private fun enableReactions(): Boolean {
        return RemoteConfig.instance.getBoolean(ENABLED_REACTIONS)
    }

    private fun jujubinhaSetup(
        view: View,
        postTrendsDomain: PostRecommendedObjectDomain,
        jujubaImageView: ImageView?,
        tenant: String,
    ) {
        val urlParts = postTrendsDomain.content.url?.removePrefix("https://")
            ?.split("/")?.toTypedArray()
        // Clears the colour, the emoji and the tint first, so a post with no matching id shows
        // none of the previous item's category.
        categoryColor = null
        jujubaImageView?.setImageDrawable(null)
        jujubaImageView?.backgroundTintList = null
        for (jujuba in Jujubinha.values()) {
            // If several ids match, the last one in Jujubinha order wins.
            if (jujuba.id == urlParts?.getOrNull(1)) {
                jujubaImageView?.loadImage(view.context, jujuba.emojiUrl)
                categoryColor = jujuba.backgroundColor.trim().toColorIntOrNull()
                jujubaImageView?.backgroundTintList =
                    if (categoryColor != null) {
                        ColorStateList.valueOf(categoryColor!!)
                    } else {
                        null
                    }
            }
            // Visibility depends only on the tenant, so for a matching tenant the view stays
            // visible even when no id matched and its image was cleared.
            if (tenant == TenantJujuba.GSHOW.value) {
                jujubaImageView?.visibility = View.VISIBLE
            } else {
                jujubaImageView?.visibility = View.GONE
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read, such as "#GG0000";
     * this returns null instead, so the caller leaves the tint unset.
     */
    private fun String.toColorIntOrNull(): Int? {
        return try {
            Color.parseColor(this)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    public companion object {
        private const val ENABLED_REACTIONS = "enable_reactions"

        public fun from(
            parent: ViewGroup,
            clickListener: (item: PostRecommendedObjectDomain, position: Int) -> Unit,
            tenant: String,
            activity: AppCompatActivity,
            screenName: String,
        ): CardMateriaRecomendadoViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val binding = CardRecomendadosMeuGshowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CardMateriaRecomendadoViewHolder(binding, clickListener, tenant, activity, screenName)
        }
    }
}
