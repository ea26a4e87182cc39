package com.example.thetamobile.myapplication.utils.helpers.audiosFiles

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.example.thetamobile.myapplication.interfaces.FFMpegCallback
import java.io.File

/**
 * Cuts [setFile] from the start time for the length given as end time (both "HH:MM:SS") into
 * outputPath/outputFileName as MP3. Runs in the calling thread; the callback hears onSuccess or
 * onFailure, then onFinish.
 */
class AudioTrimmer private constructor() {
    private lateinit var file: File
    private lateinit var startTime: String
    private lateinit var endTime: String
    private lateinit var outputPath: String
    private lateinit var outputFileName: String
    private lateinit var callback: FFMpegCallback

    fun setFile(file: File) = apply { this.file = file }
    fun setStartTime(startTime: String) = apply { this.startTime = startTime }
    fun setEndTime(endTime: String) = apply { this.endTime = endTime }
    fun setOutputPath(outputPath: String) = apply { this.outputPath = outputPath }
    fun setOutputFileName(outputFileName: String) = apply { this.outputFileName = outputFileName }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    fun trim() = runFFmpeg(callback, File(outputPath, outputFileName),
        "-ss", startTime, "-t", endTime, "-i", file.path)

    companion object {
        @JvmStatic
        fun with(@Suppress("UNUSED_PARAMETER") context: Context) = AudioTrimmer()
    }
}

// Runs ffmpeg on the given inputs, writing MP3 to output, and reports through callback.
internal fun runFFmpeg(callback: FFMpegCallback, output: File, vararg inputs: String) {
    try {
        val session = FFmpegKit.executeWithArguments(
            arrayOf("-y", *inputs, "-vn", "-c:a", "libmp3lame", output.path))
        if (ReturnCode.isSuccess(session.returnCode)) callback.onSuccess(output, output.extension)
        else callback.onFailure(Exception(session.output))
    } catch (e: Exception) {
        callback.onFailure(e)
    }
    callback.onFinish()
}
