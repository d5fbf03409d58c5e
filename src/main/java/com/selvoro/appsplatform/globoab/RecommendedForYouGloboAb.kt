package com.selvoro.appsplatform.globoab

import com.selvoro.core.common.BaseGloboAb
import com.selvoro.core.utils.constants.GloboAbExperiments

/**
 * The "recommended for you" post experiment of the home feed.
 */
class RecommendedForYouGloboAb : BaseGloboAb(GloboAbExperiments.EXPERIMENT_POST_USER)
