/*
 * Stateless Compose pieces for a video player overlay: white centered title and subtitle texts
 * that shrink in picture-in-picture mode, plain and circled icons, an icon-with-label row, filled
 * and outlined buttons, a back arrow and a cast toggle. Most take Android resource ids and resolve
 * them themselves with stringResource or painterResource, so each id must exist in the app
 * resources. DefaultButton turns a tenant code string into its background through setButtonColor.
 * No helper keeps state; click lambdas go straight to the underlying buttons.
 */
package com.selvoro.videocontent.component.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvoro.architecture.enum_.Tenant
import com.selvoro.videocontent.R
import com.selvoro.videocontent.theme.NativeColor

/**
 * The fixed 260dp width with centered alignment keeps long titles wrapping inside one column;
 * fontSize and fontSizePiP are sp values, so with the defaults a title drops from 14sp to 12sp in
 * picture-in-picture mode.
 */
@Composable
fun SetTextTitle(
    isInPictureInPictureMode: Boolean,
    text: Int,
    fontSize: Int = 14,
    fontSizePiP: Int = 12,
) {
    Text(
        text = stringResource(text),
        modifier = Modifier
            .padding(
                top = 8.dp,
                bottom = 2.dp
            )
            .width(260.dp),
        color = Color.White,
        fontSize = if(isInPictureInPictureMode) fontSizePiP.sp
        else fontSize.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * Uses the same 260dp column as SetTextTitle, but its sizes are fixed (12sp, or 8sp in
 * picture-in-picture); the 14dp bottom padding separates it from whatever follows.
 */
@Composable
fun SetTextSubTitle(isInPictureInPictureMode: Boolean, text: Int) {
    Text(
        text = stringResource(text),
        modifier = Modifier
            .padding(
                top = 0.dp,
                bottom = 14.dp
            )
            .width(260.dp),
        color = Color.White,
        fontSize = if(isInPictureInPictureMode) 8.sp
        else 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}

/**
 * Modifier order matters: size fixes a 46dp box, background paints the white circle across that
 * whole box, and only then does padding inset the image, so the drawable renders in a 26dp area
 * (46 minus 2 × 10) inside the circle.
 */
@Composable
fun SetCircleIcon(
    imageId: Int,
    contentDescription: Int
) {
    Image(
        painter = painterResource(imageId),
        contentDescription = stringResource(contentDescription),
        modifier = Modifier
            .size(46.dp)
            .background(
                color = Color.White,
                shape = CircleShape
            )
            .padding(10.dp)
    )
}

/**
 * Without background or padding the drawable fills iconSize directly; the 46dp default matches the
 * outer size of SetCircleIcon.
 */
@Composable
fun SetIcon(
    imageId: Int,
    contentDescription: Int,
    iconSize: Dp = 46.dp
) {
    Image(
        painter = painterResource(imageId),
        contentDescription = stringResource(contentDescription),
        modifier = Modifier
            .size(iconSize)
    )
}

/**
 * Unlike the other helpers, text is an already resolved String rather than a resource id;
 * Alignment.Top makes multi-line text hang from the icon's top edge, 10dp to its right.
 */
@Composable
fun SetIconWithTitleText(
    fontBold: Boolean,
    fontSize: Int,
    color: Color,
    imageId: Int,
    contentDescription: Int,
    text: String,
    iconSize: Dp
) {
    Row(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SetIcon(imageId, contentDescription,iconSize)
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            color = color,
            fontSize = fontSize.sp,
            fontWeight = if (fontBold) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/**
 * Because padding(end = 12dp) comes after width and height, the gap is taken out of the given
 * size: a 120dp width leaves about 108dp for the visible rounded button. The color argument is a
 * tenant code that setButtonColor maps to a brand color.
 */
@Composable
fun DefaultButton(
    text: Int,
    width: Dp,
    height: Dp,
    color: String,
    click: () -> Unit
) {
    Button(
        onClick = click,
        modifier = Modifier
            .width(width)
            .height(height)
            .padding(end = 12.dp)
            .background(Color.Transparent, shape = RectangleShape)
            .clip(RoundedCornerShape(20)),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = setButtonColor(color)
        )
    ) {
        Text(
            text = stringResource(text),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}

// Maps a tenant code to its brand color; unknown codes fall back to the default color.
fun setButtonColor(color: String) = if (color == Tenant.GE.code) NativeColor.ge
else if (color == Tenant.GLOBOESPORTE.code) NativeColor.ge
else if (color == Tenant.GSHOW.code) NativeColor.gshow
else if (color == Tenant.G1.code) NativeColor.g1
else if (color == Tenant.RECEITAS.code) NativeColor.receitas
else NativeColor.default_


/**
 * Parameters run height then width, the reverse of DefaultButton, so positional calls must follow
 * this order; the 2dp white border over a transparent fill gives the outlined look.
 */
@Composable
fun OutlineButton(
    text: Int,
    height: Dp,
    width: Dp,
    click: () -> Unit,
) = Button(
    onClick = click,
    modifier = Modifier
        .clip(RoundedCornerShape(10))
        .width(width)
        .height(height)
        .background(Color.Transparent, shape = RectangleShape),
    border = BorderStroke(2.dp, Color.White),
    colors = ButtonDefaults.textButtonColors(
        backgroundColor = Color.Transparent
    )
) {
    Text(
        text = stringResource(text),
        color = Color.White,
        fontSize = 14.sp,
    )
}

@Composable
fun ArrowBackButton(onBackArrowClick: () -> Unit) {
    // The arrow has a null content description, so only the white-tinted icon is drawn.
    IconButton(onClick = onBackArrowClick
    ) {
        Icon(
            Icons.Outlined.ArrowBack,
            tint = Color.White,
            contentDescription = null
        )
    }
}

@Composable
fun ChromeCastButton(click: () -> Unit, isLoadingDelay: Boolean) {
    IconButton(onClick = click)
    {
        // isLoadingDelay picks the connected-cast drawable when true and the plain cast drawable
        // otherwise; the white tint below overrides either drawable's own colors.
        val painter: Painter = if(isLoadingDelay) painterResource(R.drawable.baseline_cast_connected_24)
        else painterResource(R.drawable.baseline_cast_24)

        Image(
            painter = painter,
            contentDescription = stringResource(R.string.chromecast_icon_description),
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
