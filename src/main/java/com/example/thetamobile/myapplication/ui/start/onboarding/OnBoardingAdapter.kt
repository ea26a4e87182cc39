/*
 * Feeds a RecyclerView of onboarding slides, one for each OnBoarding value in a mutable list, and
 * fills each row's title, description and image from resources chosen by that value. Both buttons
 * on a row report through the single callback: the main button passes the row's own value, and the
 * second always passes OnBoarding.Skip. Each of the three list-editing methods changes the backing
 * list and then calls notifyDataSetChanged, so every visible row is rebound.
 */
package com.example.thetamobile.myapplication.ui.start.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.thetamobile.myapplication.R
import com.example.thetamobile.myapplication.databinding.ItemOnboardingBinding
import com.example.thetamobile.myapplication.utils.helpers.formatText

/**
 * The list is kept by reference, so clear and deleteItem also change the caller's list object
 * until setItems swaps in a different one.
 */
class OnBoardingAdapter(
    private val context: Context,
    private var list: MutableList<OnBoarding>,
    private var callback: ((OnBoarding) -> Unit)
) : RecyclerView.Adapter<OnBoardingAdapter.MyHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        this.list.clear()
        notifyDataSetChanged()
    }

    fun setItems(sliderItems: MutableList<OnBoarding>) {
        this.list = sliderItems
        notifyDataSetChanged()
    }

    /**
     * position must lie in 0 until itemCount, or removeAt throws; with 3 items, deleteItem(3)
     * fails.
     */
    fun deleteItem(position: Int) {
        list.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Holds the generated binding for one slide, and is inner so bind can reach context and
     * callback.
     */
    inner class MyHolder(var binding: ItemOnboardingBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(sliderItem: OnBoarding) {
            // Any Exception thrown while binding is logged and swallowed, so a failing slide stays
            // partly filled instead of crashing the list.
            try {
                binding.apply {
                    sliderBtn.setOnClickListener { callback(sliderItem) }
                    // This button ignores which slide it is on and always reports Skip.
                    sliderNextBtn.setOnClickListener { callback(OnBoarding.Skip) }
                    when (sliderItem) {

                        OnBoarding.Storage -> {
                            sliderTitle.text = context.getString(R.string.storage_title)
                            sliderDes.text = context.getString(R.string.storage_permission_des)
                            sliderImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_storage
                                )
                            )
                        }
                        OnBoarding.Record -> {
                            sliderTitle.text = context.getString(R.string.record_title)
                            sliderDes.text = context.getString(R.string.record_permission_des)
                            sliderImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_voicerec_1
                                )
                            )
                        }
                        OnBoarding.Contact -> {
                            sliderTitle.text = context.getString(R.string.contact_title)
                            sliderDes.text = context.getString(R.string.contact_permission_des)
                            sliderImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_contact
                                )
                            )
                        }
                        OnBoarding.Call -> {
                            sliderTitle.text = context.getString(R.string.call_title)
                            sliderDes.text = context.getString(R.string.call_permission_des)
                            sliderImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_call
                                )
                            )
                        }
                        OnBoarding.Battery -> {
                            sliderTitle.text = context.getString(R.string.battery_title)
                            sliderDes.text = context.getString(R.string.battery_optimzed_des)
                            sliderImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_battery
                                )
                            )
                        }
                        OnBoarding.Accessibility -> {
                            sliderTitle.text = context.getString(R.string.accessibility_title)
                            // Unlike the other slides, this description goes through the
                            // formatText helper instead of a plain text assignment.
                            sliderDes.formatText(context.getString(R.string.accessibility_service_des))
                            sliderImageView.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_accessibility
                                )
                            )
                        }

                        OnBoarding.Skip -> TODO()
                    }

                }
            } catch (e: Exception) {
                Log.d("Exception on Bind %s", e.message.toString())
            }
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Rows are bound straight from the current list, so the list must not change without a
     * matching notify call.
     */
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because RecyclerView adds the row view itself, and parent is
        // passed only to supply layout params.
        val binding =
            ItemOnboardingBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyHolder(binding)
    }
}
