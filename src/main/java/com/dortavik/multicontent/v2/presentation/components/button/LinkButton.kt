/*
 * Draws a rounded, shadowed button in a tenant's colour, with bold white text and a trailing
 * forward arrow, and hands a stored link string back to the caller when tapped. LinkButton keeps
 * no state: the caller supplies the link and the onClick handler, so what a tap does is up to the
 * caller. The preview renders it once for each tenant that TenantPreviewParameter supplies.
 */
package com.dortavik.multicontent.v2.presentation.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.v2.extension.toColor
import com.dortavik.multicontent.v2.presentation.previewParameters.TenantPreviewParameter

/**
 * If link is omitted, onClick receives the empty string.
 */
@Composable
fun LinkButton(
    modifier: Modifier = Modifier,
    tenant: Tenant = Tenant.G1,
    link: String = "",
    onClick: (String) -> Unit,
    buttonText: String,
) {
    // Modifier order sets the sizes: the first padding is margin outside the shadow and colour,
    // and the second is inset inside it. With height 24.dp, the coloured area is 12 + 24 + 12 =
    // 48.dp tall. Because clickable comes after the inner padding, only the inner 24.dp content
    // region responds to taps, not the 12.dp border around it.
    Box(
        modifier = modifier
            .padding(top = 12.dp, bottom = 12.dp)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(8.dp)
            )
            .background(
                color = tenant.hexColor.toColor(),
                shape = RoundedCornerShape(8.dp)
            ).padding(12.dp)
            .clickable {
                onClick(link)
            }
            .height(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxSize fills the 24.dp content box, and SpaceBetween pins the text to the start and
        // the arrow to the end.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = buttonText,
                color = Color.White,
                style = TextStyle(fontWeight = FontWeight.Bold),
            )
            // The null contentDescription means accessibility services skip the arrow, so only the
            // text is announced.
            Icon(
                Icons.Filled.ArrowForward,
                contentDescription = null,
                tint = Color.White,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LinkButtonPreview(
    @PreviewParameter(TenantPreviewParameter::class) tenant: Tenant
) {
    // The fixed 300.dp width lets the SpaceBetween layout show in the preview. No link is passed,
    // so a tap would send the empty string.
    LinkButton(
        modifier = Modifier.width(300.dp),
        tenant = tenant,
        onClick = {}, buttonText = "Veja no site tal"
    )
}
