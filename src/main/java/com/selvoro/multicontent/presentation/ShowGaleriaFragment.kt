/*
 * Shows a list of images in two switchable modes: a horizontal ViewPager2 slider with a caption
 * and a "current of total" counter, and a grid RecyclerView. The images come into the fragment's
 * arguments as a JSON string and are decoded lazily on first use in onCreateView, while the share
 * button sends the URL argument as plain text. Tapping a grid item returns to the slider at that
 * index. Tapping a slider photo toggles the forward and back arrows, and a main-thread handler
 * hides those arrows one second after they appear.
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
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selvoro.baseviews.BaseFragment
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.visible
import com.selvoro.multicontent.R
import com.selvoro.multicontent.adapter.ShowGridGaleriaAdapter
import com.selvoro.multicontent.adapter.ShowSliderGaleriaAdapter
import com.selvoro.multicontent.model.GshowShowGaleriaFotos.ImageData
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Must be built through newInstance, because the arguments that listaImagens and urlFromBundle are
 * read from are set only there, and are needed by onCreateView and the share button.
 */
class ShowGaleriaFragment : BaseFragment(), ShowGridGaleriaAdapter.ClickFotoCallback, ShowSliderGaleriaAdapter.OnClick {

    /**
     * Decoded once on first access. requireArguments throws if the fragment has no arguments, and
     * the !! throws if the key is absent.
     */
    private val listaImagens: List<ImageData> by lazy { Json.decodeFromString(requireArguments().getString(LISTA_IMAGENS)!!) }
    private val urlFromBundle: String by lazy { requireArguments().getString(URL)!! }

    /**
     * A single main-looper handler is shared by the page callback and setArrowDismiss. Each caller
     * removes the pending runnable before posting it again, so at most one hide is queued and
     * every new page or tap restarts the one-second delay.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Hides both navigation arrows once they are shown
    private val runnable = Runnable {
        if (proximaFotoBtn.visibility == View.VISIBLE && voltarFotoBtn.visibility == View.VISIBLE) {
            proximaFotoBtn.gone()
            voltarFotoBtn.gone()
        }
    }

    private lateinit var shareBtn: ImageView
    private lateinit var closeBtn: ImageView
    private lateinit var contadorFotos: TextView
    private lateinit var descricaoFoto: TextView
    private lateinit var voltarFotoBtn: ImageView
    private lateinit var proximaFotoBtn: ImageView
    private lateinit var fotosViewPager: ViewPager2
    private lateinit var sliderContainer: ConstraintLayout

    private lateinit var gridBtn: ImageView
    private lateinit var gridContainer: ConstraintLayout
    private lateinit var gridRecycler: RecyclerView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setLayout(R.layout.list_foto_selecionada)
        // setLayout is called before the base onCreateView, and the !! turns a null view from it
        // into an exception.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // Must come first, because setClickListeners and setListaImagens read the lateinit view
        // fields, which would throw if still unassigned.
        setViewsIds(view)
        setClickListeners()
        dismissLoading()
        setListaImagens()
        return view
    }

    private fun setListaImagens() {
        val fotosCount = listaImagens.size
        // If the fragment has no context, the counter text is set to null. With 5 images, the
        // initial string is formatted with 5.
        contadorFotos.text = context?.getString(R.string.item_galeria_quantidade_fotos_inicial)?.format(fotosCount)
        // first() throws on an empty list, so the decoded list must hold at least one image.
        descricaoFoto.text = listaImagens.first().name

        fotosViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        fotosViewPager.adapter = ShowSliderGaleriaAdapter(listaImagens, requireContext(), this)

        fotosViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // ViewPager2 positions start at 0, but the counter is 1-based: position 0 of 5
                // images formats the values 1 and 5.
                val i = position + 1
                contadorFotos.text = String.format(
                    fotosViewPager.rootView.context.getString(R.string.item_galeria_quantidade_fotos),
                    i,
                    fotosCount
                )

                descricaoFoto.text = listaImagens[position].name

                // Every page change shows the arrows again, and the postDelayed below hides them
                // after 1000 ms.
                proximaFotoBtn.visible()
                voltarFotoBtn.visible()

                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 1000)
            }
        })
        gridRecycler.adapter = ShowGridGaleriaAdapter(listaImagens, requireContext(), this)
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
            // Exactly one container is visible at a time. Each tap swaps the containers and swaps
            // the button icon between galery_slider_ic and grid_ic.
            if (gridContainer.visibility != View.VISIBLE) {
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
            // ViewPager2 clamps setCurrentItem to the adapter's range, so pressing forward on the
            // last image or back on the first leaves the page unchanged.
            fotosViewPager.setCurrentItem(fotosViewPager.currentItem + 1)
        }
        voltarFotoBtn.setOnClickListener {
            fotosViewPager.setCurrentItem(fotosViewPager.currentItem - 1)
        }
    }

    /**
     * Only the forward arrow's visibility is checked, because both arrows are always shown and
     * hidden together. When they are shown, the hide timer is restarted.
     */
    private fun setArrowDismiss() {
        if (proximaFotoBtn.visibility == View.VISIBLE) {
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
     * Called from the grid adapter. It switches to the slider and smooth-scrolls to the tapped
     * index, which in turn fires onPageSelected and updates the counter and the caption.
     */
    override fun onFotoClick(index: Int) {
        gridContainer.gone()
        sliderContainer.visible()
        fotosViewPager.setCurrentItem(index, true)
    }

    /**
     * Called from the slider adapter when a photo is tapped.
     */
    override fun clickFotoSelecionada() {
        setArrowDismiss()
    }

    companion object {
        private const val LISTA_IMAGENS = "LISTA_IMAGENS"
        private const val URL = "URL"

        fun newInstance(lista: List<ImageData>, url: String): ShowGaleriaFragment {
            val fragment = ShowGaleriaFragment()
            // The list is serialized to a JSON string that listaImagens decodes later, so
            // ImageData must be serializable by kotlinx.serialization.
            fragment.arguments = bundleOf(LISTA_IMAGENS to Json.encodeToString(lista), URL to url)
            return fragment
        }
    }
}
