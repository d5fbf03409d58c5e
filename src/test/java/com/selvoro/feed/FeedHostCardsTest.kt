/*
 * Opens MainActivity through FeedHostScreen and checks the realities feed's custom cards. Each
 * card is found by postType and polled until its view shows the expected texts. Extra checks cover
 * the carousel's page counter, the rail chip's colour, the reaction view and the two
 * participant-head lists. Two more tests take participant cards and bind them directly, once with
 * empty status lists and once with swapped positions, to check what a bind leaves behind. Every
 * test closes the screen afterwards through FeedHostScreen.close.
 */
package com.selvoro.feed

import android.graphics.Color
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dortavik.feedcore.domain.model.CustomPost
import com.selvoro.appsplatform.MainActivity
import com.selvoro.feed.FeedHostScreen.card
import com.selvoro.feed.FeedHostScreen.realitiesFeed
import com.selvoro.feed.FeedHostScreen.texts
import com.selvoro.feed.FeedHostScreen.waitUntil
import com.selvoro.feed.adapter.CabecogramaAdapter
import com.selvoro.feed.presentation.bind_view.BindHeaderParticipante
import com.selvoro.feed.presentation.component.ChipTag
import com.selvoro.feed.presentation.component.custom_post.HeaderParticipanteCustomPost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubserver.StubServerRule

/**
 * The app's own cards in a feed tab, as MainActivity's FeedBaseActivity registers them (listCustomPost) and binds them
 * (bindOverrideCustomPosts): the realities tab's feed from the stand-in holds one card of each kind, each shown with
 * its data; the rail's category chip takes its title and colour from the remote config ("jujuba"), the tabs card its
 * three lists from the recommendation server.
 */
@RunWith(RobolectricTestRunner::class)
class FeedHostCardsTest {
    @get:Rule val server = StubServerRule()

    private var screen: ActivityController<MainActivity>? = null

    /**
     * Runs even when a test fails, so the activity never outlives its test.
     */
    @After fun closeScreen() = FeedHostScreen.close(screen)

    @Test
    fun theRealitiesTabShowsEachOfTheAppsCardsWithItsData() {
        screen = FeedHostScreen.open()
        val main = screen!!.get()
        val list = realitiesFeed(main)
        // Looks the card up again on every round, so a view the list rebinds or replaces while
        // data arrives is still the one checked. It returns the last view found once every
        // expected text is in it; with no texts it only waits for the card to exist.
        fun shows(type: String, vararg expected: String): View {
            var card: View? = null
            waitUntil {
                card = card(list) { (it as? CustomPost)?.postType == type }.itemView
                texts(card!!).containsAll(expected.toList())
            }
            return card!!
        }

        val carousel = shows("macroarea-destaque-carrossel", "1/2", "Festa da semana agita a casa")
        // Moves to the second page without animation; the counter must change from 1/2 to 2/2
        // along with the second item's texts.
        carousel.findViewById<ViewPager2>(R.id.carouselPager).setCurrentItem(1, false)
        shows("macroarea-destaque-carrossel", "2/2", "Quem deve ficar na casa?", "Dúvidas sobre a votação?")

        shows("post-categorias", "Navegue por assunto", "NOVELAS", "REALITIES", "RECEITAS")
        val rail = shows("post-trilho-materia", "Mais do reality", "REALITIES", "Veja a formação do paredão")
        // The chip's tint is compared through its tint list's default colour and must equal
        // #5a2d82 exactly.
        assertEquals(Color.parseColor("#5a2d82"), rail.findViewById<ChipTag>(R.id.trilhoMateriaJujuba).backgroundTintList!!.defaultColor)
        shows("post-agrupador-materia-blog", "Colunistas", "Carla Dias", "Jogo de estratégia na casa", "Mais de colunistas")

        val columnist = shows("post-materia-react", "Ana Lima", "A semana mais agitada do reality")
        // The reactions are drawn by a single ComposeView child inside the container.
        assertEquals(1, columnist.findViewById<ComposeView>(R.id.reaction_container).childCount)

        val bbbHeads = shows("macroarea-cabecograma-bbb")
        // The heads load into their own RecyclerView after the card itself appears, so the test
        // waits for both rows.
        waitUntil { bbbHeads.findViewById<RecyclerView>(R.id.cabecograma_participantes_rv).childCount == 2 }
        shows("post-card-personalities-bbb", "Gabriela Souza", "28 anos", "Dentista", "Recife (PE)")
        shows("post-agenda-eventos-temp", "Novela das seis", "18:00", "Reality ao vivo", "Hoje tem capítulo especial")
        shows("post-tabs", "Recomendada 1")
        shows("post-card-personalities-estrela", "Duda", "Sobre", "Resumo do jogo")

        val ecHeads = shows("macroarea-cabecograma-estrela-da-casa")
        waitUntil {
            // These heads are Compose content: the ComposeView's first child is its test root. The
            // card is ready once the unmerged semantics tree holds exactly two clickable nodes.
            val root = ecHeads.findViewById<ComposeView>(R.id.cabecograma_compose_view)?.getChildAt(0) as? ViewRootForTest
            root?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false)
                ?.count { SemanticsActions.OnClick in it.config } == 2
        }
    }

    @Test
    fun aParticipantHeaderWithEmptyStatusListsIsShown() {
        screen = FeedHostScreen.open()
        val main = screen!!.get()
        val view = card(realitiesFeed(main)) { (it as? CustomPost)?.postType == "post-card-personalities-bbb" }.itemView
        // Binds the card's view directly with an eliminated participant whose status lists are
        // empty; the bind must still show the name.
        BindHeaderParticipante.onBind(view, HeaderParticipanteCustomPost().apply {
            externalData = HeaderParticipanteCustomPost.ParticipanteHeaderBbb(
                nomeCompleto = "Theo Lima", eliminado = true, statusPrioritario = listOf(), statusPrioritarioSlugified = listOf()
            )
        }, main)
        assertTrue(texts(view).contains("Theo Lima"))
    }

    @Test
    fun aRecycledParticipantHeadShowsOnlyItsOwnStatusAndColour() {
        screen = FeedHostScreen.open()
        val heads = card(realitiesFeed(screen!!.get())) { (it as? CustomPost)?.postType == "macroarea-cabecograma-bbb" }
            .itemView.findViewById<RecyclerView>(R.id.cabecograma_participantes_rv)
        waitUntil { heads.childCount == 2 }
        val adapter = heads.adapter as CabecogramaAdapter
        // Binds the holders at positions 0 and 1 each with the other's item, as recycling does.
        // Afterwards the first holder must hide its status icon and the second must have no colour
        // filter, so neither keeps what its earlier item set.
        val (gabi, theo) = (0..1).map { heads.findViewHolderForAdapterPosition(it) as CabecogramaAdapter.CabecogramaViewHolder }
        adapter.bindViewHolder(gabi, 1)
        adapter.bindViewHolder(theo, 0)
        assertEquals(View.GONE, gabi.binding.cabecogramaParticipanteStatusIv.visibility)
        assertNull(theo.binding.cabecogramaParticipanteIv.colorFilter)
    }
}
