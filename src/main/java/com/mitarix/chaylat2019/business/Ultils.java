/*
 * Wires a ListView to a list of tracks. Each row shows Track.toString(), a tap plays that track's
 * raw resource, and a long-press opens CustomSelectPlaylistDialog for it.
 */
package com.mitarix.chaylat2019.business;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitarix.chaylat2019.CustomSelectPlaylistDialog;
import com.mitarix.chaylat2019.models.Track;

import java.util.ArrayList;

public class Ultils {

    /**
     * Shows the tracks' titles in the list, over the caller's own list of tracks. A tap plays that
     * track, after stopping the one playing; a long-press opens the select-playlist dialog.
     */
    public static void sendTrackToPlayer(final Context context, final ArrayList<Track> tracks, ListView list,
                                         final FragmentManager fragmentManager) {
        list.setAdapter(new ArrayAdapter<Track>(context, android.R.layout.simple_list_item_1, tracks));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // There is one player per listener, kept across taps so the previous track can be
            // stopped and released before the next is created. It stays null until the first tap.
            MediaPlayer player;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (player != null) {
                    player.stop();
                    player.release();
                }
                // ArrayAdapter wraps the same list object, so the tapped position indexes tracks
                // directly.
                player = MediaPlayer.create(context, tracks.get(position).getRawId());
                player.start();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CustomSelectPlaylistDialog.newInstance(tracks.get(position)).show(fragmentManager, "playlists");
                // Returning true marks the long-press as handled, so no ordinary item click
                // follows it.
                return true;
            }
        });
    }
}
