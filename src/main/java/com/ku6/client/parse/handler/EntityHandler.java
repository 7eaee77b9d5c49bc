/*
 * Copies the result, time, msg and data fields of a generic reply into an Entity as strings,
 * skipping any that are absent or null. Null or empty input returns the field unchanged (null on a
 * new instance), and any exception returns null.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.Entity;
import com.ku6.client.parse.JsonTag.EntityTag;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityHandler {

	private Entity entity;

	public Object getEntity(String json) throws JSONException {

		if (json != null && !json.equals("")) {
			try {
				entity = new Entity();
				JSONObject dataObject = new JSONObject(json);
				if (dataObject.has(EntityTag.RESULT)
						&& !dataObject.isNull(EntityTag.RESULT)) {
					entity.setResult(dataObject.getString(EntityTag.RESULT));
				}
				if (dataObject.has(EntityTag.TIME)
						&& !dataObject.isNull(EntityTag.TIME)) {
					entity.setTime(dataObject.getString(EntityTag.TIME));
				}
				if (dataObject.has(EntityTag.MSG)
						&& !dataObject.isNull(EntityTag.MSG)) {
					entity.setMsg(dataObject.getString(EntityTag.MSG));
				}
				if (dataObject.has(EntityTag.DATA)
						&& !dataObject.isNull(EntityTag.DATA)) {
					// data is read with getString like the other fields, so the entity keeps it as
					// text.
					entity.setData(dataObject.getString(EntityTag.DATA));
				}
			} catch (Exception e) {
			
				return null;
			}

		}

		return entity;
	}
}
