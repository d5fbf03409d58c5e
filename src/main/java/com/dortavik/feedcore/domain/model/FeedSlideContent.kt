package com.dortavik.feedcore.domain.model

/**
 * The content of one story slide: an image (FeedStoryImage) or a video (FeedStoryVideo).
 */
internal abstract class FeedSlideContent(open val id: String?)
