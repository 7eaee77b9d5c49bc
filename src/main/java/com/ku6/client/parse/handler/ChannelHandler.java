/*
 * Turns a channel-list reply into a list of ChannelEntity, one per element of data.list, copying
 * each field only when it is present and non-null. The list is created once in the constructor and
 * only appended to, so reusing one handler adds new items after those from earlier calls.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.ChannelEntity;
import com.ku6.client.parse.JsonTag.ChannelTag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHandler {
	private ArrayList<ChannelEntity> channelEntitys ;

	
	public ChannelHandler() {
		// The list is created here rather than in getEntity, so null or empty input returns an
		// empty list instead of null.
		channelEntitys = new ArrayList<ChannelEntity>();
	}
	
	public Object getEntity(String json) throws JSONException{
		if (json == null || "".equals(json)) {
			return channelEntitys;
		}
		JSONObject dataObject = new JSONObject(json);
		
		// A missing or null data object yields the empty list, but once data exists, getJSONArray
		// throws JSONException if list is missing or is not an array.
		if(dataObject.has(ChannelTag.DATA) && !dataObject.isNull(ChannelTag.DATA))
		{
			JSONObject subDataObject = dataObject.getJSONObject(ChannelTag.DATA);
			JSONArray channelEntitysArray = subDataObject.getJSONArray(ChannelTag.LIST);
			if (channelEntitysArray != null && channelEntitysArray.length() > 0) {
				for (int i = 0; i < channelEntitysArray.length(); i++) {
					ChannelEntity channelEntity = new ChannelEntity();
					// The cast throws ClassCastException if an element is not an object; that is
					// not a JSONException, so Parse does not catch it.
					JSONObject channelEntityObject = (JSONObject)channelEntitysArray.get(i);
					if (channelEntityObject.has(ChannelTag.ID) && !channelEntityObject.isNull(ChannelTag.ID)) {
						channelEntity.setId(channelEntityObject.getString(ChannelTag.ID));
					}
					
					if (channelEntityObject.has(ChannelTag.TITLE) && !channelEntityObject.isNull(ChannelTag.TITLE)) {
						channelEntity.setTitle(channelEntityObject.getString(ChannelTag.TITLE));
					}
					
					if (channelEntityObject.has(ChannelTag.PICPATH) && !channelEntityObject.isNull(ChannelTag.PICPATH)) {
						channelEntity.setPicpath(channelEntityObject.getString(ChannelTag.PICPATH));
					}
					
					if (channelEntityObject.has(ChannelTag.URL) && !channelEntityObject.isNull(ChannelTag.URL)) {
						channelEntity.setUrl(channelEntityObject.getString(ChannelTag.URL));
					}
					
					if (channelEntityObject.has(ChannelTag.CHANNELID) && !channelEntityObject.isNull(ChannelTag.CHANNELID)) {
						channelEntity.setChannelid(channelEntityObject.getString(ChannelTag.CHANNELID));
					}
					
					if (channelEntityObject.has(ChannelTag.CREATE_TIME) && !channelEntityObject.isNull(ChannelTag.CREATE_TIME)) {
						channelEntity.setCreatetime(channelEntityObject.getString(ChannelTag.CREATE_TIME));
					}
					
					if (channelEntityObject.has(ChannelTag.TYPE) && !channelEntityObject.isNull(ChannelTag.TYPE)) {
						// type is read as an int, so a non-numeric value throws JSONException and
						// ends the parse, leaving items already added in the list.
						channelEntity.setType(channelEntityObject.getInt(ChannelTag.TYPE));
					}
					channelEntitys.add(channelEntity);
					
				}
			}
		}
		return channelEntitys;
	}
}
