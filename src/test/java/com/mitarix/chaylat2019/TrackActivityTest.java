/*
 * Drives TrackActivity under Robolectric. It covers start-up state, navigation back to
 * SecondActivity, playback on tap, dropping a row through refreshUI, and storing a track into
 * playlists from the long-press dialog. Each test gets a fresh activity from setUp, and the
 * playlist tests check the stored rows by reading the database directly through TrackDal.
 */
package com.mitarix.chaylat2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.mitarix.chaylat2019.dals.TrackDal;
import com.mitarix.chaylat2019.models.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TrackActivityTest {

    private TrackActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the list exists. Idling the main looper
        // afterwards runs anything posted during start-up.
        activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void comesUpWithActionBarPermissionRequestAndTitlesInOrder() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // getCount() counts all 85 tracks, while getChildCount() counts only the rows actually
        // laid out. The loop therefore compares only those visible titles with activity.tracks, in
        // order.
        assertEquals(85, list.getCount());
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(activity.tracks.get(i).getTitle(), ((TextView) list.getChildAt(i)).getText().toString());
        }
        // The first and last titles pin down the order of the list.
        assertEquals("يتغلى", activity.tracks.get(0).getTitle());
        assertEquals("ياعيوني انتي اجمل", list.getItemAtPosition(84).toString());
    }

    @Test
    public void backAndActionBarItemsOpenSecondActivity() {
        activity.onBackPressed();
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity removes the intent it returns, so this second check sees only the
        // intent from the home item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(SecondActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapPlaysThatTrackAfterStoppingTheOnePlaying() {
        // Each track's android.resource URI gets media info in ShadowMediaPlayer, so
        // MediaPlayer.create can prepare whichever track is tapped.
        for (Track track : activity.tracks) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://com.mitarix.chaylat2019/" + track.getRawId()), new ShadowMediaPlayer.MediaInfo());
        }
        shadowOf(list).performItemClick(0);
        // The player is read from the listener's field named player, so renaming that field in
        // Ultils breaks this test.
        MediaPlayer first = ReflectionHelpers.getField(list.getOnItemClickListener(), "player");
        shadowOf(list).performItemClick(1);
        MediaPlayer second = ReflectionHelpers.getField(list.getOnItemClickListener(), "player");

        // END is the state after release(), which shows the first player was released before the
        // second was created.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(activity.tracks.get(1).getRawId(), shadowOf(second).getSourceResId());
        assertTrue(second.isPlaying());
    }

    @Test
    public void refreshUIDropsTheTrackAndTheListLaysOutAgain() {
        // The test expects 84 rows afterwards. It also expects row 3 to match whatever
        // activity.tracks holds at index 3 after the call.
        activity.refreshUI(activity.tracks.get(3));

        // A touch lays the rows out again at once, with no measure before it.
        list.onTouchModeChanged(true);
        assertEquals(84, list.getCount());
        assertEquals(activity.tracks.get(3).getTitle(), ((TextView) list.getChildAt(3)).getText().toString());
    }

    @Test
    public void okStoresTheTrackIntoEachCheckedPlaylist() {
        SQLiteDatabase db = new TrackDal(activity).getWritableDatabase();
        // Adds a second playlist beside the seeded one, so the dialog shows two rows, with ids 1
        // and 2.
        db.execSQL("INSERT INTO playlist (name) VALUES (?)", new Object[]{"Road"});
        AlertDialog dialog = longPress(5);
        ListView playlists = dialog.getListView();
        assertEquals(2, playlists.getCount());
        assertEquals("Favorites", playlists.getItemAtPosition(0));

        // Clicking positions 0 and 1 checks both boxes before OK is pressed.
        playlists.performItemClick(null, 0, 0);
        playlists.performItemClick(null, 1, 1);
        pressOk(dialog);

        Track track = activity.tracks.get(5);
        // Ordering by playlist_id lets the loop expect playlist ids 1 then 2, with one row per
        // checked playlist.
        Cursor rows = db.rawQuery("SELECT raw_id, title, playlist_id FROM track ORDER BY playlist_id", null);
        assertEquals(2, rows.getCount());
        for (int playlistId = 1; rows.moveToNext(); playlistId++) {
            assertEquals(track.getRawId(), rows.getInt(0));
            assertEquals(track.getTitle(), rows.getString(1));
            assertEquals(playlistId, rows.getInt(2));
        }
        rows.close();
    }

    @Test
    public void okWithNothingCheckedStoresNothing() {
        // OK with no box checked still calls back, with an empty list, and the track table must
        // stay empty.
        pressOk(longPress(5));

        Cursor rows = new TrackDal(activity).getReadableDatabase().rawQuery("SELECT * FROM track", null);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    private AlertDialog longPress(int position) {
        // Calls the listener directly rather than through a touch, passing the row's position as
        // both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        // Showing a DialogFragment goes through a fragment transaction, so the looper is idled
        // before the dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pressOk(AlertDialog dialog) {
        // The looper is idled so anything the click posts has run before the caller checks the
        // database.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
