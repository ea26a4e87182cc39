/*
 * Shows the recordings stored with callType voice as a list, with an adaptive banner below it.
 * onCreateView inflates the view binding, and onViewCreated sets the action bar title, the list's
 * layout manager and the banner. Each onResume queries on a background thread and posts the result
 * to the main thread to switch between the label and the list.
 */
package com.example.thetamobile.myapplication.ui.main.voice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.thetamobile.myapplication.data.enums.CallType
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.databinding.FragmentVoiceRecordsBinding
import com.example.thetamobile.myapplication.di.ApplicationContextSingleton
import com.example.thetamobile.myapplication.ui.main.all.HistoryAdapter
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.ensureBackgroundThread
import com.example.thetamobile.myapplication.utils.managers.AdsManager

/**
 * Lists recordings stored with type voice. The list is reloaded from the database each time the
 * screen resumes.
 */
class VoiceRecordsFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. The posted update reads it through
     * binding?, so a result that arrives after the view is gone does nothing.
     */
    private var binding: FragmentVoiceRecordsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVoiceRecordsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.title = "Voice Recordings"
        binding!!.recyclerView.layoutManager = LinearLayoutManager(activity)
        AdsManager.getInstance().showAdaptiveBanner(activity, binding!!.adViewVoiceRecords)
    }

    override fun onResume() {
        super.onResume()
        getAllVoiceRecords()
    }

    private fun getAllVoiceRecords() {
        // Bound to the main looper so the posted block can touch views; the query itself runs
        // inside ensureBackgroundThread.
        val handler = Handler(Looper.getMainLooper())
        ensureBackgroundThread {
            // Rows are matched on CallType.voice.name, which is the enum constant's name as a
            // string.
            val list = DBManager.getInstance(ApplicationContextSingleton.getInstance().getContext())
                ?.recordingDao()?.getList(CallType.voice.name) as ArrayList<RecordingModel>
            handler.post {
                binding?.apply {
                    // An empty result only shows the no_voice_records label.
                    if (list.size == 0) {
                        noVoiceRecords.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    } else {
                        noVoiceRecords.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE
                        // A new adapter is built on every resume rather than refilling the old
                        // one.
                        recyclerView.adapter = HistoryAdapter(list, requireActivity())
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
