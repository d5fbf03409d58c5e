/*
 * Shows an error screen with an image, title, body and optional button. newInstance stores the
 * image and texts in the arguments and passes the callback through the constructor. onCreateView
 * reads the arguments lazily and fills the error view. It wires the button only when both a button
 * text and a callback exist, and a press removes this fragment and pops the back stack before
 * running the callback.
 */
package com.selvoro.baseviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.selvoro.baseviews.viewcomponents.ErrorView

/**
 * The texts and image sit in the arguments, so a fragment the system recreates shows them again;
 * the callback can't be kept there, so a recreated fragment shows no button.
 */
class ErrorFragment(
    private val buttonCallback: (() -> Unit)? = null
) : Fragment() {

    /**
     * These lazy reads need the arguments that newInstance sets, and requireArguments throws if
     * none exist. A missing image id reads as 0.
     */
    @get:DrawableRes private val imageId by lazy { requireArguments().getInt("IMAGE_ID") }
    private val titleText by lazy { requireArguments().getString("TITLE_TEXT").orEmpty() }
    private val bodyText by lazy { requireArguments().getString("BODY_TEXT").orEmpty() }
    private val buttonText by lazy { requireArguments().getString("BUTTON_TEXT") }

    companion object {
        fun newInstance(
            @DrawableRes imageId: Int,
            titleText: String,
            bodyText: String,
            buttonText: String? = null,
            buttonCallback: (() -> Unit)? = null
        ): ErrorFragment {
            return ErrorFragment(buttonCallback).apply {
                arguments = bundleOf(
                    "IMAGE_ID" to imageId, "TITLE_TEXT" to titleText, "BODY_TEXT" to bodyText, "BUTTON_TEXT" to buttonText
                )
            }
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

        buttonText?.let { text ->
            buttonCallback?.let { callback ->
                errorView.setButtonBehavior(text) {
                    removeFragmentFromBackStack()
                    callback.invoke()
                }

            }
        }

        return view
    }

    /**
     * Removes this fragment in one transaction and then pops the top back-stack entry; every step
     * is skipped when the fragment has no activity.
     */
    private fun removeFragmentFromBackStack() {
        val fragmentManager = activity?.supportFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()

        fragmentTransaction?.remove(this)
        fragmentTransaction?.commit()
        fragmentManager?.popBackStack()
    }

}
