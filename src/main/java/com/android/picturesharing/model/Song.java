/*
 * Immutable song search result with four text values set once. The constructor order is image URL,
 * name, embedded song, then download song. Because all four are Strings, swapping the last two
 * would not be caught at compile time.
 */
package com.android.picturesharing.model;

/**
 * A song search result.
 */
public class Song {
	private final String imageUrl, songName, embeddedSong, downloadSong;

	public Song(String imageUrl, String songName, String embeddedSong, String downloadSong) {
		this.imageUrl = imageUrl;
		this.songName = songName;
		this.embeddedSong = embeddedSong;
		this.downloadSong = downloadSong;
	}

	public String getImageUrl() { return imageUrl; }
	public String getSongName() { return songName; }
	/** The playable preview URL. */
	public String getEmbeddedSong() { return embeddedSong; }
	public String getDownloadSong() { return downloadSong; }
}
