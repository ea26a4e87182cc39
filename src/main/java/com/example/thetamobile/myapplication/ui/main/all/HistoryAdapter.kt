/*
 * Shows saved recordings in a RecyclerView, each row with name, duration, time and date, an icon
 * chosen by call type, and a collapsible panel of play, edit, share and delete actions.
 * onBindViewHolder fills each row and wires its clicks. Play and edit open other activities with
 * the whole list and the row's position, and share passes the file path to shareFile. Delete first
 * asks for confirmation, then deleteSelected removes the file, deletes the database row on a
 * background thread, shows an interstitial and drops the item from the list and the adapter. The
 * RecyclerView saved in onAttachedToRecyclerView drives the expand animation.
 */
package com.example.thetamobile.myapplication.ui.main.all

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.data.enums.CallType
import com.example.thetamobile.myapplication.data.models.RecordingModel
import com.example.thetamobile.myapplication.di.ApplicationContextSingleton
import com.example.thetamobile.myapplication.utils.database.DBManager
import com.example.thetamobile.myapplication.utils.helpers.ensureBackgroundThread
import com.example.thetamobile.myapplication.utils.helpers.millisToDateString
import com.example.thetamobile.myapplication.utils.helpers.millisToTimeString
import com.example.thetamobile.myapplication.utils.helpers.shareFile
import com.example.thetamobile.myapplication.utils.managers.AdsManager

import java.io.File

/**
 * Rows are read from arrayList by index, and the same list instance is handed to every holder, so
 * removing an item here changes what each holder's list holds.
 */
class HistoryAdapter(
   private var arrayList: ArrayList<RecordingModel>,
   val activity: Activity
) :
   RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * Stays null until onAttachedToRecyclerView runs. The row click casts it to ViewGroup, so that
    * cast would throw if a row were clicked before attachment.
    */
   private var recyclerView: RecyclerView? = null
   /**
    * Application context from the singleton, used for toasts and dialog button colours. Dialogs
    * and intents use activity instead.
    */
   private var context: Context = ApplicationContextSingleton.getInstance().context

   private val TAG = "HistoryAdapter"

   override fun getItemCount(): Int {
      return arrayList.size
   }

   override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      super.onAttachedToRecyclerView(recyclerView)
      this.recyclerView = recyclerView
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(parent.context)
         .inflate(R.layout.item_recordings, parent, false)

      return HistoryViewHolder(view, arrayList, context)
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

      val model: RecordingModel = arrayList[position]
      (holder as HistoryViewHolder).apply {

         val file = File(model.filePath)

         durationTextView.text = model.duration
         nameText.text = model.name
         // Time and date are blank when time is null.
         timeTextView.text = model.time?.let { millisToTimeString(it.toLong()) }
         dateTextView.text = model.time?.let { millisToDateString(it.toLong()) }

         // Each bind resets the panel and arrow, so a recycled holder that was expanded for
         // another row starts collapsed.
         bottomPanel.visibility = View.GONE
         expand_btn.rotation = 0f

         // Only a callType equal to the voice enum's name gets the mic icon. Any other value, null
         // included, gets the call icon.
         callIcon.setImageResource(
            if (CallType.voice.name == model.callType)
               R.drawable.ic_mic
            else
               R.drawable.ic_call_icon
         )

         delete.setOnClickListener {
            // Uses the position captured when this row was bound.
            showDeleteConfirmationDailouge(position, model)
         }

         share.setOnClickListener {
            activity.shareFile(model.filePath.toString())
         }

         edit.setOnClickListener {
            kotlin.runCatching {
               // Reads the path from the list at the bound position. A null path does nothing.
               this@HistoryAdapter.arrayList[position].filePath?.let { filePath ->
                  val recoredfile = File(filePath)
                  // Integer division to kilobytes: 4095 bytes gives 3 and shows the "File Size is
                  // Small" toast, while 4096 bytes gives 4 and opens the editor.
                  val file_size = recoredfile.length() / 1024
                  if (recoredfile.exists() && file_size > 3) {
                     val intentNext = Intent(activity, EditAudioActivity::class.java)
                     intentNext.putExtra("isfromvoicerecording", false)
                     intentNext.putExtra("isCallRecoder", false)
                     intentNext.putExtra("itemPosition", position)
                     // The next screen gets the full list plus the index, not just this one item.
                     intentNext.putParcelableArrayListExtra("completearraylist", this@HistoryAdapter.arrayList)
                     activity.startActivity(intentNext)
                  } else {
                     Toast.makeText(
                        this@HistoryAdapter.context,
                        "File Size is Small",
                        Toast.LENGTH_LONG
                     ).show()

                  }
               }
            }.onFailure { error ->
               Toast.makeText(
                  this@HistoryAdapter.context,
                  "Something went wrong please try again",
                  Toast.LENGTH_LONG
               ).show()

            }
         }

         // Any exception while building or starting either intent is caught by runCatching and
         // shown as a generic toast.
         play.setOnClickListener {
            kotlin.runCatching {
               // With an empty list the click does nothing and shows no message.
               if (this@HistoryAdapter.arrayList.size != 0) {
                  val intentNext = Intent(activity, FileDetailsActivity::class.java)
                  intentNext.putExtra("isfromvoicerecording", false)
                  intentNext.putExtra("isCallRecoder", false)
                  intentNext.putExtra("itemPosition", position)
                  intentNext.putParcelableArrayListExtra("completearraylist", this@HistoryAdapter.arrayList)
                  activity.startActivity(intentNext)
               }
            }.onFailure { error ->
               Toast.makeText(
                  this@HistoryAdapter.context,
                  "Something went wrong please try again",
                  Toast.LENGTH_LONG
               ).show()

            }

         }

         itemView.setOnClickListener {
            // show is true when the panel is open, so the click closes it and turns the arrow back
            // to 0 degrees. Otherwise it opens the panel and turns the arrow to 180 degrees over
            // 200 ms.
            val show = bottomPanel.visibility == View.VISIBLE

            bottomPanel.visibility = if (show)
               View.GONE else View.VISIBLE
            expand_btn.animate().rotation(if (show) 0f else 180f)
               .setDuration(200)
            // Starting a delayed transition on the whole list animates the row's height change and
            // the shift of the rows below it.
            TransitionManager.beginDelayedTransition((recyclerView as ViewGroup))
         }
      }
   }

   private fun deleteAudioFile(recordingModel: RecordingModel) {
      // The database delete runs off the main thread. If getInstance returns null, the safe-call
      // chain skips the delete without any error.
      ensureBackgroundThread {
         DBManager.getInstance(ApplicationContextSingleton.getInstance().context)
            ?.recordingDao()
            ?.deleteData(recordingModel)
      }
   }

   private fun showDeleteConfirmationDailouge(position: Int, recordingModel: RecordingModel) {
      // Built from the activity rather than the stored application context, because a dialog needs
      // an activity window.
      val alertDialog = AlertDialog.Builder(activity).create()
      alertDialog.apply {
         setTitle("Delete Audio")
         setMessage("Are you sure to delete this Audio?")

         setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel") { dialog, _ ->
            dialog.dismiss()
         }

         // Only the positive button triggers deletion. A standard AlertDialog button also
         // dismisses the dialog.
         setButton(AlertDialog.BUTTON_POSITIVE, "Delete?") { _, _ ->
            deleteSelected(position, recordingModel)
         }

         // The colours are set in the show listener, once the buttons exist.
         setOnShowListener {
            getButton(AlertDialog.BUTTON_NEGATIVE)
               .setTextColor(ContextCompat.getColor(this@HistoryAdapter.context, R.color.colorWave))
            getButton(AlertDialog.BUTTON_POSITIVE)
               .setTextColor(ContextCompat.getColor(this@HistoryAdapter.context, R.color.colorWave))
         }
         show()

         // AlertDialog creates its buttons only during show(), so the margin is changed after
         // show() has been called.
         val btnPositive = getButton(AlertDialog.BUTTON_POSITIVE)
         val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
         )
         // A left margin of 20 pixels puts space between Delete and Cancel.
         layoutParams.setMargins(20, 0, 0, 0)
         btnPositive.layoutParams = layoutParams
      }
   }

   /**
    * Nothing happens when the path is null, the file is missing or cannot be deleted. Otherwise
    * the file and its database row are deleted, an interstitial is shown and the row is removed.
    */
   private fun deleteSelected(position: Int, recordingModel: RecordingModel) {
      val file = recordingModel.filePath?.let { File(it) }

      file?.let {
         if (it.exists()) {
            deleteFileFromMediaStore(it)
            // If the file still exists after the delete attempt, the method returns before the
            // database row, the ad or the list are touched.
            if (it.exists()) return
            deleteAudioFile(recordingModel)
            AdsManager.getInstance().showInterstitial(activity)
            removeItem(position, recordingModel)
         }
      }
   }

   private fun removeItem(position: Int, recordingModel: RecordingModel) {
      // The range notification starts at the removed position and covers arrayList.size items,
      // counted before the removal. Later rows rebind and pick up their new positions for their
      // click handlers. remove(recordingModel) removes the first element equal to the model.
      notifyItemRemoved(position)
      notifyItemRangeChanged(position, arrayList.size)
      arrayList.remove(recordingModel)
   }

   private fun deleteFileFromMediaStore(file: File) {
      // delete() returns false if the file could not be removed. That result is only logged;
      // deleteSelected checks whether the file is gone.
      if (file.delete())
         Log.d(TAG, "deleted")
      else
         Log.d(TAG, "not deleted")
   }

   /**
    * Looks up each child view once per inflated row. onBindViewHolder then reuses these references
    * every time the holder is recycled.
    */
   inner class HistoryViewHolder(
      itemView: View,
      internal var arrayList: ArrayList<RecordingModel>,
      internal var context: Context
   ) : RecyclerView.ViewHolder(itemView) {
      var nameText: TextView = itemView.findViewById(R.id.callNameTv)
      var dateTextView: TextView = itemView.findViewById(R.id.call_date_voice)
      var timeTextView: TextView = itemView.findViewById(R.id.call_time_voice)
      var durationTextView: TextView = itemView.findViewById(R.id.call_duration_time_voice)
      var callIcon: ImageView = itemView.findViewById(R.id.call_icon)

      /**
       * Hidden on every bind and toggled by tapping the row. It holds the play, edit, share and
       * delete icons.
       */
      var bottomPanel: LinearLayout = itemView.findViewById(R.id.bottom_panel_voice)

      var play: ImageView = itemView.findViewById(R.id.play_voice)

      var edit: ImageView = itemView.findViewById(R.id.edit_voice)

      var share: ImageView = itemView.findViewById(R.id.share_voice)

      var delete: ImageView = itemView.findViewById(R.id.delete_voice)

      var expand_btn: ImageView = itemView.findViewById(R.id.expand_btn)
   }
}
