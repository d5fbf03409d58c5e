/*
 * Downloads an image on the IO dispatcher and decodes it into a bitmap, raising
 * ImageDownloaderException for an invalid URL, I/O errors or undecodable data.
 */
package com.selvoro.globoid.connect.core.view.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.URLUtil
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageDownloader {

    suspend operator fun invoke(imageUrl: String): Bitmap {
        return  withContext(Dispatchers.IO) {
            if(!URLUtil.isValidUrl(imageUrl)){
                throw ImageDownloaderException("Invalid URL")
            }

            return@withContext try {
                val imageURL = URL(imageUrl)
                imageURL.openStream().use { BitmapFactory.decodeStream(it) }
                    ?: throw ImageDownloaderException("Unable to decode image")
            } catch (ex: Exception){
                throw ImageDownloaderException(ex.message)
            }
        }
    }

    class ImageDownloaderException(message: String?): Throwable(message)

}
