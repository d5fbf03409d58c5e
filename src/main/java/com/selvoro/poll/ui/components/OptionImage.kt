/*
 * Shows a poll option's image as a bordered tile that opens a full-screen preview of the same
 * image when tapped. Two remembered states drive the preview: a flag for whether the dialog is
 * open and the image it should show. Tapping the tile sets both and then calls onImage. Each way
 * of closing the preview (the dialog's own dismiss request, the dimmed backdrop, the layout around
 * the image and the close button) clears the flag and passes the current image string to
 * onImageDismiss, while taps on the enlarged image are absorbed.
 */
package com.selvoro.poll.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BrushPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.selvoro.poll.R
import com.selvoro.poll.extension.fromHex

@Composable
fun OptionImage(
    image: String = "",
    isSelected: Boolean = false,
    onImage: () -> Unit = {},
    onImageDismiss: (String) -> Unit = {},
) {
    // Both values live only inside this composable and survive recomposition; the dialog is shown
    // purely from this flag, not from isSelected.
    val showDialog = remember { mutableStateOf(false) }
    // Starts as null and is only written by a tile tap, so whenever the dialog is visible it holds
    // the image that was passed in at that tap.
    val selectedImage = remember { mutableStateOf<String?>(null) }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .border(
                border = BorderStroke(2.dp, Color.fromHex(if (isSelected) "#032E7F" else "#E0E0E0")),
                shape = RoundedCornerShape(8.dp)
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // The image is stored before the flag is raised, so the dialog's first composition
                // already has a model to load.
                selectedImage.value = image
                showDialog.value = true
                onImage()
            }

    ) {
        val (optionImage,
            expandIcon) = createRefs()

        // The picture fills the tile and is scaled to the tile's height, so its width follows its
        // own aspect ratio; the grey gradient placeholder shows until loading finishes.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(optionImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            placeholder = BrushPainter(Brush.linearGradient(listOf(Color.Gray, Color.LightGray))),
            contentScale = ContentScale.FillHeight
        )

        // A small decorative zoom hint pinned 8 dp in from the bottom-left corner; it has no click
        // handler, so taps on it reach the tile.
        Icon(
            painter = painterResource(id = R.drawable.image_zoom),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .background(Color.LightGray, CircleShape)
                .padding(4.dp)
                .constrainAs(expandIcon) {
                    start.linkTo(parent.start, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                },
            tint = Color.DarkGray
        )
    }

    // The dialog exists only while the flag is true; setting it to false in any dismiss path
    // removes it on the next recomposition.
    if (showDialog.value) {
        // Turning off the platform default width lets the dialog content span the whole screen
        // instead of a narrower platform-chosen width.
        Dialog(
            onDismissRequest = {
                showDialog.value = false
                onImageDismiss(image)
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // A half-transparent black layer over the screen; tapping it closes the preview.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable {
                        showDialog.value = false
                        onImageDismiss(image)
                    } // Clicking background dismisses
            ) {
                // Constraint Layout for positioning elements
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null // Prevents ripple effect
                        ) {
                            // Taps outside the image reach this layout and close the preview
                            showDialog.value = false
                            onImageDismiss(image)
                        }
                ) {
                    // Separate references from the tile's, since each ConstraintLayout has its own
                    // scope.
                    val (optionImage, closeButton) = createRefs()

                    // Centered Image
                    AsyncImage(
                        model = selectedImage.value,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(optionImage) {
                                // The image is centred in the dialog and scaled to the full screen
                                // width, keeping its aspect ratio for the height.
                                centerTo(parent)
                            }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null // Prevents ripple effect
                            ) { /* Prevents closing on image tap */ },
                        placeholder = BrushPainter(Brush.linearGradient(listOf(Color.Gray, Color.LightGray))),
                        contentScale = ContentScale.FillWidth
                    )

                    // Close Button (Always Above Image)
                    IconButton(
                        onClick = {
                            showDialog.value = false
                            onImageDismiss(image)
                        },
                        modifier = Modifier
                            .constrainAs(closeButton) {
                                // The close button is anchored to the image rather than the
                                // screen: 16 dp above its top edge and 8 dp in from its end edge,
                                // so it moves with the image's size.
                                bottom.linkTo(optionImage.top, margin = 16.dp)
                                end.linkTo(optionImage.end, margin = 8.dp)
                            }
                            .background(Color.White, shape = CircleShape)
                            .size(36.dp)
                    ) {
                        // Unlike the other images here, this icon carries a content description,
                        // so accessibility services can announce the button.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            tint = Color.Black
                        )
                    }
                }
            }
        }
    }
}
