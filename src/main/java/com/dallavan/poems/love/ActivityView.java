/*
 * Shows the poems of one category, or the saved favorites, as swipeable pages, with buttons to
 * favorite, copy and share the poem on screen. onCreate reads the category and starting index from
 * the launching intent. When a network is connected it shows a loading dialog and loads an
 * interstitial, and the ad callbacks later call setupPoemPages; otherwise setupPoemPages runs at
 * once. setupPoemPages opens the database, loads the poems, builds the pager and sets currentPoem,
 * which the click handlers and refreshFavoriteIcon read, so none of them may run before it.
 */
package com.dallavan.poems.love;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.core.AdBannerLoader;
import app.core.ContextHelper;
import app.core.FavoriteStore;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import actions.AppActions;
import adapter.PoemPagerAdapter;
import model.Category;
import model.Poem;
import adcore.AdRequest;
import interstitial.InterstitialAd;

import java.util.ArrayList;

public class ActivityView extends AppCompatActivity implements View.OnClickListener {
	public SQLiteDatabase database;
	public ArrayList<Poem> poems;
	public ViewPager viewPager;
	public Button favoriteButton, copyButton, shareButton;

	public FavoriteStore poemStore;
	public Category category;

	public PoemPagerAdapter pagerAdapter;
	/**
	 * Starting position from the intent, used only to pick the first page and the first
	 * currentPoem, so it must lie within the loaded list.
	 */
	public int poemIndex = 0;
	/**
	 * Poem on the visible page, first set in setupPoemPages and then updated on every page change,
	 * so the buttons always act on what is shown.
	 */
	public Poem currentPoem;
	public FrameLayout adContainer;

	public InterstitialAd interstitialAd;
	/**
	 * Shown while the interstitial loads; the ad callbacks dismiss it and set it back to null.
	 */
	public ProgressDialog loadingDialog;
	
	/**
	 * Built when the activity object is constructed, before onCreate, and its context supplies the
	 * connectivity service below.
	 */
	public ContextHelper contextHelper = new ContextHelper(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_view_layout);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

		Bundle bundle = getIntent().getExtras();
		// The extras must be present; the category id decides which query setupPoemPages runs.
		category = (Category) bundle.getSerializable("SelectedCategory");
		poemIndex = bundle.getInt("SelectedPoemIndex");

		String poemTitle = bundle.getString("SelectedStoryName");
		// This title stays only until setupPoemPages replaces it with the current poem's title.
		actionBar.setTitle(poemTitle);

		ConnectivityManager connectivityManager = (ConnectivityManager) contextHelper.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo[] network = connectivityManager.getAllNetworkInfo();
			if (network != null) {
				// The first network reporting CONNECTED takes the ad path and returns, so page
				// setup is left to the ad callbacks.
				for (int i = 0; i < network.length; i++) {
					if (network[i].getState() == NetworkInfo.State.CONNECTED) {
						// online: show the interstitial first, the pages are set up once it is done
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						loadingDialog = new ProgressDialog(ActivityView.this,
								ProgressDialog.THEME_HOLO_LIGHT);
						loadingDialog.setTitle("Love Poems");
						loadingDialog.setMessage("Loading...");
						loadingDialog.setIndeterminate(false);
						loadingDialog.show();

						MobileAds.a(this, new AdEmptyListener());
						InterstitialAd.load(this, getString(R.string.adsPopupID),
								new AdRequest(new AdRequest.Builder()), new AdLoadCallback(this));
						return;
					}
				}
			}
		}
		// Reached when no network is connected, and also when the service or its network list is
		// null.
		setupPoemPages();
	}

	public void setupPoemPages() {
		copyButton = (Button) findViewById(R.id.btnCopy);
		favoriteButton = (Button) findViewById(R.id.btnFavorite);
		shareButton = (Button) findViewById(R.id.btnShare);
		favoriteButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Opened here and closed in onDestroy, which is why onDestroy checks for null.
		database = openOrCreateDatabase("npl.mp3", MODE_PRIVATE, null);
		poemStore = new FavoriteStore(this);

		viewPager = (ViewPager) findViewById(R.id.viewPagerContent);

		int categoryId = category.id;

		// 9999 marks the list of favorite poems
		if (categoryId != 9999) {
			String categoryKey = String.valueOf(categoryId);
			ArrayList<Poem> list = new ArrayList<>();
			Cursor cursor = database.rawQuery("select id,Content,Title,isFavorited from Poems where CategoriID=?",
					new String[] { String.valueOf(categoryKey) });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(0);
				String content = cursor.getString(1).trim();
				String title = cursor.getString(2).trim();
				// If the title decodes but the content does not, the title keeps its decoded text
				// while the content stays as stored.
				try {
					title = poemStore.cipher.decryptString(title);
					content = poemStore.cipher.decryptString(content);
				} catch (Exception e) {
					// keep the stored text if it cannot be decoded
				}
				// Every poem in this branch gets the screen's own category id, and a favorite flag
				// above zero counts as favorited.
				list.add(new Poem(id, title, content, cursor.getInt(3) > 0, categoryKey));
				cursor.moveToNext();
			}
			cursor.close();
			poems = list;
		} else {
			ArrayList<Poem> list = new ArrayList<>();
			// The join keeps only poems that have a Favorite row matching both category and id,
			// and each poem keeps its own category so a later toggle targets the right row.
			Cursor cursor = database.rawQuery(
					"select id,Content,isFavorited,Poems.categoriID,Title from Poems inner join Favorite on Poems.CategoriID=Favorite.CategoriID and Poems.id=Favorite.StoryID",
					null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int id = cursor.getInt(0);
				String content = cursor.getString(1).trim();
				// Title is the fifth column in this query, not the third as in the category query.
				String title = cursor.getString(4).trim();
				try {
					title = poemStore.cipher.decryptString(title);
					content = poemStore.cipher.decryptString(content);
				} catch (Exception e) {
					// keep the stored text if it cannot be decoded
				}
				boolean favorited = cursor.getInt(2) > 0;
				String poemCategoryId = String.valueOf(cursor.getInt(3));
				list.add(new Poem(id, title, content, favorited, poemCategoryId));
				cursor.moveToNext();
			}
			cursor.close();
			poems = list;
		}

		pagerAdapter = new PoemPagerAdapter(this, poems);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(poemIndex);

		adContainer = (FrameLayout)findViewById(R.id.ad_view_container);

		new AdBannerLoader(this, adContainer).load();

		// If poemIndex is outside the list, get throws here; the pager and currentPoem both start
		// at this position.
		currentPoem = poems.get(poemIndex);

		getSupportActionBar().setTitle(currentPoem.title);
		refreshFavoriteIcon();

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps currentPoem, the favorite icon and the title in step with the page the
				// user swiped to.
				currentPoem = poems.get(position);
				refreshFavoriteIcon();

				getSupportActionBar().setTitle(currentPoem.title);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btnFavorite:
			// A toggle updates the in-memory flag, the store, and the Favorite table that the
			// favorites query joins on. The poems list is not reloaded, so a poem unfavorited
			// while viewing favorites stays in the pager until the screen is opened again.
			if (currentPoem.favorited) {
				currentPoem.favorited = false;
				poemStore.setFavorite(database, currentPoem.categoryId, currentPoem.id, false);
				database.delete("Favorite", "CategoriID=? and StoryID=?",
						new String[] { currentPoem.categoryId, Integer.toString(currentPoem.id) });
			} else {
				currentPoem.favorited = true;
				poemStore.setFavorite(database, currentPoem.categoryId, currentPoem.id, true);
				ContentValues values = new ContentValues();
				values.put("CategoriID", currentPoem.categoryId);
				values.put("StoryID", Integer.valueOf(currentPoem.id));
				database.insert("Favorite", null, values);
			}
			refreshFavoriteIcon();
			break;
		case R.id.btnCopy:
			// Cach lay ra noi dung va loai di the br
			{
				// Line-break tags are removed rather than turned into newlines, so "a<br/>b" is
				// copied as "ab".
				String content = currentPoem.content.replace("<br>", "");
				content = content.replace("<br/>", "");
				content = content.replace("</br>", "");
				content = content.trim();
				content = content.replace("<br>", "");
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("content", content);
				clipboard.setPrimaryClip(clip);

				// Any failure while showing this confirmation is ignored, and the clipboard has
				// already been set by then.
				try {
					// Zero is the value of Toast.LENGTH_SHORT.
					int duration = 0;

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toat, null);
					TextView text = (TextView) layout.findViewById(R.id.txtToast);
					Toast toast = new Toast(this);
					toast.setView(layout);
					text.setText("Copied poem content!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(duration);

					toast.show();

				} catch (Exception e) {
				}
			}
			break;

		case R.id.btnShare:
			{
				// The tags are stripped the same way as for copy, and the text is then offered
				// through a chooser to any app that accepts plain text.
				String content = currentPoem.content.replace("<br>", "");
				content = content.replace("<br/>", "");
				content = content.replace("</br>", "");
				content = content.trim();

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Love Poems");
				intent.putExtra(Intent.EXTRA_TEXT, content);
				startActivity(Intent.createChooser(intent, "Love Poems"));
			}
			break;

		default:
			break;
		}
	}

	public void refreshFavoriteIcon() {
		Drawable drawable;
		if (currentPoem.favorited) {
			drawable = getResources().getDrawable(R.drawable.icon_love);

		} else {
			drawable = getResources().getDrawable(R.drawable.icon_unlove);
		}
		// The heart icon is placed above the button text as its top drawable.
		favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

		// tell the pager that its data changed
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_view_menu, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing with the slide animation, the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.intent_left_to_right_aminaton,
					R.anim.intent_right_to_left_aminaton);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppActions appActions = new AppActions(this);
		switch (item.getItemId()) {
		case R.id.action_more_app:
			appActions.openUrl("https://play.google.com/store/apps/details?id=com.example.lovemessage");
			break;

		case R.id.action_rate_app:
			appActions.openUrl("https://play.google.com/store/apps/details?id=com.example.poems.love");
			break;

		case R.id.action_share_app:
			appActions.shareApp();
			break;

		// Home finishes with the same animation and consumes the event; the other items fall
		// through to super after acting.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.intent_left_to_right_aminaton,
					R.anim.intent_right_to_left_aminaton);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The pages may never have been set up if the screen closed while waiting for the ad.
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}
}
