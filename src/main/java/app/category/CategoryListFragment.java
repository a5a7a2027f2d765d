/*
 * Shows the top-level categories as a searchable list with a banner ad. When the view is created,
 * it reads categories from a local SQLite database, decrypts each stored name, hands the list to a
 * CategoryAdapter and attaches a click listener that opens the next screen. The options menu wires
 * the search item's SearchView so that typing, submitting, closing or collapsing the search each
 * passes a query to the adapter's filter.
 */
package app.category;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import app.core.AdBannerLoader;

import adapter.CategoryAdapter;

import model.Category;

import com.dallavan.poems.love.R;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CategoryListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Filled once in onCreateView and shared with CategoryItemClickListener, which indexes it by
     * click position.
     */
    public ArrayList<Category> categories;
    public SQLiteDatabase database;
    public FrameLayout adContainer;
    public ListView listView;

    public SearchView searchView;

    public CategoryAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_category_layout, container, false);

        listView = rootView.findViewById(R.id.listViewCategory);

        // Enable the options menu and refresh it when the fragment is shown
        setHasOptionsMenu(true);

        // The handle is opened only for the load below and closed once the list is built.
        database = getActivity().openOrCreateDatabase("npl.mp3", Context.MODE_PRIVATE, null);
        requireActivity();

        ArrayList<Category> list = new ArrayList<>();
        // Only rows with parentid 0 are read, ordered by the order column and then by name; the
        // column positions 0 to 3 used below follow this select list.
        Cursor cursor = database.rawQuery("select id,CategoriName,NumStories,isMain from Categories where parentid=0 order by [order],[CategoriName]",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);
            String name = cursor.getString(1).trim();
            // Category names are stored AES-encrypted and Base64-encoded
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The AES key is the raw key's UTF-8 bytes fitted into 16 bytes: a 20-byte key is
                // cut to its first 16, while a 10-byte key fills 10 bytes and leaves the last 6
                // zero.
                int keyLength = 16;
                byte[] keyBytes = new byte[16];
                byte[] rawKey = "YOUR_CATEGORY_KEY".getBytes("UTF-8");
                int length = rawKey.length;
                if (length <= 16) {
                    keyLength = length;
                }
                System.arraycopy(rawKey, 0, keyBytes, 0, keyLength);
                // The same 16 bytes serve as both the key and the IV.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
                byte[] decrypted = new byte[name.length()];
                try {
                    decrypted = cipher.doFinal(Base64.decode(name, Base64.NO_WRAP));
                } catch (Exception e) {}
                name = new String(decrypted, "UTF-8");
            } catch (Exception e) {}
            int numStories = cursor.getInt(2);
            // Any positive stored value counts as main.
            boolean isMain = cursor.getInt(3) > 0;
            list.add(new Category(id, numStories, name, isMain));
            cursor.moveToNext();
        }
        categories = list;

        cursor.close();
        database.close();

        adapter = new CategoryAdapter(getActivity(), categories);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));

        adContainer = rootView.findViewById(R.id.ad_view_container);

        new AdBannerLoader(requireActivity(), adContainer).load();

        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must already contain the search item, since this method looks it up without
        // inflating a menu.
        final MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchItem.setOnActionExpandListener(new SearchCollapseListener(CategoryListFragment.this));
    }

    @Override
    public final boolean onClose() {
        // Returning false lets SearchView run its default close handling after the adapter is
        // given an empty query.
        adapter.filter("");
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Filters on every keystroke; returning false lets SearchView keep its default suggestion
        // behaviour.
        adapter.filter(newText);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false below leaves SearchView to run its default submit action with the
        // searchable info set in onCreateOptionsMenu.
        adapter.filter(query);
        return false;
    }
}
