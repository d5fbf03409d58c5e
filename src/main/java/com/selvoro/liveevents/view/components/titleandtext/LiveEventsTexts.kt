/*
 * Compose text pieces for a live-event feed: status-tagged titles, rich-text post blocks, list
 * items, quotes, image captions and a self-refreshing "updated" label. PostText routes a
 * BlockEntity by its type string to NumberedText, BulletText, BlockQuoteText or ArticleTitleText.
 * The list and quote helpers draw a tenantColor marker beside FormattedText, which turns the block
 * into an AnnotatedString through formatText and hands tapped annotations to onLinkClick.
 * TitleWithTags stacks a live or finished tag over TitleText, whose style formatLiveEventsTitle
 * picks from the title length.
 */
package com.selvoro.liveevents.view.components.titleandtext

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoro.liveevents.R
import com.selvoro.liveevents.extension.formatText
import com.selvoro.liveevents.extension.getUpdatedAgoPeriod
import com.selvoro.liveevents.view.components.statustag.TagFinished
import com.selvoro.liveevents.view.components.statustag.TagLive
import com.selvoro.liveevents.view.components.theme.liveEventsTypography
import com.selvoro.portfoliokmmlib.coverage.domain.entity.blocks.BlockEntity
import kotlinx.coroutines.delay

/**
 * Blank or whitespace-only input returns an empty string, so getUpdatedAgoPeriod is only called on
 * non-blank text.
 */
private fun getDuration(duration: String) =
    if (duration.isNotBlank()) duration.getUpdatedAgoPeriod() else ""

@Composable
fun UpdatedAgoText(
    modifier: Modifier = Modifier,
    duration: String?,
    textStyle: TextStyle = TextStyle()
) {
    // The initial value is computed here whenever duration changes; the loop below only refreshes
    // it, so the first delay waits before recomputing.
    var durationPeriod by remember(duration) { mutableStateOf(duration?.let { getDuration(it) } ?: "") }

    // Refreshes the "updated ago" period every 5 seconds
    LaunchedEffect(duration) {
        // The loop never ends by itself. It stops only when this composable leaves composition and
        // the effect's coroutine is cancelled. Keying on duration means it restarts only when
        // duration changes.
        delay(5000)
        while (true) {
            // A null duration gives an empty period, so the label reads "Atualizado " with a
            // trailing space. With the default structural equality policy, setting an equal string
            // does not trigger recomposition.
            durationPeriod = duration?.let { getDuration(it) } ?: ""
            delay(5000)
        }
    }

    Text(
        text = "Atualizado $durationPeriod", modifier = modifier, style = textStyle
    )
}

@Composable
fun PostText(
    modifier: Modifier = Modifier,
    block: BlockEntity,
    tenantColor: Color,
    orderedNumber: Int,
    onOrderedBind: () -> Unit,
    onLinkClick: (link: String) -> Unit
) {
    // Only these four type strings render anything, and there is no else branch. Any other type
    // produces no UI.
    when (block.type) {
        "ordered-list-item" -> {
            // orderedNumber comes from the caller. onOrderedBind is passed through so the caller
            // is told each time a numbered item composes.
            NumberedText(
                modifier = modifier,
                tenantColor = tenantColor,
                number = orderedNumber,
                block = block,
                textStyle = liveEventsTypography.paragraphMedium,
                onBind = onOrderedBind,
                onLinkClick = onLinkClick
            )
        }

        "unordered-list-item" -> {
            BulletText(
                modifier = modifier,
                tenantColor = tenantColor,
                block = block,
                textStyle = liveEventsTypography.paragraphMedium,
                onLinkClick = onLinkClick
            )
        }

        "blockquote" -> {
            // Unlike list items, a quote with null or empty text is skipped entirely. The return
            // only exits after BlockQuoteText, which returns Unit.
            if (block.text?.isNotEmpty() == true) {
                return BlockQuoteText(
                    modifier = modifier,
                    tenantColor = tenantColor,
                    block = block,
                    textStyle = liveEventsTypography.paragraphLarge.copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                    onLinkClick = onLinkClick
                )
            }
        }

        "header-two" -> {
            // Copying to a local val lets isNullOrEmpty smart-cast it to a non-null String for
            // ArticleTitleText.
            val text = block.text
            if (!text.isNullOrEmpty()) {
                ArticleTitleText(text = text)
            }
        }
    }
}

@Composable
fun TitleWithTags(
    modifier: Modifier = Modifier,
    liveNow: Boolean = false,
    number: String = "Titulo teste 123 askopsapoksapoks djsadfjdsadjs djfos aosidjfoasidjfao aosdijfa",
    title: String = "Titulo teste 123 askopsapoksapoks djsadfjdsadjs djfos aosidjfoasidjfao aosdijfa",
    color: Color = Color.White
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {

        // Exactly one tag appears above the title: TagLive when liveNow is true, otherwise
        // TagFinished.
        if (liveNow) {
            TagLive()
        } else {
            TagFinished()
        }

        TitleText(title = title, color = color)
    }
}

@Composable
fun ArticleTitleText(
    modifier: Modifier = Modifier,
    text: String
) {
    // The 24dp horizontal padding is appended after the caller's modifier, so it applies inside
    // whatever the caller set.
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 24.dp),
        style = liveEventsTypography.headingLarge
    )
}

@Composable
fun BulletText(
    modifier: Modifier = Modifier,
    tenantColor: Color,
    block: BlockEntity,
    textStyle: TextStyle,
    bulletSize: Dp = 4.dp,
    onLinkClick: (link: String) -> Unit,
) {
    // The Row builds its own padding from a fresh Modifier. The caller's modifier goes to
    // FormattedText instead, so caller sizing affects only the text column. NumberedText and
    // BlockQuoteText follow the same split.
    Row(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 0.dp,
            end = 28.dp,
            bottom = 8.dp
        ),
        verticalAlignment = Alignment.Top
    ) {
        // The Row aligns to Top, so the 8dp top padding pushes the dot down toward the first text
        // line. drawCircle with no radius uses half the canvas size, so the default 4dp bullet
        // draws a 2dp-radius dot.
        Canvas(
            modifier = Modifier
                .padding(start = 4.dp, top = 8.dp, end = 16.dp)
                .size(bulletSize)
        ) {
            drawCircle(
                color = tenantColor
            )
        }
        FormattedText(modifier = modifier, block = block, tenantColor = tenantColor, textStyle = textStyle, onLinkClick = onLinkClick)
    }
}

@Composable
fun NumberedText(
    modifier: Modifier = Modifier,
    tenantColor: Color,
    number: Int,
    block: BlockEntity,
    textStyle: TextStyle,
    onLinkClick: (link: String) -> Unit,
    onBind: () -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 0.dp,
            end = 28.dp,
            bottom = 8.dp
        ),
        verticalAlignment = Alignment.Top
    ) {
        // A number of 3 renders as "3." in tenantColor. The fixed 17sp line height keeps the
        // label's height steady regardless of the body style.
        Text(
            text = "$number.",
            modifier = Modifier
                .padding(start = 4.dp, end = 8.dp),
            style = liveEventsTypography.subTitleMedium.copy(
                color = tenantColor,
                lineHeight = 17.sp
            )
        )
        FormattedText(
            modifier = modifier,
            block = block,
            tenantColor = tenantColor,
            textStyle = textStyle,
            onLinkClick = onLinkClick
        )
        // This call sits in the composable body, so onBind fires on every composition and
        // recomposition of this item, not once.
        onBind()
    }
}


@Composable
fun BlockQuoteText(
    modifier: Modifier = Modifier,
    tenantColor: Color,
    block: BlockEntity,
    textStyle: TextStyle,
    onLinkClick: (link: String) -> Unit,
) {
    // density converts the pixel height reported by onSizeChanged into dp for the bar.
    val density = LocalDensity.current
    // The bar starts at 4dp and is replaced after the first layout with the text's measured
    // height, which recomposes the Row. For example, text 120 px tall at density 2.0 gives a 60dp
    // bar.
    var textHeight by remember { mutableStateOf(4.dp) }

    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 28.dp)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Quote bar sized to the measured height of the text
        Canvas(
            modifier = Modifier
                .padding(start = 2.dp, end = 8.dp)
                .width(4.dp)
                .height(textHeight)
        ) {
            drawRoundRect(
                color = tenantColor,
                cornerRadius = CornerRadius(100f, 100f)
            )
        }

        // onSizeChanged is chained after the caller's modifier, so it reports the final text size
        // including any caller padding.
        FormattedText(modifier = modifier.onSizeChanged { size ->
            textHeight = with(density) { size.height.toDp() }
        }, block = block, tenantColor = tenantColor, textStyle = textStyle, onLinkClick = onLinkClick)
    }
}

@Composable
fun FormattedText(
    modifier: Modifier = Modifier,
    block: BlockEntity?,
    tenantColor: Color,
    textStyle: TextStyle = liveEventsTypography.paragraphSmall,
    onLinkClick: (link: String) -> Unit
) {
    // A null block, or a null formatText result, falls back to an empty AnnotatedString, and taps
    // then do nothing.
    val string = block?.formatText(tenantColor)
    ClickableText(
        text = string ?: AnnotatedString(""),
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            string?.getStringAnnotations(offset, offset)?.firstOrNull()?.let {
                onLinkClick(it.item)
            }
        }
    )
}

@Composable
fun TitleText(modifier: Modifier = Modifier, title: String, color: Color = Color.White) {
    // The style is chosen from the full title length, even though the text may be cut with an
    // ellipsis after three lines.
    val style = formatLiveEventsTitle(title)

    Text(
        text = title,
        modifier = modifier.padding(top = 12.dp),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = style

    )
}

@Composable
fun formatLiveEventsTitle(title: String) =
    if (title.length < 21) {
        liveEventsTypography.headingDisplay
    } else if (title.length in 21..51) {
        liveEventsTypography.headingXLarge
    } else {
        liveEventsTypography.headingLarge
    }

@Composable
fun IconWithText(
    text: String,
    isVideo: Boolean,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = if (isVideo) R.drawable.ic_play_circle_24 else R.drawable.ic_camera_24,
    color: Color = Color.LightGray
) {

    Row(modifier, verticalAlignment = Alignment.Top) {
        Icon(
            painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .height(12.dp)
                .padding(top = 2.dp, end = 8.dp),
            tint = color
        )
        // The explicit color argument takes precedence over the White set in the style copy, so
        // the text shows in color (LightGray by default).
        Text(
            text = text,
            color = color,
            style = liveEventsTypography.subTitleSmall.copy(
                color = Color.White,
                fontSize = 10.sp,
                letterSpacing = 0.4.sp,
                lineHeight = 12.sp
            )
        )
    }
}

@Composable
fun ImageDescription(
    modifier: Modifier = Modifier,
    caption: String?,
    rightsHolder: String? = null,
    isVideo: Boolean = false
) {
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null caption still draws the icon beside an empty text.
        IconWithText(text = caption ?: "", isVideo = isVideo)
        // The rights-holder line appears only when it is non-null. Its explicit LightGray color
        // likewise overrides the style's White.
        rightsHolder?.let {
            Text(
                text = rightsHolder,
                modifier = Modifier.padding(start = 20.dp, top = 2.dp),
                color = Color.LightGray,
                style = liveEventsTypography.subTitleSmall.copy(
                    color = Color.White,
                    fontSize = 10.sp,
                    letterSpacing = 0.4.sp,
                    lineHeight = 12.sp
                )
            )
        }
    }
}


/**
 * Every preview passes a no-op link handler and Magenta as tenantColor. The repeated sample text
 * is long enough to wrap across several lines.
 */
@Preview
@Composable
fun BulletTextPreview() {
    val onlickPrev: (link: String) -> Unit = {}
    BulletText(
        tenantColor = Color.Magenta,
        block = BlockEntity(text = "aokspKOPASKOPASKOPAS".repeat(5)),
        textStyle = TextStyle(),
        onLinkClick = onlickPrev
    )
}

@Preview
@Composable
fun BlockQuotePreview() {
    val onlickPrev: (link: String) -> Unit = {}
    BlockQuoteText(
        tenantColor = Color.Magenta,
        block = BlockEntity(text = "aokspKOPASKOPASKOPAS".repeat(5)),
        textStyle = TextStyle(),
        onLinkClick = onlickPrev
    )
}

@Preview
@Composable
fun TextDescriptionPreview() {
    IconWithText("teste", true)
}

@Preview
@Composable
fun TextTDescriptionPreview() {
    ImageDescription(caption = "ASKOAKOPSk", rightsHolder = "pakopsaoksa", isVideo = false)
}

@Preview
@Composable
fun ArticleTitlePreview() {
    ArticleTitleText(text = "Blalala balalbal ballbal balblalbal balb lbalballbalbla bapkdmfbpam badpfmbadpfb bfapdmba bfapl ba.")
}
