/*
 * Renders a poll's options as a vertical list of tappable cells and tracks which option is
 * currently highlighted. OptionsComposable holds the selection in remembered state, passes each
 * cell a selected flag and a tap handler, and clears the selection whenever the vote state is
 * ERROR or IDLE. OptionsCellComposable draws one fixed-height bordered cell, colouring border and
 * fill from the SDK's tenant colour when selected, and adds an image panel only for options that
 * have an image.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.poll.data.model.PollOption
import com.selvoro.poll.di.PollSDK
import com.selvoro.poll.extension.fromHex
import com.selvoro.poll.ui.state.VoteState
import com.selvoro.poll.util.openSans

@Suppress("LongMethod")
@Composable
fun OptionsComposable(
    modifier: Modifier = Modifier,
    options: List<PollOption>,
    state: VoteState = VoteState.IDLE,
    onOptionSelected: (PollOption) -> Unit,
    onImage: () -> Unit = {},
    onImageDismiss: (String) -> Unit = {},
) {
    // The remembered selection is not keyed on options, so it survives a new options list and is
    // matched against each option by equality.
    val selectedOption = remember { mutableStateOf<PollOption?>(null) }
    // This check runs on every recomposition, so a highlight only persists while the caller passes
    // a state other than ERROR or IDLE; with the default IDLE, the recomposition triggered by
    // setting a selection clears it again.
    if (state == VoteState.ERROR || state == VoteState.IDLE) {
        selectedOption.value = null
    }

    Surface {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                for (option in options) {
                    // The image-dismiss wrapper ignores the string the cell passes and always
                    // reports this option's title. In both tap branches the callback receives the
                    // same option, so the caller is told which option was tapped, not whether it
                    // is now selected.
                    OptionsCellComposable(
                        option = option,
                        isSelected = option == selectedOption.value,
                        onSelected = {
                            // Tapping the selected option again clears the selection
                            if (option == selectedOption.value) {
                                selectedOption.value = null
                                onOptionSelected(option)
                            } else {
                                selectedOption.value = option
                                onOptionSelected(option)
                            }
                        },
                        onImage = onImage,
                        onImageDismiss = { onImageDismiss(option.title) },
                    )
                }
            }
        }
    }
}

/**
 * Preview with four image options at a fixed 720dp width and the default IDLE state.
 */
@Preview
@Composable
fun OptionsComposablePreview() {
    OptionsComposable(
        modifier = Modifier.width(720.dp),
        options = listOf(
            PollOption("Zeca Pagodinho", "#111111", "testUrl"),
            PollOption("Karol Conka", "#111111", "testUrl"),
            PollOption("Juliette", "#111111", "testUrl"),
            PollOption("Kevin O Chris", "#111111", "testUrl"),
        ),
        onOptionSelected = {},
    )
}

@Composable
@Suppress("LongMethod")
internal fun OptionsCellComposable(
    option: PollOption,
    isSelected: Boolean,
    onSelected: () -> Unit,
    onImage: () -> Unit,
    onImageDismiss: (String) -> Unit = {},
) {
    // Selected cells use the SDK tenant colour, or the fixed fallback hex when it is null; other
    // cells get a fixed light border.
    val strokeColor = when {
        isSelected -> {
            PollSDK.tenantColor ?: "#032E7F"
        }
        else -> {
            "#E0E0E0"
        }
    }

    // Cell body, built as a lambda so it can be handed to the Surface below as its content.
    val content: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = when {
                        isSelected -> {
                            // Uses the same tenant-or-fallback colour as the border, so a selected
                            // cell's fill and stroke match.
                            Color.fromHex(PollSDK.tenantColor ?: "#032E7F")
                        }
                        else -> {
                            Color.White
                        }
                    },
                    shape = RoundedCornerShape(8.dp),
                ),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The end padding of 100dp equals the 96dp image panel plus a 4dp gap, which keeps
            // long titles from running under the image. Without an image it is 16dp, matching the
            // start padding.
            Text(
                text = option.title,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .padding(end = if (option.image.isEmpty()) 16.dp else 100.dp)
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                style = TextStyle(
                    color = if (isSelected) Color.White else Color.Black,
                    fontSize = 18.sp,
                ),
                fontFamily = openSans,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
            )
            // An empty image string means the option has no image, so no panel is added.
            if (option.image.isNotEmpty()) {
                // The 96dp width matches the 96dp cell height, which makes the panel square. Only
                // the end corners are rounded because the panel sits against the cell's right
                // edge.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(96.dp)
                        .align(
                            Alignment.CenterEnd,
                        )
                        .clip(
                            RoundedCornerShape(
                                topEnd = 10.dp,
                                bottomEnd = 10.dp,
                            ),
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Receives the selection flag along with the image callbacks passed down from
                    // the list.
                    OptionImage(
                        option.image,
                        isSelected,
                        onImage = onImage,
                        onImageDismiss = onImageDismiss,
                    )
                }
            }
        }
    }

    // Modifier order matters here. Padding comes before the border, so the 2dp stroke and the
    // click area sit inside the 16dp/8dp inset. The height is set after the padding, so the
    // bordered box is 96dp and the whole cell is 112dp tall.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .border(
                border = BorderStroke(2.dp, Color.fromHex(strokeColor)),
                shape = RoundedCornerShape(8.dp),
            )
            .height(96.dp)
            .clickable(
                onClick = onSelected,
            ),
        content = content,
    )
}

@Preview
@Composable
fun OptionsCellComposablePreview() {
    // Shows a single cell in its selected state, which uses the tenant colour or its fallback.
    OptionsCellComposable(
        option = PollOption("Zeca Pagodinho", "#111111", "testUrl"),
        isSelected = true,
        onSelected = {},
        onImage = {},
    )
}
