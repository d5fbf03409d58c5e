package com.dortavik.multicontent.core.util
