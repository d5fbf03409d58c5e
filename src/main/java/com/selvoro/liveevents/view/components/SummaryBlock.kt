/*
 * Adds a summary section to a lazy list. A shimmer placeholder item always comes first; once
 * loading is false and bodies exist, loadedSummary appends a title, one bullet row per body and a
 * closing spacer. Two previews render a single formatted or bulleted block on its own.
 */
package com.selvoro.liveevents.view.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.liveevents.R
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.liveevents.view.components.theme.theme_extra_dark_gray
import com.selvoro.liveevents.view.components.titleandtext.BulletText
import com.selvoro.liveevents.view.components.titleandtext.FormattedText
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity
import com.selvoro.portfoliokmmlib.coverage.domain.entity.posts.BodyEntity

fun LazyListScope.addSummaryBlock(
    modifier: Modifier = Modifier,
    tenantColor: Color,
    list: SnapshotStateList<BodyEntity>?,
    loading: Boolean = false,
    onLinkClick: (String) -> Unit,
) {
    // The shimmer item is added on every call whatever the loading flag is, so hiding it when not
    // loading depends on ShimmerSummaryItem itself.
    item { ShimmerSummaryItem(loading = loading) }
    // A null or empty list, or loading true, leaves only the shimmer item. For example, three
    // bodies with loading false give six items: shimmer, title, three rows and the spacer.
    if (!list.isNullOrEmpty() && !loading) {
        loadedSummary(modifier, tenantColor, list, onLinkClick)
    }
}

private fun LazyListScope.loadedSummary(
    modifier: Modifier = Modifier,
    tenantColor: Color,
    list: List<BodyEntity>?,
    onLinkClick: (String) -> Unit,
) {
    item {
        Text(
            text = "Resumo",
            modifier = modifier,
            style = liveEventsTypography.subTitleMedium.copy(
                color = Color.Black,
                letterSpacing = 0.15.sp
            )
        )
    }

    // Each body gets its own lazy item even when it has no text block, in which case that item
    // draws nothing.
    items(items = list.orEmpty()) { body ->
        val blockEntityText = body.blocks.find { it.text != null }

        blockEntityText?.let {
            BulletText(
                tenantColor = tenantColor,
                block = it,
                textStyle = liveEventsTypography.paragraphSmall,
                onLinkClick = onLinkClick
            )
        }
    }

    // Leaves a fixed 16dp gap after the last row.
    item {
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun SummaryListTextPreview() {
    FormattedText(
        tenantColor = Color.Red,
        block = BlockEntity(
            key = "",
            type = "aspodkfpaosakdfpa"
        )
    ) { }
}

@Preview
@Composable
fun SummaryContainerPreview() {
    val blockObjects = BlockEntity(
        key = "",
        type = "aspodkfpaosakdfpa"
    )
    // Loads the bundled font so the preview's text style matches the app's regular typeface.
    val family = FontFamily(Font(R.font.core_codex_opensans_regular))

    BulletText(
        tenantColor = Color.Red,
        block = blockObjects,
        textStyle = TextStyle(
            color = theme_extra_dark_gray,
            fontSize = 14.sp,
            fontFamily = family,
            lineHeight = 21.sp
        )
    ) { }
}
