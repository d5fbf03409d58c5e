/*
 * A consent banner as a CardView. It shows a notice text, a privacy policy link and a proceed
 * button, and it hides itself once the view model reports that consent has been confirmed. It can
 * be set up in two ways. In XML, the init block reads the styled attributes and takes its content
 * from the view model's LiveData. Through Builder, the caller supplies the text directly, or the
 * same view-model path is used when isDataPersonalized is false. The view is its own
 * LifecycleOwner so it can observe that LiveData: the registry is CREATED at construction, STARTED
 * on attach and DESTROYED on detach. _binding is inflated lazily, and linkColor and the callbacks
 * are state shared between setup, data binding and the click handlers.
 */
package com.selvoro.nativesdk

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.selvoro.nativesdk.core.di.LGPDBannerKoinComponent
import com.selvoro.nativesdk.core.extension.DateExtension
import com.selvoro.nativesdk.core.extension.colorize
import com.selvoro.nativesdk.core.observeResource
import com.selvoro.nativesdk.data.entity.LGPDResponse
import com.selvoro.nativesdk.data.local.SharedPreferencesManager
import com.selvoro.nativesdk.databinding.NativeLgpdBannerBinding
import java.util.Calendar
import org.koin.core.inject

class LGPDBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), LGPDBannerKoinComponent, LifecycleOwner {
    private var _binding: NativeLgpdBannerBinding? = null
    /**
     * Throws until setBindingWithCustomTheme has run. That happens when XML attrs are given or
     * the Builder is used; a view built in code without either gets its binding when data arrives.
     */
    private val binding get() = _binding!!
    /**
     * Holds the last response passed to buildLgpdData. The privacy link click reads its URL, so
     * until data arrives that click does nothing unless a callback is set.
     */
    private var lgpdResponse: LGPDResponse? = null
    /**
     * lateinit because startLifeCycleOwner creates it and may replace it on a later attach; the
     * lifecycle getter reads whichever registry is current.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry
    private var onClickContinue: OnClickContinue? = null
    private var onClickPrivacyPolicy: OnClickPrivacyPolicy? = null
    private var onTermsExpire: OnTermsExpire? = null
    /**
     * True only for Builder banners given their own text; onAttachedToWindow then skips observing
     * the view model again.
     */
    private var isDataPersonalized = false
    val loaded: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Koin's inject is lazy, so the view model is resolved on first use, which is the fetchLgpd
     * call in init.
     */
    private val lgpdBannerViewModel by inject<LGPDBannerViewModel>()

    /**
     * showAnimation fills this set with translate and fade, and hideAnimation reverses it.
     */
    private val animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Slides in from 600 px left of its laid-out position over 300 ms, ending 1 px right of it.
     */
    private var translate: ObjectAnimator =
        ObjectAnimator.ofFloat(this, TRANSLATION_X, -600f, 1f).setDuration(300)
    private var fade: ObjectAnimator = ObjectAnimator.ofFloat(this, ALPHA, 0f, 1f).setDuration(300)

    /**
     * A color resource id, not a packed ARGB value; the Builder and the XML branch both store
     * resource ids here.
     */
    private var linkColor = R.color.default_lgpd_main_color

    /**
     * The registry must exist before initObserver passes this view as owner, and the view stays
     * GONE until showAnimation or the data callbacks make it visible.
     */
    init {
        startLifeCycleOwner()
        visibility = View.GONE
        lgpdBannerViewModel.fetchLgpd()
        // With attrs null, as in code or the Builder, this only sets the interpolators.
        buildCustomLayout(attrs, context)
        initObserver()
    }

    /**
     * Delegating to the primary constructor means init has already run with attrs null before any
     * Builder value is applied.
     */
    private constructor(builder: Builder) : this(builder.context) {
        startLifeCycleOwner()
        isDataPersonalized = builder.isDataPersonalized
        setBindingWithCustomTheme(theme = builder.theme)
        // Without personalization, content comes from the view model; with it, the builder's own
        // text is shown at once unless consent is already confirmed.
        if (!builder.isDataPersonalized) {
            initObserver()
        } else {
            builder.text?.let { text ->
                binding.nativeLgpdBannerText.text = text
            }

            builder.linkText?.let { text ->
                binding.nativeLgpdBannerPrivacyPolicy.text = text
                // Colors everything after the first "[", e.g. "Veja a [Política]" gives
                // "Política]"; with no "[" substringAfter returns the whole text.
                val urlText = text.substringAfter("[")
                // linkColor is assigned further down, so the builder's productColor or
                // linkColor is read directly here, productColor first.
                binding.nativeLgpdBannerPrivacyPolicy.colorize(
                    urlText,
                    builder.productColor ?: builder.linkColor ?: linkColor
                )
            }

            if (!lgpdBannerViewModel.lgpdConfirmConsent()) {
                showAnimation()
            }
        }

        // Each optional builder value below either applies the caller's color resource or falls
        // back to a fixed default, so a Builder banner never keeps the theme's colors for these
        // views.
        builder.textColor?.let { color ->
            binding.nativeLgpdBannerText.setTextColor(
                ContextCompat.getColor(context, color)
            )
        } ?: run {
            binding.nativeLgpdBannerText.setTextColor(
                ContextCompat.getColor(context, R.color.default_lgpd_text_color)
            )
        }

        builder.linkColor?.let { color ->
            linkColor = color
        }

        // productColor wins over both linkColor and buttonColor. For example, linkColor A,
        // buttonColor C and productColor B leave the link and button background both on B.
        builder.productColor?.let { color ->
            linkColor = color
            builder.buttonColor = linkColor
        }

        builder.buttonText?.let { text ->
            binding.nativeLgpdBannerButton.text = text
        } ?: run {
            // Same default label as the XML path.
            binding.nativeLgpdBannerButton.text = "Prosseguir"
        }

        builder.buttonTextColor?.let { color ->
            binding.nativeLgpdBannerButton.setTextColor(
                ContextCompat.getColor(context, color)
            )
        } ?: run {
            binding.nativeLgpdBannerButton.setTextColor(Color.WHITE)
        }

        // Read after the productColor step above, so buttonColor here may already be the product
        // color.
        builder.buttonColor?.let { color ->
            binding.nativeLgpdBannerButton.setBackgroundColor(
                ContextCompat.getColor(context, color)
            )
        } ?: run {
            binding.nativeLgpdBannerButton.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.default_lgpd_main_color
                )
            )
        }

        // The builder colors the outer container, while the XML bannerColor colors the content
        // container.
        builder.backgroundColor?.let { color ->
            binding.nativeLgpdBannerContainer.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    color
                )
            )
        } ?: run {
            binding.nativeLgpdBannerContainer.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            )
        }

        // Only a non-null builder value overwrites a callback set earlier.
        builder.onClickContinue?.let { onClick ->
            onClickContinue = onClick
        }

        builder.onClickPrivacyPolicy?.let { onClick ->
            onClickPrivacyPolicy = onClick
        }

        builder.onTermsExpire?.let { onClick ->
            onTermsExpire = onClick
        }

        builder.secondTextColor?.let { color ->
            binding.nativeLgpdBannerPrivacyPolicy.setTextColor(
                ContextCompat.getColor(context, color)
            )
        } ?: run {
            binding.nativeLgpdBannerPrivacyPolicy.setTextColor(
                ContextCompat.getColor(context, R.color.default_lgpd_text_color)
            )
        }
    }

    /**
     * Inflates only once, so a theme passed on a later call has no effect. The click listeners are
     * rebound on every call.
     */
    private fun setBindingWithCustomTheme(theme: Int) {
        if (_binding == null) {
            _binding = NativeLgpdBannerBinding.inflate(
                LayoutInflater.from(
                    ContextThemeWrapper(
                        context,
                        theme
                    )
                ), this
            )
        }
        configureActions()
    }

    private fun buildCustomLayout(attrs: AttributeSet?, context: Context) {
        translate.interpolator = AccelerateDecelerateInterpolator()
        fade.interpolator = OvershootInterpolator()
        attrs?.let {
            // The attribute array is recycled in finally whether or not reading succeeds.
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.LGPDBanner, 0, 0
            )
            try {
                setBindingWithCustomTheme(
                    theme = array.getResourceId(
                        R.styleable.LGPDBanner_theme,
                        R.style.Theme_Codex_OpenSans
                    )
                )

                binding.nativeLgpdBannerContentContainer.setBackgroundColor(
                    array.getColor(R.styleable.LGPDBanner_bannerColor, Color.WHITE)
                )

                binding.nativeLgpdBannerText.setTextColor(
                    array.getColor(
                        R.styleable.LGPDBanner_textColor,
                        ContextCompat.getColor(context, R.color.default_lgpd_text_color)
                    )
                )

                // productColor takes precedence over linkColor and buttonColor. getResourceId
                // returns the default when the attribute holds a literal color rather than a
                // resource reference.
                if (array.hasValue(R.styleable.LGPDBanner_productColor)) {
                    linkColor = array.getResourceId(
                        R.styleable.LGPDBanner_productColor,
                        R.color.default_lgpd_main_color
                    )
                    binding.nativeLgpdBannerButton.backgroundTintList =
                        array.getColorStateList(R.styleable.LGPDBanner_productColor)
                } else {
                    linkColor = array.getResourceId(
                        R.styleable.LGPDBanner_linkColor,
                        R.color.default_lgpd_main_color
                    )
                    // getColorStateList yields null when buttonColor is not set, which leaves the
                    // button with no tint list.
                    binding.nativeLgpdBannerButton.backgroundTintList =
                        array.getColorStateList(R.styleable.LGPDBanner_buttonColor)
                }

                if (array.hasValue(R.styleable.LGPDBanner_buttonText)) {
                    binding.nativeLgpdBannerButton.text =
                        array.getText(R.styleable.LGPDBanner_buttonText)
                } else {
                    binding.nativeLgpdBannerButton.text = "Prosseguir"
                }

                binding.nativeLgpdBannerButton.setTextColor(
                    array.getColor(
                        R.styleable.LGPDBanner_buttonTextColor,
                        Color.WHITE
                    )
                )
                binding.nativeLgpdBannerPrivacyPolicy.setTextColor(
                    array.getColor(
                        R.styleable.LGPDBanner_secondTextColor,
                        ContextCompat.getColor(context, R.color.default_lgpd_text_color)
                    )
                )
            } catch (ex: Exception) {
                Log.e("CUSTOM VIEW", ex.message!!)
            } finally {
                array.recycle()
            }
        }
    }

    /**
     * Every setter returns the builder for chaining, and a null argument leaves the constructor's
     * default in place.
     */
    class Builder(val context: Context) {
        internal var theme: Int = R.style.Theme_Codex_OpenSans
        internal var text: String? = null
        internal var linkText: String? = null
        internal var textColor: Int? = null
        internal var linkColor: Int? = null
        internal var productColor: Int? = null
        internal var buttonText: String? = null
        internal var buttonColor: Int? = null
        internal var backgroundColor: Int? = null
        internal var isDataPersonalized: Boolean = false
        internal var buttonTextColor: Int? = null
        internal var onClickContinue: OnClickContinue? = null
        internal var onClickPrivacyPolicy: OnClickPrivacyPolicy? = null
        internal var onTermsExpire: OnTermsExpire? = null
        internal var secondTextColor: Int? = null

        fun text(text: String?) = apply { this.text = text }
        fun linkText(text: String?) = apply { this.linkText = text }
        fun textColor(color: Int?) = apply { this.textColor = color }
        fun linkColor(color: Int?) = apply { this.linkColor = color }
        /**
         * Called without an argument, it keeps the current theme.
         */
        fun theme(theme: Int = this.theme) = apply { this.theme = theme }
        fun productColor(color: Int?) = apply { this.productColor = color }
        fun buttonText(btnText: String?) = apply { this.buttonText = btnText }
        fun buttonColor(color: Int?) = apply { this.buttonColor = color }
        fun backgroundColor(color: Int?) = apply { this.backgroundColor = color }
        fun isDataPersonalized(isDataPersonalized: Boolean = false) =
            apply { this.isDataPersonalized = isDataPersonalized }

        fun buttonTextColor(color: Int?) = apply { this.buttonTextColor = color }
        fun secondTextColor(color: Int?) = apply { this.secondTextColor = color }
        /**
         * Sets both callbacks together, so passing null for one clears it.
         */
        fun setLGPDBannerActions(
            onClickContinue: OnClickContinue?,
            onClickPrivacyPolicy: OnClickPrivacyPolicy?
        ) =
            apply {
                this.onClickContinue = onClickContinue
                this.onClickPrivacyPolicy = onClickPrivacyPolicy
            }

        fun setOnTermsExpireAction(onTermsExpire: OnTermsExpire?) =
            apply { this.onTermsExpire = onTermsExpire }

        fun build(): LGPDBanner {
            return LGPDBanner(this)
        }
    }

    /**
     * A fresh registry starts at CREATED, where LiveData does not yet deliver; onAttachedToWindow
     * moves it to STARTED.
     */
    private fun startLifeCycleOwner() {
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    private fun configureActions() {
        binding.nativeLgpdBannerButton.setOnClickListener {
            // onProceed returns Unit, so the run block executes only when no callback is set. In
            // that case the click date is saved (skipped if formatDate yields null) and the banner
            // hides; with a callback, neither happens.
            onClickContinue?.onProceed() ?: run {
                DateExtension.formatDate(Calendar.getInstance().time)?.let { clickDate ->
                    SharedPreferencesManager.saveProceedClickDate(context, clickDate)
                }
                hideAnimation()
            }
        }

        binding.nativeLgpdBannerPrivacyPolicy.setOnClickListener {
            // A caller-supplied handler replaces the default of opening the policy URL in a
            // browser.
            if (onClickPrivacyPolicy != null) {
                onClickPrivacyPolicy?.openPrivacyPolicyTerms()
            } else {
                this.lgpdResponse?.let { data ->
                    try {
                        // The URL is opened with ACTION_VIEW; any failure to start the activity,
                        // such as no app handling the link, falls to the toast below.
                        this.context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(data.privacyPoliceUrl)
                            )
                        ) ?: throw Exception()
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            "Navegador n\u00e3o encontrado.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun hideAnimation() {
        // Visibility goes GONE at once, without waiting for the reversed animation to finish.
        animatorSet.reverse()
        visibility = View.GONE
    }


    /**
     * observeResource receives three handlers: one builds the content and animates it in when
     * consent is missing, one hides the banner, and one is the terms-update handler below.
     */
    private fun initObserver() {
        observeResource(
            lgpdBannerViewModel.getLgpdBannerLiveData(),
            this,
            { lgpdResponse ->
                buildLgpdData(lgpdResponse)
                if (!lgpdBannerViewModel.lgpdConfirmConsent()) showAnimation()
            },
            { visibility = GONE },
            { lgpdResponse ->
                onTermsExpire?.updateTerms(true) ?: run {
                    // Reached only when no OnTermsExpire is set, since updateTerms returns Unit.
                    // The banner then shows at once, with no animation and no consent check.
                    buildLgpdData(lgpdResponse)
                    visibility = VISIBLE
                }
            }
        )
    }

    private fun showAnimation() {
        visibility = View.VISIBLE
        // Plays the slide and fade together, both 300 ms, from the start each time.
        animatorSet.playTogether(translate, fade)
        animatorSet.start()
    }

    /**
     * Reads the view model's consent state live rather than any value cached by the view.
     */
    fun hasConsent(): Boolean = lgpdBannerViewModel.lgpdConfirmConsent()

    private fun buildLgpdData(it: LGPDResponse) {
        lgpdResponse = it
        // Covers views built in code without attrs or the Builder, which have no binding until
        // data arrives.
        if (_binding == null) setBindingWithCustomTheme(theme = R.style.Theme_Codex_OpenSans)
        binding.nativeLgpdBannerText.text = it.lgpdText

        binding.nativeLgpdBannerPrivacyPolicy.text = it.linkText
        val urlText = it.linkText.substringAfter("[")
        // Uses the linkColor current at the time data arrives, so a Builder color is already
        // applied if the data comes after the constructor finishes.
        binding.nativeLgpdBannerPrivacyPolicy.colorize(urlText, linkColor)
    }

    fun setOnClickContinue(onClickContinue: OnClickContinue) {
        this.onClickContinue = onClickContinue
    }

    fun setOnClickPrivacyPolicy(onClickPrivacyPolicy: OnClickPrivacyPolicy) {
        this.onClickPrivacyPolicy = onClickPrivacyPolicy
    }

    fun setOnTermsExpire(onTermsExpire: OnTermsExpire) {
        this.onTermsExpire = onTermsExpire
    }

    /**
     * The view model's LiveData is observed against this registry, not against the host activity.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach the old registry is DESTROYED and its observers are gone, so a new
        // registry and a new observer are set up, except for personalized banners.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            startLifeCycleOwner()
            if (!isDataPersonalized) initObserver()
        }
        // STARTED makes the LiveData observers active, so data is delivered only while the view is
        // attached.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    /**
     * LiveData drops observers whose owner reaches DESTROYED; onAttachedToWindow registers them
     * again on a later attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Any focus change hides the banner once consent is confirmed, including consent recorded
        // elsewhere while it was showing.
        if (lgpdBannerViewModel.lgpdConfirmConsent()) {
            hideAnimation()
        }
    }

    /**
     * Declared as fun interfaces so callers can pass lambdas to setLGPDBannerActions and the
     * setters.
     */
    fun interface OnClickContinue {
        fun onProceed()
    }

    fun interface OnClickPrivacyPolicy {
        fun openPrivacyPolicyTerms()
    }

    /**
     * Receives true from the observer's terms-update handler; setting it replaces the banner's own
     * handling of that case.
     */
    interface OnTermsExpire {
        fun updateTerms(forceUpdate: Boolean = false)
    }
}
