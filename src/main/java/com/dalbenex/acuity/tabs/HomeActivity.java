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

/**
 * Two-tab home screen with a header that follows the current tab's scroll, plus a drawer and a
 * floating menu.
 */
public class HomeActivity extends BaseAppActivity implements ObservableScrollViewCallbacks {

	String x;

	Handler handler = new Handler();

	private View header;
	private View toolbar;

	/**
	 * Scroll position where the current drag started; the header offset is measured from it, and
	 * it resets to 0 when the touch ends.
	 */
	private int scrollY;

	/**
	 * Static, so it is shared by all instances, and each onCreate replaces it.
	 */
	private static HomePagerAdapter pagerAdapter;

	private ViewPager pager;

	static String[] tabTitles = null;

	private TextView titleOne;
	private TextView titleTwo;

	private Typeface titleOneTypeface;
	private Typeface titleTwoTypeface;
	private Typeface tabTypeface;
	private Typeface drawerTypeface;
	private com.mikepenz.materialdrawer.a_2 drawer = null;
	private com.mikepenz.materialdrawer.a.a accountHeader = null;
	FloatingActionMenu fabMenu = null;
	private FloatingActionButton shareButton;
	private FloatingActionButton rateButton;
	private FloatingActionButton feedbackButton;
	private int currentTab = 0;
	private String title;
	private Uri appUri;
	private com.google.android.gms.common.api.n apiClient;


	private View.OnClickListener fabClickListener = new FabClickListener(this);

	/**
	 * Runs when a touch ends. Scrolling down shows the header, and scrolling up hides it only once
	 * the page is scrolled past the toolbar height. With no direction, a header stuck between the
	 * two states is shown, and otherwise the other pages are resynced.
	 */
	private void handleScroll(ScrollState scrollState, View view) {
		int height = toolbar.getHeight();
		Scrollable s = (Scrollable) view.findViewById(R.id.scroll);
		if (s != null) {
			int scrollY = s.getCurrentScrollY();
			if (scrollState == ScrollState.DOWN) {
				showHeader();
			} else if (scrollState == ScrollState.UP) {
				// For example, with a 56 px toolbar, scrollY 40 keeps the header shown, while 56
				// or more hides it.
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
     * Moves every page except the current one to a scroll that matches the header state. Pages
     * without a created fragment or view are skipped.
     */
    private void slideHeader(boolean headerVisible) {
		int toolbarHeight = toolbar.getHeight();

		// The adapter also receives the target offset: 0 when the header is shown, or the toolbar
		// height when it is hidden.
		pagerAdapter.setScrollY(headerVisible ? 0 : toolbarHeight);

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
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
	 * Moves a page only when needed: up to 0 when the header is shown, or down to the header
	 * height when it is hidden. Pages already further down keep their position.
	 */
	private void syncFragmentScroll(boolean headerVisible, View view, int headerHeight) {
		Scrollable s = (Scrollable) view.findViewById(R.id.scroll);
		if (s != null) {
			if (headerVisible) {
				if (s.getCurrentScrollY() > 0) {
					s.scrollVerticallyTo(0);
				}
			} else {
				if (s.getCurrentScrollY() < headerHeight) {
					s.scrollVerticallyTo(headerHeight);
				}
			}
		}
	}


	private Fragment getCurrentFragment() {
		return pagerAdapter.getItemAt(pager.getCurrentItem());
	}

	/**
	 * Shown means the value read from header is exactly 0, and hidden means it is exactly minus
	 * the toolbar height. Any value in between is neither.
	 */
	final boolean isHeaderShown() {
		float ty = com.nineoldandroids.b.a_2.a(header);
		return ty == 0;
	}

	private boolean isHeaderHidden() {
		float ty = com.nineoldandroids.b.a_2.a(header);
		return ty == -toolbar.getHeight();
	}

	/**
	 * The header calls run only when the value read is not already 0, while the other pages are
	 * synced either way.
	 */
	private void showHeader() {
		if (com.nineoldandroids.b.a_2.a(header) != 0) {
			com.nineoldandroids.b.c.a(header).b();
			com.nineoldandroids.b.c.a(header).a(0.0F).a(200L).a();
		}
		slideHeader(true);
	}

	/**
	 * The target is minus the toolbar height, for example -56 for a 56 px toolbar. The header
	 * calls are skipped when the value is already there.
	 */
	private void hideHeader() {
		float ty = com.nineoldandroids.b.a_2.a(header);
		int toolbarHeight = toolbar.getHeight();
		if (ty != -toolbarHeight) {
			com.nineoldandroids.b.c.a(header).b();
			com.nineoldandroids.b.c.a(header).a((float) -toolbarHeight)
					.a(200L).a();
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

		// Only dragging moves the header here; onUpOrCancelMotionEvent settles it once the touch
		// ends.
		if (dragging) {
			int toolbarHeight = toolbar.getHeight();
			float currentHeaderTranslationY = com.nineoldandroids.b.a_2.a(header);
			// The drag start is recorded on the first scroll only while the header is not fully
			// hidden.
			if (firstScroll
					&& -toolbarHeight < currentHeaderTranslationY) {
				this.scrollY = scrollY;
			}
			// Header follows the scroll, kept between fully hidden and fully shown
			float headerTranslationY = ScrollUtils.getFloat(-(scrollY - this.scrollY), -toolbarHeight, 0);
			com.nineoldandroids.b.c.a(header).b();
			com.nineoldandroids.b.a_2.b(header, headerTranslationY);
		}
	}

	/**
	 * The icon shrinks to 20% over 50 ms, then grows back over 150 ms. The set is given to the
	 * menu as its icon toggle animation.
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
		// The overshoot tension of 2 applies to every animator in the set, including the shrink.
		animatorSet.setInterpolator(new OvershootInterpolator(2));

		menu.setIconToggleAnimatorSet(animatorSet);
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// Cleared before handling so that the next drag records a fresh start.
		scrollY = 0;

		Fragment f = getCurrentFragment();
		if (f != null) {
			View view = f.getView();
			if (view != null) {
				handleScroll(scrollState, view);
			}
		}
	}

	public void shareApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		share.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.dalbenex.acuity");
		startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));
	}

	public void rateApp() {
		// Falls back to the web store page when no app handles the market scheme.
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
		// Checked in order: the drawer first, then an open floating menu, and only then the
		// default back action.
		if (drawer.b()) {
			drawer.a();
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

		if (Intent.ACTION_VIEW.equals(action)) {

			String scheme = data.getScheme();

			if ("http".equals(scheme)) {
				// "/visualacuityapp" is 16 characters, so "/visualacuityapp/x" is looked up as
				// "/x". The path must be at least that long.
				String path = data.getPath().substring("/visualacuityapp".length());

				AppItem item = AppItem.get(path);

				// Unknown paths leave handled false, and home opens as usual.
				if (item == null) {
					handled = false;
				} else {
					Intent appIntent = IntentHelper.getInstance().createIntent(
							item);
					// The target screen starts over home, which still builds its own UI below it.
					// Both schemes log "notification_start".
					startActivity(appIntent);
					handled = true;
                    Tracker tracker = Tracker.getInstance();
                    tracker.trackEvent(item, "notification_start");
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
                    Tracker tracker = Tracker.getInstance();
                    tracker.trackEvent(item, "notification_start");
				}
			}

		}

		// The tab to open comes from the CURRENT_TAB extra, and is 0 when that extra is absent.
		currentTab = intent.getIntExtra("CURRENT_TAB", 0);

		ThemeHelper.apply(this);

		setContentView(R.layout.activity_viewpagertab);

        tabTitles = new String[]{getResources().getString(R.string.tab_workout), getResources().getString(R.string.tab_status)};

        // The first-launch flag is cleared and saved only on the first creation.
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
				new com.mikepenz.materialdrawer.a.d()
						.a(this)
						.a(R.drawable.menu_top)
						.a(savedInstanceState)
						.a();

		drawer = new com.mikepenz.materialdrawer.g()
				.a(this)
				.a((Toolbar) toolbar)
				.b(true)
				.b(-1)
				.a(accountHeader)
				.a(false)
				.a(
				new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_feedback)
						.a(1)
						.a(drawerTypeface)
						.a(false)
						.b(R.drawable.drawer_item_icon_feedback),
				new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_rate)
						.a(2)
						.a(drawerTypeface)
						.a(false)
						.b(R.drawable.drawer_item_icon_rate),
				new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_settings)
						.a(3)
						.a(drawerTypeface)
						.a(false)
						.b(R.drawable.drawer_item_icon_settings),
				new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_about)
						.a(4)
						.a(drawerTypeface)
						.a(false)
						.b(R.drawable.drawer_item_icon_about),
				new com.mikepenz.materialdrawer.c.b(),
						new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_eye_care)
						.a(5)
						.a(drawerTypeface)
						.b(R.drawable.drawer_item_icon_eye_care),
				new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_mind_games)
						.a(6)
						.a(drawerTypeface)
						.b(R.drawable.drawer_item_icon_mind_games),
                        new com.mikepenz.materialdrawer.c.h()
                        .c(R.string.drawer_item_meditation)
                        .a(8)
                        .a(drawerTypeface)
                        .b(R.drawable.drawer_item_icon_meditation),
				new com.mikepenz.materialdrawer.c.h()
						.c(R.string.drawer_item_screen_filter)
						.a(7)
						.a(drawerTypeface)
						.b(R.drawable.drawer_item_icon_screen_filter)

		)
				.a(new DrawerItemClickListener(this))
				.a();

		fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
		fabMenu.hideMenuButton(false);
		fabMenu.setClosedOnTouchOutside(true);

		// The menu button starts hidden, and ShowMenuRunnable runs 400 ms later on the main-thread
		// handler.
		handler.postDelayed(new ShowMenuRunnable(this), 400);

		fabMenu.setOnMenuToggleListener(new MenuToggleListener(this));

		shareButton = (FloatingActionButton) findViewById(R.id.fabShare);
		rateButton = (FloatingActionButton) findViewById(R.id.fabRate);
		feedbackButton = (FloatingActionButton) findViewById(R.id.fabFeedback);
		shareButton.setOnClickListener(fabClickListener);
		rateButton.setOnClickListener(fabClickListener);
		feedbackButton.setOnClickListener(fabClickListener);

		slidingTabLayout.setOnPageChangeListener(new TabPageChangeListener(this));

		// Aligns the other pages with the header's starting state.
		slideHeader(isHeaderShown());

		animateMenuIcon(fabMenu);

		this.apiClient = new com.google.android.gms.common.api.o(this).a(com.google.android.gms.a.e.a).b();

		trackMainPage();
	}

	@Override
	protected void onResume() {
		super.onResume();

		trackMainPage();
	}

	@Override
	protected void onStart() {
		super.onStart();

		apiClient.c();

		// title and appUri are stored so that onStop builds its view action from the same values
		// as onStart.
		title = getResources().getString(R.string.eye_care).trim() + " " + getResources().getString(R.string.plus);
		appUri = Uri.parse("android-app://com.dalbenex.acuity/visualacuity/app" + AppItem.MAIN_PAGE.getPath());

        com.google.android.gms.a.a viewAction = com.google.android.gms.a.a.a("http://schema.org/ViewAction", title, null, appUri);

        com.google.android.gms.a.e.c.a(apiClient, viewAction);
	}

	@Override
	protected void onStop() {

        com.google.android.gms.a.a viewAction = com.google.android.gms.a.a.a("http://schema.org/ViewAction", title, null, appUri);

        com.google.android.gms.a.e.c.b(apiClient, viewAction);
		apiClient.d();

		super.onStop();

	}
}
