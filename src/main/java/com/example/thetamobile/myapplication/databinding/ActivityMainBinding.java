/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to a toolbar, a bottom navigation
 * view, a fragment container and a nested binding for an included navigation layout. inflate
 * creates the tree and delegates to bind. bind searches for each child by id and aborts with the
 * missing view's resource name at the first gap. The included layout is first located as a plain
 * View and then bound through its own binding class.
 */
package com.example.thetamobile.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.thetamobile.myapplication.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialToolbar customToolbar;

  /**
   * This field and rootView hold the same object, because bind assigns the cast root to both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final BottomNavigationView homeBottomNavigationView;

  @NonNull
  public final LayoutNavigationDrawerBinding layoutNav;

  @NonNull
  public final FragmentContainerView mainHostFragment;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialToolbar customToolbar, @NonNull DrawerLayout drawerLayout,
      @NonNull BottomNavigationView homeBottomNavigationView,
      @NonNull LayoutNavigationDrawerBinding layoutNav,
      @NonNull FragmentContainerView mainHostFragment) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.drawerLayout = drawerLayout;
    this.homeBottomNavigationView = homeBottomNavigationView;
    this.layoutNav = layoutNav;
    this.mainHostFragment = mainHostFragment;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.customToolbar;
      MaterialToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      // The drawer is the root itself, and a child search cannot match the root, so it is cast
      // directly and no id check applies.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home_bottomNavigationView;
      BottomNavigationView homeBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.layoutNav;
      // The included layout's top view is located by the include's id and read as a plain View,
      // since its contents are bound separately.
      View layoutNav = ViewBindings.findChildViewById(rootView, id);
      if (layoutNav == null) {
        break missingId;
      }
      // Exceptions thrown by the nested bind propagate straight out of this method rather than
      // through the missingId path.
      LayoutNavigationDrawerBinding binding_layoutNav = LayoutNavigationDrawerBinding.bind(layoutNav);

      id = R.id.main_host_fragment;
      FragmentContainerView mainHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainHostFragment == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts apply to the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, customToolbar, drawerLayout,
          homeBottomNavigationView, binding_layoutNav, mainHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
