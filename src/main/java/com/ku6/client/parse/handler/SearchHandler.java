/*
 * Turns a search response JSON string into a VideosEntity. Each object in the top-level "list"
 * array becomes one VideoEntity, filled from whichever of its keys are present and non-null, and
 * is appended in array order. The last result is kept in a field, so a null or empty string
 * returns the previous result, or null before any parse.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.VideoEntity;
import com.ku6.client.entity.VideosEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHandler {

	/**
	 * Replaced before the JSON is read, so a JSONException leaves an empty or partly filled entity
	 * here for the next empty call.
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
			// A missing or null "list" gives an entity with no videos rather than an error.
			if (dataObject.has("list") && !dataObject.isNull("list")) {
				JSONArray videosArray = dataObject
						.getJSONArray("list");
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
						if (videoJson.has("picpath")&& !videoJson.isNull("picpath")) {
							videoEntity
									.setPicpath(videoJson.getString("picpath"));
						}
						if (videoJson.has("userid") && !videoJson.isNull("userid")) {
							videoEntity
									.setUserid(videoJson.getString("userid"));
						}
						if (videoJson.has("tag") && !videoJson.isNull("tag")) {
							videoEntity.setTag(videoJson.getString("tag"));
						}
						// Search items carry the author under "nickName" and, further down, the
						// view count under "playcount", which fill the nick and viewed fields.
						if (videoJson.has("nickName") && !videoJson.isNull("nickName")) {
							videoEntity.setNick(videoJson.getString("nickName"));
						}
						if (videoJson.has("videotime")
								&& !videoJson.isNull("videotime")) {
							videoEntity.setVideotime(videoJson
									.getString("videotime"));
						}
						if (videoJson.has("playcount")
								&& !videoJson.isNull("playcount")) {
							videoEntity.setViewed(videoJson.getString("playcount"));
						}
						if (videoJson.has("uploadtime")
								&& !videoJson.isNull("uploadtime")) {
							try{
								videoEntity.setUploadtime(videoJson.getString("uploadtime"));
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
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
						videosEntity.getVideoList().add(videoEntity);
					}
				}
			}
			return videosEntity;
		}
	}
}
