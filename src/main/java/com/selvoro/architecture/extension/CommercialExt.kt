package com.selvoro.architecture.extension
