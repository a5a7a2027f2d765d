/*
 * Runs the app's main screen. onCreate connects the toolbar to a navigation drawer, prepares the
 * poem database file, and adds the category list fragment to the container. When the stored
 * database version is not 2, the file is closed, handed to the helper's upgrade, reopened and
 * stamped 2. The back key raises a rating dialog. The drawer's favorite item counts Favorite rows
 * before launching ActivityView.
 */
package com.dallavan.poems.love;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import app.core.PoemDatabaseHelper;
import app.category.CategoryListFragment;
import actions.AppActions;
import actions.RateNoListener;
import actions.RateYesListener;
import model.Category;

public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because onNavigationItemSelected closes the drawer after every item.
     */
    public DrawerLayout drawerLayout;

    public NavigationView navigationView;
    
    public CategoryListFragment homeFragment;

    public SQLiteDatabase db;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation icon to the drawer; the two strings are the accessibility
        // descriptions for opening and closing it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(toggle);

        // sync the toggle indicator with the current drawer state
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);

        // A null tint list leaves each menu icon in its own colors instead of one uniform tint.
        navigationView.setItemIconTintList(null);

        homeFragment = new CategoryListFragment();

        getSupportActionBar().setTitle("Love Poems");


        PoemDatabaseHelper myDbHelper;
        myDbHelper = new PoemDatabaseHelper(this);

        try {

            myDbHelper.createDatabaseIfMissing();
            db = openOrCreateDatabase( "npl.mp3",SQLiteDatabase.OPEN_READWRITE,null);
            // This is SQLite's user version, which reads 0 on a file that never had one set. For
            // example, 0 differs from 2, so the branch runs and ends by setting 2; the next launch
            // reads 2 and skips it.
            int olderVersion=db.getVersion();
            if(olderVersion!=2 ){//Set your new version here

                // The handle is closed before onUpgrade receives it, and a fresh one is opened
                // afterwards to record the version.
                db.close();
                myDbHelper.onUpgrade(db,olderVersion, 2);//Set your version here
                db = openOrCreateDatabase( "npl.mp3",SQLiteDatabase.OPEN_READWRITE,null);
                db.setVersion(2);//Set your new version here
            }
            // Anything thrown in this block lands in the empty catch, so startup still reaches the
            // fragment step either way.
            db.close();

        } catch (Exception e) {
        }

        CategoryListFragment fragment = homeFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();

        navigationView.getMenu().getItem(0).setChecked(true);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // For back, the dialog is shown and the event still goes to super, so default back
        // handling is not skipped; other keys go straight to super.
        if( keyCode == event.KEYCODE_BACK ) {

            AppActions appActions = new AppActions(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(appActions.context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("Love Poems");
            builder.setIcon(R.drawable.titleicon);
            builder.setMessage("Please rate 5 stars if you love this app.\n\n 1. Click [Yes] in this dialog\n 2. Scroll down and click 5 stars \n 3. Leave us review \n\n Thanks you for support!");
            builder.setNegativeButton("No", new RateNoListener(appActions));
            builder.setPositiveButton("Yes", new RateYesListener(appActions));
            builder.create().show();

            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_favorite) {
            // ActivityView needs at least one poem, so an empty Favorite table gets a message.
            SQLiteDatabase database = openOrCreateDatabase("npl.mp3", MODE_PRIVATE, null);
            // Counts the Favorite rows and closes the handle right away, before either branch
            // runs.
            long favorites = DatabaseUtils.queryNumEntries(database, "Favorite");
            database.close();
            if (favorites == 0) {
                Toast.makeText(this, "No favourite poems yet.", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, ActivityView.class);
                // The favorite count fills the Category's second constructor slot, the one the
                // sub-category screen fills with NumStories; the cast keeps only the long's low 32
                // bits.
                intent.putExtra("SelectedCategory", new Category(9999, (int) favorites, "Favourites", false));
                intent.putExtra("SelectedStoryName", "Favourites");
                startActivity(intent);
                overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
            }
        }
        // Runs for every item, handled or not; returning true marks the tapped item as selected.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
