/*
 * Reads a search response's "results" array into Song objects and returns a new list on every
 * call.
 */
package com.android.picturesharing.parser;

import com.android.picturesharing.model.Song;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads song search results into Song objects.
 */
public class SongSearchParser {

    public static boolean hasSongResults = false;

    /**
     * Returns an empty list when resultCount is 0 or unreadable. If an entry fails partway
     * through, the songs read before it are kept and hasSongResults is left unchanged.
     */
    public ArrayList parseSongs(JSONObject obj) {
        ArrayList<Song> results = new ArrayList<Song>();

        try {
            int totalResults = Integer.parseInt(obj.getString("resultCount"));
            if (totalResults > 0) {
                JSONArray jarr = obj.getJSONArray("results");

                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject jobj = jarr.getJSONObject(i);
                    results.add(new Song(jobj.getString("artworkUrl100"), jobj.getString("trackName"), jobj.getString("previewUrl"), jobj.getString("trackViewUrl")));
                }

                hasSongResults = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }
}
