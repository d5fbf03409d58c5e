/*
 * Binds a RecipeDescription block into an inflated description layout: createHolder inflates the
 * view and the holder looks up its child views once, and bind hands each item to the holder's
 * bindViews. bindViews casts the item's data to RecipeDescriptonData and picks a full header, a
 * simple header or no header from which strings are non-empty. It then formats the preparation
 * time and portions and shows the description text, hiding each view whose value is zero or empty.
 * The image loader passed to the binder is reached from the inner holder class.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.selvoro.draftjssdk.datatypeslocal.block.RecipeDescription
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.ImageLoaderInterface
import com.selvoro.draftjssdk.draftadapter.R

class RecipeDescriptionBinder(
    private val imageLoader: ImageLoaderInterface
) : BaseDraftBlockBinder<RecipeDescription, RecipeDescriptionBinder.RecipeDescriptionViewHolder>() {

    /**
     * Passing parent with attachToRoot false gives the root view the parent's layout params
     * without adding it to parent.
     */
    override fun createHolder(parent: ViewGroup): RecipeDescriptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recipes_description, parent, false)
        return RecipeDescriptionViewHolder(view)
    }

    override fun bind(item: RecipeDescription, holder: RecipeDescriptionViewHolder) {
        holder.bindViews(item)
    }

    /**
     * Declared inner so bindViews can use the outer binder's imageLoader; all child lookups run
     * once here, not on every bind.
     */
    inner class RecipeDescriptionViewHolder(override val rootView: View) : GenericHolder {
        private val headerContainer: LinearLayoutCompat = rootView.findViewById(R.id.recipeHeaderContainer)
        private val channelLogoFull: ImageView = rootView.findViewById(R.id.recipeFullChannel)
        private val authorLogo: ImageView = rootView.findViewById(R.id.recipeAuthorImage)
        private val recipeProgramName: TextView = rootView.findViewById(R.id.recipeProgramName)
        private val recipeAuthors: TextView = rootView.findViewById(R.id.recipeAuthors)
        private val headerFull: ViewGroup = rootView.findViewById(R.id.recipeDescriptionFull)
        private val headerSimple: ViewGroup = rootView.findViewById(R.id.recipeDescriptionSimple)
        private val recipeSimpleChannelLogo: ImageView = rootView.findViewById(R.id.recipeSimpleChannel)
        private val recipeSimpleProgramName: TextView = rootView.findViewById(R.id.recipeSimpleProgramName)
        private val recipeDescriptionTime: TextView = rootView.findViewById(R.id.recipeDescriptionTime)
        private val recipePortions: TextView = rootView.findViewById(R.id.recipePortions)
        private val recipeDescription: TextView = rootView.findViewById(R.id.recipeDescription)
        private val recipeDescriptionTimeContainer: LinearLayoutCompat = rootView.findViewById(R.id.recipeDescriptionTimeContainer)
    
        fun bindViews(item: RecipeDescription) {
            // The cast throws ClassCastException if the item carries any other data type.
            val block = item.data as RecipeDescription.RecipeDescriptonData
                    
            // Reset to VISIBLE first because only the else branch below hides it, so a hidden
            // state from an earlier item would otherwise carry over.
            headerContainer.visibility = View.VISIBLE
            // The full header needs all five strings non-empty, though channelUrl and link are
            // only checked, never shown; the simple header needs just channelLogo and label.
            // Example: channelLogo and label set but link empty gives the simple header; an empty
            // label hides the whole container.
            when {
                (block.channelLogo.isNotEmpty() 
                && block.channelUrl.isNotEmpty()) 
                && (block.label.isNotEmpty() 
                && block.link.isNotEmpty() 
                && block.logo.isNotEmpty()) -> {
                    imageLoader.loadImage(block.channelLogo, channelLogoFull, 0, 0, 0)
                    imageLoader.loadImage(block.logo, authorLogo, 0, 0, 0)
                    recipeProgramName.text = block.label
                    // joinToString uses ", " by default, so hosts ["A", "B"] shows "A, B" and an
                    // empty list shows an empty string.
                    recipeAuthors.text = block.hosts.joinToString()
                    headerFull.visibility = View.VISIBLE
                    headerSimple.visibility = View.GONE
                }
                block.channelLogo.isNotEmpty() 
                && block.label.isNotEmpty() -> {
                    imageLoader.loadImage(block.channelLogo, recipeSimpleChannelLogo, 0, 0, 0)
                    recipeSimpleProgramName.text = block.label
                    headerFull.visibility = View.GONE
                    headerSimple.visibility = View.VISIBLE
                }
                else -> {
                    headerContainer.visibility = View.GONE
                }
            }
    
            // The four flags cover every zero and non-zero pair of takenTime (shown with "h") and
            // takenTimeUnit (shown with "min"), so exactly one is true. Examples: 0 and 45 give
            // "45min", 2 and 0 give "2h", 1 and 30 give "1h30min".
            val timeTakeWithoutHour = block.takenTime == 0 && block.takenTimeUnit != 0
            val timeTakeWithoutMinutes = block.takenTime != 0 && block.takenTimeUnit == 0
            val timeTakeWithTimeAndMinutes = block.takenTime != 0 && block.takenTimeUnit != 0
            val timeTakeEmpty = block.takenTime == 0 && block.takenTimeUnit == 0
            
            // The container also holds portions, so it is hidden only when both time values and
            // yield are zero; with no time but yield 4 it stays visible, with only the time text
            // hidden.
            recipeDescriptionTimeContainer.visibility = if (timeTakeEmpty && block.yield == 0) View.GONE else View.VISIBLE
            // Reset before the when because the timeTakeEmpty branch is the only one that hides
            // it.
            recipeDescriptionTime.visibility = View.VISIBLE
            when {
                timeTakeWithoutHour -> { recipeDescriptionTime.text = "${block.takenTimeUnit}min" }
                timeTakeWithoutMinutes -> { recipeDescriptionTime.text = "${block.takenTime}h" }
                timeTakeWithTimeAndMinutes -> { recipeDescriptionTime.text = "${block.takenTime}h${block.takenTimeUnit}min" }
                timeTakeEmpty -> { recipeDescriptionTime.visibility = View.GONE }
            }
            
            // Any non-zero yield, negative included, is shown; for example 4 with yieldLabel
            // "servings" gives "4 servings".
            if (block.yield != 0) {
                recipePortions.text = "${block.yield} ${block.yieldLabel}"
                recipePortions.visibility = View.VISIBLE
            } else {
                recipePortions.visibility = View.GONE
            }
            
            if (block.description.isNotEmpty()) {
                recipeDescription.text = block.description
                recipeDescription.visibility = View.VISIBLE
            } else {
                recipeDescription.visibility = View.GONE
            }
        }
    }
    
}
