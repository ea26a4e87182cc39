package androidx.databinding;

import android.view.View;

import com.example.thetamobile.myapplication.R;
import com.example.thetamobile.myapplication.databinding.ActivityPremiumLatestBindingImpl;

/**
 * What the data-binding compiler would generate for this app: DataBindingUtil loads this class by
 * name. activity_premium_latest is the app's only data-binding layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String TAG_ACTIVITY_PREMIUM_LATEST = "layout/activity_premium_latest_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_premium_latest) {
            return null;
        }
        Object tag = view.getTag();
        if (!TAG_ACTIVITY_PREMIUM_LATEST.equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_premium_latest is invalid. Received: " + tag);
        }
        return new ActivityPremiumLatestBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_ACTIVITY_PREMIUM_LATEST.equals(tag) ? R.layout.activity_premium_latest : 0;
    }

    /** The layout declares no variables, so the only id is BR._all (0). */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
