/*
 * Checks SongSearchParser. When resultCount is positive, each entry of results with all four keys
 * becomes a Song and hasSongResults is set. Being the parser's only flag, it is reset by hand
 * before each test.
 */
package com.android.picturesharing.parser;

import static com.android.picturesharing.parser.ParserTests.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.picturesharing.model.Song;

import org.junit.Before;
import org.junit.Test;

public class SongSearchParserTest {
	/**
	 * The four values differ, so the joined string shows which getter reads which key.
	 */
	private static final String SONG = "{'artworkUrl100':'a.jpg','trackName':'Song','previewUrl':'p.m4a','trackViewUrl':'v'}";

	@Before
	public void clear() {
		SongSearchParser.hasSongResults = false;
	}

	@Test
	public void positiveCountGivesSongs() {
		Song song = (Song) new SongSearchParser()
				.parseSongs(json("{'resultCount':1,'results':[" + SONG + "]}")).get(0);
		assertTrue(SongSearchParser.hasSongResults);
		assertEquals("a.jpg|Song|p.m4a|v", String.join("|", song.getImageUrl(), song.getSongName(),
				song.getEmbeddedSong(), song.getDownloadSong()));
	}

	@Test
	public void zeroCountOrMissingKeySetsNoFlag() {
		// A zero count gives an empty list.
		assertEquals(0, new SongSearchParser().parseSongs(json("{'resultCount':0,'results':[]}")).size());
		// This entry lacks trackViewUrl, so the flag stays false even though resultCount is 1.
		new SongSearchParser().parseSongs(json("{'resultCount':1,'results':[" + SONG.replace(",'trackViewUrl':'v'", "") + "]}"));
		assertFalse(SongSearchParser.hasSongResults);
	}
}
