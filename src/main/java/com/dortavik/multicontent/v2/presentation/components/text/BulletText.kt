/*
 * Draws one bulleted line: a filled circle tinted with the tenant's hex color, then the given
 * text. A preview renders it once for each tenant that TenantPreviewParameter supplies.
 */
package com.dortavik.multicontent.v2.presentation.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.architecture.enum_.Tenant
import com.dortavik.multicontent.v2.extension.toColor
import com.dortavik.multicontent.v2.presentation.previewParameters.TenantPreviewParameter

/**
 * The tenant decides only the dot color, through tenant.hexColor.toColor(). textStyle and
 * bulletSize can be overridden for other sizes.
 */
@Composable
fun BulletText(
    modifier: Modifier = Modifier,
    tenant: Tenant = Tenant.G1,
    text: String,
    textStyle: TextStyle = TextStyle(fontSize = 16.sp),
    bulletSize: Dp = 8.dp
) {
    // Top alignment keeps the dot beside the first line when the text wraps onto several lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 8.dp top padding moves the dot down so it lines up with the first line of the
        // default 16.sp text.
        Box(
            modifier = Modifier.padding(top = 8.dp)
                .size(bulletSize)
                .background(color = tenant.hexColor.toColor(), shape = CircleShape)
                .fillMaxWidth()
        )

        // The text takes the rest of the row, starting 7.dp right of the dot, so wrapped lines
        // stay indented past the bullet.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 7.dp)
                .fillMaxWidth(),
            style = textStyle
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BulletTextPreview(
    @PreviewParameter(TenantPreviewParameter::class) tenant: Tenant
) {
    // The Surface gives the preview a themed background behind the bullet and text.
    Surface {
        BulletText(
            tenant = tenant,
            text = "This is a TextBullet preview for ${tenant.name}"
        )
    }
}
