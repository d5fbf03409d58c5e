/*
 * Shows one post as a Compose list inside a fragment. newInstance sets up the SDK and stores the
 * tenant and URL as arguments, and the fragment hosts a ComposeView that runs MultiContentScreen
 * with a Koin view model. MultiContentScreen collects the view model's state flow, asks for
 * content on entering composition, and lays out by ScreenState: a spinner while loading, a
 * pull-to-refresh list on success or refresh, and nothing on error. Link taps go to the listener,
 * flagged true from offer cards and false from inline text.
 */
package com.dortavik.multicontent.v2.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dortavik.multicontent.MultiContentListener
import com.dortavik.multicontent.v2.data.entity.BlockData
import com.dortavik.multicontent.v2.data.toOffer
import com.dortavik.multicontent.v2.di.MultiContentKoinComponent
import com.dortavik.multicontent.v2.di.MultiContentSDK
import com.dortavik.multicontent.v2.extension.toColor
import com.dortavik.multicontent.v2.presentation.components.pieces.BackstagePhoto
import com.dortavik.multicontent.v2.presentation.components.pieces.CardOffer
import com.dortavik.multicontent.v2.presentation.components.pieces.MultiContentHeader
import com.dortavik.multicontent.v2.presentation.components.pieces.Quote
import com.dortavik.multicontent.v2.presentation.components.text.MulticontentText
import com.selvoro.architecture.enum_.Tenant
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The listener is held only as a constructor field, not in arguments. Because every parameter has
 * a default, the class has a no-argument constructor, and a fragment the system rebuilds through
 * it gets null, after which the ?. calls below ignore link taps.
 */
class MultiContentFragment(
    private val multiContentListener: MultiContentListener? = null
) : Fragment(), MultiContentKoinComponent {

    /**
     * Read on first access from the arguments that newInstance sets. requireArguments throws if
     * none were set, and the cast throws if the key is absent.
     */
    private val tenant: Tenant by lazy { requireArguments().getSerializable(EXTRA_TENANT) as Tenant }

    /**
     * Koin's fragment delegate keeps the instance in the fragment's ViewModelStore, so it outlives
     * the view and configuration changes.
     */
    private val viewModel: MultiContentViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates (rotation, process death) comes without newInstance, so
        // the SDK is set up again from its arguments before the view model is resolved.
        if (savedInstanceState != null) {
            // A missing URL is passed on as an empty string rather than null.
            MultiContentSDK.init(requireContext(), tenant, requireArguments().getString(EXTRA_URL).orEmpty())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each onCreateView makes a new ComposeView, and so a new composition. The kept view model
        // therefore sees LaunchedEffect run again and getContent called again, for example on
        // return from the back stack.
        return ComposeView(requireContext()).apply {
            setContent {
                MultiContentScreen(viewModel, tenant, multiContentListener)
            }
        }
    }

    companion object {
        private const val EXTRA_TENANT = "EXTRA_TENANT"
        private const val EXTRA_URL = "EXTRA_URL"

        fun newInstance(
            context: Context,
            tenant: Tenant,
            url: String,
            multiContentListener: MultiContentListener
        ): MultiContentFragment {
            // Runs before the fragment is built. The view model below is resolved lazily, on first
            // use in onCreateView, and relies on this call (a recreated fragment makes it again in
            // onCreate).
            MultiContentSDK.init(context, tenant, url)
            return MultiContentFragment(multiContentListener).apply {
                // The tenant delegate reads these two keys back, and so does onCreate on
                // recreation.
                arguments = bundleOf(EXTRA_TENANT to tenant, EXTRA_URL to url)
            }
        }
    }
}

@Composable
fun MultiContentScreen(viewModel: MultiContentViewModel, tenant: Tenant, multiContentListener: MultiContentListener?) {
    val screenData = viewModel.multiContentScreenState.collectAsState()
    val post = screenData.value.post

    // Keyed on the view model, so this runs once per composition and again only if a different
    // view model is passed. Later loads come from the pull gesture.
    LaunchedEffect(viewModel) {
        viewModel.getContent()
    }
    var isRefreshing = screenData.value.state == ScreenState.REFRESHING

    // onRefresh calls getContent(true). The indicator spins only while the collected state reads
    // REFRESHING, so it follows the view model's state rather than the gesture.
    val state = rememberPullRefreshState(isRefreshing, onRefresh = { viewModel.getContent(true) })
    when (screenData.value.state) {
        // The list is drawn during REFRESHING too, from whatever post the current state holds.
        ScreenState.SUCCESS, ScreenState.REFRESHING -> {
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .pullRefresh(state)) {
                    // The header is always the first item. With a null post, every text field
                    // becomes an empty string and isAuthorBlocked, which is fed from
                    // post.isAuthor, becomes false.
                    item {
                        MultiContentHeader(
                            authorImage = post?.authorImage.orEmpty(),
                            authorName = post?.authorName.orEmpty(),
                            authorBio = post?.authorBio.orEmpty(),
                            title = post?.title.orEmpty(),
                            subtitle = post?.subTitle.orEmpty(),
                            isAuthorBlocked = post?.isAuthor ?: false,
                            postUrl = post?.location.orEmpty(),
                            issuedDate = post?.issued.orEmpty(),
                            modifiedDate = post?.modified.orEmpty()
                        )
                    }
                    // Null blocks leave only the header. Otherwise each block is one lazy item
                    // looked up by index, so 5 blocks give 6 items counting the header.
                    post?.blocks?.let { blocks ->
                        items(blocks.size) { index ->
                            val block = blocks[index]
                            // A type other than these three still takes an item but draws nothing.
                            when (block.type) {
                                "unstyled" -> {
                                    // Null style or entity ranges become empty lists, and the
                                    // post's whole entityMap is passed in for the entity ranges to
                                    // look up. Inline links report false to the listener.
                                    MulticontentText(
                                        paragraph = block.text,
                                        tenant = tenant,
                                        inlineStyleRanges = block.inlineStyleRanges ?: listOf(),
                                        entityRanges = block.entityRanges ?: listOf(),
                                        entityMap = post.entityMap,
                                        contentLinkCallback = { url ->
                                            multiContentListener?.onUrlClicked(url, false)
                                        }
                                    )
                                }
                                "atomic" -> {
                                    // Only these two data kinds are drawn; any other data, or
                                    // null, leaves the item empty.
                                    when(block.data) {
                                        is BlockData.CardOfferBlockData -> {
                                            // Offer cards report taps with true, unlike inline
                                            // text links.
                                            CardOffer(
                                                modifier = Modifier.fillMaxWidth(),
                                                tenant = tenant,
                                                offer = (block.data as BlockData.CardOfferBlockData).toOffer(),
                                                clickCallback = { url ->
                                                    multiContentListener?.onUrlClicked(url, true)
                                                })
                                        }
                                        is BlockData.BackstagePhotoData -> {
                                            // A missing file, URL, rights holder or caption falls
                                            // back to an empty string.
                                            BackstagePhoto(
                                                imageUrl = (block.data as BlockData.BackstagePhotoData).file?.url ?: "",
                                                rightsHolder = (block.data as BlockData.BackstagePhotoData).rightsHolder ?: "",
                                                caption = (block.data as BlockData.BackstagePhotoData).caption ?: ""
                                            )
                                        }
                                        else -> {}
                                    }
                                }
                                "blockquote" -> {
                                    // Only the block text is passed; style and entity ranges are
                                    // not applied to quotes.
                                    Quote(tenant = tenant, quote = block.text)
                                }

                            }
                        }
                    }
                }
                // It comes after the list in the Box, so it draws on top of the list, pinned to
                // the top center.
                PullRefreshIndicator(isRefreshing, state, Modifier.align(Alignment.TopCenter))
            }
        }
        ScreenState.ERROR -> {
        }
        ScreenState.LOADING -> {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // toColor throws IllegalArgumentException unless tenant.hexColor is six or eight
                // hex digits, with an optional leading #.
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    color = tenant.hexColor.toColor()
                )
            }
        }
    }
}

@Preview()
@Composable
private fun MultiContentScreenPreview() {
    Surface {
    }
}
