/*
 * Contract for fetching the current or provided bitmap, each in two forms.
 */
package com.cysatix.cysatix2.usecases

import android.graphics.Bitmap

interface ImageProvider {
    fun getCurrentBitmap(): Bitmap
    fun getCurrentBitmapByKey(): Bitmap
    fun getProvidedBitmapByKey():Bitmap
    fun getProvidedBitmap():Bitmap
}
