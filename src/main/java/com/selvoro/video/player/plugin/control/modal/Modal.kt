/*
 * Shows a core overlay that lists the modal plugins built from a fixed set of entries, and
 * switches between that list and one plugin's detail view. Core events drive it. Opening fades the
 * overlay in, adds a RecyclerView to the list container and rebuilds the plugins. Closing clears
 * both containers, fades out and destroys the plugins. A tapped row sends OPEN_MODAL_PLUGIN with
 * the row's detail view packed in a Bundle, and CLOSE_MODAL_PLUGIN reverses the slide after
 * rebuilding the plugins.
 */
package com.selvoro.video.player.plugin.control.modal

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.video.player.R
import com.selvoro.video.player.internal.ModalPlugin
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.playAnimation
import com.selvoro.video.player.internal.removeFromParent
import io.meltaria.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.extensions.animate
import io.meltaria.player.plugin.PluginEntry
import io.meltaria.player.plugin.UIPlugin.Visibility
import io.meltaria.player.plugin.core.OverlayPlugin
import com.selvoro.video.player.base.InternalEvent as PlayerInternalEvent

@Suppress("UNCHECKED_CAST")
class Modal(core: Core) : OverlayPlugin(core, name) {
    companion object {
        const val name = "modal"
        /**
         * Used both as the Bundle key and as the key inside the HashMap stored under it, so the
         * open and close handlers read it at both levels.
         */
        const val pluginViewKey = "pluginView"
        val entry = PluginEntry.Core(name = name, factory = ::Modal)
    }

    /**
     * Inflated once, on first access, with no parent; every later open reuses this view and looks
     * up its children again.
     */
    override val view: View by lazy {
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.modal_content, null)
    }

    private var closeButton: ImageButton? = null
    private var pluginListContent: ViewGroup? = null
    private var pluginDetailContent: ViewGroup? = null
    private var pluginsListView: RecyclerView? = null

    /**
     * The order here sets the row order. An entry whose factory throws, or returns something that
     * is not a ModalPlugin, is skipped by loadModalPlugin.
     */
    private val modalPluginEntries = listOf(
        AudioModalPlugin.entry,
        SubtitleModalPlugin.entry
    )

    /**
     * Holds the plugins for the current opening; deleteModalPlugins destroys each one and then
     * empties the list.
     */
    private val modalPlugins: MutableList<ModalPlugin> = mutableListOf()

    init {
        listenTo(core, InternalEvent.OPEN_MODAL.value) {
            openModal()
        }

        listenTo(core, InternalEvent.CLOSE_MODAL.value) {
            closeModal()
        }

        listenTo(core, PlayerInternalEvent.OPEN_MODAL_PLUGIN.value) {
            openModalPluginDetail(it)
        }

        listenTo(core, PlayerInternalEvent.CLOSE_MODAL_PLUGIN.value) {
            closeModalPluginDetail(it)
        }
    }

    override fun destroy() {
        super.destroy()
        pluginListContent?.removeAllViews()
        pluginDetailContent?.removeAllViews()
        destroyModalPlugins()
    }

    private fun openModal() {
        // A second OPEN_MODAL while visible does nothing, so no second RecyclerView or second set
        // of plugins is created.
        if (visibility == Visibility.VISIBLE) return

        fadeIn()
        setupModalView()
        setupModalPlugins()

        // Posting sends DID_OPEN_MODAL only after this handler returns, so listeners see the views
        // and plugins already set up.
        Handler(Looper.getMainLooper()).post {
            core.trigger(InternalEvent.DID_OPEN_MODAL.value)
        }
    }

    private fun fadeIn() {
        show()

        view.animate(resId = R.anim.anim_default_fade_in)
    }

    private fun setupModalView() {
        // The safe cast leaves null when the id is missing or has another type, and every later
        // use is null-safe.
        closeButton = view.findViewById<View>(R.id.close) as? ImageButton
        closeButton?.setOnClickListener { core.trigger(InternalEvent.CLOSE_MODAL.value) }

        pluginListContent = view.findViewById<View>(R.id.modal_plugins_list) as? ViewGroup
        // Each open starts in list mode, with the list shown and the detail hidden, whatever state
        // the last session ended in.
        pluginListContent?.visibility = View.VISIBLE

        pluginDetailContent = view.findViewById<View>(R.id.modal_plugin_detail) as? ViewGroup
        pluginDetailContent?.visibility = View.GONE

        // Each open adds a new RecyclerView; the old one is removed only by closeModal's
        // removeAllViews on this container.
        pluginListContent?.run { setupPluginsList(this) }
    }

    private fun setupPluginsList(view: ViewGroup) {
        pluginsListView = RecyclerView(applicationContext).apply {
            layoutManager = LinearLayoutManager(applicationContext)
        }

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Anchors the wrap-content list to the bottom of its container.
            gravity = Gravity.BOTTOM
        }

        pluginsListView?.layoutParams = params

        view.addView(pluginsListView)
    }

    private fun setupModalPlugins() {
        // Destroys any plugins left from an earlier build before loading new ones, so the list
        // never holds duplicates when closeModalPluginDetail rebuilds it.
        deleteModalPlugins()
        modalPluginEntries.forEach {
            loadModalPlugin(it)
        }
        addPluginsToPluginsListView()
    }

    private fun addPluginsToPluginsListView() {
        pluginsListView?.let {
            // Only plugins that report VISIBLE at build time get a row. For example, if one of the
            // two entries is hidden, the adapter has one item and that row shows no separator.
            it.adapter = PluginListAdapter(modalPlugins.filter { plugin ->
                plugin.visibility == Visibility.VISIBLE
            })
        }
    }

    private fun loadModalPlugin(entry: PluginEntry.Core) {
        // A failure is logged under this plugin's name and only that entry is skipped; the rest
        // still load.
        try {
            (entry.factory(core) as ModalPlugin).let { modalPlugins.add(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            val errorMessage = e.toString()
            PlayerLogger.logError(name, errorMessage)
        }
    }

    private fun openModalPluginDetail(bundle: Bundle?) {
        bundle?.let {
            val dictionary = bundle.getSerializable(pluginViewKey)
            if (dictionary != null) {
                // Returns quietly when the payload is not a HashMap.
                val pluginViewDictionary = dictionary as? HashMap<String, Any?> ?: return
                val pluginView = pluginViewDictionary[pluginViewKey] as ViewGroup

                pluginListContent?.run {
                    // The list is hidden only when its slide-out ends, while the detail is shown
                    // at once and slides in from the right, so both animate together.
                    playAnimation(R.anim.anim_out_to_left) {
                        pluginListContent?.visibility = View.GONE
                    }
                }

                pluginDetailContent?.apply {
                    visibility = View.VISIBLE

                    // This view stays attached until closeModalPluginDetail detaches it in the
                    // list's enter-animation callback.
                    addView(pluginView)
                    playAnimation(R.anim.anim_enter_from_right)
                }
            }
        }
    }

    private fun closeModalPluginDetail(bundle: Bundle?) {
        bundle?.let {
            val dictionary = it.getSerializable(pluginViewKey)
            if (dictionary != null) {
                val pluginViewDictionary = dictionary as? HashMap<String, Any?> ?: return
                val pluginView = pluginViewDictionary[pluginViewKey] as? ViewGroup
                // Rebuilding destroys the plugins and sets a new adapter, so the rows reflect
                // changes made in the detail view; for example, a plugin that is now hidden loses
                // its row.
                setupModalPlugins()
                pluginListContent?.run {
                    visibility = View.VISIBLE

                    playAnimation(R.anim.anim_enter_from_left) {
                        // The detail view is detached only after the list has finished entering,
                        // so it stays on screen during its own slide-out.
                        pluginView?.removeFromParent()
                    }
                }

                pluginDetailContent?.run {
                    playAnimation(R.anim.anim_out_to_right) {
                        pluginDetailContent?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun closeModal() {
        if (visibility == Visibility.HIDDEN) return
        // Clearing the containers drops the RecyclerView and any detail view; the next open builds
        // new ones.
        pluginListContent?.removeAllViews()
        pluginDetailContent?.removeAllViews()
        // hide() runs only when the fade-out ends, so visibility does not change until then.
        fadeOut()
        destroyModalPlugins()
        Handler(Looper.getMainLooper()).post {
            core.trigger(InternalEvent.DID_CLOSE_MODAL.value)
        }
    }

    private fun fadeOut() {
        view.animate(
            resId = R.anim.anim_default_fade_out,
            endAction = {
                hide()
            }
        )
    }

    /**
     * Detaches each plugin's row view and detail view from whatever holds them, then destroys the
     * plugins and empties the list.
     */
    private fun destroyModalPlugins() {
        removePluginsListViews()
        removePluginsDetailsViews()
        deleteModalPlugins()
    }

    private fun removePluginsDetailsViews() {
        modalPlugins.forEach { it.detailView?.removeFromParent() }
    }

    private fun removePluginsListViews() {
        modalPlugins.forEach { it.view?.removeFromParent() }
    }

    private fun deleteModalPlugins() {
        modalPlugins.forEach {
            it.destroy()
        }
        modalPlugins.clear()
    }

    /**
     * Declared inner so it can reach core and pluginViewKey from the enclosing Modal.
     */
    inner class PluginListAdapter(val plugins: List<ModalPlugin>) :
        RecyclerView.Adapter<PluginListAdapter.PluginViewHolder>() {

        private fun openPluginDetail(contentView: View?) {
            val bundle = Bundle().apply {
                // The detail view is wrapped in a HashMap so it can be stored with
                // putSerializable. The Bundle goes through core to this class's own
                // OPEN_MODAL_PLUGIN handler.
                val data = hashMapOf(pluginViewKey to contentView)
                putSerializable(
                    pluginViewKey,
                    data
                )
            }
            core.trigger(PlayerInternalEvent.OPEN_MODAL_PLUGIN.value, bundle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
            val view = LayoutInflater.from(applicationContext).inflate(R.layout.modal_plugin_list_container, parent, false)
            return PluginViewHolder(view)
        }

        override fun onBindViewHolder(holder: PluginViewHolder, position: Int) {
            holder.bind(plugins[position])
        }

        override fun getItemCount() = plugins.size

        inner class PluginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val contentGroup: ViewGroup by lazy {
                itemView.findViewById<View>(R.id.modal_plugin_item_content) as ViewGroup
            }

            private val separatorView: View by lazy {
                itemView.findViewById<View>(R.id.modal_separator)
            }

            fun bind(modalPlugin: ModalPlugin) {
                bindPluginView(modalPlugin)

                // The last item in the list has no separator below it
                separatorView.visibility =
                    if (bindingAdapterPosition == plugins.size - 1)
                        View.INVISIBLE
                    else
                        View.VISIBLE
            }

            private fun bindPluginView(modalPlugin: ModalPlugin) {
                (contentGroup as? ViewGroup)?.run {
                    modalPlugin.view?.run {
                        // A view can have only one parent. The plugin view is detached from its
                        // previous row or list first, because addView throws IllegalStateException
                        // for a view that already has one.
                        removeFromParent()
                    }
                    removeAllViews()
                    addView(modalPlugin.view)
                    // The whole content group is the click target, and it passes the plugin's
                    // detailView, which can be null.
                    setOnClickListener {
                        openPluginDetail(modalPlugin.detailView)
                    }
                }
            }
        }
    }
}
