/*
 * Serves a database bundled as an asset by copying it into the app's databases folder under the
 * same name. The constructor sets the shared static path; createDatabaseIfMissing copies only when
 * no file exists, and onUpgrade deletes the file and copies again. onCreate does nothing because
 * the schema comes with the copied file.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PoemDatabaseHelper extends SQLiteOpenHelper {
	
	public static String databasePath = "";

	public final Context context;

	@SuppressLint("SdCardPath")
	public PoemDatabaseHelper(Context context) {
		super(context, "npl.mp3", null, 1);
		// Static and rewritten by every construction; the copy methods build their target from it.
		databasePath = context.getApplicationInfo().dataDir + "/databases/";
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		context.deleteDatabase(databasePath + "npl.mp3");
	    try {
			copyDatabaseFromAssets();
		} catch (IOException e) {
			// A failed recopy during an upgrade is only printed and leaves the deleted database
			// missing.
			e.printStackTrace();
		}
	}

	// copies the bundled database asset into the app's databases folder
	public final void copyDatabaseFromAssets() throws IOException {
			InputStream myInput = context.getAssets().open("npl.mp3");
			String outFileName = databasePath + "npl.mp3";
		// Both streams are closed when the copy ends, also when it throws.
		try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0)
				myOutput.write(buffer, 0, length);
			myOutput.flush();
		}
	}
	
	public final void createDatabaseIfMissing() {
		String outFileName = databasePath + "npl.mp3"; 
		File file = new File(outFileName); 
		if (!file.exists()) {
			// Opening and closing lets SQLiteOpenHelper create the file and its folder, which the
			// copy then overwrites.
			getReadableDatabase();
			close();
			try {
				copyDatabaseFromAssets();
				Log.e("DataBaseHelper", "createDatabase database created");
			} catch (IOException mIOException) {
				// Rethrown as an unchecked Error, so callers need no catch clause.
				throw new Error("ErrorCopyingDataBase");
			}
		}
		
	}

}
