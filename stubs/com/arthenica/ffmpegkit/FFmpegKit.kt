// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): runs the host's /usr/bin/ffmpeg with the same
// arguments, one process per session, in the calling thread.
package com.arthenica.ffmpegkit

import java.util.Collections

object FFmpegKit {
    private val running = Collections.synchronizedSet(HashSet<Process>())

    @JvmStatic
    fun executeWithArguments(arguments: Array<String>): FFmpegSession {
        val process = ProcessBuilder("/usr/bin/ffmpeg", *arguments).redirectErrorStream(true).start()
        running.add(process)
        process.outputStream.close()
        // cancel() closes the stream while it is read.
        val output = runCatching { process.inputStream.bufferedReader().readText() }.getOrDefault("")
        val session = FFmpegSession(ReturnCode(process.waitFor()), output)
        running.remove(process)
        return session
    }

    // Ends every running session.
    @JvmStatic
    fun cancel() = synchronized(running) { running.forEach { it.destroy() } }
}

class FFmpegSession(val returnCode: ReturnCode, val output: String)

class ReturnCode(val value: Int) {
    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == 0
    }
}
