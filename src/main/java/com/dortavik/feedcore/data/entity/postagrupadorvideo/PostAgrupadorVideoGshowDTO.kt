package com.dortavik.feedcore.data.entity.postagrupadorvideo

/**
 * Feed item "post-agrupador-video-gshow": the same shape as the plain video rail.
 */
class PostAgrupadorVideoGshowDTO : PostAgrupadorVideoDTO()
