/*
 * Declares local storage for videos, like/dislike records and download URLs, implemented by
 * DBOperator. The save methods return a long id, and the delete-by methods take the table name as
 * an argument.
 */
package com.ku6.client.data;

import com.ku6.client.entity.DownLoadEntity;
import com.ku6.client.entity.LikeUnLikeEntity;
import com.ku6.client.entity.VideoEntity;

public interface DBOperatorInterface {

	public long saveVideo(VideoEntity entity);
	
	public long saveCookie(LikeUnLikeEntity entity);

	public long saveDownLoad(DownLoadEntity entity);

	public boolean isExistDownLoad(String url);

	public LikeUnLikeEntity getCookieEntityData(String uid, String vid);

	public VideoEntity getVideoEntity(String vid);

	public void deleteTable(String tablename);

	public void deleteCookieByUidAndVid(String tablename, String uid, String vid);

	public void deleteDownloadByUrl(String tablename, String Url);

	public void deleteVideoByVid(String tablename, String Vid);

	public void close();

}
