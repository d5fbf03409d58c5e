/*
 * Shows a photo gallery that the user can view either as a swipeable pager or as a grid, with one
 * button switching between the two. The image list comes in as a JSON string in the fragment
 * arguments and is decoded lazily the first time it is used. The share button sends a URL taken
 * from the same arguments. Selecting a page updates the counter and caption, shows the arrows, and
 * schedules a main-thread runnable that hides them one second later.
 */
package com.selvoro.multicontent.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.baseviews.BaseFragment
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.visible
import com.selvoro.multicontent.R
import com.selvoro.multicontent.adapter.FestivalGridGaleriaAdapter
import com.selvoro.multicontent.adapter.FestivalSliderGaleriaAdapter
import com.selvoro.multicontent.model.GShowGaleriaFotos
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FestivalGaleriaFragment : BaseFragment(), FestivalGridGaleriaAdapter.ClickFotoCallback, FestivalSliderGaleriaAdapter.OnClick {
    private lateinit var closeBtn: ImageView
    private lateinit var gridBtn: ImageView
    private lateinit var shareBtn: ImageView
    private lateinit var voltarFotoBtn: ImageView
    private lateinit var proximaFotoBtn: ImageView
    /**
     * First read in setListaImagens during onCreateView. A missing argument throws through the !!,
     * and malformed JSON makes decodeFromString throw.
     */
    private val listaImagens: List<GShowGaleriaFotos.ImageData> by lazy { Json.decodeFromString(requireArguments().getString(LISTA_IMAGENS)!!) }
    private val urlFromBundle: String by lazy { requireArguments().getString(URL)!! }
    private lateinit var contadorFotos: TextView
    private lateinit var descricaoFoto: TextView
    private lateinit var fotosViewPager: ViewPager2
    private lateinit var sliderContainer: ConstraintLayout
    private lateinit var gridContainer: ConstraintLayout
    private lateinit var gridRecycler: RecyclerView

    /**
     * Bound to the main looper, so the posted runnable touches the views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Hides the navigation arrows when both are showing
    private val runnable = Runnable {
        if (proximaFotoBtn.isVisible) {
            if (voltarFotoBtn.isVisible) {
                proximaFotoBtn.gone()
                voltarFotoBtn.gone()
            }
        }
    }

    /**
     * setViewsIds has to run before setClickListeners and setListaImagens, because both use the
     * lateinit views and would otherwise throw UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setLayout(R.layout.list_foto_selecionada)
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        setViewsIds(view)
        setClickListeners()
        dismissLoading()
        setListaImagens()
        return view
    }

    private fun setListaImagens() {
        val listaFotos = listaImagens.size
        // The initial text uses a string that takes only the total (12 images formats with 12).
        // onPageSelected later replaces it with the position-based text.
        contadorFotos.text = context?.getString(R.string.item_galeria_quantidade_fotos_inicial)?.format(listaFotos)
        // first() throws NoSuchElementException when the decoded list is empty.
        descricaoFoto.text = listaImagens.first().name
        fotosViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        fotosViewPager.adapter = FestivalSliderGaleriaAdapter(listaImagens, requireContext(), this)
        fotosViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val contadorFotosAtual = position + 1
                // Position is zero-based, so page 0 of 12 images formats with 1 and 12.
                contadorFotos.text = fotosViewPager.rootView.context.getString(R.string.item_galeria_quantidade_fotos).format(contadorFotosAtual, listaFotos)
                descricaoFoto.text = listaImagens[position].name
                proximaFotoBtn.visible()
                voltarFotoBtn.visible()
                // Removing the pending runnable before posting restarts the one-second countdown.
                // During rapid swipes the arrows stay visible until one second after the last
                // selection.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)
            }
        })
        gridRecycler.adapter = FestivalGridGaleriaAdapter(listaImagens, requireContext(), this)
    }

    private fun setViewsIds(view: View) {
        closeBtn = view.findViewById(R.id.foto_selecionada_close_iv)
        gridBtn = view.findViewById(R.id.foto_selecionada_grid_iv)
        shareBtn = view.findViewById(R.id.foto_selecionada_share_iv)
        fotosViewPager = view.findViewById(R.id.foto_viewPager)
        proximaFotoBtn = view.findViewById(R.id.foto_selecionada_forward_iv)
        voltarFotoBtn = view.findViewById(R.id.foto_selecionada_back_iv)
        contadorFotos = view.findViewById(R.id.foto_selecionada_aumont_photos_tv)
        descricaoFoto = view.findViewById(R.id.foto_selecionada_title_tv)
        sliderContainer = view.findViewById(R.id.imageSlider_container)
        gridContainer = view.findViewById(R.id.grid_container)
        gridRecycler = view.findViewById(R.id.grid_rv)
    }

    private fun setClickListeners() {
        closeBtn.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        shareBtn.setOnClickListener {
            ShareCompat.IntentBuilder(requireContext())
                .setType("text/plain")
                .setText(urlFromBundle)
                .startChooser()
        }
        gridBtn.setOnClickListener {
            // The current mode is read from the grid container's visibility, and the button icon
            // swaps between two drawables to match it.
            if (!gridContainer.isVisible) {
                sliderContainer.gone()
                gridContainer.visible()
                gridBtn.setImageResource(R.drawable.galery_slider_ic)
            } else {
                sliderContainer.visible()
                gridContainer.gone()
                gridBtn.setImageResource(R.drawable.grid_ic)
            }
        }
        proximaFotoBtn.setOnClickListener {
            // This reads currentItem, adds one and writes it back through the setter, which
            // scrolls the pager. The change then reaches onPageSelected.
            fotosViewPager.currentItem++
        }
        voltarFotoBtn.setOnClickListener {
            fotosViewPager.currentItem--
        }
    }

    /**
     * Only the forward arrow is checked, and both arrows are always switched together. Visible
     * arrows are hidden at once. Hidden arrows are shown, and the same one-second hide as a page
     * change is scheduled.
     */
    private fun setArrowDismiss() {
        if (proximaFotoBtn.isVisible) {
            proximaFotoBtn.gone()
            voltarFotoBtn.gone()
        } else {
            proximaFotoBtn.visible()
            voltarFotoBtn.visible()
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Called by the grid adapter with the tapped position. The smooth scroll fires onPageSelected
     * only if the index differs from the current page, so the counter and caption are left
     * unchanged when the same photo is tapped.
     */
    override fun onFotoClick(index: Int) {
        gridContainer.gone()
        sliderContainer.visible()
        fotosViewPager.setCurrentItem(index, true)
    }

    /**
     * Called by the slider adapter when the shown photo is tapped, and toggles the arrows.
     */
    override fun clickFotoSelecionada() {
        setArrowDismiss()
    }

    companion object {
        private const val LISTA_IMAGENS = "LISTA_IMAGENS"
        private const val URL = "URL"

        /**
         * The list is serialized to a JSON string so that it fits in the Bundle. listaImagens
         * decodes it back to the same type.
         */
        fun newInstance(
            lista: List<GShowGaleriaFotos.ImageData>,
            url: String
        ): FestivalGaleriaFragment {
            val fragment = FestivalGaleriaFragment()
            // newInstance is the only place these arguments are set, so the fragment must be built
            // through it; the system hands them back to a fragment it recreates.
            fragment.arguments = bundleOf(LISTA_IMAGENS to Json.encodeToString(lista), URL to url)
            return fragment
        }
    }
}
