package com.dortavik.feedcore.data.entity.postagrupadorvideo

/**
 * Feed item "post-agrupador-video-automatico": a video rail filled from a playlist (extData).
 */
class PostAgrupadorVideoAutomaticoDTO : PostAgrupadorVideoDTO()
