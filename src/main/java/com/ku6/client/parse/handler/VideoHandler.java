/*
 * Turns a video-list response into a VideosEntity. Top-level "result" and "time" are copied, and
 * each object in the "data" array becomes one VideoEntity appended in array order. Every video
 * field is set only when its key is present and non-null, so absent keys leave the entity's
 * defaults. The upload time is also turned into a display text relative to the current clock. The
 * last result is kept in a field and is returned again for a null or empty string.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.VideoEntity;
import com.ku6.client.entity.VideosEntity;
import com.ku6.client.tools.IUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoHandler {

	/**
	 * Set to a new entity before the JSON is parsed, so a JSONException from a malformed string or
	 * a bad element leaves an empty or partly filled entity for a later empty call to return.
	 */
	private VideosEntity videosEntity;
	
	/**
	 * 获得对象
	 */
	@SuppressWarnings("static-access")
	public Object getEntity(String jsonStr) throws JSONException {
		if(jsonStr == null || jsonStr.equals("")) {
			return videosEntity;
		}else {
			videosEntity = new VideosEntity();
			JSONObject dataObject = new JSONObject(jsonStr);

			if (dataObject.has("result") && !dataObject.isNull("result")) {
				videosEntity.setResult(dataObject.getString("result"));
			}
			if (dataObject.has("time") && !dataObject.isNull("time")) {
				videosEntity.setTime(dataObject.getString("time"));
			}
			
			if (dataObject.has("data") && !dataObject.isNull("data")) {
				JSONArray videosArray = dataObject
						.getJSONArray("data");
				// A missing, null or empty "data" array gives an entity with result and time but
				// no videos.
				if (videosArray != null && videosArray.length() > 0) {
					for (int i = 0; i < videosArray.length(); i++) {
						VideoEntity videoEntity = new VideoEntity();
						// Every element must be a JSON object; any other value makes this cast
						// throw ClassCastException, which ends the whole parse.
						JSONObject videoJson = (JSONObject) videosArray.get(i);
						if (videoJson.has("vid") && !videoJson.isNull("vid")) {
							videoEntity.setVid(videoJson.getString("vid"));
						}
						if (videoJson.has("title")
								&& !videoJson.isNull("title")) {
							videoEntity
									.setTitle(videoJson.getString("title"));
						}
						if (videoJson.has("picpath")
								&& !videoJson.isNull("picpath")) {
							videoEntity
									.setPicpath(videoJson.getString("picpath"));
						}
						if (videoJson.has("userid")
								&& !videoJson.isNull("userid")) {
							videoEntity
									.setUserid(videoJson.getString("userid"));
						}
						if (videoJson.has("tag") && !videoJson.isNull("tag")) {
							videoEntity.setTag(videoJson.getString("tag"));
						}
						if (videoJson.has("nick") && !videoJson.isNull("nick")) {
							videoEntity.setNick(videoJson.getString("nick"));
						}
						if (videoJson.has("videotime")
								&& !videoJson.isNull("videotime")) {
							videoEntity.setVideotime(videoJson
									.getString("videotime"));
						}
						if (videoJson.has("videosize")
								&& !videoJson.isNull("videosize")) {
							videoEntity.setVideosize(videoJson
									.getString("videosize"));
						}
						if (videoJson.has("uploadtime")
								&& !videoJson.isNull("uploadtime")) {
							// The raw upload time is stored first because the next line reads it
							// back through getUploadtime. getTimeText receives the current time in
							// milliseconds as a decimal string together with that value. A
							// NumberFormatException from either call is printed and skipped, so
							// the video is still added, possibly with uploadtime set but no
							// description.
							try {
							videoEntity.setUploadtime(videoJson.getString("uploadtime"));
							videoEntity.setUploadtimedesc(IUtil.getTimeText(String.valueOf(System.currentTimeMillis()), videoEntity.getUploadtime()));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (videoJson.has("lastmodified")
								&& !videoJson.isNull("lastmodified")) {
							videoEntity.setLastmodified(videoJson.getString("lastmodified"));
						}
						if (videoJson.has("desc") && !videoJson.isNull("desc")) {
							videoEntity
									.setDesc(videoJson.getString("desc"));
						}
 
						if (videoJson.has("categoryid")
								&& !videoJson.isNull("categoryid")) {
							videoEntity.setCategoryid(videoJson
									.getString("categoryid"));
						}
						if (videoJson.has("catename")
								&& !videoJson.isNull("catename")) {
							videoEntity.setCatename(videoJson
									.getString("catename"));
						}
						if (videoJson.has("liked") && !videoJson.isNull("liked")) {
							videoEntity.setLiked(videoJson.getString("liked"));
						}
						if (videoJson.has("disliked")
								&& !videoJson.isNull("disliked")) {
							videoEntity.setDisliked(videoJson.getString("disliked"));
						}
						if (videoJson.has("viewed") && !videoJson.isNull("viewed")) {
							videoEntity.setViewed(videoJson.getString("viewed"));
						}
						if (videoJson.has("srctype") && !videoJson.isNull("srctype")) {
							videoEntity.setSrctype(videoJson.getString("srctype"));
						}
						if (videoJson.has("isnew") && !videoJson.isNull("isnew")) {
							videoEntity.setIsnew(videoJson.getString("isnew"));
						}
						if (videoJson.has("fromtype") && !videoJson.isNull("fromtype")) {
							videoEntity.setFromtype(videoJson.getString("fromtype"));
						}
						if (videoJson.has("comments") && !videoJson.isNull("comments")) {
							videoEntity.setComments(videoJson.getString("comments"));
						}
						videosEntity.getVideoList().add(videoEntity);
					}
				}
			}
			return videosEntity;
		}
	}
}
