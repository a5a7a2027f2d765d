/*
 * Lists the poems of one category. onCreate takes the Category from the launching intent and
 * selects each Poems row whose CategoriID equals its id. It turns each title from Base64 AES text
 * into plain text where it can and hands the list to a PoemAdapter. Search callbacks pass each
 * query to the adapter's filter, and close or collapse pass an empty query. The options menu opens
 * store pages, shares the app, or finishes with a slide animation for the up button.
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
import actions.PoemItemClickListener;
import adapter.PoemAdapter;
import model.Category;
import model.Poem;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ActivityPoemList extends AppCompatActivity implements SearchView.OnQueryTextListener,SearchView.OnCloseListener {

    public Category category;

    public FrameLayout adContainer;

    public ArrayList<Poem> poems;

    public ListView listView;

    public PoemAdapter adapter;

    public SearchView searchView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_list_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = (ListView) findViewById(R.id.listViewPoem);

        // The intent's extras must hold a Category under this key; with no extras, getExtras
        // returns null and this line throws.
        category = (Category) getIntent().getExtras().getSerializable("SelectedCategory");

        SQLiteDatabase db = openOrCreateDatabase( "npl.mp3",SQLiteDatabase.OPEN_READWRITE,null);
        int parentId=category.id;
        ArrayList<Poem> poems1 = new ArrayList<Poem>();
        Cursor cursor = db.rawQuery("select id,Title from Poems where CategoriID=?", new String[] {String.valueOf(parentId)});
        int id = 0;
        String title;
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and the list stays empty.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            id= cursor.getInt(0);
            title =cursor.getString(1).trim();

            // If anything in this block throws before title is reassigned, title keeps the trimmed
            // column text.
            try {
                // Rebuilt for each row. The key is the string's UTF-8 bytes copied into 16 bytes:
                // a 12-byte string leaves the last 4 zero, and a 20-byte one is cut to its first
                // 16. The same 16 bytes also serve as the IV.
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                int maxKeyLen=16;
                byte[] keyBytes = new byte[maxKeyLen];
                String keystr="YOUR_AES_KEY";
                byte[] b=keystr.getBytes("UTF-8");
                int len =b.length;
                if(len > keyBytes.length){len=keyBytes.length;}
                System.arraycopy(b, 0, keyBytes, 0, len);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
                cipher.init(Cipher.DECRYPT_MODE,keySpec,ivSpec);
                byte[] results = new byte[title.length()];
                try {
                    results =cipher.doFinal(Base64.decode(title,Base64.NO_WRAP));
                }catch (Exception ex){
                }
                title=new String(results,"UTF-8");
            } catch (Exception ignored) {
                // Do Nothing
            }

            Poem poem =new Poem(id,title);
            poems1.add(poem);
            cursor.moveToNext();
        }
        // The field is set before the adapter is created, and the adapter receives this same list.
        this.poems =poems1;
        cursor.close();
        db.close();

        adapter = new PoemAdapter(this, poems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PoemItemClickListener(this));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(category.name);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        AdBannerLoader adBannerLoader = new AdBannerLoader(this, adContainer);
        adBannerLoader.load();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_poem_list_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.search);

        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Not iconified by default, so the search field shows as an open text box rather than just
        // an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        // Expand returns true so the action view opens; collapse resets the adapter with an empty
        // query before allowing it.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                adapter.filter("");
                return true;
            }
        });

        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        adapter.filter(query);
        // Returning false leaves the SearchView free to run its default submit action after
        // filtering.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        adapter.filter(newText);
        return false;
    }

    @Override
    public final boolean onClose() {
        adapter.filter("");
        // Returning false lets the SearchView carry on with its own close behavior after the
        // filter reset.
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


            // Up finishes the screen with the same slide animation pair and returns true; the
            // other cases fall through to super.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.intent_left_to_right_aminaton, R.anim.intent_right_to_left_aminaton);
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

}
