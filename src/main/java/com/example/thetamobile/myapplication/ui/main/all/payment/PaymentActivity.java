/*
 * Shows a premium purchase screen: a pager of three feature slides that advances on its own,
 * arrows to step through it, and package tiles that start a purchase through a view model.
 * onCreate sets the data-bound layout and logs an analytics event. It then builds the view model
 * and adapter before wiring the pager and listeners, because both later steps read those fields.
 * currentFragment is the shared page counter: the page listener writes it, and the timer tick and
 * arrow clicks read it. onDestroy stops the timer.
 */
package com.example.thetamobile.myapplication.ui.main.all.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.example.thetamobile.myapplication.R;
import com.example.thetamobile.myapplication.databinding.ActivityPremiumLatestBinding;
import com.example.thetamobile.myapplication.di.CallApp;
import com.example.thetamobile.myapplication.ui.start.SplashActivity;
import com.example.thetamobile.myapplication.utils.billing.MakePurchaseViewModel;
import com.example.thetamobile.myapplication.utils.helpers.AppConstants;
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper;
import com.example.thetamobile.myapplication.utils.managers.AdsManager;
import com.example.thetamobile.myapplication.utils.managers.AnalyticsManager;
import com.example.thetamobile.myapplication.utils.managers.OpenAdManager;
import com.rd.PageIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class PaymentActivity extends AppCompatActivity {

	private final static String TAG = "PaymentActivity";
	private ActivityPremiumLatestBinding binding;

	private PaymentPager adapter;
	PageIndicatorView indicatorView;
	Timer timer;
	private int currentFragment = 0;
	final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
	/**
	 * Interval between auto-advance ticks. The first tick waits DELAY_MS instead.
	 */
	final long PERIOD_MS = 3000;

	MakePurchaseViewModel makePurchaseViewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_latest);
		AnalyticsManager.getInstance().sendAnalytics(TAG + "_run", TAG);
		initView();
		setupViewPager();
		setListeners();
	}


	private void launchHomeScreen() {
		finish();
	}

	private void initView() {
		// A factory is needed so the view model gets the purchase repository from the
		// application's container, which requires the Application to be a CallApp.
		MakePurchaseViewModel.MakePurchaseViewModelFactory makePurchaseViewModelFactory = new MakePurchaseViewModel.MakePurchaseViewModelFactory(((CallApp) this.getApplication()).getAppContainer().getPurchaseRepository());
		// A provider scoped to this activity returns the same view model instance across
		// configuration changes.
		makePurchaseViewModel = new ViewModelProvider(this,makePurchaseViewModelFactory).get(MakePurchaseViewModel.class);
		adapter = new PaymentPager(this);
		indicatorView = binding.pageIndicatorView;
	}


	private void setupViewPager() {
		binding.sViewPager.setAdapter(adapter);
		// Once the indicator is linked to the pager, its dots follow page changes without separate
		// updates.
		binding.pageIndicatorView.setViewPager(binding.sViewPager);


		// This Handler is created in onCreate on the main thread, so it posts to the main looper.
		// The Timer thread must not touch views, so each tick is forwarded here.
		final Handler handler = new Handler();
		final Runnable Update = new Runnable() {
			public void run() {
				// onPageSelected keeps the counter at the visible page: each tick shows the next
				// one, wrapping after the last.
				binding.sViewPager.setCurrentItem((currentFragment + 1) % adapter.getCount(), true);
			}
		};
		timer = new Timer(); // This will create a new Thread
		// The first tick comes after 500 ms, then one every 3000 ms. Starting on page 0, the pages
		// go 1, 2, 0 at about 0.5 s, 3.5 s and 6.5 s.
		timer.schedule(new TimerTask() { // task to be scheduled
			@Override
			public void run() {
				handler.post(Update);
			}
		}, DELAY_MS, PERIOD_MS);
	}


	private void setListeners() {
		binding.sViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Storing the position here makes swipes, timer ticks and arrow clicks share one
				// counter.
				currentFragment = position;
				// Position 0 hides the previous arrow, the last position hides the next arrow, and
				// any other position shows both.
				if (currentFragment == 0) {
					binding.imgNextPage.setVisibility(View.VISIBLE);
					binding.imgPreviousPage.setVisibility(View.INVISIBLE);
				} else if (currentFragment == adapter.getCount() - 1) {
					binding.imgNextPage.setVisibility(View.INVISIBLE);
					binding.imgPreviousPage.setVisibility(View.VISIBLE);
				} else {
					binding.imgNextPage.setVisibility(View.VISIBLE);
					binding.imgPreviousPage.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Continue and skip both leave through onBackPressed, so the interstitial request runs on
		// each of these exits.
		binding.btnContinue.setOnClickListener(view -> {
			onBackPressed();
		});

		// The pre-increment moves the counter before the pager changes, and onPageSelected then
		// stores the same value again. For example, on page 1 the next arrow selects page 2.
		binding.imgNextPage.setOnClickListener(v -> binding.sViewPager.setCurrentItem(++currentFragment));

		binding.imgPreviousPage.setOnClickListener(v -> binding.sViewPager.setCurrentItem(--currentFragment));

		binding.btnSkip.setOnClickListener(view -> onBackPressed());

		binding.tvShowOtherPackages.setOnClickListener(view -> {
			binding.llOtherPackages.setVisibility(View.VISIBLE);
			binding.llTermsAndCondition.setVisibility(View.GONE);
			binding.imgCloseOtherPackages.setVisibility(View.VISIBLE);
		});

		binding.imgCloseOtherPackages.setOnClickListener(view -> {
			binding.llOtherPackages.setVisibility(View.GONE);
			binding.llTermsAndCondition.setVisibility(View.VISIBLE);
			binding.imgCloseOtherPackages.setVisibility(View.GONE);
		});

		binding.clOneYearPackage.setOnClickListener(view -> {
			// Each tile passes this activity and a fixed product id string to buySku.
			makePurchaseViewModel.buySku(this, "item_1year");
		});
		binding.clOneMonthPackage.setOnClickListener(view -> {
			makePurchaseViewModel.buySku(this, "item_1m");
		});
		binding.clThreeMonthsPackage.setOnClickListener(view -> {
			makePurchaseViewModel.buySku(this, "item_3m");
		});
	}


	@Override
	public void onBackPressed() {
		// The interstitial is requested after the default back handling, with this activity passed
		// as its host.
		super.onBackPressed();
		AdsManager.getInstance().showInterstitial(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the Timer thread from scheduling further ticks once the activity is
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	private void restartApp() {
		// Marks ads disabled and the plan unlocked, both in preferences and in the two ad
		// managers. It then starts the splash screen, and finishAffinity closes this task's
		// activities.
		new SharedPreferenceHelper().setBooleanValue(AppConstants.getIS_ADS_DISABLED(), true);
		new SharedPreferenceHelper().setBooleanValue(AppConstants.getUNLOCK_PLAN(), true);
		AdsManager.getInstance().setEnabledNoAds(true);
		OpenAdManager.getInstance().setEnabledNoAds(true);
		startActivity(new Intent(this, SplashActivity.class));
		finishAffinity();
	}

}
