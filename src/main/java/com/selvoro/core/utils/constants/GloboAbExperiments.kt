/*
 * Holds one A/B experiment identifier as a compile-time string constant.
 */
package com.selvoro.core.utils.constants

object GloboAbExperiments {
    const val EXPERIMENT_POST_USER = "GSHOW-ANDROID-POST-user"
}
