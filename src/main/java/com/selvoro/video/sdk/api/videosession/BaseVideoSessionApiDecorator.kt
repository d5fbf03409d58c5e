package com.selvoro.video.sdk.api.videosession

/** A video-session API that wraps another one. */
internal abstract class BaseVideoSessionApiDecorator(protected val videoSessionApi: IVideoSessionApi) : IVideoSessionApi
