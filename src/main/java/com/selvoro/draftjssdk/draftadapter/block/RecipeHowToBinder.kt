/*
 * Renders a RecipeHowTo block as a titled list of numbered steps. createHolder inflates the list
 * layout, and bind passes the item to the holder. The holder casts the data to RecipeHowToData,
 * sets a new RecipeStepAdapter over block.steps and writes the title. The adapter inflates one row
 * per step and numbers each row from its position.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.block.RecipeHowTo
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class RecipeHowToBinder : BaseDraftBlockBinder<RecipeHowTo, RecipeHowToBinder.RecipeHowToViewHolder>() {
    override fun createHolder(parent: ViewGroup): RecipeHowToViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_recipes_how_to, parent, false)
        return RecipeHowToViewHolder(view)
    }

    override fun bind(item: RecipeHowTo, holder: RecipeHowToViewHolder) {
        holder.bindViews(item)
    }

    /**
     * Not inner because it needs nothing from the binder; the cast in bindViews throws
     * ClassCastException for any other data type.
     */
    class RecipeHowToViewHolder(override val rootView: View) : GenericHolder {
        private val recipeSteps: RecyclerView = rootView.findViewById(R.id.recipesSteps)
        private val recipeTitle: TextView = rootView.findViewById(R.id.recipeHowToTitle)

        fun bindViews(item: RecipeHowTo) {
            val block = item.data as RecipeHowTo.RecipeHowToData
            // A fresh adapter on every bind replaces the previous one, so the list always shows
            // the current item's steps.
            recipeSteps.adapter = RecipeStepAdapter(block.steps)
            // A non-empty titleHowTo is appended after a dash, e.g. "Massa" gives "Modo de Preparo
            // - Massa".
            if (block.titleHowTo.isNotEmpty()) {
                recipeTitle.text = "Modo de Preparo - ${block.titleHowTo}"
            } else {
                recipeTitle.text = "Modo de Preparo"
            }
        }
    }

    /**
     * Keeps the given list and never calls any notify method, so the list must not change while
     * the adapter is attached.
     */
    class RecipeStepAdapter(private val items: List<RecipeHowTo.StepBlock>) : RecyclerView.Adapter<RecipeStepAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val step: TextView = itemView.findViewById(R.id.recipeStep)
            val stepDescription: TextView = itemView.findViewById(R.id.recipeStepDescription)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recipes_how_to, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Numbering is 1-based from the row position: position 0 shows "1. ", position 2 shows
            // "3. ".
            holder.step.text = "${position + 1}. "
            holder.stepDescription.text = item.content
        }
    }
}
