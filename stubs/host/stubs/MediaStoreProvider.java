// Stand-in for the device's media library: Android's MediaStore provider (authority "media"),
// which Robolectric lacks. Backed by an in-memory SQLite database filled from stubs/media.txt.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

	private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ALBUM_ID = 4, GENRES = 5, MEMBERS = 6;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// "*" is the volume: external, internal, external_primary.
		MATCHER.addURI("media", "*/audio/media", MEDIA);
		MATCHER.addURI("media", "*/audio/media/#", MEDIA_ID);
		MATCHER.addURI("media", "*/audio/albums", ALBUMS);
		MATCHER.addURI("media", "*/audio/albums/#", ALBUM_ID);
		MATCHER.addURI("media", "*/audio/genres", GENRES);
		MATCHER.addURI("media", "*/audio/genres/#/members", MEMBERS);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
				+ " album_id INTEGER, genre_id INTEGER, _data TEXT, duration INTEGER, is_music INTEGER DEFAULT 1,"
				+ " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
				+ " mime_type TEXT)");
		db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, artist TEXT, album_art TEXT)");
		db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE VIEW album_info AS SELECT _id, album, artist, album_art,"
				+ " (SELECT COUNT(*) FROM audio WHERE audio.album_id = albums._id) AS numsongs FROM albums");
		db.execSQL("CREATE VIEW members AS SELECT *, _id AS audio_id FROM audio");
		try {
			load(new File(System.getProperty("stubs.dir", "stubs")));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read media catalog", e);
		}
		return true;
	}

	private void load(File dir) throws IOException {
		Map<String, Long> albums = new HashMap<>();
		Map<String, Long> genres = new HashMap<>();
		for (String line : Files.readAllLines(new File(dir, "media.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t", -1);
			if (line.startsWith("#") || f.length < 8) {
				continue;
			}
			String albumKey = f[2] + "\t" + f[1];
			Long albumId = albums.get(albumKey);
			if (albumId == null) {
				ContentValues a = new ContentValues();
				a.put("album", f[2]);
				a.put("artist", f[1]);
				a.put("album_art", f[6].isEmpty() ? null : new File(dir, f[6]).getAbsolutePath());
				albumId = db.insert("albums", null, a);
				albums.put(albumKey, albumId);
			}
			Long genreId = null;
			if (!f[3].isEmpty()) {
				genreId = genres.get(f[3]);
				if (genreId == null) {
					ContentValues g = new ContentValues();
					g.put("name", f[3]);
					genreId = db.insert("genres", null, g);
					genres.put(f[3], genreId);
				}
			}
			ContentValues v = new ContentValues();
			v.put("title", f[0]);
			v.put("artist", f[1]);
			v.put("album", f[2]);
			v.put("album_id", albumId);
			v.put("genre_id", genreId);
			v.put("duration", Long.parseLong(f[4]));
			v.put("_data", f[5]);
			v.put("is_music", Integer.parseInt(f[7]));
			v.put("mime_type", f[5].endsWith(".mp3") ? "audio/mpeg" : "audio/mp4");
			db.insert("audio", null, v);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		switch (MATCHER.match(uri)) {
			case MEDIA_ID:
				qb.appendWhere("_id=" + ContentUris.parseId(uri));
				// falls through
			case MEDIA:
				qb.setTables("audio");
				break;
			case ALBUM_ID:
				qb.appendWhere("_id=" + ContentUris.parseId(uri));
				// falls through
			case ALBUMS:
				qb.setTables("album_info");
				break;
			case GENRES:
				qb.setTables("genres");
				break;
			case MEMBERS:
				qb.setTables("members");
				qb.appendWhere("genre_id=" + Long.parseLong(uri.getPathSegments().get(3)));
				break;
			default:
				return null;
		}
		return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (MATCHER.match(uri) != MEDIA) {
			return null;
		}
		long id = db.insert("audio", null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
