/*
 * The title is the text FilterAdapter both draws and searches; filter lowercases it, so every poem
 * given needs a non-null title.
 */
package adapter;

import android.content.Context;

import model.Poem;

import java.util.ArrayList;

/**
 * Shows poem titles; filter matches them.
 */
public class PoemAdapter extends FilterAdapter<Poem> {
    public PoemAdapter(Context context, ArrayList<Poem> poems) {
        super(context, poems);
    }

    @Override
    public String text(Poem poem) {
        return poem.title;
    }
}
