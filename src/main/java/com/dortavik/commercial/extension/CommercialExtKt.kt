package com.dortavik.commercial.extension
