/*
 * Declares the callbacks through which an operation reports a result file and type, a failure,
 * progress text, completion, or unavailability.
 */
package com.example.thetamobile.myapplication.data.interfaces

import java.io.File

interface FFMpegCallback {
    fun onSuccess(convertedFile: File?, type: String?)
    fun onFailure(error: Exception?)
    fun onProgress(progress: String?)
    fun onFinish()
    fun onNotAvailable(error: Exception?)
}
