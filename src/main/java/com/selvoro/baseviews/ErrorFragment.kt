package com.selvoro.baseviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.selvoro.baseviews.viewcomponents.ErrorView

class ErrorFragment(
    @DrawableRes private val imageId: Int,
    private val titleText: String,
    private val bodyText: String,
    private val buttonText: String? = null,
    private val buttonCallback: (() -> Unit)? = null
) : Fragment() {

    companion object {
        fun newInstance(
            @DrawableRes imageId: Int,
            titleText: String,
            bodyText: String,
            buttonText: String? = null,
            buttonCallback: (() -> Unit)? = null
        ): ErrorFragment {
            return ErrorFragment(imageId, titleText, bodyText, buttonText, buttonCallback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_error, container, false)

        val errorView: ErrorView = view.findViewById(R.id.fragment_error_view)

        errorView.setImageId(imageId)
        errorView.setTitleText(titleText)
        errorView.setBodyText(bodyText)

        // The button is configured only when both text and callback are given; with either one
        // missing it stays unset.
        buttonText?.let { text ->
            buttonCallback?.let { callback ->
                errorView.setButtonBehavior(text) {
                    // The fragment is removed before the callback runs, so the callback acts with
                    // this screen already dismissed.
                    removeFragmentFromBackStack()
                    callback.invoke()
                }

            }
        }

        return view
    }

    private fun removeFragmentFromBackStack() {
        // Every step is null-safe, so when the fragment is not attached to an activity nothing is
        // removed or popped.
        val fragmentManager = activity?.supportFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()

        fragmentTransaction?.remove(this)
        fragmentTransaction?.commit()
        // This also pops the top back stack entry besides removing this fragment; both take effect
        // asynchronously.
        fragmentManager?.popBackStack()
    }

}
