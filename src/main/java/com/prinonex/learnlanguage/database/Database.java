package com.prinonex.learnlanguage.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prinonex.learnlanguage.model.ArticleDetail;
import com.prinonex.learnlanguage.model.ArticleSummary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles database operations for items and categories.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * Each constructor overwrites this, so the context from the latest instance is the one used.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext; // Context used for assets and paths

    public Database(Context context) {
        // The version is fixed at 1, so onUpgrade runs only for a stored file with a lower
        // version.
        super(context, "data.db", null, 1);
        appContext = context;
    }

    /**
     * Maps a database cursor to a list of ArticleDetail objects.
     *
     * @param cursor The database cursor containing article data
     * @return List of ArticleDetail objects
     */
    private List<ArticleDetail> cursorToItems(Cursor cursor) {
        List<ArticleDetail> items = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                ArticleDetail item = new ArticleDetail();
                // Reads columns by position from SELECT *, so the order of the table's columns
                // must match. Column 1 is skipped.
                item.setId(cursor.getString(0));
                item.setSubtitle(cursor.getString(2));
                item.setBody(cursor.getString(3));
                item.setTranslation(cursor.getString(4));
                item.setSpanish(cursor.getString(5));
                item.setGerman(cursor.getString(6));
                item.setItalian(cursor.getString(7));
                item.setTurkish(cursor.getString(8));
                item.setRussian(cursor.getString(9));
                item.setArabic(cursor.getString(10));
                item.setFavorite(cursor.getString(11));
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Returns the full path to the database file.
     */
    private static String getDatabaseFilePath() {
        return appContext.getApplicationInfo().dataDir + "/databases/data.db";
    }

    /**
     * Retrieves random articles limited by the specified number.
     */
    public List<ArticleDetail> getRandomItems(int limit) {
        SQLiteDatabase db = this.getWritableDatabase();
        // limit is an int, so only a number is appended. SQLite treats a negative LIMIT as no
        // limit.
        Cursor cursor = db.rawQuery("SELECT * FROM items ORDER BY RANDOM() LIMIT " + limit, null);
        return cursorToItems(cursor);
    }

    /**
     * Retrieves items of a category whose English text starts with the search term.
     */
    public List<ArticleDetail> getSearchItems(String categoryId, String searchTerm) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Prefix match: % and _ inside searchTerm also act as wildcards.
        Cursor cursor = db.rawQuery("SELECT * FROM items where id_cat = ? AND en LIKE ? ORDER BY cast(_id as REAL) ASC",
                new String[]{String.valueOf(categoryId), searchTerm + "%"});
        return cursorToItems(cursor);
    }

    /**
     * Copies the database from assets to the application's databases folder.
     *
     * @throws IOException if the database cannot be copied
     */
    public void copyDatabaseFromAssets() throws IOException {
        final String DATABASE_NAME = "data.db";
        InputStream myInput = appContext.getAssets().open(DATABASE_NAME);
        String outFileName = getDatabaseFilePath();

        // mkdir creates only the last folder; the data directory itself must already exist.
        File databaseFolder = new File(appContext.getApplicationInfo().dataDir + "/databases/");
        if (!databaseFolder.exists()) {
            databaseFolder.mkdir();
        }

        // Overwrites any existing file, including favorites already saved there.
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Updates the 'fav' status of an item in the database.
     *
     * @param isFav 1 for favorite, 0 for not
     * @param id Article ID to update
     */
    public void updateFavorite(int isFav, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both values are bound as text; getFavorites compares fav against '1'.
        db.execSQL("UPDATE items SET fav  = ? WHERE _id = ?",
                new Object[]{String.valueOf(isFav), String.valueOf(id)});
    }

    /**
     * Retrieves all categories from the database.
     * */
    public List<ArticleSummary> getCategories() {
        List<ArticleSummary> categories = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM category ORDER BY cast(_id as REAL) ASC", null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    ArticleSummary category = new ArticleSummary();
                    category.setId(cursor.getString(0));
                    category.setName(cursor.getString(1));
                    category.setDetail(cursor.getString(2));
                    category.setBadge(cursor.getString(3));
                    category.setSubtitle(cursor.getString(4));
                    category.setExtra(cursor.getString(5));
                    category.setTag(cursor.getString(6));
                    category.setNote(cursor.getString(7));
                    category.setTitle(cursor.getString(8));
                    category.setImageUrl(cursor.getString(9));
                    categories.add(category);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            // Closes the shared connection; the next getWritableDatabase call opens it again.
            database.close();
        }
        return categories;
    }

    /** Retrieves all articles in a specific category.  */
    public List<ArticleDetail> getItemsByCategory(String categoryId) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM items where id_cat = ? ORDER BY cast(_id as REAL) ASC",
                new String[]{String.valueOf(categoryId)});

        return cursorToItems(cursor);
    }

    /**
     * Retrieves all favorite articles.
     * */
    public List<ArticleDetail> getFavorites() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Highest _id first, the reverse of the category order.
        Cursor cursor = db.rawQuery("SELECT * FROM items where fav = '1' ORDER BY cast(_id as REAL) DESC", null);
        return cursorToItems(cursor);
    }


    /**
     * Left empty because the tables come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Empty implementation
    }

    /**
     * Handles database upgrades by copying a new version from assets.
     *
     * @param db Database instance to upgrade
     * @param oldVersion The old database version
     * @param newVersion The new database version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(Database.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        try {
            // A failed copy is only printed, and the upgrade still completes with the old file.
            copyDatabaseFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.w(Database.class.getName(), "Data base is upgraded  ");
    }

    /**
     * Returns a cursor with all articles in random order.
     *
     * @return Cursor with random articles
     */
    public Cursor getRandomCursor() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("SELECT * FROM items ORDER BY RANDOM()", null);
    }



    /**
     * Checks if the database exists and copies it from assets if necessary.
     */
    public void copyDatabaseIfMissing() {

        // Must run before the first getWritableDatabase call, otherwise the helper creates an
        // empty file with no tables and this check then skips the copy.
        File databasePath = appContext.getDatabasePath("data.db");
        if (!databasePath.exists()) {
            try {
                copyDatabaseFromAssets();
                System.out.println( "Copying sucess from Assets folder");
            } catch (IOException e) {
                // Rethrown unchecked, so a missing or unreadable asset stops the caller.
                throw new RuntimeException("Error creating source database", e);
            }
        }

    }

}
