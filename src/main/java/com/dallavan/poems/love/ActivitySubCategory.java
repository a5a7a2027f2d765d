/*
 * Shows the child categories of one category. onCreate reads the parent Category from the intent,
 * loads an ad banner, and queries the categories table for rows whose ParentID is that id. It
 * builds one Category per row, decoding the name from Base64 AES text when possible. The rows feed
 * a CategoryAdapter whose item clicks go to CategoryItemClickListener. Query text, submit, close
 * and collapse all drive the adapter's filter.
 */
package com.dallavan.poems.love;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.AdBannerLoader;
import actions.AppActions;
import actions.CategoryItemClickListener;
import adapter.CategoryAdapter;
import model.Category;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ActivitySubCategory extends AppCompatActivity implements SearchView.OnQueryTextListener,SearchView.OnCloseListener {

    public Category category;

    /**
     * Open only while onCreate runs the query below.
     */
    public SQLiteDatabase db;

    public FrameLayout adContainer;

    public ArrayList<Category> categories;

    public ListView listView;

    public CategoryAdapter adapter;

    public SearchView searchView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.listViewSubCategory);

        // Requires a Category serialized under this extra; its name titles the bar and its id
        // selects the children.
        category = (Category) getIntent().getExtras().getSerializable("SelectedCategory");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(category.name);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        AdBannerLoader adBannerLoader = new AdBannerLoader(this, adContainer);
        adBannerLoader.load();

        db = openOrCreateDatabase( "npl.mp3",SQLiteDatabase.OPEN_READWRITE,null);
        int parentId=category.id;
        ArrayList<Category> categories = new ArrayList<Category>();
        // Brackets quote order, an SQL keyword, as a column name; rows sort by it and then by
        // name. The getInt and getString calls below rely on the column positions 0 to 3 listed
        // here.
        Cursor cursor = db.rawQuery("select ID,CategoriName,NumStories,isMain from categories where ParentID=? order by [order],[CategoriName]", new String[] {String.valueOf(parentId)});
        int id =0;
        String name;
        int numStories;
        boolean isMain;
        cursor.moveToFirst();
        // An empty result skips the loop, because isAfterLast is true on a cursor with no rows.
        while(!cursor.isAfterLast()){
            id= cursor.getInt(0);
            name=cursor.getString(1).trim();
            // The string's UTF-8 bytes go into a 16-byte array, zero-filled past their end if
            // shorter and truncated if longer (20 bytes become the first 16). That array is both
            // the AES key and the CBC IV. If a step throws before the reassignment, name stays as
            // read.
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                int maxKeyLen = 16;
                byte[] keyBytes = new byte[maxKeyLen];
                String keystr = "YOUR_AES_KEY";
                byte[] b = keystr.getBytes("UTF-8");
                int len = b.length;
                if (len > keyBytes.length) {
                    len = keyBytes.length;
                }
                System.arraycopy(b, 0, keyBytes, 0, len);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                byte[] results = new byte[name.length()];
                try {
                    results = cipher.doFinal(Base64.decode(name, Base64.NO_WRAP));
                } catch (Exception ex) {
                }
                name = new String(results, "UTF-8");
            }catch (Exception ignored){
                // Do Nothing
            }
            numStories =cursor.getInt(2);
            // Any positive value counts as true, e.g. 1 or 2; 0 or a negative value is false.
            isMain =(cursor.getInt(3)>0);

            // This local category shadows the field, which still holds the parent taken from the
            // intent.
            Category category =new Category(id,numStories,name,isMain);
            categories.add(category);
            cursor.moveToNext();
        }
        // The field takes the loaded list, and the adapter below gets the same list object.
        this.categories =categories;
        cursor.close();
        db.close();

        adapter = new CategoryAdapter(this, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_poem_list_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search);

        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of showing only an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Collapsing resets the adapter with an empty query; returning true on both
                // callbacks lets expand and collapse proceed.
                adapter.filter("");
                return true;
            }
        });

        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        // Filtering happens on submit as well as on every text change; false leaves the
        // SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return false;
    }

    @Override
    public final boolean onClose() {
        // Close resets the filter to an empty query before the SearchView closes.
        adapter.filter("");
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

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


            // Up ends this screen with a slide transition and consumes the event; the store and
            // share items break to the super call.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
                return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
