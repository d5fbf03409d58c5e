/*
 * Shows participant avatars in a RecyclerView, each with a status icon, and greys them out when
 * eliminated or ranked second or third. Tapping an avatar that has a URL passes the URL to
 * onItemClick and sends a click analytics event with the participant's name and status. Status
 * strings map to icons through getStatusDrawable.
 */
package com.selvoro.feed.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.architecture.extension.loadImage
import com.selvoro.feed.R
import com.selvoro.feed.analytics.AnalyticsCabecograma
import com.selvoro.feed.databinding.UiParticipanteBinding
import com.selvoro.feed.presentation.component.custom_post.CabecogramaBBBCustomPost

class CabecogramaAdapter (
    val list: List<CabecogramaBBBCustomPost.ParticipanteBBB>,
    val onItemClick: (String) -> Unit,
    val context: Context
) : RecyclerView.Adapter<CabecogramaAdapter.CabecogramaViewHolder>() {

    /**
     * The holder is inner so bind can reach the adapter's onItemClick and getStatusDrawable.
     */
    inner class CabecogramaViewHolder(val binding: UiParticipanteBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CabecogramaBBBCustomPost.ParticipanteBBB) = with(binding) {
            // Only participants with a non-null URL react to taps. The analytics status is
            // eliminado(a) for eliminated participants, otherwise the slugified priority status,
            // or an empty string if there is none.
            cabecogramaParticipanteIv.setOnClickListener {
                item.urlParticipante?.let { url ->
                    onItemClick(url)
                    AnalyticsCabecograma(cabecogramaParticipanteIv.context).sendClickEvent(
                        url = url,
                        nomeParticipante = item.nome ?: "",
                        statusParticipante = if (item.eliminado == true) "eliminado(a)" else item.statusPrioritarioSlugfied ?: ""
                    )
                }
            }

            cabecogramaParticipanteIv.loadImage(cabecogramaParticipanteIv.context, item.imagem)
            cabecogramaParticipanteIv.setBackgroundResource(R.drawable.round_background)
            // A priority status of first takes precedence over the slugified status and maps to
            // the leader icon.
            val status = if (item.statusPrioritario == "first") "first" else item.statusPrioritarioSlugfied
            // A null status hides the icon.
            status?.let {
                cabecogramaParticipanteStatusIv.visibility = View.VISIBLE
                cabecogramaParticipanteStatusIv.setImageResource(getStatusDrawable(it))
            } ?: run {
                cabecogramaParticipanteStatusIv.visibility = View.GONE
            }

            if (item.eliminado == true || item.statusPrioritario == "second" || item.statusPrioritario == "third") {
                val matrix = ColorMatrix()
                // Saturation 0 renders the avatar in greyscale.
                matrix.setSaturation(0F)
                val filter = ColorMatrixColorFilter(matrix)
                cabecogramaParticipanteIv.colorFilter = filter
            } else {
                // The filter must be cleared because holders are recycled and may still carry a
                // previous participant's grey filter.
                cabecogramaParticipanteIv.colorFilter = null
            }
        }
    }

    /**
     * Lider and first share the leader icon, and any status not listed falls back to ic_monstro.
     */
    @DrawableRes
    fun getStatusDrawable(status: String) : Int {
        return when (status) {
            "lider" -> R.drawable.ic_lider
            "first" -> R.drawable.ic_lider
            "imune" -> R.drawable.ic_imune
            "paredao" -> R.drawable.ic_paredao
            "anjo" -> R.drawable.ic_anjo
           else -> R.drawable.ic_monstro
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CabecogramaViewHolder {
        val binding =
            UiParticipanteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CabecogramaViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CabecogramaViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }
}
