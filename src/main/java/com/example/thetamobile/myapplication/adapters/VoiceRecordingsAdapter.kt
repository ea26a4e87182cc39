/*
 * Binds voice recordings to RecyclerView rows and handles each row's play, edit, share and delete
 * actions. onBindViewHolder first checks that the recording's file still exists. If it does, the
 * row is filled and its buttons are wired; if not, the entry is removed from the database, the
 * list and the screen. Database deletes run on an AsyncTask through deleteAudioFile, while the
 * in-memory arrayList is changed on the main thread and followed by notifyDataSetChanged. The
 * adapter keeps the list instance it was given, so removals also change the caller's list.
 */
package com.example.thetamobile.myapplication.adapters

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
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
import com.example.thetamobile.myapplication.managers.AdsManager
import com.example.thetamobile.myapplication.models.RecordingModel

import java.io.File

/**
 * context1 starts activities, builds the delete AlertDialog and resolves colors, so it needs to be
 * an Activity context.
 */
class VoiceRecordingsAdapter(arrayList1: ArrayList<RecordingModel>, context1: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var arrayList: ArrayList<RecordingModel> = arrayList1
    private var context: Context = context1

    val file = File(AppConstants.voice_Recordings_FILE_PATH)

    override fun getItemCount(): Int {
        return arrayList.size
    }

    private val TAG = VoiceRecordingsAdapter::class.java.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each row uses the same layout, and the holder gets the adapter's own list and context
        // references.
        return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_voice_recordings, parent, false), arrayList, context)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click handlers below read adapterPosition at click time instead of this bind
        // position, because rows can shift after removals.
        val historyModel = arrayList[position]
        // The cast holds because onCreateViewHolder creates only HistoryViewHolder instances.
        val historyHolder: HistoryViewHolder = holder as HistoryViewHolder
        if (File(historyModel.filePath).exists()) {

            historyHolder.durationTextView.text = historyModel.duration
            historyHolder.phoneNoTextView.text = historyModel.name
            historyHolder.timeTextView.text = historyModel.time
            historyHolder.callIcon.setImageResource(R.drawable.voice_record_mic1)
            // Delete and share capture the model bound here, so they act on this recording rather
            // than on an index.
            historyHolder.delete.setOnClickListener { showDeleteConfermationDailouge(historyModel) }
            historyHolder.share.setOnClickListener { shareFile(historyModel.filePath.toString()) }
            historyHolder.edit.setOnClickListener {
                val intent: Intent
                // The entry is looked up by the row's position at click time, and this local
                // shadows the class-level file property.
                val file = File(arrayList[historyHolder.adapterPosition].filePath)
                // Integer division yields whole KiB, so with fileSizeInKB > 3 the edit screen opens only for
                // files of at least 4096 bytes; a missing file has length 0 and gets the toast.
                val fileSizeInKB = file.length() / 1024
                if (file.exists() && fileSizeInKB > 3) {
                    intent = Intent(context, Edit_AudioActivity::class.java)
                    // Both flags are false, and the play action sends the same extras, so both
                    // target screens get identical input apart from the class.
                    intent.putExtra("isfromvoicerecording", false)
                    intent.putExtra("isCallRecoder", false)
                    // The row's index at click time goes with the full list so the target screen
                    // can index into it.
                    intent.putExtra("itemPosition", historyHolder.adapterPosition)
                    // putParcelableArrayListExtra needs RecordingModel to be Parcelable, and the
                    // whole list is marshalled into the Intent.
                    intent.putParcelableArrayListExtra("completearraylist", arrayList)
                    context.startActivity(intent)
                }
                else{
                    Toast.makeText(context, "File Size is Small", Toast.LENGTH_LONG).show()
                }
            }
            // Unlike edit, play has no size check and opens FileDetailsActivity for any existing
            // file.
            historyHolder.play.setOnClickListener {
                val intent = Intent(context, FileDetailsActivity::class.java)
                intent.putExtra("isfromvoicerecording", false)
                intent.putExtra("isCallRecoder", false)
                intent.putExtra("itemPosition", historyHolder.adapterPosition)
                intent.putParcelableArrayListExtra("completearraylist", arrayList)
                context.startActivity(intent)
            }
            // A tap on the row shows the action panel when it is GONE and hides it otherwise.
            historyHolder.itemView.setOnClickListener({
                if (historyHolder.bottomPanel.visibility == View.GONE) {
                    historyHolder.bottomPanel.visibility = View.VISIBLE
                } else {
                    historyHolder.bottomPanel.visibility = View.GONE

                }
            })
        } else {

            // The recording's file is gone from disk, so its database row is removed in the
            // background and the item is dropped from the list once the layout pass is over.
            deleteAudioFile(historyModel)
            // Deleting a file that is already absent just returns false, which is ignored.
            File(historyModel.filePath).delete()
            // notifyDataSetChanged throws IllegalStateException if called while RecyclerView is
            // computing a layout, hence the post; an error is only logged, not rethrown.
            Handler(Looper.getMainLooper()).post {
                // remove matches by equals. If the model was already removed, it returns false and
                // the refresh still runs.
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
     * The DAO delete runs on an AsyncTask to keep the database call off the main thread. Callers
     * do not wait for it, and the returned 0 is never read. It uses the application-wide context
     * from CallRecoder, not the adapter's context.
     */
    private fun deleteAudioFile(recordingModel: RecordingModel) {

        object : AsyncTask<Void, Void, Int>() {
            override fun doInBackground(vararg p0: Void?): Int? {
                DBManager.getInstance(CallRecoder.myApplicationContext).recordingDao().deleteData(recordingModel)
                return 0
            }
        }.execute()
    }


    /**
     * Looks up the row's views once per holder with findViewById, so each bind only sets values
     * and listeners.
     */
    inner class HistoryViewHolder(itemView: View, arrayList: ArrayList<RecordingModel>, context: Context) : RecyclerView.ViewHolder(itemView) {
        internal var arrayList: ArrayList<RecordingModel>
        internal var context: Context
        var phoneNoTextView: TextView = itemView.findViewById(R.id.phone_no_voice)
        var timeTextView: TextView = itemView.findViewById(R.id.call_time_voice)
        var durationTextView: TextView = itemView.findViewById(R.id.call_duration_time_voice)
        var callIcon: ImageView = itemView.findViewById(R.id.call_icon_voice)
        var bottomPanel: LinearLayout = itemView.findViewById(R.id.bottom_panel_voice)
        var play: ImageView = itemView.findViewById(R.id.play_voice)
        var edit: ImageView = itemView.findViewById(R.id.edit_voice)
        var share: ImageView = itemView.findViewById(R.id.share_voice)
        var delete: ImageView = itemView.findViewById(R.id.delete_voice)

        init {
            this.arrayList = arrayList
            this.context = context
        }
    }


    private fun shareFile(filePath: String) {
        val file1 = File(filePath.toString())
        val share = Intent(Intent.ACTION_SEND)
        if (file1.exists()) {
            share.type = "audio/*"
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.thetamobile.auto.voice.recorder.files", file1))
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Subject and text both carry the package name taken from AppConstants.CONTEXT rather
            // than from the adapter's context.
            share.putExtra(Intent.EXTRA_SUBJECT, AppConstants.CONTEXT.packageName)
            share.putExtra(Intent.EXTRA_TEXT, AppConstants.CONTEXT.packageName)
            context.startActivity(Intent.createChooser(share, file1.name))
        }
    }

    /**
     * Only the positive button leads to deleteSelected; Cancel just dismisses the dialog.
     */
    private fun showDeleteConfermationDailouge(recordingModel: RecordingModel) {
        val deleteDialog = AlertDialog.Builder(context).create()
        deleteDialog.setTitle("Delete Audio")
        deleteDialog.setMessage("Are you sure to delete this Audio?")
        deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() });

        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Delete?", DialogInterface.OnClickListener { dialog, which ->
            deleteSelected(recordingModel)


        });
        // The colors are set in the show listener because getButton returns the buttons only once
        // the dialog is shown.
        deleteDialog.setOnShowListener(DialogInterface.OnShowListener {
            deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(context.resources.getColor(R.color.colorWave))
            deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(context.resources.getColor(R.color.colorWave))
        })
        deleteDialog.show()
        // This runs after show() for the same reason: the positive button exists only then. The
        // margin is 20 pixels on the left.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(20, 0, 0, 0)
        val mbutton = deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        mbutton.layoutParams = layoutParams
    }

    /**
     * The file is deleted first. Only if it no longer exists afterwards are the database row, the
     * list entry and the ad handled. A file that cannot be deleted leaves everything unchanged. A
     * file already missing does nothing here, and onBindViewHolder purges it on the next bind.
     */
    private fun deleteSelected(recordingModel: RecordingModel) {

        val delete_file = File(recordingModel.filePath.toString())
        if (delete_file.exists()) {

            val resolver: ContentResolver = context.getContentResolver()
            deleteFileFromMediaStore(resolver, delete_file)
            if (delete_file.exists()) return
            deleteAudioFile(recordingModel)
            arrayList.remove(recordingModel)
            notifyDataSetChanged()

            // The interstitial appears only after a deletion that removed the file, the row and
            // the list entry.
            AdsManager.getInstance().showInterstitialAd(AdsManager.AdsIds.INTERSTITIAL_CONTENT_SCREEN)
        }
    }

    private fun deleteFileFromMediaStore(contentResolver: ContentResolver, file: File) {

        // The outcome is only logged; deleteSelected checks whether the file is gone.
        if (file.delete()) {
            Log.d(TAG, "deleted")
        } else {
            Log.d(TAG, "not deleted")
        }
    }


}
