/*
 * Supplies bitmaps from two sources: the URI returned by the currentBitmapUri lambda, and the
 * bitmapProvider string parsed as a URI. Each source has two variants: the plain URI string as
 * cache key with decodeEqualSize, or the itemKey form with decodeForItem, so the two decodings are
 * cached under separate keys. Every lookup goes through getOrCompute on the shared bitmapCache,
 * with the decoding passed as a Callable.
 */
package com.cysatix.cysatix2.usecases

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.cysatix.cysatix2.tools.BitmapCache
import com.cysatix.cysatix2.tools.BitmapFunctions.decodeEqualSize
import com.cysatix.cysatix2.tools.BitmapFunctions.decodeForItem
import com.cysatix.cysatix2.tools.BitmapFunctions.getOrCompute
import com.cysatix.cysatix2.tools.BitmapFunctions.itemKey
import com.cysatix.utils.BitmapProvider
import java.util.concurrent.Callable

class DefaultImageProvider(private val context: Context,
                           private val currentBitmapUri: () -> Uri,
                           private val bitmapProvider: BitmapProvider,
                           private val bitmapCache: BitmapCache): ImageProvider {
    override fun getCurrentBitmap(): Bitmap {
        val uri = currentBitmapUri()
        // The lambda runs on each call, so a changed current URI gives a different cache key.
        return getOrCompute(bitmapCache,uri.toString(),true, Callable { decodeEqualSize(context, uri) })
    }

    override fun getCurrentBitmapByKey(): Bitmap {
        val uri = currentBitmapUri()
        return getOrCompute(bitmapCache,itemKey(uri.toString()),true, Callable { decodeForItem(context,uri) })
    }

    override fun getProvidedBitmapByKey(): Bitmap {
        val uri = Uri.parse(bitmapProvider.bitmapString)
        return getOrCompute(bitmapCache,itemKey(uri.toString()),true, Callable { decodeForItem(context,uri) })
    }

    override fun getProvidedBitmap(): Bitmap {
        val uri = Uri.parse(bitmapProvider.bitmapString)
        return getOrCompute(bitmapCache,uri.toString(),true, Callable { decodeEqualSize(context, uri) })
    }
}
