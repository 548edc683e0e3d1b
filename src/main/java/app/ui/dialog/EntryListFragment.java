/*
 * Shows the list screen as a ViewPager of per-category FeedListFragment pages tied to the
 * activity's TabLayout, with a bottom banner and an interstitial whose network is picked from
 * Firebase Remote Config flags. onCreateView installs a one-page placeholder adapter, and
 * onActivityCreated then calls reloadTabs, whose CategoryTabsLoader reads categories off the main
 * thread and swaps in the real adapter. Menu actions mostly write shared preferences rather than
 * touching the pager. preferenceListener, registered in onViewCreated and removed in
 * onDestroyView, turns those writes into a tab reload, or for a language change into a full
 * reimport by DefaultFeedsLoader followed by a reload. Ad objects live in fields created in
 * onViewCreated and onResume and released in onDestroyView and onDestroy.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ajirayako.app.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import feed.reader.app.MyApplication;

import app.dao.AppSettings;
import app.dao.ReaderDao;
import app.data.db.FeedDaoImpl;
import app.data.db.YoutubeTypeDaoImpl;
import app.data.model.Category;
import app.data.model.Feed;
import app.data.model.YoutubeType;
import app.util.AppUtils;
import app.ads.FacebookAdListener;
import app.ads.MoPubAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own tab and page listener, so tab taps move the pager and reselecting a tab is
 * forwarded through AppSettings.notifyTabReselected.
 */
public class EntryListFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

	/**
	 * Section index from the "position" argument or saved state; tabs can only become visible when
	 * it is 1, and it is passed to every FeedListFragment built for this screen.
	 */
	public int position;
	public FeedPagerAdapter pagerAdapter;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	/**
	 * Page index restored from saved state; it stays 0 on a fresh start and is applied only after
	 * CategoryTabsLoader installs the real pages.
	 */
	public int currentItem;

	/**
	 * Set only when a MoPub or Facebook banner is attached, so onDestroyView clears the activity
	 * container only in those cases.
	 */
	public RelativeLayout bannerLayout;

	/**
	 * Replaced with a new instance on every onResume that falls through to the AdMob branch.
	 */
	public com.google.android.gms.ads.InterstitialAd admobInterstitial;
	// FACEBOOK INTERSTITIAL
	public InterstitialAd facebookInterstitial;
	// MOPUB INTERSTITIAL
	public MoPubInterstitial mopubInterstitial;

	/**
	 * At most one banner is created per view, chosen in onViewCreated; the others stay null.
	 */
	public com.google.android.gms.ads.AdView admobBannerView;
	public com.facebook.ads.AdView facebookBannerView;
	public MoPubView mopubBannerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager, container, false);
		// Saved state wins over arguments, so currentItem survives only recreation and is
		// otherwise left at 0.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
			currentItem = savedInstanceState.getInt("currentItem");
		} else if (getArguments() != null) {
			position = getArguments().getInt("position");
		}

		viewPager = view.findViewById(R.id.view_pager);

		pagerAdapter = new FeedPagerAdapter(getChildFragmentManager());
		// A single untitled placeholder page gives the ViewPager an adapter before the category
		// query finishes.
		PlaceholderFragment allFragment = new PlaceholderFragment();
		pagerAdapter.fragments.add(allFragment);
		pagerAdapter.titles.add("");
		viewPager.setAdapter(pagerAdapter);

		if (getActivity() != null) {
			// The tab bar belongs to the activity layout, so it is looked up there and may be
			// absent, in which case tab handling is skipped.
			tabLayout = getActivity().findViewById(R.id.tabs);
			if (tabLayout != null) {
				tabLayout.setupWithViewPager(viewPager);
				tabLayout.addOnTabSelectedListener(this);
				// With only the placeholder page there is one tab at this point, so the bar stays
				// hidden until CategoryTabsLoader rebuilds the pages and repeats this same check.
				if (1 == position) {
					if (tabLayout.getTabCount() > 1) {
						tabLayout.setVisibility(View.VISIBLE);
					} else {
						tabLayout.setVisibility(View.GONE);
					}
				} else {
					tabLayout.setVisibility(View.GONE);
				}
			}
		}

		// Always page 0 here; the saved currentItem is applied later in
		// CategoryTabsLoader.onPostExecute, once the pages it refers to exist.
		viewPager.setCurrentItem(0);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Registered first and outside the try, so the listener is always paired with the
		// unregister in onDestroyView even when ad setup throws.
		AppSettings.registerPreferenceListener(getActivity(), preferenceListener);
		try {


			if (getActivity() != null) {
				// Banner precedence is the master flag, then MoPub, then Facebook, and AdMob when
				// neither network flag is set. Any exception, such as a missing bannerLayoutBottom
				// view, abandons the rest of the setup silently.
				if (FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_entry_list")) {
					if (FirebaseRemoteConfig.getInstance().getBoolean("show_mopub_banner_ad_entry_list")) {
						mopubBannerView = new MoPubView(getActivity());
						String bannerId =  FirebaseRemoteConfig.getInstance().getString("mopub_banner_id_entry_list");
						if (TextUtils.isEmpty(bannerId.trim())) {
							bannerId = "";
						}
						mopubBannerView.setAdUnitId(bannerId);
						mopubBannerView.setKeywords(null);
						mopubBannerView.setUserDataKeywords(null);
						mopubBannerView.loadAd();
						bannerLayout =  getActivity().findViewById(R.id.bannerLayoutBottom);
						bannerLayout.addView(mopubBannerView);
					} else if (FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_entry_list")) {
						String bannerId =  FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_entry_list");
						if (TextUtils.isEmpty(bannerId.trim())) {
							bannerId = "";
						}
						// Tablets get the 90dp-high Facebook banner, phones the 50dp one.
						AdSize adSize = AppUtils.isTablet(getActivity()) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
						facebookBannerView = new com.facebook.ads.AdView(getActivity(), bannerId, adSize);
						facebookBannerView.loadAd();
						bannerLayout =  getActivity().findViewById(R.id.bannerLayoutBottom);
						bannerLayout.addView(facebookBannerView);
					} else {
						admobBannerView = new com.google.android.gms.ads.AdView(getActivity());
						// A blank remote value is replaced by a fixed ID string before
						// AppSettings.loadAdMobBanner receives the view.
						String bannerId =  FirebaseRemoteConfig.getInstance().getString("admob_banner_id_entry_list");
						if (TextUtils.isEmpty(bannerId.trim())) {
							bannerId = "YOUR_ADMOB_BANNER_ID";
						}
						AppSettings.loadAdMobBanner(getActivity(), admobBannerView, bannerId);
					}
				}
			}
		} catch (Exception e) {
			// ad setup failures are ignored
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so viewPager, tabLayout and position are set when the loader's
		// onPostExecute reads them.
		reloadTabs();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
		// fragment.
		setHasOptionsMenu(true);

		if (getActivity() != null) {
			// The bottom banner container belongs to the activity; emptying it here removes views
			// left in it before this fragment's own banner is added in onViewCreated.
			RelativeLayout bannerLayoutBottom =  getActivity().findViewById(R.id.bannerLayoutBottom);
			if (bannerLayoutBottom != null) {
				bannerLayoutBottom.removeAllViews();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both values are read back in onCreateView, and currentItem is reapplied once the
		// categories are reloaded.
		outState.putInt("position", position);
		outState.putInt("currentItem", viewPager.getCurrentItem());
	}

	@Override
	public void onPause() {
		if(admobBannerView != null) {
			// Paired with resume() at the end of onResume; only the AdMob banner gets pause and
			// resume calls here.
			admobBannerView.pause();
		}


		super.onPause();
	}

	@Override
	public void onResume() {


		// An interstitial is set up again on every resume, with the same precedence pattern as the
		// banner: MoPub, then Facebook, then AdMob.
		try {
			if (getActivity() != null) {
				if (FirebaseRemoteConfig.getInstance().getBoolean("show_mopub_interstitial_entry_list")) {



					// The MoPub instance is built once per view and reused across resumes;
					// onDestroyView nulls it, so the next resume after recreation builds a fresh
					// one.
					if (mopubInterstitial == null) {
						String intersId= FirebaseRemoteConfig.getInstance().getString("mopub_interstitial_id_entry_list");
						if (TextUtils.isEmpty(intersId.trim())) {
							intersId = "";
						}
						mopubInterstitial = new MoPubInterstitial(getActivity(), intersId);
					}

					mopubInterstitial.setInterstitialAdListener(new MoPubAdListener());
					mopubInterstitial.setKeywords(null);
					mopubInterstitial.setUserDataKeywords(null);
					mopubInterstitial.load();
				}  else if (FirebaseRemoteConfig.getInstance().getBoolean("show_fb_interstitial_entry_list")) {

					// DESTROY INTERSTITIAL
					if (facebookInterstitial != null) {
						facebookInterstitial.destroy();
						facebookInterstitial = null;
					}
					String interstitialId =  FirebaseRemoteConfig.getInstance().getString("facebook_interstitial_id_entry_list");
					if (TextUtils.isEmpty(interstitialId.trim())) {
						interstitialId = "";
					}

					facebookInterstitial = new InterstitialAd(getActivity(), interstitialId);
					FacebookAdListener adListener = new FacebookAdListener();
					if (!facebookInterstitial.isAdLoaded()) {
						InterstitialAd.InterstitialAdLoadConfigBuilder loadConfigBuilder = facebookInterstitial.buildLoadAdConfig();
						loadConfigBuilder.withAdListener(adListener);
						loadConfigBuilder.withCacheFlags(EnumSet.of(CacheFlag.VIDEO));
						facebookInterstitial.loadAd(loadConfigBuilder.build());
					}

				}
				else {

					// A new AdMob interstitial is built and loaded on each resume that reaches
					// this branch.
					admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
					String interstitialId =  FirebaseRemoteConfig.getInstance().getString("admob_interstitial_id_entry_list");

					if (TextUtils.isEmpty(interstitialId.trim())) {
						interstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
					}
					AppSettings.loadAdmobInterstitial(getActivity(), admobInterstitial, interstitialId, false);
				}
			}
		} catch (Exception e) {
			// ad setup failures are ignored
		}

		// Outside the try, so the banner resumes even when interstitial setup throws.
		if(admobBannerView != null) {
			admobBannerView.resume();
		}
        super.onResume();
	}

	@Override
	public void onDestroy() {

		// onDestroyView runs earlier and normally nulls the banner fields already, so the Facebook
		// interstitial is the main thing released here.
		if(admobBannerView != null) {
			admobBannerView.destroy();
		}

		if(facebookBannerView != null){
			facebookBannerView.destroy();
			facebookBannerView = null;
		}

		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
			facebookInterstitial = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		// Registered in onViewCreated, so preference changes stop reaching this fragment once its
		// view is gone.
		AppSettings.unregisterPreferenceListener(getActivity(), preferenceListener);
		// The container outlives this fragment's view, so the attached banner is removed
		// explicitly.
		if (bannerLayout != null) {
			bannerLayout.removeAllViews();
		}
		// Each ad is destroyed and its field nulled, which makes the next onViewCreated and
		// onResume build new instances instead of reusing destroyed ones.
		if(mopubInterstitial != null){
			mopubInterstitial.destroy();
			mopubInterstitial = null;
		}
		if(mopubBannerView != null){
			mopubBannerView.destroy();
			mopubBannerView = null;
		}
		// each view builds its own banner in onViewCreated
		if(facebookBannerView != null){
			facebookBannerView.destroy();
			facebookBannerView = null;
		}
		if(admobBannerView != null) {
			admobBannerView.destroy();
			admobBannerView = null;
		}

		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		try {
			inflater.inflate(R.menu.menu_entry_list, menu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Menu visibility is decided on each prepare, so remote config values take effect whenever
		// the menu is invalidated.
		MenuItem languageItem = menu.findItem(R.id.action_language);
		if (languageItem != null) {
			languageItem.setVisible(FirebaseRemoteConfig.getInstance().getBoolean("is_enable_feed_language_option"));
		}

		MenuItem toggleLayoutItem = menu.findItem(R.id.action_toggle_layout);
		if (toggleLayoutItem != null) {
			String layoutType = AppSettings.getLayoutType(getActivity());
			// The icon shows the layout a tap will switch to, following the cycle in
			// onOptionsItemSelected: list → double → large → list. For example "layout_type_list"
			// shows ic_layout_double.
			if ("layout_type_list".equals(layoutType)) {
				toggleLayoutItem.setIcon(R.drawable.ic_layout_double);
			} else if ("layout_type_double".equals(layoutType)) {
				toggleLayoutItem.setIcon(R.drawable.ic_layout_large);
			} else if ("layout_type_large".equals(layoutType)) {
				toggleLayoutItem.setIcon(R.drawable.ic_layout_list);
			}
			AppUtils.tintMenuIcon(getActivity(), toggleLayoutItem);
			toggleLayoutItem.setVisible(FirebaseRemoteConfig.getInstance().getBoolean("is_enable_layout_toggle"));
		}

		MenuItem item = menu.findItem(R.id.menu_refresh);
		if (item != null) {
			item.setVisible(false);
		}
		MenuItem markAllAsReadMenuItem = menu.findItem(R.id.action_mark_all_as_read);
		if (markAllAsReadMenuItem != null) {
			markAllAsReadMenuItem.setVisible(false);
		}

		MenuItem toggleUnreadMenuItem = menu.findItem(R.id.action_toggle_unread);
		if (toggleUnreadMenuItem != null) {
			// The title offers the opposite of the current mode, so in "unread" mode it reads as
			// view all.
			if ("unread".equals(AppSettings.getViewMode(getActivity()))) {
				toggleUnreadMenuItem.setTitle(R.string.action_view_all).setIcon(R.drawable.ic_visibility_white_24dp);
				AppUtils.tintMenuIcon(getActivity(), toggleUnreadMenuItem);
			} else {
				toggleUnreadMenuItem.setTitle(R.string.action_view_only_unread).setIcon(R.drawable.ic_visibility_off_white_24dp);
			}
			toggleUnreadMenuItem.setVisible(2 != position);
			toggleUnreadMenuItem.setVisible(false);
		}

		MenuItem sortByDateMenuItem = menu.findItem(R.id.action_sort_by_date);
		if (sortByDateMenuItem != null) {
			sortByDateMenuItem.setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; unknown ids, and the language item without an activity,
		// return false so the host can handle them.
		switch (item.getItemId()) {
			case R.id.action_toggle_unread: {
				// updateEntries is a DAO call, so it runs off the main thread; the preference flip
				// is posted back to the UI thread afterwards.
				Thread thread = new Thread(() -> {
					if (getActivity() != null) {
						try {
							((MyApplication) getActivity().getApplicationContext()).getReaderDao().updateEntries();
							getActivity().runOnUiThread(() -> {
								String viewMode = AppSettings.getViewMode(getActivity());
								Context context = getActivity();
								// Any stored value other than "unread", including an unknown one,
								// becomes "unread". Writing "view_mode" fires preferenceListener,
								// which reloads the tabs.
								String newViewMode = "unread".equals(viewMode) ? "all_entries" : "unread";
								try {
									PreferenceManager.getDefaultSharedPreferences(context).edit()
											.putString("view_mode", newViewMode).apply();
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (getActivity() != null) {
									// Re-runs onPrepareOptionsMenu so the toggle's title and icon
									// follow the new mode.
									getActivity().invalidateOptionsMenu();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
				break;
			}
			case R.id.action_toggle_layout: {
				String viewMode = AppSettings.getLayoutType(getActivity());
				// An unrecognised layout value leaves the setting unchanged.
				if ("layout_type_list".equals(viewMode)) {
					AppSettings.setLayoutType(getActivity(), "layout_type_double");
				} else if ("layout_type_double".equals(viewMode)) {
					AppSettings.setLayoutType(getActivity(), "layout_type_large");
				} else if ("layout_type_large".equals(viewMode)) {
					AppSettings.setLayoutType(getActivity(), "layout_type_list");
				}
				break;
			}
			case R.id.action_language: {
				if (getActivity() == null) {
					return false;
				}

				final List<String> languages = new ArrayList<>();
				try {
					// Remote JSON is preferred, and the bundled asset is used only when the remote
					// string is empty; a parse failure skips the dialog.
					String defaultFeedsJson = FirebaseRemoteConfig.getInstance().getString("default_feeds_json");
					if (TextUtils.isEmpty(defaultFeedsJson)) {
						defaultFeedsJson = AppUtils.readAssetFile(getActivity(), "default_feeds.json");
					}

					JSONObject defaultFeedsJsonFile = new JSONObject(defaultFeedsJson);
					JSONArray defaults = defaultFeedsJsonFile.getJSONArray("defaults");
					String[] defaultFeedLanguageItems = new String[defaults.length()];

					// languages and defaultFeedLanguageItems are filled in step, so a dialog index
					// maps to the same entry's id. For ids ["en","fr"] with "fr" saved,
					// checkedItem becomes 1.
					for (int i = 0; i < defaults.length(); i++) {
						languages.add(defaults.getJSONObject(i).getString("id"));
						defaultFeedLanguageItems[i] = defaults.getJSONObject(i).getString("name");
					}

					int checkedItem = 0;
					String languageCode = AppSettings.getFeedsLanguageCode(getActivity());
					if (languages.contains(languageCode)) {
						checkedItem = languages.indexOf(languageCode);
					}

					final int savedItem = checkedItem;
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
							.setTitle(getString(R.string.pref_title_post_language))
							.setSingleChoiceItems(defaultFeedLanguageItems, checkedItem, (dialogInterface, which) -> {
								// Tapping the already selected language closes the dialog with no
								// write. Any other choice stores its id, which makes
								// preferenceListener start DefaultFeedsLoader, and records the
								// same id as an analytics user property.
								if (savedItem == which) {
									dialogInterface.cancel();
								} else {
									Context context = getActivity();
									String selectedLanguage = languages.get(which);
									try {
										PreferenceManager.getDefaultSharedPreferences(context).edit()
												.putString("feeds_language_code", selectedLanguage).apply();
									} catch (Exception exception) {
										exception.printStackTrace();
									}
									Context analyticsContext = getActivity();
									String feedsLanguage = languages.get(which);
									try {
										FirebaseAnalytics.getInstance(analyticsContext)
												.setUserProperty("feeds_language", feedsLanguage);
									} catch (Exception exception) {
										exception.printStackTrace();
									}
									dialogInterface.dismiss();
								}
							});

					builder.show();
				} catch (Exception e) {
					// the dialog is skipped when the feed list can't be read
				}
				break;
			}
			case R.id.action_sort_by_date: {
				Context context = getActivity();
				// Stores the negation of AppSettings.isOldestFirst under "sort_by_date", which
				// preferenceListener answers with a tab reload.
				boolean sortByDate = !AppSettings.isOldestFirst(getActivity());
				try {
					PreferenceManager.getDefaultSharedPreferences(context).edit()
							.putBoolean("sort_by_date", sortByDate).apply();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default: {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		AppSettings.notifyTabReselected(getActivity());
	}

	public void reloadTabs() {
		// Each call starts a separate task. Overlapping runs each replace the adapter, and the one
		// that finishes last decides the pages shown.
		CategoryTabsLoader task = new CategoryTabsLoader(this);
		task.execute();
	}

	public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
		// A null key arrives when the preferences are cleared as a whole; that case is ignored
		// rather than matched by the switch.
		if (key == null) {
			return;
		}
		switch (key) {
			case "feeds_language_code":
			case "layout_type":
			case "view_mode":
			case "sort_by_date":
			case "global_refresh": {
				// A language change needs the stored feeds replaced first, so DefaultFeedsLoader
				// reloads the tabs itself when it finishes. The other listed keys only need a
				// reload, and any other key is ignored.
				if ("feeds_language_code".equals(key)) {
					DefaultFeedsLoader task = new DefaultFeedsLoader(this);
					task.execute();
				} else {
					reloadTabs();
				}
				break;
			}
			default: {
				break;
			}
		}
	};

	/**
	 * Callers fill fragments and titles before handing the adapter to the ViewPager; both lists
	 * must stay the same length and index-aligned, since getPageTitle indexes titles with the page
	 * position.
	 */
	public static class FeedPagerAdapter extends FragmentStatePagerAdapter {

		public final List<Fragment> fragments = new ArrayList<>();
		public final List<String> titles = new ArrayList<>();

		public FeedPagerAdapter(FragmentManager fm) {
			// 1: only the current fragment is resumed
			super(fm, 1);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

	/**
	 * Reads categories in doInBackground and rebuilds the pager in onPostExecute. The weak
	 * reference lets a destroyed fragment be collected while the task is still running.
	 */
	public static class CategoryTabsLoader extends AsyncTask<Void, Void, List<Category>> {

		public WeakReference<EntryListFragment> fragmentRef;

		public CategoryTabsLoader(EntryListFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public List<Category> doInBackground(Void... params) {
			try {
				EntryListFragment fragment = fragmentRef.get();
				// Returns null when the fragment has gone or the query throws, and onPostExecute
				// then leaves the current pages as they are.
				if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
					return null;
				}

				return ((MyApplication) fragment.getActivity().getApplicationContext()).getReaderDao().getCategories();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Category> categories) {
			try {
				EntryListFragment fragment = fragmentRef.get();
				if (fragment == null || !fragment.isAdded() || categories == null) {
					return;
				}

				// A new adapter is built each time rather than editing the installed one's lists.
				fragment.pagerAdapter = new FeedPagerAdapter(fragment.getChildFragmentManager());
				// No categories means the single placeholder page again. With
				// is_show_feed_categories set, each category gets its own titled page; otherwise
				// only the first is shown, with false passed to FeedListFragment. Three categories
				// with the flag off give one page, for categories.get(0).
				if (categories.isEmpty()) {
					PlaceholderFragment allFragment = new PlaceholderFragment();
					fragment.pagerAdapter.fragments.add(allFragment);
					fragment.pagerAdapter.titles.add("");
				} else {
					if (FirebaseRemoteConfig.getInstance().getBoolean("is_show_feed_categories")) {
						for (int i = 0; i < categories.size(); i++) {
							Category category = categories.get(i);
							FeedListFragment feedListFragment = FeedListFragment.newInstance(fragment.position, category.id, true);
							fragment.pagerAdapter.fragments.add(feedListFragment);
							fragment.pagerAdapter.titles.add(category.title);
						}
					} else {
						Category category = categories.get(0);
						FeedListFragment feedListFragment = FeedListFragment.newInstance(fragment.position, category.id, false);
						fragment.pagerAdapter.fragments.add(feedListFragment);
						fragment.pagerAdapter.titles.add(category.title);
					}
				}

				if (fragment.viewPager != null) {
					fragment.viewPager.setAdapter(fragment.pagerAdapter);
					// ViewPager clamps an index beyond the new page count, so a stale saved
					// currentItem still selects a valid page.
					fragment.viewPager.setCurrentItem(fragment.currentItem);
				}
				if (fragment.tabLayout != null) {
					if (1 == fragment.position) {
						// setupWithViewPager in onCreateView keeps the tabs in step with the new
						// adapter, so the count here reflects the pages just built.
						if (fragment.tabLayout.getTabCount() > 1) {
							fragment.tabLayout.setVisibility(View.VISIBLE);
						} else {
							fragment.tabLayout.setVisibility(View.GONE);
						}
					} else {
						fragment.tabLayout.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the stored feeds, categories and entries with the defaults for the selected
	 * language, then has the fragment reload its tabs.
	 */
	public static class DefaultFeedsLoader extends AsyncTask<Void, Void, Void> {

		public WeakReference<EntryListFragment> fragmentRef;

		public DefaultFeedsLoader(EntryListFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public Void doInBackground(Void... params) {
			try {
				EntryListFragment fragment = fragmentRef.get();
				if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
					return null;
				}
				Context context = fragment.getActivity().getApplicationContext();

				ReaderDao readerDao = ((MyApplication) context).getReaderDao();
				// Existing data is cleared before the JSON is read, so any later exception leaves
				// the tables empty until another import succeeds.
				readerDao.clearFeeds();
				readerDao.clearCategories();
				readerDao.clearEntries();

				String defaultFeedsJson = FirebaseRemoteConfig.getInstance().getString("default_feeds_json");
				// The defaults version is recorded only for a non-empty remote JSON that has a
				// "version" field; the asset fallback never updates it.
				if (TextUtils.isEmpty(defaultFeedsJson)) {
					defaultFeedsJson = AppUtils.readAssetFile(context, "default_feeds.json");
				} else {
					JSONObject defaultFeedsJsonFile = new JSONObject(defaultFeedsJson);
					if (!defaultFeedsJsonFile.isNull("version")) {
						AppSettings.setDefaultFeedsVersion(context, defaultFeedsJsonFile.getInt("version"));
					}
				}
				JSONObject defaultFeedsJsonFile = new JSONObject(defaultFeedsJson);

				JSONArray defaults = defaultFeedsJsonFile.getJSONArray("defaults");

				List<String> languages = new ArrayList<>();
				for (int i = 0; i < defaults.length(); i++) {
					languages.add(defaults.getJSONObject(i).getString("id"));
				}

				// A saved language code not among the ids falls back to index 0, the first entry
				// in "defaults".
				int checkedItem = 0;
				String languageCode = AppSettings.getFeedsLanguageCode(context);
				if (languages.contains(languageCode)) {
					checkedItem = languages.indexOf(languageCode);
				}

				JSONObject defaultFeedsLang = defaults.getJSONObject(checkedItem);
				List<Feed> feeds = AppSettings.parseDefaultFeeds(readerDao.database, defaultFeedsLang);
				List<YoutubeType> youtubeTypes = AppSettings.parseYoutubeTypes(defaultFeedsLang);

				((FeedDaoImpl) readerDao.database.feedDao()).insertAll(feeds);
				((YoutubeTypeDaoImpl) readerDao.database.youtubeTypeDao()).insertYoutubeTypes(youtubeTypes);

				// Every stored category is reset to unchecked with position 0; a failure here is
				// logged without undoing the feeds just inserted.
				try {
					List<Category> categories = readerDao.getCategories();
					if (!categories.isEmpty()) {
						for (Category category : categories) {
							int categoryId = category.id;
							AppSettings.setCheckedCategory(context, categoryId, false);
							AppSettings.setCheckedCategoryPosition(context, categoryId, 0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				// loading the default feeds failed; nothing to reset
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			try {
				EntryListFragment fragment = fragmentRef.get();
				// Runs whether or not the import succeeded, so the tabs show whatever categories
				// are now stored.
				if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
					return;
				}

				fragment.reloadTabs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
