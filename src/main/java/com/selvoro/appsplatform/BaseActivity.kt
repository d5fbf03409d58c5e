package com.selvoro.appsplatform

import android.content.Context
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.selvoro.appsplatform.utils.ThemeSet
import com.selvoro.baseviews.extensions.bind
import com.selvoro.baseviews.internetConnection.ConnectivityReceiver
import com.selvoro.baseviews.utils.SnackbarUtils
import com.selvoro.baseviews.viewcomponents.ToolbarController
import com.selvoro.baseviews.viewcomponents.ToolbarControllerImpl
import com.selvoro.core.manager.RemoteConfigManager
import com.selvoro.googletagmanager.GoogleTagManagerHelper
import com.selvoro.navigation.Navigator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * This abstract [BaseActivity] shares common functionalities
 * as listen internet connection changes, get remote config data
 * and send analytics events.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope, ToolbarController, KoinComponent {

    companion object {
        private const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
        private const val TAG_ANALYTICS = "ANALYTICS"
        /**
         * Compared against raw touch x values, so this is in pixels.
         */
        private const val MEU_GSHOW_TOOLTIP_SWIPE_MIN_DISTANCE = 150
        private const val MEU_GSHOW_TOOLTIP_DURATION = 20000
        /**
         * In dp; converted to pixels with the display density before use.
         */
        private const val MEU_GSHOW_TOOLTIP_MULTICONTENT_PADDING = 146
        private const val MEU_GSHOW_TOOLTIP_VIDEOCONTENT_PADDING = 20
    }

    /**
     * Chooses the bottom padding applied to the tooltip in showMeuGshowTooltip.
     */
    enum class TooltipScreen {
        FEED, MULTICONTENT, VIDEOCONTENT
    }

    /**
     * Cor do tenant (R.color.tenant_color) em hexadecimal, no formato #RRGGBB (sem o canal alfa).
     */
    lateinit var tenantColor: String

    /**
     * Navigator used to open links
     */
    protected lateinit var navigation: Navigator

    /**
     * CoroutineScope aplicated to Activity
     */
    private val job = SupervisorJob()

    /**
     * Show/Hide OptionsMenu
     */
    private var showOptionsMenu = false

    /**
     * Tenant name read from resources
     */
    private lateinit var tenant: String

    /**
     * screenName to be sent to analytics; a subclass overrides it with its screen's name
     */
    protected open var screenName = ""

    /**
     * base toolbar from base layout
     */
    val baseToolbar: Toolbar by bind(R.id.base_toolbar)

    /**
     * BroadcastReceiver to detect connectivity changes
     */
    open val connectivityReceiver = ConnectivityReceiver()

    /**
     * LiveData with the connectivity state, used to show the no connection Snackbar
     */
    private val showNoConnectionSnackbarLv: MutableLiveData<Boolean> by inject(
        named("connectivityLiveData")
    )

    // View do conteúdo da Base que armazenará o layout da Activity
    private val baseContainer: FrameLayout by bind(R.id.base_content)

    /**
     * Override CoroutineScope property, it represents the Main thread
     * and provides the implementation for the place where the coroutine will be executed.
     * It has a `Main` `Dispatcher` which tells the coroutine to execute in the main thread
     * so the UI creation can occur in the correct thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /** @return a LiveData for connectivity changes
     */
    private val showNoConnectionSnackbar: LiveData<Boolean>
        get() = showNoConnectionSnackbarLv

    /**
     * RemoteConfig to load remoteConfig data
     */
    val remoteConfig: RemoteConfigManager by inject()

    private val colorPrimary: Int
        get() {
            val value = TypedValue()
            // With resolveRefs true, a reference to a color resource is followed and data holds
            // the final color value.
            theme.resolveAttribute(R.attr.colorPrimary, value, true)
            return value.data
        }

    /**
     * The toolbarController implements ToolbarController delegation
     */
    private val toolbarController: ToolbarControllerImpl by lazy {
        // Lazy so the toolbar is looked up only on first use, which must come after setContentView
        // has inflated activity_base.
        ToolbarControllerImpl(this, baseToolbar)
    }

    /**
     * Instância da snackbar de erro de conexão
     */
    private val snackbar by lazy {
        // Lazy because the content view and bottom_navigation can only be found once the layout is
        // set.
        SnackbarUtils.getErrorSnackbarInstance(
            view = window.decorView.findViewById(android.R.id.content),
            text = getString(R.string.internet_connection_lost),
            anchorView = findViewById(R.id.bottom_navigation)
        )
    }

    // region Lifecycle
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied right after super.onCreate so views inflated afterwards pick up this theme.
        ThemeSet.setCodexTheme(theme)
        tenant = getString(R.string.tenant)
        navigation = Navigator(this)

        @Suppress("ConvertToStringTemplate")
        val color = Integer.toHexString(ContextCompat.getColor(this, R.color.tenant_color)).substring(2)
        tenantColor = "#$color"

        // Only a log warning; trackEvent still sends whatever screenName holds, even when it is
        // empty.
        if (screenName.isEmpty()) {
            Timber.tag(TAG_ANALYTICS).w("Atenção: Activity não possui screenName. Não faz trackView.")
        }

        BaseInit.run(this)
    }

    override fun onResume() {
        super.onResume()
        // Registration here must stay paired with the unregister in onPause. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerInternetConnectionReceiver()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(connectivityReceiver)
        showNoConnectionSnackbar.removeObservers(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // cancelChildren stops this activity's coroutines but leaves the SupervisorJob itself
        // active. Because it is a SupervisorJob, a failing child never cancels its siblings.
        job.cancelChildren() // garante a limpeza desta activity
    }

    /**
     * Infla o layout referenciado pela variável layoutResID dentro do Content da Base
     * @param layoutResID id do layout referência
     */
    override fun setContentView(layoutResID: Int) {
        // The base layout is inflated first, so the base_content container and base_toolbar exist
        // before the bound properties are read. The subclass layout is then nested inside the
        // container.
        super.setContentView(R.layout.activity_base)
        val inflater = layoutInflater
        // Inflated with no parent, so the root's layout_* attributes are not applied. addView
        // gives it default FrameLayout params instead.
        val contentView = inflater.inflate(layoutResID, null)
        baseContainer.addView(contentView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow arrives as android.R.id.home and is routed to onHomeSelected;
        // other items go to the default handling.
        return if (item.itemId == android.R.id.home) {
            onHomeSelected()
        } else {
            super.onOptionsItemSelected(item)
        }
    }
    // endregion

    // region Toolbar ToolbarController implementation

    override fun showToolbar() {
        toolbarController.showToolbar()
    }

    override fun hideToolbar() {
        toolbarController.hideToolbar()
    }

    override fun setToolbarLogo(logoDrawable: Int) {
        toolbarController.setToolbarLogo(logoDrawable)
    }

    override fun setToolbarLogo(logoDrawable: Drawable) {
        toolbarController.setToolbarLogo(logoDrawable)
    }

    override fun showToolbarLogo(logoDrawable: Int?) {
        toolbarController.showToolbarLogo(logoDrawable)
    }

    override fun showToolbarLogo(logoDrawable: Drawable?) {
        toolbarController.showToolbarLogo(logoDrawable)
    }

    override fun hideToolbarLogo() {
        toolbarController.hideToolbarLogo()
    }

    /**
     * Configura o título da Toolbar
     * @param titleStr, título a ser exibido
     */
    override fun setToolbarTitle(titleStr: String) {
        toolbarController.setToolbarTitle(titleStr)
    }

    /**
     * Mostra o Título da Toolbar com o título passado
     * @param titleStr, título a ser exibido.
     */
    override fun showToolbarTitle(titleStr: String?) {
        toolbarController.showToolbarTitle(titleStr)
    }

    override fun hideToolbarTitle() {
        toolbarController.hideToolbarTitle()
    }

    /**
     * Mostra Logo e título ao mesmo tempo.
     */
    override fun showToolbarLogoAndTitle(logoDrawable: Int?, titleStr: String?) {
        toolbarController.showToolbarLogoAndTitle(logoDrawable, titleStr)
    }

    override fun showToolbarLogoAndTitle(logoDrawable: Drawable?, titleStr: String?) {
        toolbarController.showToolbarLogoAndTitle(logoDrawable, titleStr)
    }

    override fun hideToolbarLogoAndTitle() {
        toolbarController.hideToolbarLogoAndTitle()
    }

    override fun setToolbarTitleMarginStart(marginStartPx: Int) {
        toolbarController.setToolbarTitleMarginStart(marginStartPx)
    }

    override fun showToolbarLeftButton(buttonDrawable: Drawable?) {
        toolbarController.showToolbarLeftButton(buttonDrawable)
    }

    override fun hideToolbarLeftButton() {
        toolbarController.hideToolbarLeftButton()
    }

    /**
     * Configura a cor de fundo da Toolbar
     * @param color as the new background color
     */
    override fun setToolbarBackGroundColor(color: Int) {
        toolbarController.setToolbarBackGroundColor(color)
    }
    // endregion

    /**
     * Navega até o link dado
     *
     * @param uri Url da navegação
     * @param params optional parameters to be delivered
     */
    open fun navigateTo(uri: String, params: Bundle = Bundle()) {
        // All three callbacks are built before navigateTo runs, whichever one it ends up calling.
        navigation.navigatorInstance.navigateTo(
            uri = uri,
            navigateToBrowser = navigation.onNavigateToBrowser(uri, params),
            navigateToSameTenant = onNavigateToSameTenant(uri, params),
            navigateToActivity = navigation.onNavigateToActivity(uri, params)
        )
    }

    /**
     * Callback de navegação para links do mesmo tenant
     */
    abstract fun onNavigateToSameTenant(uri: String, params: Bundle): (link: String?, finish: Boolean) -> Unit

    /** Método chamado quando a Seta (Home) da Toolbar é selecionada
     *  Por padrão ele faz o `finish()` da activity atual.
     * */
    open fun onHomeSelected(): Boolean {
        finish()
        return true
    }

    fun trackEvent(eventCategory: String, eventAction: String, eventLabel: String) {
        // Events carry this activity's screenName as the screen for analytics.
        GoogleTagManagerHelper.trackEvent(this, this.screenName, eventCategory, eventAction, eventLabel)
    }

    fun resetToolbar() {
        showToolbar()
        setToolbarBackGroundColor(colorPrimary)
        toolbarController.hideToolbarLogoAndTitle()
        toolbarController.hideToolbarLeftButton()
        toolbarController.setToolbarTitleMarginStart(0)
        // Clearing the flag and calling invalidateOptionsMenu makes the menu be rebuilt.
        showOptionsMenu = false
        invalidateOptionsMenu()
    }

    /**
     * Cria e exibe um tooltip do Meu Gshow uma única vez. O valor padrão de tooltipScreen é FEED.
     * @param tooltipScreen tela em que o tooltip é exibido, define o espaçamento inferior do tooltip
     */
    fun showMeuGshowTooltip(tooltipScreen: TooltipScreen? = TooltipScreen.FEED) {

        if (remoteConfig.enableTooltipMeuGshow()) {
            var startXTouchEvent: Float? = null
            var swiped = false
            // The tooltip is shown only while the flag is absent or true. It is set to false right
            // after show, not on dismissal, so it appears once per activity preferences file.
            val sharedPreferences = this.getPreferences(Context.MODE_PRIVATE) ?: return
            if (sharedPreferences.getBoolean(getString(R.string.meu_gshow_tooltip_key), true)) {

                // Empty text because the visible content is the custom tooltip view. The duration
                // is in milliseconds, so 20000 is 20 seconds.
                val mSnackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "",
                    MEU_GSHOW_TOOLTIP_DURATION
                )

                val tooltipView = layoutInflater.inflate(R.layout.meu_gshow_tooltip, null)
                // The transparent background leaves only the tooltip layout visible.
                mSnackbar.view.setBackgroundColor(Color.TRANSPARENT)
                val snackbarMainView = mSnackbar.view as Snackbar.SnackbarLayout

                // A null or FEED screen falls to else and gets no bottom padding.
                when (tooltipScreen) {
                    TooltipScreen.MULTICONTENT -> {
                        // Converts dp to pixels using the system display density. For example, 146
                        // at density 2.0 gives 292 px, and 20 at density 3.0 gives 60 px.
                        val density = Resources.getSystem().displayMetrics.density
                        val pixels = (MEU_GSHOW_TOOLTIP_MULTICONTENT_PADDING * density).toInt()
                        tooltipView.setPadding(0, 0, 0, pixels)
                    }
                    TooltipScreen.VIDEOCONTENT -> {
                        val density = Resources.getSystem().displayMetrics.density
                        val pixels = (MEU_GSHOW_TOOLTIP_VIDEOCONTENT_PADDING * density).toInt()
                        tooltipView.setPadding(0, 0, 0, pixels)
                    }
                    else -> {
                        // sem espaçamento adicional
                    }
                }

                // The listener always returns false, so the click listener still receives the
                // gesture after a swipe.
                tooltipView.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startXTouchEvent = event.x
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            val endXTouchEvent = event.x
                            // event.x is in pixels, so the 150 threshold is not scaled by density.
                            // Only a rightward drag longer than the threshold dismisses the
                            // tooltip.
                            if (Math.abs(endXTouchEvent - startXTouchEvent!!) > MEU_GSHOW_TOOLTIP_SWIPE_MIN_DISTANCE) {
                                if (endXTouchEvent > startXTouchEvent!!) {
                                    // Set before the click fires so the same gesture is not also
                                    // treated as a tap.
                                    swiped = true
                                    mSnackbar.dismiss()
                                }
                            }
                            false
                        }
                        else -> false
                    }
                }
                tooltipView.setOnClickListener {
                    if (!swiped) {
                        val msgMeuGshow = "Abrindo Meu Gshow..."
                        Toast.makeText(applicationContext, msgMeuGshow, Toast.LENGTH_LONG).show()
                        mSnackbar.dismiss()
                    }
                }

                // Index 0 places the tooltip before the Snackbar's own text and action views.
                snackbarMainView.addView(tooltipView, 0)
                mSnackbar.show()
                with(sharedPreferences.edit()) {
                    putBoolean(getString(R.string.meu_gshow_tooltip_key), false)
                    apply()
                }
            }
        }
    }

    private fun registerInternetConnectionReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(CONNECTIVITY_CHANGE)

        registerReceiver(connectivityReceiver, intentFilter) // registra para produzir eventos de conexão
        // The observer is tied to this activity's lifecycle and is removed in onPause.
        showNoConnectionSnackbar.observe(
            this,
            Observer { isConnected ->
                this.baseContext?.apply {
                    // Restyles the same lazy snackbar on every emission. It is only ever shown
                    // here, when disconnected and not already visible; nothing here hides it.
                    snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.snackbar_error_background)
                    val text = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    text.typeface = ResourcesCompat.getFont(this, R.font.core_codex_opensans_regular)
                }
                if (!isConnected && snackbar.isShown.not()) {
                    snackbar.show()
                }
            }
        )
    }
}
