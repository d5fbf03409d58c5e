package com.selvoro.architecture

/**
 * Base of the data repositories.
 */
abstract class BaseRepository
