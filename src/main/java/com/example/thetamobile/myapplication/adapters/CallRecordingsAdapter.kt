/*
 * Binds call-recording rows to history_viewholder rows that show name, time, duration and an
 * incoming or outgoing icon, with a bottom panel that opens or closes when the row is tapped. The
 * panel's buttons delete a recording (database row in the background, then the file, then the list
 * item), share it through a FileProvider URI, or open Edit_AudioActivity or FileDetailsActivity
 * with the whole list and the tapped position. onViewRecycled collapses the panel, so a reused
 * view does not carry an open panel over to another row.
 */
package com.example.thetamobile.myapplication.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.thetamobile.myapplication.CallRecoder
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.activities.Edit_AudioActivity
import com.example.thetamobile.myapplication.activities.FileDetailsActivity
import com.example.thetamobile.myapplication.database.DBManager
import com.example.thetamobile.myapplication.helpers.AppConstants
import com.example.thetamobile.myapplication.models.RecordingModel
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Rows whose audio file has vanished are dropped while binding. The database row is deleted in the
 * background and the item is removed from the list after the layout pass.
 */
class CallRecordingsAdapter(private var arrayList: ArrayList<RecordingModel>, private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = CallRecordingsAdapter::class.java.simpleName
    /**
     * Same field arithmetic as the activity's helper; seconds are truncated, so 59,999 ms prints
     * "00:00:59".
     */
    private fun convertMiliToTime(millis: Long): String {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Set once in init from AppConstants.FILE_PATH; it is only a File object, and nothing here
     * checks that the path exists.
     */
    val file: File

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.history_viewholder, parent, false)
        // The holder receives the adapter's own list and context references.
        return HistoryViewHolder(view, arrayList, context)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as HistoryViewHolder).bottomPanel.visibility = View.GONE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val historyModel = arrayList[position]
        holder as HistoryViewHolder
        // Existence is checked on every bind, so a file removed outside the app is caught the next
        // time its row is bound.
        if (File(historyModel.filePath).exists()) {
            Log.d(TAG, "File Exist")
            holder.durationTextView.text = historyModel.duration
            holder.phoneNoTextView.text = historyModel.name
            holder.timeTextView.text = historyModel.time

            // Exact string match on "incomming"; any other value, including null, gets the
            // outgoing icon.
            if (historyModel.callType == "incomming") {
                holder.callIcon.setImageResource(R.drawable.call_in)
            } else {
                holder.callIcon.setImageResource(R.drawable.callout)
            }

            holder.delete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The database delete is queued on a worker thread while the file is deleted
                    // at once. The position captured at bind time is used to remove the item, and
                    // notifyDataSetChanged rebinds the visible rows so their listeners capture the
                    // updated positions.
                    deleteAudioFile(historyModel)
                    File(historyModel.filePath).delete()
                    arrayList.removeAt(position)
                    try {
                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        Log.e("Voice Recording", e.message.toString())
                    }
                }
            })
            holder.share.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    shareFile(historyModel.filePath.toString())
                }
            })

            holder.edit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val file = File(arrayList[position].filePath)
                    val lengthOfFile = file.length() / 1024 // Size in KB
                    // Both the size and the threshold are whole kilobytes, so the file needs at
                    // least 4096 bytes: 4000 bytes gives 3, which shows the toast.
                    if (file.exists() && lengthOfFile > 3) {
                        val intent = Intent(context, Edit_AudioActivity::class.java)
                        intent.putExtra("isfromvoicerecording", false)
                        intent.putExtra("isCallRecoder", true)
                        intent.putExtra("itemPosition", position)
                        // The whole list is passed with the position so the target screen can find
                        // the item; RecordingModel must be Parcelable for this call.
                        intent.putParcelableArrayListExtra("completearraylist", arrayList)
                        context.startActivity(intent)
                    } else {
                        Toast.makeText(context, "File Size is Small", Toast.LENGTH_LONG).show()
                    }
                }
            })
            holder.play.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Same extras as edit, but there is no size check before opening the details
                    // screen.
                    val intent = Intent(context, FileDetailsActivity::class.java)
                    intent.putExtra("isfromvoicerecording", false)
                    intent.putExtra("isCallRecoder", true)
                    intent.putExtra("itemPosition", position)
                    intent.putParcelableArrayListExtra("completearraylist", arrayList)
                    context.startActivity(intent)
                }
            })
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (holder.bottomPanel.getVisibility() == View.GONE) {
                        holder.bottomPanel.setVisibility(View.VISIBLE)
                    } else {
                        holder.bottomPanel.setVisibility(View.GONE)
                    }
                }
            })
        } else {
            // Removing during binding would change the item count while the list is being laid
            // out, so the item is removed and the list notified once the layout pass is over.
            deleteAudioFile(historyModel)
            File(historyModel.filePath).delete()
            Handler(Looper.getMainLooper()).post {
                // The item is removed by object rather than by position, because positions may
                // have shifted by the time the posted runnable runs.
                arrayList.remove(historyModel)
                try {
                    notifyDataSetChanged()
                } catch (e: Exception) {
                    Log.e("Voice Recording", e.message.toString())
                }
            }
        }
    }

    /**
     * Views are looked up once per holder. The edit and delete IDs are resolved from the
     * com.thetamobile.auto.voice.recorder R class, while the other IDs use this package's R.
     */
    inner class HistoryViewHolder(itemView: View, internal var arrayList: ArrayList<RecordingModel>, internal var context: Context) : RecyclerView.ViewHolder(itemView) {
        var phoneNoTextView: TextView = itemView.findViewById(R.id.phone_no)
        var timeTextView: TextView = itemView.findViewById(R.id.call_time)
        var durationTextView: TextView = itemView.findViewById(R.id.call_duration_time)
        var callIcon: ImageView = itemView.findViewById(R.id.call_icon)
        var bottomPanel: LinearLayout = itemView.findViewById(R.id.bottom_panel)
        var play: ImageView = itemView.findViewById(R.id.play)
        var edit: ImageView = itemView.findViewById(com.thetamobile.auto.voice.recorder.R.id.edit)
        var share: ImageView = itemView.findViewById(R.id.share)
        var delete: ImageView = itemView.findViewById(com.thetamobile.auto.voice.recorder.R.id.delete)

    }

    private fun deleteAudioFile(recordingModel: RecordingModel) {
        // Only doInBackground is overridden, so the delete runs off the main thread, the returned
        // 0 is ignored, and no UI is updated afterwards.
        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg voids: Void): Int {
                DBManager.getInstance(CallRecoder.myApplicationContext).recordingDao().deleteData(recordingModel)
                return 0
            }
        }.execute()
    }

    private fun shareFile(filePath: String) {
        val file = File(filePath)
        val shareIntent = Intent(Intent.ACTION_SEND)
        // If the file is missing, nothing is shown to the user.
        if (file.exists()) {
            shareIntent.type = "audio/*"
            // The authority must match a FileProvider declared in the manifest with a path that
            // covers this file, or getUriForFile throws IllegalArgumentException.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.thetamobile.auto.voice.recorder.files", file))
            // Lets the receiving app open the content URI without holding storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Both subject and text are the package name; the non-null assertion throws if
            // AppConstants.CONTEXT has not been set.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.CONTEXT!!.packageName)
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.CONTEXT!!.packageName)
            // The chooser is titled with the file name.
            context.startActivity(Intent.createChooser(shareIntent, file.name))
        }
    }

    init {
        // The val declared above has no initializer, so this block must assign it exactly once.
        this.file = File(AppConstants.FILE_PATH)
    }
}
