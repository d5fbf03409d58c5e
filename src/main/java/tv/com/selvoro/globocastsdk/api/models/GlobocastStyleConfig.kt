/*
 * Holds optional visibility, color resource and image resource values. These can only be set
 * through the nested Builder. Any setter left uncalled leaves its value null. Each setter returns
 * the builder so calls can chain.
 */
package tv.com.selvoro.globocastsdk.api.models

class GlobocastStyleConfig private constructor(val visibility: Int?, val color: Int?, val image: Int?) {

    class Builder {
        private var visibility: Int? = null
        private var color: Int? = null
        private var image: Int? = null

        fun setVisibility(visibility: Int): Builder {
            this.visibility = visibility
            return this
        }

        fun setColorResource(colorResource: Int): Builder {
            this.color = colorResource
            return this
        }

        fun setImageResource(imageResource: Int): Builder {
            this.image = imageResource
            return this
        }

        /**
         * Copies the builder's current values, so later setter calls do not change configs that
         * were already built.
         */
        fun build(): GlobocastStyleConfig {
            return GlobocastStyleConfig(visibility, color, image)
        }
    }
}
