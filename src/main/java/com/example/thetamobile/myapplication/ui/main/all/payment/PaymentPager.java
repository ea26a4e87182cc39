/*
 * Supplies the premium pager's slides. Each page inflates one item layout and fills an image and a
 * title from two parallel resource arrays at the same index. The page count comes from the title
 * array, so both arrays must keep the same length or instantiateItem indexes past the image array.
 */
package com.example.thetamobile.myapplication.ui.main.all.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.example.thetamobile.myapplication.R;

public class PaymentPager extends PagerAdapter {

    private final Context context;
    public int[] image_slide = {
            R.drawable.ic_ads,
            R.drawable.ic_support_ads,
            R.drawable.ic_notification_ads
    };


    public int[] heading_slide = {
            R.string.no_more_ads,
            R.string.help_support,
            R.string.daily_notifications
    };

    public PaymentPager(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return heading_slide.length;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_premium_pager, container, false);
        // PagerAdapter expects the adapter to add the page to the container itself, which is why
        // inflate was told not to attach.
        container.addView(view);

        ImageView image = view.findViewById(R.id.img_illustration);
        TextView heading = view.findViewById(R.id.tv_title);

        image.setImageResource(image_slide[position]);
        heading.setText(context.getString(heading_slide[position]));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
        // Removes the view that instantiateItem returned. The cast expects the item layout's root
        // to be a CardView.
        container.removeView((CardView) obj);
    }
}
