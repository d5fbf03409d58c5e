/*
 * Binds the agenda event post: getCustomPost registers its type with the mini agenda layout and a
 * new MiniAgendaCustomPost DTO. onBind wires the full-agenda button to pass a fixed URL to the
 * click callback, and fills the weekday and day/month labels from the external data date.
 */
package com.selvoro.feed.presentation.bind_view

import android.view.View

import com.selvoro.feed.R
import com.selvoro.feed.databinding.MiniAgendaPostBinding
import com.selvoro.feed.presentation.component.custom_post.MiniAgendaCustomPost
import com.dortavik.feedcore.domain.model.CustomPost

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object BindMiniAgenda {
    private val LAYOUT = R.layout.mini_agenda_post

    private const val URL = "https://portal.example/realities/bbb/bbb-23/bbb-hoje/"

    const val TYPE = "post-agenda-eventos"

    fun getCustomPost() = CustomPost(
        TYPE,
        LAYOUT,
        customPostDTO = MiniAgendaCustomPost()
    )

    /**
     * parse throws ParseException for text that does not start in yyyy-MM-dd form. When the date
     * is absent, both labels are left as they are, so a recycled view keeps its earlier text.
     */
    @Throws(ParseException::class)
    fun onBind(view: View, customPost: MiniAgendaCustomPost, click: (url: String) -> Unit) {
        val binding = MiniAgendaPostBinding.bind(view)

        binding.agendaCompletaButton.setOnClickListener {
            click(URL)
        }

        val date = customPost.externalData?.date?.let {
            SimpleDateFormat("yyyy-MM-dd", Locale("pt", "BR")).parse(it)
        }

        date?.run {
            // EEEE with the pt-BR locale gives the full weekday name in Portuguese, placed after a
            // fixed prefix. dd/MM gives the day first and then the month, each as two digits.
            val day = SimpleDateFormat("EEEE", Locale("pt", "BR")).format(this)
            binding.dayTv.text = "hoje, $day"

            val dayInNumber = SimpleDateFormat("dd/MM", Locale("pt", "BR")).format(this)
            binding.dayInNumberTv.text = dayInNumber
        }
    }
}
