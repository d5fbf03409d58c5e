package com.selvoro.globoid.network.services.discovery.smartview.model

/** What the SmartView discovery of Samsung TVs is started with. */
class SmartViewConfiguration
