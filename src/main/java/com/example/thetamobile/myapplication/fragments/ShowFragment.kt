/*
 * Shows a list of call recordings read from the database, picking the query from the position
 * value: 0 loads every row except those matched by "voice", 1 loads "incomming" rows and 2 loads
 * "outgoing" rows. setPosition must be called before the view is created, because onViewCreated
 * reads position only once to choose the query. Each query runs in an AsyncTask off the main
 * thread, and its result either shows the empty message or sets a new CallRecordingsAdapter on the
 * RecyclerView. The other helpers read duration metadata and file names under
 * AppConstants.FILE_PATH and check or request permissions.
 */
package com.example.thetamobile.myapplication.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.thetamobile.myapplication.CallRecoder
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.adapters.CallRecordingsAdapter
import com.example.thetamobile.myapplication.database.DBManager
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.models.RecordingModel

import java.io.File
import java.util.concurrent.TimeUnit

class ShowFragment : Fragment() {



    /**
     * Chooses which list onViewCreated loads; any value other than 0, 1 or 2 starts no query, so
     * the list stays empty and the message keeps its layout visibility.
     */
    private var position: Int = 0
    /**
     * Replaced by a new adapter each time a query returns a non-empty result; an empty result
     * leaves the previous one in place.
     */
    var adapter: CallRecordingsAdapter? = null

    fun setPosition(postion: Int)
    {
        this.position = postion
    }
    fun getPostion():Int
    {
        return position
    }

    lateinit var recordType: String
    var phoneNo: String? = null
    var PERMISSION_CODE = 23
    var time: Long = 0
    /**
     * Requested all together under PERMISSION_CODE by requestPermisssion, and the same code comes
     * back in onRequestPermissionsResult.
     */
    internal var PERMISSION = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAPTURE_AUDIO_OUTPUT)
    var phoneData = arrayOf<String>()
    var recordingModel: RecordingModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.show_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val llm = LinearLayoutManager(context)
        // The layout manager is set before the async load starts, so the RecyclerView can lay out
        // the adapter as soon as it arrives.
        requireView().findViewById<RecyclerView>(R.id.history_record_list).layoutManager = llm
        if(position == 0)
            getAllFilesList()
        else if(position == 1)
            getInputFilesList()
        else if(position == 2)
            getOutputFilesList()


    }

    private fun getOutputFilesList() {
        object : AsyncTask<Void, Void, ArrayList<RecordingModel>>() {
            override fun doInBackground(vararg p0: Void?): ArrayList<RecordingModel>? {
                // Runs on a background thread; the DAO result is cast to ArrayList, so any other
                // list type would throw ClassCastException here.
                return DBManager.getInstance(CallRecoder.myApplicationContext).recordingDao().getList("outgoing") as ArrayList<RecordingModel>
            }

            override fun onPostExecute(result: ArrayList<RecordingModel>) {
                super.onPostExecute(result)
                // The view may be destroyed before the task finishes, and returning on null keeps
                // the requireView calls below from throwing.
                if (view == null) return
                // With no rows, only the message is shown; the adapter is not cleared.
                if (result.size == 0) {
                    requireView().findViewById<TextView>(R.id.record_msg).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.record_msg).visibility = View.GONE
                    adapter = CallRecordingsAdapter(result, requireContext())
                    requireView().findViewById<RecyclerView>(R.id.history_record_list).adapter = adapter

                }
            }
        }.execute()
    }

    private fun requestPermisssion() {
        ActivityCompat.requestPermissions(requireActivity(), PERMISSION, PERMISSION_CODE)
    }

    private fun getInputFilesList() {
        object : AsyncTask<Void, Void, ArrayList<RecordingModel>>() {
            override fun doInBackground(vararg p0: Void?): ArrayList<RecordingModel>? {
                // Same flow as getOutputFilesList, with "incomming" as the query argument.
                return DBManager.getInstance(CallRecoder.myApplicationContext).recordingDao().getList("incomming") as ArrayList<RecordingModel>
            }

            override fun onPostExecute(result: ArrayList<RecordingModel>) {
                super.onPostExecute(result)
                if (view == null) return
                if (result.size == 0) {
                    requireView().findViewById<TextView>(R.id.record_msg).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.record_msg).visibility = View.GONE
                    adapter = CallRecordingsAdapter(result, requireContext())
                    requireView().findViewById<RecyclerView>(R.id.history_record_list).adapter = adapter

                }
            }
        }.execute()
    }

    private fun getAllFilesList() {
        object : AsyncTask<Void, Void, ArrayList<RecordingModel>>() {
            override fun doInBackground(vararg p0: Void?): ArrayList<RecordingModel>? {
                // Used for position 0: the DAO is asked for every row apart from those matched by
                // "voice".
                return DBManager.getInstance(CallRecoder.myApplicationContext).recordingDao().getListexceptVoice("voice") as ArrayList<RecordingModel>
            }

            override fun onPostExecute(result: ArrayList<RecordingModel>) {
                super.onPostExecute(result)
                if (view == null) return
                if (result.size == 0) {
                    requireView().findViewById<TextView>(R.id.record_msg).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.record_msg).visibility = View.GONE
                    adapter = CallRecordingsAdapter(result, requireContext())
                    requireView().findViewById<RecyclerView>(R.id.history_record_list).adapter = adapter

                }
            }
        }.execute()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and a denial there sends the whole request
        // again. An empty grantResults array, as on a cancelled request, ends the loop.
        if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestPermisssion()
        }
    }

    private fun convertMiliToTime(millis: Long): String {
        // Subtracts the whole hours from the minutes and the whole minutes from the seconds. For
        // example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, so
        // the result is "01:02:05"; hours are not capped at two digits.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))

    }

    /**
     * Returns true only when the duration metadata parses to more than 1000 ms. Any exception,
     * such as a bad source, a null duration hitting !! or text that is not a number, is caught and
     * gives false.
     */
    private fun isDurationGreaterThanOneSecond(fileName: String): Boolean {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, Uri.parse(AppConstants.FILE_PATH + File.separator + fileName))
            val dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (dur!!.toLong() > 1000) { // Added only for files greater than 1 seconds...
                return true
            }
        } catch (e: Exception) {
        }

        return false
    }

    private fun getDuration(fileName: String): String {
        val retriever = MediaMetadataRetriever()
        // Unlike isDurationGreaterThanOneSecond, this catches nothing, so a missing file or null
        // duration throws to the caller.
        retriever.setDataSource(context, Uri.parse(AppConstants.FILE_PATH + File.separator + fileName))
        val dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        return convertMiliToTime(dur!!.toLong())
    }

    private fun getFile(): ArrayList<String> {
        val outGoingFiles = ArrayList<String>()
        val exportDir = File(AppConstants.FILE_PATH)
        if (exportDir.exists()) {
            // Only plain files directly inside FILE_PATH are added, so the files in the "outgoing"
            // and "incomming" subfolders are skipped. listFiles returns null if the directory
            // cannot be read, and !! then throws.
            for (file in exportDir.listFiles()!!) {
                if (!file.isDirectory) {
                    outGoingFiles.add(file.name)
                }
            }
        }

        return outGoingFiles
    }

    private fun getOutPutFiles(): ArrayList<String> {
        val outGoingFiles = ArrayList<String>()
        // Lists the plain files in the "outgoing" subfolder by name only, without their path; a
        // missing folder gives an empty list.
        val outGoingDir = File(AppConstants.FILE_PATH + File.separator + "outgoing" + File.separator)
        if (outGoingDir.exists()) {
            for (file in outGoingDir.listFiles()!!) {
                if (!file.isDirectory) {
                    outGoingFiles.add(file.name)
                }
            }
        }

        return outGoingFiles
    }

    private fun getInPutFiles(): ArrayList<String> {
        val inComingFiles = ArrayList<String>()
        // Same as getOutPutFiles, but for the "incomming" subfolder.
        val inComingDir = File(AppConstants.FILE_PATH + File.separator + "incomming" + File.separator)
        if (inComingDir.exists()) {
            for (file in inComingDir.listFiles()!!) {
                if (!file.isDirectory) {
                    inComingFiles.add(file.name)
                }
            }
        }

        return inComingFiles
    }

    private fun isAllowPermission(): Boolean {
        var ret = true
        // only the first permission in the list is checked
        if (PERMISSION.size > 0)
            // Only PERMISSION[0], RECORD_AUDIO, decides the result; an empty array would leave ret
            // as true.
            ret = ContextCompat.checkSelfPermission(requireContext(), PERMISSION[0]) == PackageManager.PERMISSION_GRANTED
        return ret
    }
}
