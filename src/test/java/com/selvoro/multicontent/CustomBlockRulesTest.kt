/*
 * Binds single app blocks directly through their binders and adapter, with no page around them,
 * and checks the resulting view state: the double vote's closed and broken cases, the
 * inter-title's colour, size, position and image scaling, and the playlist's item count and
 * banner. Each test gets a new activity in @Before, which is torn down in @After. draw replaces
 * the content view on every call, so a view it returned earlier is detached but can still be read.
 * The binders' callbacks record taps in clicked.
 */
package com.selvoro.multicontent

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selvoro.draftjssdk.datatypeslocal.DraftBlockStyleImpl
import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.draftadapter.GenericBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.multicontent.adapter.PlaylistAdapter
import com.selvoro.multicontent.model.GShowPlaylist
import com.selvoro.multicontent.model.GShowVotacaoDupla
import com.selvoro.multicontent.model.GshowIntertitulo
import com.selvoro.multicontent.presentation.GShowVotacaoDuplaBinder
import com.selvoro.multicontent.presentation.GshowIntertituloBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The rules the app's own blocks follow when they draw: the double vote's states, the inter-title's styling, the playlist's cut. */
@RunWith(RobolectricTestRunner::class)
class CustomBlockRulesTest {
    private lateinit var screen: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private val clicked = mutableListOf<String>()

    @Before fun open() {
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = screen.get()
        // Set before draw inflates any holder, so the block layouts are inflated under this theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
    }

    @After fun close() { screen.pause().stop().destroy() }

    /**
     * createGenericHolder builds the view under parent and bind fills it. Adding the root to
     * parent gives it layout params, which the broken-vote check reads. Idling the main looper
     * runs posted work before the caller inspects the view.
     */
    private fun draw(binder: GenericBinder, item: GenericItem): View {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder: GenericHolder = binder.createGenericHolder(parent)
        parent.addView(holder.rootView)
        binder.bind(item, holder)
        shadowOf(Looper.getMainLooper()).idle()
        return holder.rootView
    }

    /**
     * fans defaults to the single-vote link, so only the broken case has two different links.
     */
    private fun poll(status: String, single: String, fans: String = single) = GShowVotacaoDupla(
        GShowVotacaoDupla.Data("votacao-agregada", GShowVotacaoDupla.Poll(status, "Quem fica?", null,
            GShowVotacaoDupla.Support("Dúvidas", "https://gshow.portal.example/regras"), fans, single)),
        "", 0, emptyList(), emptyList(), "atomic", DraftBlockStyleImpl(0), "b1", "https://gshow.portal.example/materia")

    /**
     * The first callback records link URLs. The second records its argument with a "nativa:"
     * prefix, so the two kinds of tap can be told apart.
     */
    private fun votacao() = GShowVotacaoDuplaBinder(activity, { url, _ -> clicked += url }, { clicked += "nativa:$it" })

    @Test
    fun aClosedDoubleVoteShowsItsTagAndSendsTheHomeOfItsShowAndABadVoteLinkHidesTheBlock() {
        val ec = draw(votacao(), poll("encerrado", "https://gshow.portal.example/realities/estrela-da-casa/votar"))
        assertEquals(View.GONE, ec.findViewById<View>(R.id.votacao_em_andamento_container).visibility)
        assertEquals(View.VISIBLE, ec.findViewById<View>(R.id.votacao_encerrada_tag).visibility)
        ec.findViewById<View>(R.id.votacao_encerrada_cta).performClick()
        // The closed button's URL is the single-vote link cut after its last slash: a link ending
        // in "/votar" gives the path above it.
        assertEquals("https://gshow.portal.example/realities/estrela-da-casa/", clicked.last())

        // any other status is drawn closed too; a BBB vote's ended button goes to the BBB home
        val bbb = draw(votacao(), poll("aguardando", "https://gshow.portal.example/realities/bbb/votar"))
        assertEquals(View.VISIBLE, bbb.findViewById<View>(R.id.votacao_encerrada_tag).visibility)
        bbb.findViewById<View>(R.id.votacao_encerrada_cta).performClick()
        assertEquals("https://gshow.portal.example/realities/bbb/", clicked.last())

        // both vote links must be links: otherwise nothing of the block shows
        val broken = draw(votacao(), poll("em-andamento", "https://gshow.portal.example/realities/bbb/votar", fans = "votar"))
        // A fans link of plain "votar" is not a URL, so the whole block collapses: it becomes GONE
        // and its height is set to 0.
        assertEquals(View.GONE, broken.visibility)
        assertEquals(0, broken.layoutParams.height)
    }

    /**
     * The arguments are the title, colour string, size key, position key and source image height;
     * the credit text is fixed as "Divulgação".
     */
    private fun intertitulo(title: String?, color: String?, size: String?, position: String?, height: Int?) = GshowIntertitulo(
        GshowIntertitulo.Data("intertitulo-block", title, color, size, position,
            GshowIntertitulo.Mobile(GshowIntertitulo.File("https://img.portal.example/i.jpg", height), "Divulgação")),
        0, emptyList(), emptyList(), DraftBlockStyleImpl(0), "", "atomic", "b2", "https://gshow.portal.example/materia")

    @Test
    fun theInterTitleTakesItsColourSizeAndPlaceFromTheBlock() {
        val red = draw(GshowIntertituloBinder(activity), intertitulo("Quem fica?", "#FF0000", "big", "top", 1200))
        val title = red.findViewById<TextView>(R.id.titulo_tv)
        assertEquals(Color.RED, title.currentTextColor)
        // textSize is in pixels; dividing by scaledDensity gives sp, so "big" is expected as 32
        // sp.
        assertEquals(32f, title.textSize / activity.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals(View.VISIBLE, title.visibility)
        // a tall source image is not scaled
        assertEquals(ImageView.ScaleType.CENTER, red.findViewById<ImageView>(R.id.intertitulo_image).scaleType)
        assertEquals("Divulgação", red.findViewById<TextView>(R.id.creditos_tv).text.toString())

        // a short colour ("#FFF") falls to black, an unknown size to 24 and an unknown place hides the title
        val other = draw(GshowIntertituloBinder(activity), intertitulo("Quem sai?", "#FFF", "enorme", "meio", 300))
        val otherTitle = other.findViewById<TextView>(R.id.titulo_tv)
        assertEquals(Color.BLACK, otherTitle.currentTextColor)
        assertEquals(24f, otherTitle.textSize / activity.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals(View.GONE, otherTitle.visibility)
        // With a 300-pixel source the scale type must differ from CENTER, the opposite of the
        // 1200-pixel case.
        assertFalse(other.findViewById<ImageView>(R.id.intertitulo_image).scaleType == ImageView.ScaleType.CENTER)
    }

    /**
     * Video n gets id 100 + n, so the first video is 101, the id the banner tap is expected to
     * open.
     */
    private fun videos(n: Int) = (1..n).map { GShowPlaylist.Video("https://img.portal.example/v$it.jpg", 100L + it, "Vídeo $it", "01:0$it") }

    @Test
    fun thePlaylistCutsAtFiveWithABannerUnlessAllVideosAreAsked() {
        // Seven videos without the all-videos flag give five video rows plus one banner, 6 items.
        // With the flag all 7 show. Exactly five videos give 5 items and no banner.
        assertEquals(6, PlaylistAdapter(null, videos(7), {}, false).itemCount)
        assertEquals(7, PlaylistAdapter(null, videos(7), {}, true).itemCount)
        // five or fewer: no banner
        assertEquals(5, PlaylistAdapter(null, videos(5), {}, false).itemCount)

        // the banner opens the first video
        val opened = mutableListOf<Long>()
        val adapter = PlaylistAdapter(null, videos(7), { opened += it }, false)
        val parent = FrameLayout(activity)
        // Position 5 is the sixth item, the banner slot after five videos. The holder is created
        // with view type 0 and shows banner or video depending on which child binding is visible.
        val banner = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 5) }
        assertTrue(banner.binding.trilhoBanner.root.visibility == View.VISIBLE)
        assertEquals(View.GONE, banner.binding.trilhoConteudo.root.visibility)
        assertEquals("Ver todos os 7 vídeos", banner.binding.trilhoBanner.trilhoBannerQtdeVideos.text.toString())
        banner.itemView.performClick()
        assertEquals(listOf(101L), opened)
    }
}
