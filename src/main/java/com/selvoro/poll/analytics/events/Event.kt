package com.selvoro.poll.analytics.events

/*
    This interface is the common interface to all analytics events
 */
interface Event
