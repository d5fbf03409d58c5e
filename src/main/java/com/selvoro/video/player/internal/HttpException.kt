/*
 * Wraps a cause; GA4EventSender reports such events as untracked instead of queuing them.
 */
package com.selvoro.video.player.internal

class HttpException(cause: Throwable) : Exception(cause)
