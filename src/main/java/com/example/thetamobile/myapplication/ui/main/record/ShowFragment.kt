/*
 * Shows one tab of stored call recordings in a RecyclerView, choosing the query by an integer
 * position. The position comes from the "Position" argument set through newInstance, or from
 * setPosition, and is read in onViewCreated. Each onResume sets a fresh layout manager and starts
 * one of three loaders. Each loader queries the recording DAO on a background thread and posts the
 * result to the main looper, where setAdapter switches between an empty-state message and the
 * list. The activity field is set in onViewCreated and must be set before setAdapter or
 * requestPermisssion runs.
 */
package com.example.thetamobile.myapplication.ui.main.record

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.enums.CallType
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.databinding.FragmentRecordsShowBinding
import com.example.thetamobile.myapplication.di.ApplicationContextSingleton
import com.example.thetamobile.myapplication.ui.main.all.HistoryAdapter
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION
import com.example.thetamobile.myapplication.utils.helpers.PERMISSION_CODE
import com.example.thetamobile.myapplication.utils.helpers.ensureBackgroundThread

class ShowFragment : Fragment() {

    var recordingModel: RecordingModel? = null
    var phoneNo: String? = null
    var phoneData: Array<String> = arrayOf()
    var binding: FragmentRecordsShowBinding? = null
    var time: Long = 0
    var adapter: HistoryAdapter? = null
    lateinit var activity: AppCompatActivity
    lateinit var recordType: String
    /**
     * Selects the list shown: 0 gives every recording except voice ones, 1 gives incoming and 2
     * gives outgoing; any other value loads nothing.
     */
    private var position: Int = 0
    val TAG = ShowFragment::class.java.name

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPostion(): Int {
        return position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root itself; the loaders' callbacks later check this binding.
        binding = FragmentRecordsShowBinding.bind(
            inflater.inflate(
                R.layout.fragment_records_show,
                container,
                false
            )
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = requireActivity() as AppCompatActivity
        // Overwrites any position given through setPosition whenever arguments are present; a
        // bundle without the key yields 0, the all-recordings tab.
        getArgs()
    }

    private fun getArgs() {
        if (arguments != null) {
            position = requireArguments().getInt("Position")
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG,  "OnResume "+position)

        if (binding != null) {
            // A new layout manager and a new query run on every resume, so the list picks up
            // recordings added while the fragment was paused.
            val manager = LinearLayoutManager(context)
            binding!!.historyRv.layoutManager = manager
            when (position) {
                0 -> {
                    getAllFilesList()
                }
                1 -> {
                    getInputFilesList()
                }
                2 -> {
                    getOutputFilesList()
                }
            }
        }
    }

    private fun getOutputFilesList() {
        var list: ArrayList<RecordingModel>
        // The main-looper handler carries the result back, because views may only be touched on
        // the UI thread.
        val handler = Handler(Looper.getMainLooper())
        ensureBackgroundThread {
            // Filters on the enum's name, so the DAO compares stored type strings against the name
            // of outgoing.
            list = DBManager.getInstance(ApplicationContextSingleton.getInstance().getContext())
                ?.recordingDao()?.getList(CallType.outgoing.name) as ArrayList<RecordingModel>

            handler.post {
                setAdapter(list)
            }
        }
    }

    private fun getInputFilesList() {
        var list: ArrayList<RecordingModel>
        val handler = Handler(Looper.getMainLooper())
        ensureBackgroundThread {
            list = DBManager.getInstance(ApplicationContextSingleton.getInstance().getContext())
                ?.recordingDao()?.getList(CallType.incoming.name) as ArrayList<RecordingModel>
            handler.post {
                setAdapter(list)
            }
        }
    }

    private fun getAllFilesList() {
        var list: ArrayList<RecordingModel>
        val handler = Handler(Looper.getMainLooper())
        ensureBackgroundThread {
            list = DBManager.getInstance(ApplicationContextSingleton.getInstance().getContext())
                ?.recordingDao()?.getListExceptVoice(CallType.voice.name) as ArrayList<RecordingModel>

            handler.post {
                setAdapter(list)
            }
        }
    }

    /**
     * An empty list shows the message and hides the RecyclerView; otherwise a new adapter is built
     * on each call and replaces the previous one.
     */
    private fun setAdapter(arrayList: ArrayList<RecordingModel>) {
        if (binding != null) {

            if (arrayList.size == 0) {
                binding!!.recordMsg.visibility = View.VISIBLE
                binding!!.historyRv.visibility = View.GONE
            } else {
                binding!!.recordMsg.visibility = View.GONE
                binding!!.historyRv.visibility = View.VISIBLE
                adapter = HistoryAdapter(arrayList, activity)
                binding!!.historyRv.adapter = adapter
            }
        }

    }

    private fun requestPermisssion() {
        ActivityCompat.requestPermissions(activity, PERMISSION, PERMISSION_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked; if it was denied, the same permission set is requested
        // again, while an empty result array from an interrupted request does nothing.
        if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestPermisssion()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        Log.d(TAG, "onDestroyView: "+position)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: "+position)
    }

    companion object {
        /**
         * The bundle is expected to hold an Int under "Position", which getArgs reads once the
         * view is created.
         */
        fun newInstance(bundle: Bundle): ShowFragment {
            val fragment = ShowFragment()
            fragment.arguments = bundle
            return fragment

        }
    }

}
