/*
 * Shows three tappable reaction icons side by side and keeps the selected one in local Compose
 * state, starting from the entity's emoji or EMPTY. A tap selects that reaction, or clears the
 * selection back to EMPTY if it was already selected, and then passes the new value to onClick.
 * configIcon turns the current selection into each icon's modifier and dims every icon except the
 * chosen one while something is selected.
 */
package com.selvoro.core.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import com.selvoro.core.reaction.domain.model.ReactionEntity
import com.selvoro.core.reaction.utils.enums.ReactionEnum
import com.selvoro.core.reaction.utils.enums.ReactionEnum.AMEI
import com.selvoro.core.reaction.utils.enums.ReactionEnum.DESLIKE
import com.selvoro.core.reaction.utils.enums.ReactionEnum.EMPTY
import com.selvoro.core.reaction.utils.enums.ReactionEnum.LIKE

@Composable
fun EmotesComponent(
    modifier: Modifier = Modifier,
    entity: ReactionEntity? = null,
    onClick: (ReactionEnum) -> Unit = {},
) {

    // Keyed on the entity, so a later or changed entity reseeds the selection.
    val currentReaction = remember(entity) {
        // With no entity the selection starts as EMPTY, so no icon is dimmed.
        mutableStateOf(entity?.emoji ?: EMPTY)
    }

    Box(
        modifier = modifier
            .wrapContentWidth()
    ) {

        // The order is fixed as AMEI, LIKE, DESLIKE with 8dp gaps, and each Image below repeats
        // the same toggle logic for its own reaction.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Image(
                painter = painterResource(id = AMEI.idImage),
                contentDescription = AMEI.description,
                modifier = currentReaction.value.configIcon(AMEI).clickable {
                    // Tapping the selected icon again deselects it. With AMEI selected, a tap on
                    // AMEI sets and reports EMPTY, while with LIKE selected a tap on AMEI switches
                    // to AMEI.
                    if (currentReaction.value == AMEI) {
                        currentReaction.value = EMPTY
                        onClick(EMPTY)
                    } else {
                        // Local state changes before the callback, so the highlight updates even
                        // if the caller ignores the event.
                        currentReaction.value = AMEI
                        onClick(AMEI)
                    }
                },
            )
            Image(
                painter = painterResource(id = LIKE.idImage),
                contentDescription = LIKE.description,
                modifier = currentReaction.value.configIcon(LIKE).clickable {
                    if (currentReaction.value == LIKE) {
                        currentReaction.value = EMPTY
                        onClick(EMPTY)
                    } else {
                        currentReaction.value = LIKE
                        onClick(LIKE)
                    }
                },
            )
            Image(
                painter = painterResource(id = DESLIKE.idImage),
                contentDescription = DESLIKE.description,
                modifier = currentReaction.value.configIcon(DESLIKE).clickable {
                    // The same toggle rule applies to DESLIKE, so at most one reaction is selected
                    // at a time.
                    if (currentReaction.value == DESLIKE) {
                        currentReaction.value = EMPTY
                        onClick(EMPTY)
                    } else {
                        currentReaction.value = DESLIKE
                        onClick(DESLIKE)
                    }
                },
            )
        }
    }
}

// Dims an icon while another reaction is selected.
fun ReactionEnum.configIcon(type: ReactionEnum): Modifier {
    // The receiver is the current selection. With LIKE selected, LIKE stays at full opacity and
    // AMEI and DESLIKE drop to half, while EMPTY leaves all three at full opacity. The size stays
    // 44dp either way.
    return if (this == type || this == EMPTY) {
        Modifier
            .size(44.dp)
    } else {
        Modifier
            .size(44.dp)
            .alpha(0.5f)
    }
}

@Preview(showBackground = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE)
@Composable
private fun EmotesComponentPreview() {
    // The defaults give a null entity and a no-op onClick, so taps change only the preview's own
    // state.
    EmotesComponent()
}
