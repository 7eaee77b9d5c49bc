/*
 * Wraps one database handle to store and look up three kinds of rows: cached videos, per-user
 * like/dislike records and download entries. The constructor opens the handle. Each save method
 * turns an entity into ContentValues through the matching get...Values helper and inserts it.
 * Lookup methods bind their arguments into a parameterised selection and rebuild entities from the
 * cursor columns named in DBConfig. The delete methods take the table name from the caller, and
 * close should be called when the object is no longer needed.
 */
package com.ku6.client.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ku6.client.entity.DownLoadEntity;
import com.ku6.client.entity.LikeUnLikeEntity;
import com.ku6.client.entity.VideoEntity;

public class DBOperator implements DBOperatorInterface {

	/**
	 * Set by openDatabase and never reset; close leaves it non-null, so a later openDatabase call
	 * reuses it instead of creating a new one.
	 */
	private DB mDb;

	public DBOperator(Context context) {
		openDatabase(context);
	}

	public void openDatabase(Context mContext) {
		// The null check makes repeated calls harmless, because an existing handle is kept.
		if (mDb == null) {
			mDb = new DB(mContext);
		}
	}

	@Override
	public long saveVideo(VideoEntity entity) {
		// Stays -1 when no handle exists; otherwise the value from mDb.insert is returned
		// unchanged.
		long id = -1;
		if (mDb != null) {
			id = mDb.insert("video", getVideoValues(entity));
		}
		return id;
	}
	
	@Override
	public  long saveCookie(LikeUnLikeEntity entity)
	{
		long id=-1;
		if (mDb != null) {
			// Uses the same -1 convention as saveVideo, writing to likeOrUnlike_time.
			id = mDb.insert("likeOrUnlike_time", getCookieValues(entity));
		}
		return id;
	}

	@Override
	public long saveDownLoad(DownLoadEntity entity) {
		long id = -1;
		if (mDb != null) {
			id = mDb.insert("ku6_downloadlist", getDownLoadValues(entity));
		}
		return id;
	}

	@Override
	public boolean isExistDownLoad(String url) {
		boolean existflag = false;
		if (mDb != null) {
			// The URL is bound as a parameter, so quotes or other special characters in it need no
			// escaping; one or more matching rows give true.
			String sql = DBConfig.DownloadColumns.URL + "=? ";
			String[] selectionArgs = { url };
			Cursor cursor = mDb.query("ku6_downloadlist", null, sql, selectionArgs, null);
			if (cursor.getCount() > 0) {
				existflag = true;
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return existflag;
	}

	@Override
	public LikeUnLikeEntity getCookieEntityData(String uid, String vid) {
		LikeUnLikeEntity entity = null;
		if (mDb != null) {
			String sql = "userid=? and videoid= ?";
			String[] selectionArgs = { uid, vid };
			Cursor cursor = mDb.query("likeOrUnlike_time", null, sql, selectionArgs, null);
			// Each matching row overwrites entity, so when several rows match, the last one read
			// is returned; with no match the result stays null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					entity = new LikeUnLikeEntity();
					entity.setUid(cursor.getString(cursor.getColumnIndex(DBConfig.likeOrUnlikeTime.USERID)));
					entity.setVid(cursor.getString(cursor.getColumnIndex(DBConfig.likeOrUnlikeTime.VIDEOID)));
					entity.setCookieTime(cursor.getString(cursor.getColumnIndex(DBConfig.likeOrUnlikeTime.TIME)));
					entity.setMsg(cursor.getString(cursor.getColumnIndex(DBConfig.likeOrUnlikeTime.STATEMSG)));
					
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return entity;
	}

	@Override
	public VideoEntity getVideoEntity(String vid) {
		VideoEntity entity = null;
		if (mDb != null) {
			String sql = DBConfig.VideoColumns._ID + "= ?";
			String[] selectionArgs = { vid };
			Cursor cursor = mDb.query("video", null, sql, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					entity = new VideoEntity();
					// The vid is taken from the argument rather than the row, since the selection
					// already makes them equal.
					entity.setVid(vid);
					entity.setTitle(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.TITLE)));
					entity.setDesc(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.DESCRIPTION)));
					entity.setUserid(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.UID)));
					entity.setNick(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.NICK)));
					entity.setViewed(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.PLAYNUM)));
					entity.setLiked(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.DINGNUM)));
					entity.setDisliked(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.CAINUM)));
					entity.setComments(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.COMMENTNUM)));
					entity.setVideotime(cursor.getString(cursor.getColumnIndex(DBConfig.VideoColumns.DURATION)));
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return entity;
	}

	@Override
	public void deleteTable(String tablename) {
		// An empty name is skipped; a null name throws NullPointerException at length().
		if (tablename.length() > 0 && mDb != null)
			mDb.deleteAll(tablename);
	}

	@Override
	public void deleteCookieByUidAndVid(String tablename, String uid, String vid) {
		// Builds "userid = ? and videoid = ?" with uid and vid bound in that order; mDb is used
		// here without a null check, so the handle must already be open.
		String sql = DBConfig.likeOrUnlikeTime.USERID + " = ?" + " and " + DBConfig.likeOrUnlikeTime.VIDEOID + " = ?";
		String[] selectionArgs = { uid, vid };
		mDb.delete(tablename, sql, selectionArgs);
	}

	@Override
	public void deleteDownloadByUrl(String tablename, String Url) {
		// Deletes every row in the given table whose url equals Url; like the other delete
		// methods, it needs an open handle.
		String sql = DBConfig.DownloadColumns.URL + " = ?";
		String[] selectionArgs = { Url };
		mDb.delete(tablename, sql, selectionArgs);
	}

	@Override
	public void deleteVideoByVid(String tablename, String Vid) {
		// Removes rows whose vid matches, which is the key that getVideoValues writes.
		String sql = DBConfig.VideoColumns._ID + " = ?";
		String[] selectionArgs = { Vid };
		mDb.delete(tablename, sql, selectionArgs);
	}

	@Override
	public void close() {
		if (mDb != null) {
			mDb.close();
		}
	}

	/**
	 * Maps the four entity fields onto the likeOrUnlike_time columns; the BaseColumns _ID is not
	 * put.
	 */
	public ContentValues getCookieValues(LikeUnLikeEntity entity)
	{
		ContentValues values = new ContentValues();
		values.put(DBConfig.likeOrUnlikeTime.USERID, entity.getUid());
		values.put(DBConfig.likeOrUnlikeTime.VIDEOID, entity.getVid());
		values.put(DBConfig.likeOrUnlikeTime.TIME, entity.getCookieTime());
		values.put(DBConfig.likeOrUnlikeTime.STATEMSG, entity.getMsg());
		return values;
	}
	
	public ContentValues getDownLoadValues(DownLoadEntity entity) {
		// Only URL and TYPE are put; the id column is not set here.
		ContentValues values = new ContentValues();
		values.put(DBConfig.DownloadColumns.URL, entity.getDownloadurl());
		values.put(DBConfig.DownloadColumns.TYPE, entity.getUpdateType());
		return values;
	}

	/**
	 * The video id goes into the vid column, so it serves as the row key used by getVideoEntity
	 * and deleteVideoByVid.
	 */
	public ContentValues getVideoValues(VideoEntity entity) {
		ContentValues values = new ContentValues();
		values.put(DBConfig.VideoColumns._ID, entity.getVid());
		values.put(DBConfig.VideoColumns.TITLE, entity.getTitle());
		values.put(DBConfig.VideoColumns.UID, entity.getUserid());
		values.put(DBConfig.VideoColumns.NICK, entity.getNick());
		values.put(DBConfig.VideoColumns.DESCRIPTION, entity.getDesc());
		values.put(DBConfig.VideoColumns.PLAYNUM, entity.getViewed());
		values.put(DBConfig.VideoColumns.DINGNUM, entity.getLiked());
		values.put(DBConfig.VideoColumns.CAINUM, entity.getDisliked());
		values.put(DBConfig.VideoColumns.COMMENTNUM, entity.getComments());
		values.put(DBConfig.VideoColumns.DURATION, entity.getVideotime());
		return values;
	}

}
