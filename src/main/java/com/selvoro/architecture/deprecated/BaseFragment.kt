/*
 * Base fragment that wraps a subclass's own layout in a shared container with a progress bar. It
 * also runs coroutines on the main thread until the fragment is destroyed. The subclass calls
 * setLayout before onCreateView runs. onCreateView then inflates the child layout or reuses the
 * view it was given, and places it inside the base container. Visible time is added up between
 * onResume and onPause, and onStart resets it.
 */
package com.selvoro.architecture.deprecated

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.selvoro.architecture.R
import com.selvoro.architecture.extension.gone
import com.selvoro.architecture.extension.visible
import com.dortavik.analytics.core.lifecycletracking.ScreenTimeTracker
import com.dortavik.analytics.core.lifecycletracking.ScreenViewTracker
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Deprecated("Será removido em breve")
abstract class BaseFragment : Fragment(), CoroutineScope{

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var baseContainer: FrameLayout
    private lateinit var baseProgress: ProgressBar
    private var fragmentChildView: View? = null
    private var childLayout: Int = 0
    private var createScreenMoment: Long = 0
    private var screenVisibilityTime: Long = 0
    private var screenVisibleMoment: Long = 0

    protected lateinit var screenTracker:AbstractScreenTracker

    /**
     * childLayout stays 0 unless setLayout(Int) was called before this, so a subclass must set a
     * layout or a view first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_base, container, false)

        // The child view is kept across view recreation, so the layout is inflated only once.
        if (fragmentChildView == null) {
            fragmentChildView = inflater.inflate(childLayout, container, false)
        }

        baseContainer = view.findViewById(R.id.base_content)
        (fragmentChildView?.parent as? ViewGroup)?.removeView(fragmentChildView)
        baseContainer.addView(fragmentChildView)

        baseProgress = view.findViewById(R.id.base_progress)
        return view
    }

    override fun onStart() {
        super.onStart()
        createScreenMoment = SystemClock.elapsedRealtime()
        screenVisibilityTime = 0
    }

    override fun onResume() {
        super.onResume()
        screenVisibleMoment = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        // The time from the last resume to this pause is added. For example, resuming at 1000 ms
        // and pausing at 4000 ms adds 3000 ms.
        screenVisibilityTime += SystemClock.elapsedRealtime() - screenVisibleMoment
    }

    protected fun setupViewTracking(screenViewTracker: ScreenViewTracker) {
        lifecycle.addObserver(screenViewTracker)
    }

    protected fun setupTimeTracking(screenTimeTracker: ScreenTimeTracker) {
        lifecycle.addObserver(screenTimeTracker)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the SupervisorJob stops every coroutine launched in this fragment's scope.
        job.cancel()
    }

    open fun setLayout(childLayout: Int) {
        this.childLayout = childLayout
    }

    open fun setLayout(view: View) {
        this.fragmentChildView = view
    }

    /**
     * baseProgress is set only in onCreateView, so this method and dismissLoading must not run
     * before it.
     */
    open fun showLoading() {
        baseProgress.visible()
    }

    fun dismissLoading() {
        baseProgress.gone()
    }

    fun showErrorText(errorMessage: String?) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
    }
}
