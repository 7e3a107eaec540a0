/*
 * Keeps playlists, and the tracks added to them, in a SQLite database. The first time the file is
 * opened, it creates both tables and a starter playlist. Callers open the handle with
 * getConnect(), then call insertTrack or getPlaylists, then close(). Both of those methods use the
 * db field, so calling them before getConnect() throws a NullPointerException.
 */
package com.mitarix.chaylat2019.dals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitarix.chaylat2019.models.Playlist;
import com.mitarix.chaylat2019.models.Track;

import java.util.ArrayList;

/**
 * The playlists and the tracks stored into them. Open with getConnect(), end with close().
 */
public class TrackDal extends SQLiteOpenHelper {

    /**
     * Set only by getConnect() and shared by the insert and query methods.
     */
    private SQLiteDatabase db;

    public TrackDal(Context context) {
        // The database is at version 1 and onUpgrade is empty, so onCreate runs only when the file
        // does not exist yet.
        super(context, "chaylat2019.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids start at 1, so the seeded playlist gets id 1 and the next one added
        // gets 2, which TrackActivityTest relies on.
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE track (id INTEGER PRIMARY KEY AUTOINCREMENT, raw_id INTEGER NOT NULL,"
                + " title TEXT, playlist_id INTEGER NOT NULL REFERENCES playlist (id))");
        // A new user has one playlist to choose.
        db.execSQL("INSERT INTO playlist (name) VALUES (?)", new Object[]{"Favorites"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void getConnect() {
        db = getWritableDatabase();
    }

    public void insertTrack(Track track, int playlistId) {
        ContentValues values = new ContentValues();
        values.put("raw_id", track.getRawId());
        values.put("title", track.getTitle());
        // Each call adds one row. Nothing is declared unique, so adding the same track to a
        // playlist twice stores two rows.
        values.put("playlist_id", playlistId);
        db.insert("track", null, values);
    }

    public ArrayList<Playlist> getPlaylists() {
        ArrayList<Playlist> playlists = new ArrayList<Playlist>();
        // Ordering by id lists playlists in the order they were created, with the seeded one
        // first.
        Cursor cursor = db.rawQuery("SELECT id, name FROM playlist ORDER BY id", null);
        while (cursor.moveToNext()) {
            Playlist playlist = new Playlist();
            playlist.setId(cursor.getInt(0));
            playlist.setName(cursor.getString(1));
            playlists.add(playlist);
        }
        cursor.close();
        return playlists;
    }
}
