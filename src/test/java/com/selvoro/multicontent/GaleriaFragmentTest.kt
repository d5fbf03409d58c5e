/*
 * Robolectric tests of the two photo galleries, each hosted in a bare AppCompatActivity. In the
 * festival gallery, the slider position drives the title and the "n de total" counter, and the
 * grid button switches between the slider and the grid containers. Both galleries also go through
 * an activity recreate, which checks that the first photo's title comes back from saved state.
 * Each test stores its controller in screen so that closeScreen can tear it down. The main looper
 * is idled after each change so that posted UI work runs before any view is read.
 */
package com.selvoro.multicontent

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.multicontent.model.GShowGaleriaFotos
import androidx.fragment.app.Fragment
import com.selvoro.multicontent.model.GshowShowGaleriaFotos
import com.selvoro.multicontent.presentation.FestivalGaleriaFragment
import com.selvoro.multicontent.presentation.ShowGaleriaFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GaleriaFragmentTest {
    /**
     * Controller of the running test's activity; each test sets it, and it stays null if a test
     * never builds one, in which case closeScreen does nothing.
     */
    private var screen: org.robolectric.android.controller.ActivityController<*>? = null

    /** The screen ends with the test, as the next test's Compose or fragment work needs an idle sandbox. */
    @org.junit.After fun closeScreen() { screen?.pause()?.stop()?.destroy() }


    /**
     * Builds photo number i with every URL and its name derived from i. For example, photo(2) is
     * named "Foto 2", which is the title expected once the slider reaches index 1. Date and tags
     * are left null.
     */
    private fun photo(i: Int) = GShowGaleriaFotos.ImageData(
        id = "f$i",
        file = GShowGaleriaFotos.File("https://img.portal.example/galeria/$i.jpg", 640, "image/jpeg", 480, false,
            "https://img.portal.example/galeria/$i.jpg"),
        date = null,
        image = GShowGaleriaFotos.Image(
            "https://img.portal.example/galeria/$i-grid.jpg",
            GShowGaleriaFotos.Mosaic("https://img.portal.example/galeria/$i-m1.jpg", "https://img.portal.example/galeria/$i-m2.jpg"),
            GShowGaleriaFotos.Slide("https://img.portal.example/galeria/$i-l.jpg", "https://img.portal.example/galeria/$i-p.jpg")
        ),
        name = "Foto $i",
        rightsHolder = "Divulgação",
        tags = null
    )

    @Test
    fun galleryShowsCounterSlidesAndSwitchesToTheGrid() {
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it right away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }.get()
        // Applied before the fragment is added, so the fragment's views inflate under an AppCompat
        // theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val fragment = FestivalGaleriaFragment.newInstance(listOf(photo(1), photo(2), photo(3)), "https://gshow.portal.example/galeria")
        // commitNow adds the fragment synchronously, so requireView is valid after the idle that
        // lets the pager bind its first page.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()

        val counter = view.findViewById<TextView>(R.id.foto_selecionada_aumont_photos_tv)
        assertEquals("Foto 1", view.findViewById<TextView>(R.id.foto_selecionada_title_tv).text.toString())
        // Moving without animation means a single looper idle is enough for the page-change
        // handling to run. Index 1 is the second photo, and the counter is 1-based, hence "2 de
        // 3".
        view.findViewById<ViewPager2>(R.id.foto_viewPager).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 de 3", counter.text.toString())
        assertEquals("Foto 2", view.findViewById<TextView>(R.id.foto_selecionada_title_tv).text.toString())

        // the grid button swaps the slider for the grid of all photos, and back
        view.findViewById<ImageView>(R.id.foto_selecionada_grid_iv).performClick()
        // Grid shown and slider hidden after one click; the grid adapter holds one item per photo
        // passed in (3).
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.grid_container).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.imageSlider_container).visibility)
        assertEquals(3, view.findViewById<RecyclerView>(R.id.grid_rv).adapter!!.itemCount)
        // The second click toggles back, so the same button both opens and closes the grid.
        view.findViewById<ImageView>(R.id.foto_selecionada_grid_iv).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.imageSlider_container).visibility)
    }

    /** The gallery on a screen that the system then recreates from its saved state (rotation): the view it gets back. */
    private fun recreatedView(fragment: Fragment): View {
        // Recreate destroys the activity and builds a new one. The FragmentManager then re-creates
        // the fragment, so what it shows must come from its arguments or saved state, not from the
        // first instance. controller.get() returns the new activity, and single() requires exactly
        // one restored fragment.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { screen = it }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get().supportFragmentManager.fragments.single().requireView()
    }

    @Test
    fun festivalGalleryComesBackAfterRotation() {
        val view = recreatedView(FestivalGaleriaFragment.newInstance(listOf(photo(1), photo(2)), "https://gshow.portal.example/galeria"))
        assertEquals("Foto 1", view.findViewById<TextView>(R.id.foto_selecionada_title_tv).text.toString())
    }

    @Test
    fun showGalleryComesBackAfterRotation() {
        val url = "https://img.portal.example/show/1.jpg"
        // Positional arguments; the third one, "Palco do show", is the name the restored title
        // view must show.
        val photo = GshowShowGaleriaFotos.ImageData("s1", GshowShowGaleriaFotos.File(url, 640, "image/jpeg", 480, false, url),
            "Palco do show", "Divulgação", GshowShowGaleriaFotos.Image(url))
        val view = recreatedView(ShowGaleriaFragment.newInstance(listOf(photo), "https://gshow.portal.example/show"))
        assertEquals("Palco do show", view.findViewById<TextView>(R.id.foto_selecionada_title_tv).text.toString())
    }
}
