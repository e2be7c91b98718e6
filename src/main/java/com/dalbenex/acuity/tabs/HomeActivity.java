/*
 * Hosts the main screen: a two-page ViewPager with sliding tabs under a header that slides away as
 * the current page scrolls, plus a navigation drawer and a floating action menu. During a drag,
 * onScrollChanged moves the header with the finger. On release, handleScroll snaps it fully shown
 * or fully hidden, and slideHeader scrolls the pages not in view so they match the header when the
 * user switches to them. onCreate first routes view intents from links to the matching screen
 * through IntentHelper, then builds the UI. onStart and onStop pair app-indexing start and end
 * calls on a GoogleApiClient.
 */
package com.dalbenex.acuity.tabs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.activity.BaseAppActivity;
import com.dalbenex.acuity.apiservice.ApiClient;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.apiservice.Tracker;
import com.dalbenex.acuity.apiservice.UserSettings;
import com.dalbenex.acuity.component.ThemeHelper;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.dalbenex.acuity.navigation.IntentHelper;
import com.dalbenex.acuity.util.FontManager;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class HomeActivity extends BaseAppActivity implements ObservableScrollViewCallbacks {

	String x;

	/**
	 * Created on the thread that builds the activity; onCreate posts one delayed task through it.
	 */
	Handler handler = new Handler();

	/**
	 * Its translationY, between minus the toolbar height and 0, is the only header state;
	 * isHeaderShown and isHeaderHidden read it.
	 */
	private View header;
	private View toolbar;

	/**
	 * Scroll offset at which the current drag started moving the header; it is reset to 0 on every
	 * up or cancel event.
	 */
	private int scrollY;

	/**
	 * Static, so it is shared across instances of this activity and replaced each time onCreate
	 * runs.
	 */
	private static HomePagerAdapter pagerAdapter;

	private ViewPager pager;

	/**
	 * Filled in onCreate with the two tab titles from string resources.
	 */
	static String[] tabTitles = null;

	private TextView titleOne;
	private TextView titleTwo;

	private Typeface titleOneTypeface;
	private Typeface titleTwoTypeface;
	private Typeface tabTypeface;
	private Typeface drawerTypeface;
	private Drawer drawer = null;
	private AccountHeader accountHeader = null;
	FloatingActionMenu fabMenu = null;
	private FloatingActionButton shareButton;
	private FloatingActionButton rateButton;
	private FloatingActionButton feedbackButton;
	/**
	 * Page to open with, taken from the CURRENT_TAB extra; it is 0 when the extra is absent.
	 */
	private int currentTab = 0;
	/**
	 * title and appUri are set in onStart and reused in onStop so both indexing calls describe the
	 * same action.
	 */
	private String title;
	private Uri appUri;
	private GoogleApiClient apiClient;


	/**
	 * A single listener instance is shared by all three floating buttons.
	 */
	private View.OnClickListener fabClickListener = new FabClickListener(this);

	/**
	 * Decides where the header rests on release. Scrolling down always shows it. Scrolling up
	 * hides it only once the page has scrolled at least one toolbar height: with a 100 px toolbar,
	 * offset 60 shows it and offset 120 hides it. With no direction, a header stopped partway is
	 * shown, and a fully shown or hidden one only resyncs the other pages.
	 */
	private void handleScroll(ScrollState scrollState, View view) {
		int height = toolbar.getHeight();
		// Pages without a view whose id is scroll leave the header untouched.
		Scrollable scrollable = (Scrollable) view.findViewById(R.id.scroll);
		if (scrollable != null) {
			int scrollY = scrollable.getCurrentScrollY();
			if (scrollState == ScrollState.DOWN) {
				showHeader();
			} else if (scrollState == ScrollState.UP) {
				if (height <= scrollY) {
					hideHeader();
				} else {
					showHeader();
				}
			} else if (!isHeaderShown() && !isHeaderHidden()) {
				showHeader();
			} else {
				slideHeader(isHeaderShown());
			}
		}
	}

    /**
     * Sets the adapter's stored offset to 0 when the header is visible and to the toolbar height
     * when it is hidden, then moves each created page except the current one to match.
     */
    private void slideHeader(boolean headerVisible) {
		int toolbarHeight = toolbar.getHeight();

		pagerAdapter.setScrollY(headerVisible ? 0 : toolbarHeight);

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			// The current page is left where the user scrolled it; pages not yet created or
			// without a view are skipped.
			if (i != pager.getCurrentItem()) {
				Fragment fragment = pagerAdapter.getItemAt(i);
				if (fragment != null) {
					View view = fragment.getView();
					if (view != null) {
						syncFragmentScroll(headerVisible, view, toolbarHeight);
					}
				}
			}
		}
	}

	/**
	 * Moves a page only when it disagrees with the header. With the header shown, any scrolled
	 * page goes back to the top. With the header hidden, a page scrolled less than the header
	 * height is pushed to exactly that height, and pages already further down stay put.
	 */
	private void syncFragmentScroll(boolean headerVisible, View view, int headerHeight) {
		Scrollable scrollable = (Scrollable) view.findViewById(R.id.scroll);
		if (scrollable != null) {
			if (headerVisible) {
				if (scrollable.getCurrentScrollY() > 0) {
					scrollable.scrollVerticallyTo(0);
				}
			} else {
				if (scrollable.getCurrentScrollY() < headerHeight) {
					scrollable.scrollVerticallyTo(headerHeight);
				}
			}
		}
	}


	/**
	 * Callers treat a null page or view as nothing to sync.
	 */
	private Fragment getCurrentFragment() {
		return pagerAdapter.getItemAt(pager.getCurrentItem());
	}

	/**
	 * Exact float comparison, so a header in mid-animation counts as neither shown nor hidden.
	 */
	final boolean isHeaderShown() {
		float ty = ViewHelper.getTranslationY(header);
		return ty == 0;
	}

	private boolean isHeaderHidden() {
		float ty = ViewHelper.getTranslationY(header);
		return ty == -toolbar.getHeight();
	}

	/**
	 * Starts a 200 ms slide to 0 only when the header is not already there, cancelling any running
	 * slide first; the other pages are resynced in either case.
	 */
	private void showHeader() {
		if (ViewHelper.getTranslationY(header) != 0) {
			ViewPropertyAnimator.animate(header).cancel();
			ViewPropertyAnimator.animate(header).translationY(0.0F).setDuration(200L).start();
		}
		slideHeader(true);
	}

	/**
	 * Mirror of showHeader: slides to minus the toolbar height over 200 ms unless the header is
	 * already there, then resyncs the other pages to the hidden state.
	 */
	private void hideHeader() {
		float ty = ViewHelper.getTranslationY(header);
		int toolbarHeight = toolbar.getHeight();
		if (ty != -toolbarHeight) {
			ViewPropertyAnimator.animate(header).cancel();
			ViewPropertyAnimator.animate(header).translationY(-toolbarHeight)
					.setDuration(200L).start();
		}
		slideHeader(false);
	}

	private void trackMainPage() {

		Tracker.getInstance().trackScreen(AppItem.MAIN_PAGE);
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {

		// Only drags move the header here.
		if (dragging) {
			int toolbarHeight = toolbar.getHeight();
			float currentHeaderTranslationY = ViewHelper.getTranslationY(header);
			// On the first scroll of a drag, while the header is not fully hidden, the current
			// offset becomes the baseline, so the header moves relative to where the drag began.
			if (firstScroll
					&& -toolbarHeight < currentHeaderTranslationY) {
				this.scrollY = scrollY;
			}
			// Header follows the scroll, kept between fully hidden and fully shown
			float headerTranslationY = ScrollUtils.getFloat(-(scrollY - this.scrollY), -toolbarHeight, 0);
			// Any running slide animation is cancelled so it cannot override the finger position.
			// With a 100 px toolbar and baseline 20, offset 70 puts the header at -50, and offset
			// 200 gives -180, clamped to -100.
			ViewPropertyAnimator.animate(header).cancel();
			ViewHelper.setTranslationY(header, headerTranslationY);
		}
	}

	/**
	 * Builds the icon toggle animation for the floating menu. The icon shrinks to 20% in 50 ms,
	 * then grows back over 150 ms once the shrink ends, with an overshoot interpolator of tension
	 * 2 applied to the whole set. The menu then uses this set for its icon toggle.
	 */
	public void animateMenuIcon(FloatingActionMenu menu) {
		AnimatorSet animatorSet = new AnimatorSet();

		ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
		ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

		ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
		ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

		scaleOutX.setDuration(50);
		scaleOutY.setDuration(50);

		scaleInX.setDuration(150);
		scaleInY.setDuration(150);

		scaleInX.addListener(new MenuIconAnimatorListener(this, menu));

		animatorSet.play(scaleOutX).with(scaleOutY);
		animatorSet.play(scaleInX).with(scaleInY).after(scaleOutX);
		animatorSet.setInterpolator(new OvershootInterpolator(2));

		menu.setIconToggleAnimatorSet(animatorSet);
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// Clearing the baseline lets the next drag record its own.
		scrollY = 0;

		// Only the current page's scroll decides the header's resting state.
		Fragment f = getCurrentFragment();
		if (f != null) {
			View view = f.getView();
			if (view != null) {
				handleScroll(scrollState, view);
			}
		}
	}

	public void shareApp() {
		// Offers every app that accepts plain text; the subject and the store address are fixed
		// strings.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.dalbenex.acuity");
		startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));
	}

	public void rateApp() {
		// Tries the store's market scheme first and, if no activity handles it, opens the same
		// details page over http.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer, then an open floating menu, and only then leaves the
		// activity.
		if (drawer.isDrawerOpen()) {
			drawer.closeDrawer();
		} else if (fabMenu.isOpened()) {
			fabMenu.close(true);
		} else {
			super.onBackPressed();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ApiClient api = ApiClient.getInstance();

		UserSettings settings = api.getUserSettings();

		boolean handled = false;

		Intent intent = getIntent();
		String action = intent.getAction();
		Uri data = intent.getData();

		// For view intents, the scheme decides how the link path maps to an AppItem; paths that
		// match no item start nothing, and the home screen is built as usual either way.
		if (Intent.ACTION_VIEW.equals(action)) {

			String scheme = data.getScheme();

			if ("http".equals(scheme)) {
				// The length of the fixed prefix is cut off, so "/visualacuityapp" followed by an
				// item path is looked up the same way as the custom scheme's bare path.
				String path = data.getPath().substring("/visualacuityapp".length());

				AppItem item = AppItem.get(path);

				if (item == null) {
					handled = false;
				} else {
					Intent appIntent = IntentHelper.getInstance().createIntent(
							item);
					// The target screen starts on top, and this activity still goes on to build
					// its own UI underneath.
					startActivity(appIntent);
					handled = true;
                    Tracker.getInstance().trackEvent(item, "notification_start");
				}
			} else if ("visualacuity".equals(scheme)) {
				String path = data.getPath();
				AppItem item = AppItem.get(path);

				if (item == null) {
					handled = false;
				} else {
					Intent appIntent = IntentHelper.getInstance().createIntent(item);
					startActivity(appIntent);
					handled = true;
                    Tracker.getInstance().trackEvent(item, "notification_start");
				}
			}

		}

		currentTab = intent.getIntExtra("CURRENT_TAB", 0);

		ThemeHelper.apply(this);

		setContentView(R.layout.activity_viewpagertab);

        tabTitles = new String[]{getResources().getString(R.string.tab_workout), getResources().getString(R.string.tab_status)};

        // The first-launch flag is cleared and saved on the first creation, so later launches see
        // it as false.
        if (settings.isFirstLaunch())
        {
            settings.setFirstLaunch(false);

            api.saveUserSettings(settings);
        }

		header = findViewById(R.id.header);
		ViewCompat.setElevation(header, getResources().getDimension(R.dimen.toolbar_elevation));
		toolbar = findViewById(R.id.toolbar);

		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);

		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentTab);

		SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        // Tabs use a custom view with its text in text1, are spread evenly and get an indicator in
        // the accent color.
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);

        slidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.accent));

        slidingTabLayout.setDistributeEvenly(true);
		slidingTabLayout.setViewPager(pager);

		titleOne = (TextView) findViewById(R.id.toolbarTitleOne);
		titleTwo = (TextView) findViewById(R.id.toolbarTitleTwo);

		titleOneTypeface = FontManager.getInstance().getToolbarTitleTypeface();
		titleTwoTypeface = FontManager.getInstance().getToolbarSubtitleTypeface();
		tabTypeface = FontManager.getInstance().getRegularTypeface();
		drawerTypeface = FontManager.getInstance().getDrawerTypeface();

		titleOne.setTypeface(titleOneTypeface);
		titleTwo.setTypeface(titleTwoTypeface);

		accountHeader =
				new AccountHeaderBuilder()
						.withActivity(this)
						.withHeaderBackground(R.drawable.menu_top)
						.withSavedInstance(savedInstanceState)
						.build();

		// Items carry identifiers 1 to 8 for the click listener; meditation has 8 and sits above
		// screen filter with 7. The first four items are not selectable, so tapping them leaves no
		// highlight, and withSelectedItem(-1) starts with nothing selected.
		drawer = new DrawerBuilder()
				.withActivity(this)
				.withToolbar((Toolbar) toolbar)
				.withTranslucentStatusBar(true)
				.withSelectedItem(-1)
				.withAccountHeader(accountHeader)
				.withActionBarDrawerToggleAnimated(false)
				.addDrawerItems(
				new PrimaryDrawerItem()
						.withName(R.string.drawer_item_feedback)
						.withIdentifier(1)
						.withTypeface(drawerTypeface)
						.withSelectable(false)
						.withIcon(R.drawable.drawer_item_icon_feedback),
				new PrimaryDrawerItem()
						.withName(R.string.drawer_item_rate)
						.withIdentifier(2)
						.withTypeface(drawerTypeface)
						.withSelectable(false)
						.withIcon(R.drawable.drawer_item_icon_rate),
				new PrimaryDrawerItem()
						.withName(R.string.drawer_item_settings)
						.withIdentifier(3)
						.withTypeface(drawerTypeface)
						.withSelectable(false)
						.withIcon(R.drawable.drawer_item_icon_settings),
				new PrimaryDrawerItem()
						.withName(R.string.drawer_item_about)
						.withIdentifier(4)
						.withTypeface(drawerTypeface)
						.withSelectable(false)
						.withIcon(R.drawable.drawer_item_icon_about),
				new DividerDrawerItem(),
						new PrimaryDrawerItem()
						.withName(R.string.drawer_item_eye_care)
						.withIdentifier(5)
						.withTypeface(drawerTypeface)
						.withIcon(R.drawable.drawer_item_icon_eye_care),
				new PrimaryDrawerItem()
						.withName(R.string.drawer_item_mind_games)
						.withIdentifier(6)
						.withTypeface(drawerTypeface)
						.withIcon(R.drawable.drawer_item_icon_mind_games),
                        new PrimaryDrawerItem()
                        .withName(R.string.drawer_item_meditation)
                        .withIdentifier(8)
                        .withTypeface(drawerTypeface)
                        .withIcon(R.drawable.drawer_item_icon_meditation),
				new PrimaryDrawerItem()
						.withName(R.string.drawer_item_screen_filter)
						.withIdentifier(7)
						.withTypeface(drawerTypeface)
						.withIcon(R.drawable.drawer_item_icon_screen_filter)

		)
				.withOnDrawerItemClickListener(new DrawerItemClickListener(this))
				.build();

		fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
		// The menu button starts hidden without animation, and a ShowMenuRunnable is posted to run
		// 400 ms later.
		fabMenu.hideMenuButton(false);
		fabMenu.setClosedOnTouchOutside(true);

		handler.postDelayed(new ShowMenuRunnable(this), 400);

		fabMenu.setOnMenuToggleListener(new MenuToggleListener(this));

		shareButton = (FloatingActionButton) findViewById(R.id.fabShare);
		rateButton = (FloatingActionButton) findViewById(R.id.fabRate);
		feedbackButton = (FloatingActionButton) findViewById(R.id.fabFeedback);
		shareButton.setOnClickListener(fabClickListener);
		rateButton.setOnClickListener(fabClickListener);
		feedbackButton.setOnClickListener(fabClickListener);

		slidingTabLayout.setOnPageChangeListener(new TabPageChangeListener(this));

		// Brings the pages other than the current one in line with the header's starting state.
		slideHeader(isHeaderShown());

		animateMenuIcon(fabMenu);

		// Created here, connected in onStart and disconnected in onStop.
		this.apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

		trackMainPage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, in addition to the call in onCreate.
		trackMainPage();
	}

	@Override
	protected void onStart() {
		super.onStart();

		apiClient.connect();

		title = getResources().getString(R.string.eye_care).trim() + " " + getResources().getString(R.string.plus);
		// Deep-link URI for the main page, built from the package and AppItem.MAIN_PAGE's path.
		appUri = Uri.parse("android-app://com.dalbenex.acuity/visualacuity/app" + AppItem.MAIN_PAGE.getPath());

        Action viewAction = Action.newAction("http://schema.org/ViewAction", title, null, appUri);

        AppIndex.AppIndexApi.start(apiClient, viewAction);
	}

	@Override
	protected void onStop() {

        // Rebuilt from the fields set in onStart, which the lifecycle always runs before onStop.
        Action viewAction = Action.newAction("http://schema.org/ViewAction", title, null, appUri);

        AppIndex.AppIndexApi.end(apiClient, viewAction);
		// The indexing session is ended before the client it was started on disconnects.
		apiClient.disconnect();

		super.onStop();

	}
}
