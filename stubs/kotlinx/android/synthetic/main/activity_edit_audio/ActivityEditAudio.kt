// Stand-in for the view accessors the Kotlin Android Extensions plugin would generate from
// layout activity_edit_audio (only the views the editor uses).
package kotlinx.android.synthetic.main.activity_edit_audio

import android.app.Activity
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.example.thetamobile.myapplication.R
import com.jaygoo.widget.RangeSeekBar
import rm.com.audiowave.AudioWaveView

/**
 * Each getter calls findViewById again and throws when the view is absent, unlike the plugin's
 * accessors, which cache the lookups and give null for a missing view.
 */
val Activity.audio_name: AppCompatTextView get() = findViewById(R.id.audio_name)!!
val Activity.duplicate: AppCompatTextView get() = findViewById(R.id.duplicate)!!
val Activity.next_edit_audio_button: AppCompatImageView get() = findViewById(R.id.next_edit_audio_button)!!
val Activity.play_pause: AppCompatImageView get() = findViewById(R.id.play_pause)!!
val Activity.previous_edit_audio_button: AppCompatImageView get() = findViewById(R.id.previous_edit_audio_button)!!
val Activity.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)!!
val Activity.rangeSeekBar: RangeSeekBar get() = findViewById(R.id.rangeSeekBar)!!
val Activity.rangeSeekBar_start_duration: AppCompatTextView get() = findViewById(R.id.rangeSeekBar_start_duration)!!
val Activity.rangeSeekBar_total_duration: AppCompatTextView get() = findViewById(R.id.rangeSeekBar_total_duration)!!
val Activity.remove_middle: AppCompatTextView get() = findViewById(R.id.remove_middle)!!
val Activity.save_layout: LinearLayout get() = findViewById(R.id.save_layout)!!
val Activity.trimming: AppCompatTextView get() = findViewById(R.id.trimming)!!
val Activity.wave_edit_audio: AudioWaveView get() = findViewById(R.id.wave_edit_audio)!!
