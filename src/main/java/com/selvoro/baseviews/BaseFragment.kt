/*
 * Places a subclass's content view inside a shared frame that also holds a progress bar.
 * Subclasses supply content through setLayout before onCreateView runs, and call the loading
 * helpers only after it, since the container and progress bar are lateinit until then.
 */
package com.selvoro.baseviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.selvoro.baseviews.extensions.gone
import com.selvoro.baseviews.extensions.visible

abstract class BaseFragment: Fragment() {

    /**
     * Stays 0 unless setLayout(Int) runs, and it is inflated only while no child view is held.
     */
    private var childLayout = 0

    private var fragmentChild: View? = null
    private lateinit var baseContainer: FrameLayout
    private lateinit var baseProgress: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_base, container, false)

        // Usamos esta verificação para poder manter o mesmo estado da View durante
        // Mudanças de configuração (Rotação de tela por exemplo)
        if (fragmentChild == null) {
            fragmentChild = inflater.inflate(childLayout, container, false)
        }

        baseContainer = view.findViewById(R.id.base_content)
        // A reused child view may still be attached to the previous container
        (fragmentChild?.parent as? ViewGroup)?.removeView(fragmentChild)
        baseContainer.addView(fragmentChild)

        baseProgress = view.findViewById(R.id.base_progress)

        return view
    }

    open fun setLayout(layout: Int) {
        childLayout = layout
    }

    /**
     * A view set here takes precedence over any layout id, because onCreateView inflates only when
     * fragmentChild is null.
     */
    open fun setLayout(view: View) {
        fragmentChild = view
    }

    fun showLoading() {
        baseProgress.visible()
    }

    fun dismissLoading() {
        baseProgress.gone()
    }

    fun showErrorText(error: String?) {
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
    }
}
