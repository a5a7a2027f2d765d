/*
 * Sets the isFavorited flag on the Poems row whose CategoriID and id match the given code and poem
 * id, using a database the caller opened.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class FavoriteStore {
    
    public AesEaxKeyManager cipher = new AesEaxKeyManager();


	public FavoriteStore(Context Mycontext) {
	}

	public final void setFavorite(SQLiteDatabase db, String dbCode, int poemID, boolean isFavouriteAdd) {
		ContentValues cv = new ContentValues();
		cv.put("isFavorited", isFavouriteAdd);

		String whereClause = "CategoriID=? and id=?";
		String[] whereArgs = new String[]{dbCode, Integer.toString(poemID)};
		// No matching row leaves the table unchanged, and nothing is reported back.
		db.update("Poems", cv, whereClause, whereArgs);
	}

}
