package com.selvoro.poll.util

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.selvoro.poll.R

/**
 * Open Sans for the poll texts, in the weights the screens ask for.
 */
val openSans = FontFamily(
    Font(R.font.core_codex_opensans_regular, FontWeight.Normal),
    Font(R.font.core_codex_opensans_semi_bold, FontWeight.SemiBold),
    Font(R.font.core_codex_opensans_bold, FontWeight.Bold)
)
