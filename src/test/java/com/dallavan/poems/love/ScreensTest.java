/*
 * Drives the app's screens end to end on Robolectric: the main category list, sub-category list,
 * poem list and poem viewer, all reading the database the app copies from its bundled file. Most
 * tests call startMain first so that copy exists before another screen opens; start launches any
 * screen with the SelectedCategory and SelectedPoemIndex extras the tap listeners send. The static
 * helpers read the toolbar title, the favorite button's top drawable and single values from the
 * database file npl.mp3, which tests also edit directly.
 */
package com.dallavan.poems.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.category.CategoryListFragment;
import app.core.AdBannerLoader;
import interstitial.InterstitialAd;
import k2.h_2;
import model.Category;
import model.Poem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The first poem's stored content with its <br> tags; copy and share must deliver the same
     * text with each tag removed and nothing put in its place.
     */
    static final String POEM_1 = "I write your name on the window glass<br>and watch the morning fog<br>keep it for me.";

    static ActivityMain startMain() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Always attaches both extras; setup drives the screen through create, start and resume before
     * returning it.
     */
    static <T extends Activity> T start(Class<T> screen, Category category, int poemIndex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("SelectedCategory", category).putExtra("SelectedPoemIndex", poemIndex);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * startMain runs first so the database is copied before the viewer reads category 1, Sweet
     * Words.
     */
    static ActivityView startView(int categoryId, int poemIndex) {
        startMain();
        return start(ActivityView.class, new Category(categoryId, 3, "Sweet Words", false), poemIndex);
    }

    static List<String> names(List<Category> categories) {
        List<String> names = new ArrayList<>();
        for (Category category : categories) names.add(category.name);
        return names;
    }

    static List<String> titles(List<Poem> poems) {
        List<String> titles = new ArrayList<>();
        for (Poem poem : poems) titles.add(poem.title);
        return titles;
    }

    /**
     * Opens the same file the app uses; each caller closes it.
     */
    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("npl.mp3", Context.MODE_PRIVATE, null);
    }

    /**
     * Returns the first column of the first row as an int, so it also reads single values such as
     * isFavorited; the query must return at least one row.
     */
    static int count(String sql) {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        db.close();
        return n;
    }

    static CategoryListFragment fragment(ActivityMain main) {
        return (CategoryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable; the shadow tells which resource it was
     * created from.
     */
    static int icon(Button button) {
        return shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void startShowsDrawerToolbarAndCopiedDatabase() {
        ActivityMain main = startMain();
        assertEquals("Love Poems", title(main));
        assertNotNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(main.navigationView.getMenu().getItem(0).isChecked());
        assertSame(main.homeFragment, fragment(main));
        SQLiteDatabase db = db();
        // The copied database carries version 2 and the nine bundled poems.
        assertEquals(2, db.getVersion());
        db.close();
        assertEquals(9, count("select count(*) from Poems"));
    }

    @Test
    public void storedVersionOtherThanTwoRecopiesDatabase() {
        startMain();
        SQLiteDatabase db = db();
        // Rows are deleted while the version stays 2, so the next start keeps the emptied database
        // and finds 0 poems.
        db.execSQL("delete from Poems");
        db.close();
        startMain();
        assertEquals(0, count("select count(*) from Poems"));

        db = db();
        // A stored version of 3 makes the next start copy the bundled file again: nine poems
        // return and the version is back to 2.
        db.setVersion(3);
        db.close();
        startMain();
        assertEquals(9, count("select count(*) from Poems"));
        db = db();
        assertEquals(2, db.getVersion());
        db.close();
    }

    @Test
    public void categoryListShowsTopLevelRowsInOrderWithBanner() {
        CategoryListFragment fragment = fragment(startMain());
        // Top-level categories appear in this order; the first has sub-categories and the second
        // does not.
        assertEquals(Arrays.asList("Letters to a Lover", "Sweet Words", "Short Verses"), names(fragment.categories));
        assertTrue(fragment.categories.get(0).hasSubCategories);
        assertFalse(fragment.categories.get(1).hasSubCategories);
        assertEquals(3, fragment.listView.getAdapter().getCount());
        assertTrue(fragment.adContainer.getChildAt(0) instanceof h_2);
    }

    @Test
    public void searchFiltersAndCloseOrCollapseShowsAll() {
        ActivityMain main = startMain();
        CategoryListFragment fragment = fragment(main);
        MenuItem searchItem = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        searchItem.expandActionView();
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Matching ignores case, and setQuery without submitting still fires the change callback
        // that filters.
        searchView.setQuery("SWEET", false);
        assertEquals(Arrays.asList("Sweet Words"), names(fragment.categories));
        // An empty query shows all three, since every name contains "".
        searchView.setQuery("", false);
        assertEquals(3, fragment.categories.size());
        searchView.setQuery("verses", true);
        assertEquals(Arrays.asList("Short Verses"), names(fragment.categories));
        // Collapsing the search item restores the full list.
        searchItem.collapseActionView();
        assertEquals(3, fragment.categories.size());
        // Calling the callbacks directly: onClose after a filter also brings the adapter back to
        // three rows.
        fragment.onQueryTextChange("letters");
        fragment.onClose();
        assertEquals(3, fragment.listView.getAdapter().getCount());

        ActivitySubCategory sub = start(ActivitySubCategory.class, new Category(2, 4, "Letters to a Lover", true), 0);
        // On the sub-category screen a submitted query filters too.
        sub.onQueryTextSubmit("evening");
        assertEquals(Arrays.asList("Evening Letters"), names(sub.categories));
        sub.onClose();
        assertEquals(2, sub.categories.size());

        ActivityPoemList list = start(ActivityPoemList.class, new Category(1, 3, "Sweet Words", false), 0);
        list.onQueryTextChange("cups");
        assertEquals(Arrays.asList("Two Cups"), titles(list.poems));
        list.onClose();
        assertEquals(3, list.poems.size());
    }

    @Test
    public void openingCategoryPicksScreenBySubCategories() {
        ActivityMain main = startMain();
        CategoryListFragment fragment = fragment(main);
        // Row 0 is Letters to a Lover, which has sub-categories, so ActivitySubCategory starts
        // with the left-to-right enter animation.
        fragment.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySubCategory.class.getName(), next.getComponent().getClassName());
        assertEquals("Letters to a Lover", ((Category) next.getSerializableExtra("SelectedCategory")).name);
        assertEquals(R.anim.intent_left_to_right_aminaton, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        // After filtering, row 0 is Short Verses, id 3, so positions follow the filtered list and
        // the tap opens the poem list.
        fragment.onQueryTextChange("short");
        fragment.listView.performItemClick(null, 0, 0);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPoemList.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((Category) next.getSerializableExtra("SelectedCategory")).id);

        ActivitySubCategory sub = start(ActivitySubCategory.class, new Category(2, 4, "Letters to a Lover", true), 0);
        // Row 1 of category 2's children, Evening Letters, has none of its own and opens the poem
        // list.
        sub.listView.performItemClick(null, 1, 0);
        next = shadowOf(sub).getNextStartedActivity();
        assertEquals(ActivityPoemList.class.getName(), next.getComponent().getClassName());
        assertEquals("Evening Letters", ((Category) next.getSerializableExtra("SelectedCategory")).name);
        assertEquals(R.anim.intent_right_to_left_aminaton, shadowOf(sub).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void subCategoryScreenListsChildren() {
        startMain();
        ActivitySubCategory sub = start(ActivitySubCategory.class, new Category(2, 4, "Letters to a Lover", true), 0);
        // Category 2's children in stored order; the toolbar shows the parent's name and an up
        // icon.
        assertEquals(Arrays.asList("Morning Letters", "Evening Letters"), names(sub.categories));
        assertEquals("Letters to a Lover", title(sub));
        assertNotNull(((Toolbar) sub.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(sub.adContainer.getChildAt(0) instanceof h_2);
    }

    @Test
    public void poemListOpensTappedPoemByItsIndexInTheCategory() {
        startMain();
        ActivityPoemList list = start(ActivityPoemList.class, new Category(1, 3, "Sweet Words", false), 0);
        assertEquals(Arrays.asList("Your Name", "Two Cups", "Lantern"), titles(list.poems));
        assertEquals("Sweet Words", title(list));
        // Only Lantern is left, so the tap is at position 0, yet the index sent is 2, its place
        // among all three poems.
        list.onQueryTextChange("lantern");
        list.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityView.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("SelectedPoemIndex", -1));
        assertEquals("Lantern", next.getStringExtra("SelectedStoryName"));
        assertEquals(1, ((Category) next.getSerializableExtra("SelectedCategory")).id);
    }

    @Test
    public void optionsMenuOpensStoreLinksSharesAndGoesUp() {
        startMain();
        Category category = new Category(1, 3, "Sweet Words", false);
        // Each screen gets category 1 and must handle the same four menu actions.
        for (Class<? extends Activity> screen : Arrays.asList(ActivitySubCategory.class, ActivityPoemList.class, ActivityView.class)) {
            Activity activity = start(screen, category, 0);
            shadowOf(activity).clickMenuItem(R.id.action_more_app);
            // The more-apps link points at a different store entry than the rate link.
            assertEquals("https://play.google.com/store/apps/details?id=com.example.lovemessage",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            shadowOf(activity).clickMenuItem(R.id.action_rate_app);
            Intent rate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.poems.love", rate.getDataString());
            shadowOf(activity).clickMenuItem(R.id.action_share_app);
            // Share goes through a chooser that wraps the ACTION_SEND intent.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertFalse(activity.isFinishing());
            // Up finishes the screen and sets the left-to-right enter animation.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
            assertEquals(R.anim.intent_left_to_right_aminaton, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        }
    }

    @Test
    public void poemViewOnlineWaitsForAdThenShowsPagesAndSwipes() {
        // After setup the progress dialog exists but no longer shows, loadingDialog is cleared and
        // the pages are built; index 1 makes Two Cups current, and the toolbar title follows the
        // page.
        ActivityView view = startView(1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertFalse(dialog.isShowing());
        assertNull(view.loadingDialog);
        assertEquals(Arrays.asList("Your Name", "Two Cups", "Lantern"), titles(view.poems));
        assertEquals(POEM_1, view.poems.get(0).content);
        assertEquals(1, view.viewPager.getCurrentItem());
        assertEquals("Two Cups", title(view));
        assertTrue(view.adContainer.getChildAt(0) instanceof h_2);

        // The flag is set in memory only; turning the page is enough for the button icon to follow
        // the current poem's flag.
        view.poems.get(2).favorited = true;
        view.viewPager.setCurrentItem(2);
        assertEquals("Lantern", title(view));
        assertEquals(R.drawable.icon_love, icon(view.favoriteButton));
        view.viewPager.setCurrentItem(0);
        assertEquals(R.drawable.icon_unlove, icon(view.favoriteButton));
    }

    @Test
    public void poemViewOfflineShowsPagesAtOnce() {
        startMain();
        // With the network marked inactive no dialog is created at all, and the pages show at once
        // from index 0.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(false);
        ActivityView view = start(ActivityView.class, new Category(4, 2, "Morning Letters", false), 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("Sunrise Note", "Coffee Steam"), titles(view.poems));
        assertEquals("Sunrise Note", title(view));
    }

    @Test
    public void favoriteButtonStoresAndRemovesFavorite() {
        ActivityView view = startView(1, 1);
        // One tap sets the flag in memory, isFavorited in Poems and a Favorite row keyed by
        // CategoriID and StoryID.
        view.favoriteButton.performClick();
        assertTrue(view.currentPoem.favorited);
        assertEquals(1, count("select isFavorited from Poems where id=2"));
        assertEquals(1, count("select count(*) from Favorite where CategoriID=1 and StoryID=2"));
        assertEquals(R.drawable.icon_love, icon(view.favoriteButton));
        // A new viewer on the same poem reads the saved flag, and a second tap clears it in both
        // tables.
        view = start(ActivityView.class, new Category(1, 3, "Sweet Words", false), 1);
        assertTrue(view.currentPoem.favorited);
        view.favoriteButton.performClick();
        assertFalse(view.currentPoem.favorited);
        assertEquals(0, count("select isFavorited from Poems where id=2"));
        assertEquals(0, count("select count(*) from Favorite"));
        assertEquals(R.drawable.icon_unlove, icon(view.favoriteButton));
    }

    @Test
    public void copyPutsContentWithoutBreaksOnClipboard() {
        ActivityView view = startView(1, 0);
        // The clipboard gets the content with each <br> removed, and the toast uses a custom view
        // with a txtToast text.
        view.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("I write your name on the window glassand watch the morning fogkeep it for me.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtToast);
        assertEquals("Copied poem content!", toast.getText().toString());
    }

    @Test
    public void shareSendsPoemContent() {
        ActivityView view = startView(1, 0);
        // The share text is the same tag-free content, sent through a chooser.
        view.shareButton.performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("I write your name on the window glassand watch the morning fogkeep it for me.",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesItemShowsMessageWhenEmptyElseFavouritePoems() {
        ActivityMain main = startMain();
        MenuItem favourites = main.navigationView.getMenu().findItem(R.id.nav_favorite);
        // With no favourites a toast explains and no screen opens.
        main.onNavigationItemSelected(favourites);
        assertEquals("No favourite poems yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Favouriting poem 1 of category 5, Goodnight, gives the favourites list one entry.
        start(ActivityView.class, new Category(5, 2, "Evening Letters", false), 1).favoriteButton.performClick();
        main.onNavigationItemSelected(favourites);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Favourites open in the viewer as a category with id 9999; the poem's categoryId keeps
        // its own category, as the string "5".
        assertEquals(9999, ((Category) next.getSerializableExtra("SelectedCategory")).id);
        ActivityView view = Robolectric.buildActivity(ActivityView.class, next).setup().get();
        assertEquals(Arrays.asList("Goodnight"), titles(view.poems));
        assertTrue(view.currentPoem.favorited);
        assertEquals(R.drawable.icon_love, icon(view.favoriteButton));
        assertEquals("5", view.currentPoem.categoryId);
    }

    @Test
    public void backOnMainShowsRatingDialog() {
        ActivityMain main = startMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; no store page opens.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button opens the app's store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.poems.love",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnPoemScreenClosesWithSlide() {
        ActivityView view = startView(1, 0);
        // Back finishes the viewer and sets the right-to-left exit animation.
        view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(view.isFinishing());
        assertEquals(R.anim.intent_right_to_left_aminaton, shadowOf(view).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Loads a banner into a fresh container and checks its ad unit id comes from
     * R.string.adsBannerID; the size then depends only on the screen qualifiers each test sets.
     */
    static k2.f_2 bannerSize(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        new AdBannerLoader(activity, container).load();
        h_2 banner = (h_2) container.getChildAt(0);
        assertEquals(activity.getString(R.string.adsBannerID), banner.adUnitId);
        assertTrue(banner.adSize.d);
        return banner.adSize;
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    public void bannerOnNarrowScreenIsFiftyHigh() {
        // A 320dp-wide screen gives a 320 by 50 banner.
        k2.f_2 size = bannerSize(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(320, size.width);
        assertEquals(50, size.height);
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp")
    public void bannerOnWideShortScreenIsCappedByScreenHeight() {
        // A 700dp-wide, 400dp-high screen gives a 700 by 60 banner.
        k2.f_2 size = bannerSize(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(700, size.width);
        assertEquals(60, size.height);
    }

    @Test
    public void interstitialCallbacksShowAdThenBuildPages() {
        ActivityView view = startView(1, 0);
        AdLoadCallback loadCallback = new AdLoadCallback(view);
        InterstitialAd ad = new InterstitialAd();
        // Loading hands the viewer to the ad as its activity and sets an AdLoadCallbackImpl as its
        // callback.
        loadCallback.onAdLoaded(ad);
        assertSame(view, ad.activity);
        AdLoadCallbackImpl fullScreen = (AdLoadCallbackImpl) ad.callback;

        // A dialog is shown by hand so the effect of m on it can be seen.
        view.loadingDialog = new ProgressDialog(view);
        view.loadingDialog.show();
        ProgressDialog dialog = view.loadingDialog;
        fullScreen.m();
        assertFalse(dialog.isShowing());
        assertNull(view.loadingDialog);
        assertSame(ad, view.interstitialAd);

        // The adapter reference is kept to detect that g, and then k, each build new pages and
        // clear interstitialAd.
        Object pages = view.pagerAdapter;
        fullScreen.g();
        assertNull(view.interstitialAd);
        assertTrue(pages != view.pagerAdapter);
        pages = view.pagerAdapter;
        view.interstitialAd = ad;
        fullScreen.k();
        assertNull(view.interstitialAd);
        assertTrue(pages != view.pagerAdapter);
    }
}
