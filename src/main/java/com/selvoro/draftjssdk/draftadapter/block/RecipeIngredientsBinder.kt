/*
 * Renders a RecipeIngredients block as a titled list with one text row per ingredient.
 * createHolder inflates the list layout and bind forwards the item to the holder. The holder casts
 * the data to RecipeIngredientsData, sets a new RecipeIngredientsAdapter over itemsIngredients and
 * writes the title. The adapter inflates one row per ingredient and shows its material text.
 */
package com.selvoro.draftjssdk.draftadapter.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selvoro.draftjssdk.datatypeslocal.block.RecipeIngredients
import com.selvoro.draftjssdk.draftadapter.BaseDraftBlockBinder
import com.selvoro.draftjssdk.draftadapter.GenericHolder
import com.selvoro.draftjssdk.draftadapter.R

class RecipeIngredientsBinder : BaseDraftBlockBinder<RecipeIngredients, RecipeIngredientsBinder.RecipeIngredientsViewHolder>() {
    override fun createHolder(parent: ViewGroup): RecipeIngredientsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_recipes_ingredients, parent, false)
        return RecipeIngredientsViewHolder(view)
    }

    override fun bind(item: RecipeIngredients, holder: RecipeIngredientsViewHolder) {
        holder.bindViews(item)
    }

    /**
     * Child views are looked up once when the holder is built; bindViews throws ClassCastException
     * if the item's data is not RecipeIngredientsData.
     */
    class RecipeIngredientsViewHolder(override val rootView: View) : GenericHolder {
        private val recipeIngredients: RecyclerView = rootView.findViewById(R.id.recipeIngredients)
        private val recipeIngredientsTitle: TextView = rootView.findViewById(R.id.recipeIngredientsTitle)

        fun bindViews(item: RecipeIngredients) {
            val block = item.data as RecipeIngredients.RecipeIngredientsData
            // A new adapter on each bind replaces the old one, so no ingredient rows from an
            // earlier item remain.
            recipeIngredients.adapter = RecipeIngredientsAdapter(block.itemsIngredients)
            // A non-empty titleIngredients is appended after a dash, e.g. "Bolo" gives
            // "Ingredientes - Bolo"; otherwise only the base title is shown.
            if (block.titleIngredients.isNotEmpty()) {
                recipeIngredientsTitle.text = "Ingredientes - ${block.titleIngredients}"
            } else {
                recipeIngredientsTitle.text = "Ingredientes"
            }
        }
    }

    /**
     * Holds the given list as is and never calls a notify method, so the list must stay unchanged
     * while this adapter is in use.
     */
    class RecipeIngredientsAdapter(private val itemsIngredients: List<RecipeIngredients.ItemIngredientsBlock>) : RecyclerView.Adapter<RecipeIngredientsAdapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val recipeIngredient: TextView = itemView.findViewById(R.id.recipeIngredient)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recipes_ingredients, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return itemsIngredients.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = itemsIngredients[position]
            // Only material is shown; each row's text is overwritten on every bind, so a reused
            // row never keeps an earlier ingredient.
            holder.recipeIngredient.text = item.material
        }
    }
}
