package com.selvoro.draftjssdk.draftadapter

import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.GenericItem
import com.selvoro.draftjssdk.datatypeslocal.HasUrl
import com.selvoro.draftjssdk.datatypeslocal.block.BackstageChart
import com.selvoro.draftjssdk.datatypeslocal.block.BackstagePhoto
import com.selvoro.draftjssdk.datatypeslocal.block.BackstageVideo
import com.selvoro.draftjssdk.datatypeslocal.block.BlockQuote
import com.selvoro.draftjssdk.datatypeslocal.block.CardOferta
import com.selvoro.draftjssdk.datatypeslocal.block.ComeAround
import com.selvoro.draftjssdk.datatypeslocal.block.DataWrapper
import com.selvoro.draftjssdk.datatypeslocal.block.EntendaOCaso
import com.selvoro.draftjssdk.datatypeslocal.block.FacebookPost
import com.selvoro.draftjssdk.datatypeslocal.block.Flourish
import com.selvoro.draftjssdk.datatypeslocal.block.HeaderTwo
import com.selvoro.draftjssdk.datatypeslocal.block.InstagramPost
import com.selvoro.draftjssdk.datatypeslocal.block.MiniPost
import com.selvoro.draftjssdk.datatypeslocal.block.NovelsResume
import com.selvoro.draftjssdk.datatypeslocal.block.OrderedListItem
import com.selvoro.draftjssdk.datatypeslocal.block.Partners
import com.selvoro.draftjssdk.datatypeslocal.block.Playlist
import com.selvoro.draftjssdk.datatypeslocal.block.PodcastBackstage
import com.selvoro.draftjssdk.datatypeslocal.block.QuotePlugin
import com.selvoro.draftjssdk.datatypeslocal.block.RecipeDescription
import com.selvoro.draftjssdk.datatypeslocal.block.RecipeHowTo
import com.selvoro.draftjssdk.datatypeslocal.block.RecipeIngredients
import com.selvoro.draftjssdk.datatypeslocal.block.RelatedArticles
import com.selvoro.draftjssdk.datatypeslocal.block.Review
import com.selvoro.draftjssdk.datatypeslocal.block.TablePlugin
import com.selvoro.draftjssdk.datatypeslocal.block.Trendings
import com.selvoro.draftjssdk.datatypeslocal.block.TwitterPost
import com.selvoro.draftjssdk.datatypeslocal.block.UnorderedListItem
import com.selvoro.draftjssdk.datatypeslocal.block.Unstyled
import com.selvoro.draftjssdk.datatypeslocal.block.Votacao
import com.selvoro.draftjssdk.datatypeslocal.block.WebStoriesEmbed
import com.selvoro.draftjssdk.datatypeslocal.block.YoutubeVideo
import com.selvoro.draftjssdk.draftadapter.block.BackstageChartBinder
import com.selvoro.draftjssdk.draftadapter.block.BackstagePhotoBinder
import com.selvoro.draftjssdk.draftadapter.block.BackstageVideoBinder
import com.selvoro.draftjssdk.draftadapter.block.BlockQuoteBinder
import com.selvoro.draftjssdk.draftadapter.block.CardOfertaBinder
import com.selvoro.draftjssdk.draftadapter.block.ComeAroundBinder
import com.selvoro.draftjssdk.draftadapter.block.DataWrapperBinder
import com.selvoro.draftjssdk.draftadapter.block.EntendaOCasoBinder
import com.selvoro.draftjssdk.draftadapter.block.FacebookWebViewBinder
import com.selvoro.draftjssdk.draftadapter.block.FlourishBinder
import com.selvoro.draftjssdk.draftadapter.block.HeaderTwoBinder
import com.selvoro.draftjssdk.draftadapter.block.InstagramBinder
import com.selvoro.draftjssdk.draftadapter.block.MiniPostBinder
import com.selvoro.draftjssdk.draftadapter.block.NovelsResumeBinder
import com.selvoro.draftjssdk.draftadapter.block.OrderedListItemBinder
import com.selvoro.draftjssdk.draftadapter.block.PartnersBinder
import com.selvoro.draftjssdk.draftadapter.block.PlaylistBinder
import com.selvoro.draftjssdk.draftadapter.block.PodcastBinder
import com.selvoro.draftjssdk.draftadapter.block.QuotePluginBinder
import com.selvoro.draftjssdk.draftadapter.block.RecipeDescriptionBinder
import com.selvoro.draftjssdk.draftadapter.block.RecipeHowToBinder
import com.selvoro.draftjssdk.draftadapter.block.RecipeIngredientsBinder
import com.selvoro.draftjssdk.draftadapter.block.RelatedArticlesBinder
import com.selvoro.draftjssdk.draftadapter.block.ReviewBinder
import com.selvoro.draftjssdk.draftadapter.block.TablePluginBinder
import com.selvoro.draftjssdk.draftadapter.block.TrendingsBinder
import com.selvoro.draftjssdk.draftadapter.block.TwitterBinder
import com.selvoro.draftjssdk.draftadapter.block.UnknownBinder
import com.selvoro.draftjssdk.draftadapter.block.UnorderedListItemBinder
import com.selvoro.draftjssdk.draftadapter.block.UnstyledBinder
import com.selvoro.draftjssdk.draftadapter.block.VotacaoBinder
import com.selvoro.draftjssdk.draftadapter.block.WebStoriesEmbedBinder
import com.selvoro.draftjssdk.draftadapter.block.YoutubeVideoWebViewBinder
import com.selvoro.draftjssdk.draftadapter.ext.hashMapOfList

/**
 * GENERIC ADAPTER
 *
 * @param itemsMap - Mapa com as associações das classes com seus binders.
 */
class GenericAdapter private constructor(
    itemsMap: Map<Class<out GenericItem>, GenericBinder>,
    unknownBinder: GenericBinder?
) : RecyclerView.Adapter<GenericAdapter.GenericViewHolder>() {

    /**
     * Armazena os blocos a serem exibidos, cada classe tem seu próprio tipo.
     */
    private val items = mutableListOf<GenericItem>()

    /**
     * Contém o mapeamento de classes e seus binders, com viewTypes a partir de 1.
     */
    private val bindersMapByClass = itemsMap.entries.mapIndexed { index, entry ->
        Pair(entry.key, BindersHolder(index + 1, entry.value))
    }.hashMapOfList()

    /**
     * Mapeamento de viewType e item binder, populado na construção do adapter.
     */
    private val binderMapByViewType = bindersMapByClass.map { Pair(it.value.viewTypeId, it.value) }.hashMapOfList()

    /**
     * Representa o binder para itens desconhecidos
     */
    private val unknownBinderHolder =
        if (unknownBinder != null) BindersHolder(-1, unknownBinder)
        else null

    /**
     * Delega para cada [GenericBinder] o seu tipo correspondente, ou seja, cada classe usada para mapear um
     * [GenericBinder] é única, dessa maneira o próprio [GenericAdapter] é responsável por garantir que cada
     * viewType único seja usado para seus respectivos binders.
     */
    private data class BindersHolder(
        val viewTypeId: Int,
        val binder: GenericBinder
    )

    /**
     * Atualiza todo o conteúdo do adapter, note que antes dos items serem repassados para o [BaseBlockAdapterDiffUtilCallback]
     * os blocos serão filtrados de acordo com o que o adapter consegue processar.
     *
     * já ao recuperar um item deste adapter todos os itens filtrados aqui chegaram como [Unknown]
     */
    fun updateItems(items: List<GenericItem>) {
        /**
         * Without an unknown binder, items whose exact class has no registered binder are dropped
         * here. With one, they are kept in place and turned into an Unknown that holds only the
         * identifier and, if present, the url. Example: [Unstyled, X] with X unregistered becomes
         * [Unstyled, Unknown(X.uniqueIdentifier, ...)].
         */
        val filteredItems = items
            .filter { unknownBinderHolder != null || bindersMapByClass.containsKey(it::class.java) }
            .map { item ->
                if (!bindersMapByClass.containsKey(item::class.java)) {
                    // Only HasUrl items keep a link target; every other unregistered item becomes
                    // NoUrl.
                    val urlContainer = if (item is HasUrl) {
                        Unknown.UrlContainer.Url(item.url)
                    } else {
                        Unknown.UrlContainer.NoUrl
                    }
                    Unknown(item.uniqueIdentifier, urlContainer)
                } else {
                    item
                }
            }
        /**
         * The diff has to be computed before the clear below, because the callback holds
         * this.items itself as its old list and not a copy. Arguments are new first, then old,
         * matching the callback's constructor order.
         */
        val diffResult = DiffUtil.calculateDiff(BaseBlockAdapterDiffUtilCallback(filteredItems, this.items))
        this.items.clear()
        this.items.addAll(filteredItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Retorna um item contido no adapter, note que o item retornado será ou a exata instância que ocupa
     * esta posição ou um [Unknown], tal [Unknown] representa as informações mínimas necessárias para possiblitar um
     * link para aquele item.
     *
     * @param position - Posição do alvo (Como no DataSource).
     */
    fun getItem(position: Int): GenericItem? = items.getOrNull(position)

    /**
     * Substitui o item na posição passada e notifica as mudanças.
     *
     * @param position - Posição do alvo (Como no DataSource).
     */
    fun updateItem(position: Int, item: GenericItem) {
        // A copy is needed because the callback holds items as the old list. Editing items in
        // place would make both lists identical. A position outside 0 until size throws
        // IndexOutOfBoundsException.
        val currentItems = items.toMutableList()
        currentItems[position] = item
        val diffResult = DiffUtil.calculateDiff(BaseBlockAdapterDiffUtilCallback(currentItems, items))
        items.clear()
        items.addAll(currentItems)
        diffResult.dispatchUpdatesTo(this)
        notifyItemChanged(position)
    }

    /**
     * Retorna o tipo do item em uma determinada posição.
     *
     * @param position - Posição do alvo (Como no DataSource).
     */
    override fun getItemViewType(position: Int): Int = items[position]
        .let { item ->
            getHolder(item::class.java).viewTypeId
        }


    /**
     * Cria um [GenericViewHolder] para um determinado item.
     *
     * @param parent é o contexto pai, geralmente é a recyclerView.
     * @param viewType é o tipo retornado de [getItemViewType], serve de identificador para
     * a identificação correta do objeto associado.
     * @return Retorna a View associada ao tipo do objeto correspondente ao item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        (binderMapByViewType[viewType] ?: unknownBinderHolder)
            ?.binder
            ?.createGenericHolder(parent)
            ?.let { GenericViewHolder(it) }
            ?: throw Exception("Nenhum binder associado ao viewType $viewType, isso não deveria ocorrer")

    /**
     * Retorna a quantidade de elementos.
     *
     * @return inteiro correspondendo a quantidade de elementos.
     */
    override fun getItemCount() = items.size

    /**
     * Associa um holder a um item.
     *
     * @param holder - objeto [GenericViewHolder] criado por [onCreateViewHolder].
     * @param position - Posição do alvo (Como no DataSource).
     */
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // Uses the same lookup as getItemViewType, so the binder that created the holder for this
        // viewType is also the one that binds it.
        val item = items[position]
        getHolder(item::class.java).binder.bind(item, holder.genericHolder)
    }

    /**
     * Lookup uses the exact runtime class as a HashMap key, so a subclass of a registered class
     * does not match and falls to the unknown binder. Unknown itself is never registered, so it
     * always resolves to unknownBinderHolder. With neither present this throws. updateItems
     * prevents that only while items are fed through it.
     */
    private fun getHolder(clazz: Class<out GenericItem>): BindersHolder =
        (bindersMapByClass[clazz] ?: unknownBinderHolder)
            ?: throw Exception("Nenhum binder associado para o tipo de $clazz, isso não deveria ocorrer")


    /**
     * Wraps a binder's GenericHolder and uses its rootView as the RecyclerView item view.
     */
    class GenericViewHolder(
        val genericHolder: GenericHolder
    ) : RecyclerView.ViewHolder(genericHolder.rootView)

    /**
     * Without addDefaultDraftBinders, unknownBinder stays null, and updateItems drops every item
     * without a binder instead of showing it as Unknown.
     */
    class GenericAdapterBuilder {
        private val bindersMap: HashMap<Class<out GenericItem>, GenericBinder> = HashMap()
        private var unknownBinder: GenericBinder? = null
        // Flags are read when addDefaultDraftBinders builds each binder. setRemoteConfigKeys
        // therefore only affects the default binders if it is called before that method.
        private var remoteConfigKeys: Map<String, Any?> = LinkedHashMap()

        // Registering the same class again replaces the earlier binder, because it is a plain
        // HashMap put.
        fun <T : GenericItem> addGenericBinder(binder: GenericBinder, clazz: Class<T>) = apply {
            bindersMap[clazz] = binder
        }

        fun setRemoteConfigKeys(remoteConfigKeys: Map<String, Any?>) = apply {
            this.remoteConfigKeys = remoteConfigKeys
        }

        // A missing key or a null value counts as active. Any value that is not a Boolean throws
        // ClassCastException.
        private fun isActive(key: String):Boolean {
            return remoteConfigKeys[key]?.let{ it as Boolean } ?: true
        }

        /**
         * Registra os binders padrão dos blocos do Draft e o binder para itens desconhecidos.
         */
        fun addDefaultDraftBinders(
            imageLoader: ImageLoaderInterface,
            svgStrToBitmap: (String) -> Bitmap?,
            urlClickedListener: (String, Boolean) -> Unit,
            videoClickedListener: (Long, String) -> Unit,
            podcastClickedListener: (PodcastBackstage.PodcastBackstageData) -> Unit = {}
        ): GenericAdapterBuilder {
            // One formatter instance is shared by every text block binder below, so they all route
            // link clicks to the same urlClickedListener.
            val textBlockFormatter = BaseBlockFormatter(urlClickedListener)

            addGenericBinder(BackstageChartBinder(svgStrToBitmap), BackstageChart::class.java)
            addGenericBinder(BackstagePhotoBinder(imageLoader), BackstagePhoto::class.java)
            addGenericBinder(
                BackstageVideoBinder(imageLoader, videoClickedListener),
                BackstageVideo::class.java
            )
            // The text block binders all read "enable_codex_theme". Each call reads the same map,
            // so they all get the same value.
            addGenericBinder(
                BlockQuoteBinder(
                    textBlockFormatter,
                    isActive("enable_codex_theme")
                ),
                BlockQuote::class.java
            )
            addGenericBinder(EntendaOCasoBinder(urlClickedListener), EntendaOCaso::class.java)
            addGenericBinder(DataWrapperBinder(), DataWrapper::class.java)
            addGenericBinder(FlourishBinder(), Flourish::class.java)
            addGenericBinder(PlaylistBinder(imageLoader, urlClickedListener), Playlist::class.java)
            addGenericBinder(FacebookWebViewBinder(), FacebookPost::class.java)
            addGenericBinder(
                HeaderTwoBinder(
                    textBlockFormatter,
                    isActive("enable_codex_theme")
                ),
                HeaderTwo::class.java
            )
            addGenericBinder(InstagramBinder(), InstagramPost::class.java)
            addGenericBinder(
                OrderedListItemBinder(
                    textBlockFormatter,
                    isActive("enable_codex_theme")
                ),
                OrderedListItem::class.java
            )
            // Only the podcast binder reads "multicontent_new_podcast".
            addGenericBinder(
                PodcastBinder(
                    imageLoader,
                    podcastClickedListener,
                    isActive("multicontent_new_podcast")
                ),
                PodcastBackstage::class.java
            )
            addGenericBinder(QuotePluginBinder(), QuotePlugin::class.java)
            addGenericBinder(RelatedArticlesBinder(urlClickedListener), RelatedArticles::class.java)
            addGenericBinder(TablePluginBinder(), TablePlugin::class.java)
            addGenericBinder(TwitterBinder(), TwitterPost::class.java)
            addGenericBinder(
                UnorderedListItemBinder(
                    textBlockFormatter,
                    isActive("enable_codex_theme")
                ),
                UnorderedListItem::class.java
            )
            addGenericBinder(
                UnstyledBinder(
                    textBlockFormatter,
                    isActive("enable_codex_theme")
                ),
                Unstyled::class.java
            )
            addGenericBinder(VotacaoBinder(urlClickedListener, imageLoader), Votacao::class.java)
            addGenericBinder(YoutubeVideoWebViewBinder(), YoutubeVideo::class.java)
            addGenericBinder(RecipeIngredientsBinder(), RecipeIngredients::class.java)
            addGenericBinder(RecipeHowToBinder(), RecipeHowTo::class.java)
            addGenericBinder(RecipeDescriptionBinder(imageLoader), RecipeDescription::class.java)
            addGenericBinder(ComeAroundBinder(urlClickedListener), ComeAround::class.java)
            addGenericBinder(TrendingsBinder(urlClickedListener), Trendings::class.java)
            addGenericBinder(
                NovelsResumeBinder(
                    urlClickedListener,
                    imageLoader
                ),
                NovelsResume::class.java
            )
            addGenericBinder(
                MiniPostBinder(
                    urlClickedListener,
                    imageLoader
                ),
                MiniPost::class.java
            )
            addGenericBinder(
                PartnersBinder(),
                Partners::class.java
            )
            addGenericBinder(
                ReviewBinder(),
                Review::class.java
            )
            addGenericBinder(
                WebStoriesEmbedBinder(),
                WebStoriesEmbed::class.java
            )
            addGenericBinder(
                CardOfertaBinder(imageLoader, urlClickedListener),
                CardOferta::class.java
            )
            // Registered last so that any item class not listed above is still shown through the
            // unknown binder, which can open its url.
            setUnknownBinder(UnknownBinder(urlClickedListener))
            return this
        }

        /**
         * Define o [GenericBinder] usado para itens sem binder associado.
         */
        private fun setUnknownBinder(binder: GenericBinder) = apply { this.unknownBinder = binder }

        /**
         * Constrói uma instância de [GenericAdapter] com os binders registrados.
         */
        fun build(): GenericAdapter = GenericAdapter(
            itemsMap = bindersMap,
            unknownBinder = unknownBinder
        )
    }

    /**
     * Constructor order is new list first, then old list, unlike the getter order. Callers must
     * pass them that way.
     */
    class BaseBlockAdapterDiffUtilCallback(
        private val newList: List<GenericItem>,
        private val oldList: List<GenericItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Identity is uniqueIdentifier alone, so a block keeps its position in the diff even if
         * its class changes, for example when it becomes an Unknown.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].uniqueIdentifier == newList[newItemPosition].uniqueIdentifier

        /**
         * Contents use equals(). For data classes this is structural, so a new but equal instance
         * causes no change notification.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Mapeia o uniqueIdentifier de cada item para um ID estável, gerado de forma incremental.
     */
    private val itemIdMap = HashMap<String, Long>()
    private var currentItemId = 0L
    /**
     * Ids start at 1 and stay fixed per uniqueIdentifier for the adapter's lifetime. The map only
     * grows. Example: "a" then "b" get 1 and 2; if "a" shows up again after any update, it gets 1
     * again.
     */
    override fun getItemId(position: Int): Long {
        val itemUniqueIdentifier = items[position].uniqueIdentifier
        return itemIdMap[itemUniqueIdentifier] ?: kotlin.run {
            // The counter is incremented before it is stored, so 0 is never handed out.
            currentItemId++
            itemIdMap[itemUniqueIdentifier] = currentItemId
            currentItemId
        }
    }
}
