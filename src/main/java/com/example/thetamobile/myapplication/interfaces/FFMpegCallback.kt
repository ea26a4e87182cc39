package com.example.thetamobile.myapplication.interfaces

import java.io.File

/**
 * onNotAvailable takes an Exception like onFailure, but is a separate outcome for callers to
 * handle.
 */
interface FFMpegCallback {
    fun onProgress(progress: String)
    fun onSuccess(convertedFile: File, type: String)
    fun onFailure(error: Exception)
    fun onNotAvailable(error: Exception)
    fun onFinish()
}
