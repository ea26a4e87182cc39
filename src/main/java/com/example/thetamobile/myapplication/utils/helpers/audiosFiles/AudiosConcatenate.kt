/*
 * Builder that collects two input files, an output location and a callback, then passes them to
 * runFFmpeg.
 */
package com.example.thetamobile.myapplication.utils.helpers.audiosFiles

import android.content.Context
import com.example.thetamobile.myapplication.interfaces.FFMpegCallback
import java.io.File

/**
 * Joins file 1 then file 2 into outputPath/outputFileName as MP3. Runs in the calling thread; the
 * callback hears onSuccess or onFailure, then onFinish.
 */
class AudiosConcatenate private constructor() {
    /**
     * Every field is lateinit, so a setter left uncalled makes concatenate throw before ffmpeg
     * starts.
     */
    private lateinit var file1: File
    private lateinit var file2: File
    private lateinit var outputPath: String
    private lateinit var outputFileName: String
    private lateinit var callback: FFMpegCallback

    fun setFile1(file1: File) = apply { this.file1 = file1 }
    fun setFile2(file2: File) = apply { this.file2 = file2 }
    fun setOutputPath(outputPath: String) = apply { this.outputPath = outputPath }
    fun setOutputFileName(outputFileName: String) = apply { this.outputFileName = outputFileName }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    /**
     * The filter takes input 0's audio, then input 1's, and joins them into one stream labelled a;
     * -map makes that stream the only output. runFFmpeg then encodes it as MP3 and overwrites any
     * existing file (-y).
     */
    fun concatenate() = runFFmpeg(callback, File(outputPath, outputFileName),
        "-i", file1.path, "-i", file2.path,
        "-filter_complex", "[0:a][1:a]concat=n=2:v=0:a=1[a]", "-map", "[a]")

    companion object {
        @JvmStatic
        fun with(@Suppress("UNUSED_PARAMETER") context: Context) = AudiosConcatenate()
    }
}
