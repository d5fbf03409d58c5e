/*
 * Draws two tabs side by side, "Sobre" and "Resumo do jogo", each with a text label and a 3dp
 * underline. A single remembered Boolean picks which tab looks selected, and both tabs read it. A
 * tap on either tab sets that Boolean first and only then reports the matching TabsEnum to the
 * caller. The initial tab comes from initStatus.
 */
package com.selvoro.feed.feature.card_participant.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvoro.core.theme.TypographyGshow
import com.selvoro.core.theme.black_111111
import com.selvoro.core.theme.grey_333333
import com.selvoro.core.theme.purple_5001B3
import com.selvoro.core.theme.white
import com.selvoro.feed.feature.card_participant.utils.TabsEnum

/**
 * initStatus is read only on the first composition, because remember has no key. Passing a
 * different value later does not move the selection.
 */
@Composable
fun TabsComponent(
    modifier: Modifier = Modifier,
    initStatus: TabsEnum,
    onClick: (TabsEnum) -> Unit
) {

    // true while the "about" tab is selected
    val state = remember {
        // The when covers both TabsEnum values with no else branch. Adding a new enum value
        // therefore stops this from compiling until it is mapped here.
        mutableStateOf(
            when (initStatus) {
                TabsEnum.ABOUT -> true
                TabsEnum.RESUME -> false
            }
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The local state changes before onClick runs, so the highlight moves even if the caller
        // ignores the event.
        Column(
            modifier = Modifier
                .width(40.dp)
                .clickable(
                    onClick = {
                        state.value = true
                        onClick(TabsEnum.ABOUT)
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A selected label is black and bold; otherwise it is grey and regular weight.
            Text(
                text = "Sobre",
                modifier = Modifier.padding(bottom = 8.dp),
                color = if (state.value) black_111111 else grey_333333,
                style = if (state.value) TypographyGshow.Display.Small_3x_Bold else TypographyGshow.Display.Small_3x
            )

            // The bar fills the column's 40dp width. It is purple when selected and white
            // otherwise.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(
                        if (state.value) purple_5001B3 else white
                    )
            )
        }

        // Padding comes before clickable, so the 16dp gap is not tappable. That leaves 123 − 16 =
        // 107dp for the label, underline and tap area.
        Column(
            modifier = Modifier
                .width(123.dp)
                .padding(start = 16.dp)
                .clickable(
                    onClick = {
                        state.value = false
                        onClick(TabsEnum.RESUME)
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every check here is negated, so this tab looks selected exactly when the "Sobre" tab
            // does not.
            Text(
                text = "Resumo do jogo",
                modifier = Modifier.padding(bottom = 8.dp),
                color = if (!state.value) black_111111 else grey_333333,
                style = if (!state.value) TypographyGshow.Display.Small_3x_Bold else TypographyGshow.Display.Small_3x
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp)
                    .background(
                        if (!state.value) purple_5001B3 else white
                    )
            )
        }
    }
}

/**
 * Renders with "Sobre" selected and a click handler that does nothing.
 */
@Preview
@Composable
fun TabsComponentPreview() {
    TabsComponent(
        initStatus = TabsEnum.ABOUT,
        onClick = {}
    )
}
