/*
 * Builds a multi-choice dialog that lists every stored playlist for one track. On OK, it passes
 * that track and the checked playlists to the hosting activity. newInstance puts the track in the
 * arguments bundle, and onCreateDialog reads it back from there. onCreateDialog loads the
 * playlists once through TrackDal and keeps that same list for the OK handler, so each dialog row
 * maps to a playlist by index.
 */
package com.mitarix.chaylat2019;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.mitarix.chaylat2019.dals.TrackDal;
import com.mitarix.chaylat2019.interfaces.CustomSelectPlaylistDialogComunicator;
import com.mitarix.chaylat2019.models.Playlist;
import com.mitarix.chaylat2019.models.Track;

import java.util.ArrayList;

/**
 * Lists the playlists with a check box each. OK hands the track and the checked playlists to the
 * activity, a CustomSelectPlaylistDialogComunicator.
 */
public class CustomSelectPlaylistDialog extends DialogFragment {

    /**
     * The track goes into the arguments bundle, so the dialog can read it again whenever
     * onCreateDialog runs. Track is Serializable, which lets it be stored this way.
     */
    public static CustomSelectPlaylistDialog newInstance(Track track) {
        Bundle args = new Bundle();
        args.putSerializable("track", track);
        CustomSelectPlaylistDialog dialog = new CustomSelectPlaylistDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is set only by newInstance. A dialog built with the bare constructor has
        // null arguments, and this line would throw a NullPointerException.
        final Track track = (Track) getArguments().getSerializable("track");
        TrackDal trackDal = new TrackDal(getActivity());
        trackDal.getConnect();
        final ArrayList<Playlist> playlists = trackDal.getPlaylists();
        // The connection is closed straight after the read, and the OK handler works only on this
        // in-memory list.
        trackDal.close();
        String[] names = new String[playlists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = playlists.get(i).getName();
        }
        // The checked array is null, so every box starts unchecked. The listener is null too, so
        // the checks are read only when OK is pressed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_playlist)
                .setMultiChoiceItems(names, null, null)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row i shows names[i], so it maps back to playlists.get(i). With nothing
                        // checked, the callback still runs with an empty list. The host activity
                        // must implement CustomSelectPlaylistDialogComunicator, or the cast that
                        // follows throws ClassCastException.
                        ListView listView = ((AlertDialog) dialog).getListView();
                        ArrayList<Playlist> chosen = new ArrayList<Playlist>();
                        for (int i = 0; i < playlists.size(); i++) {
                            if (listView.isItemChecked(i)) {
                                chosen.add(playlists.get(i));
                            }
                        }
                        ((CustomSelectPlaylistDialogComunicator) getActivity()).addTrackToPlaylist(track, chosen);
                    }
                })
                .create();
    }
}
