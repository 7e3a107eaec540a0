package com.mitarix.chaylat2019.interfaces;

import com.mitarix.chaylat2019.models.Playlist;
import com.mitarix.chaylat2019.models.Track;

import java.util.ArrayList;

/**
 * What the select-playlist dialog calls back on its activity when OK is pressed.
 */
public interface CustomSelectPlaylistDialogComunicator {

    void addTrackToPlaylist(Track track, ArrayList<Playlist> playlists);
}
