// Stand-in for the view accessors the Kotlin Android Extensions plugin would generate from
// layout activity_voice_recording (only the views the voice recording screen uses).
package kotlinx.android.synthetic.main.activity_voice_recording

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.example.thetamobile.myapplication.R

val Activity.adView_voice_recording: FrameLayout get() = findViewById(R.id.adView_voice_recording)!!
val Activity.recording_name: AppCompatTextView get() = findViewById(R.id.recording_name)!!
val Activity.stop: AppCompatImageView get() = findViewById(R.id.stop)!!
val Activity.time: AppCompatTextView get() = findViewById(R.id.time)!!
