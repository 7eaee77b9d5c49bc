/*
 * Parses the category reply into a one-element list. Its entry is a fixed parent category that
 * holds a fixed first child, followed by one child for each item of data.random. A result other
 * than "ok" gives null, and a missing result key throws JSONException.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.CategoryEntity;
import com.ku6.client.parse.JsonTag.categorysTag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorysHandler {
	private  CategoryEntity categoryEntity;
	private ArrayList<CategoryEntity> categoryEntityList;
	public ArrayList<CategoryEntity> getEntity(String json)throws JSONException {
		// For null or empty input, the list field is returned as it stands, which is null on a new
		// instance because the list is only created after this check.
		if(json != null && !"".equals(json)){
			JSONObject dataObject = new JSONObject(json);
			if(!dataObject.getString(categorysTag.RESULT).equalsIgnoreCase("ok")){
				return null;
			}
				categoryEntityList = new ArrayList<CategoryEntity>();
				if(dataObject.has(categorysTag.DATA)&&!dataObject.isNull(categorysTag.DATA)){
					JSONObject subDataObject = dataObject.getJSONObject(categorysTag.DATA);
					if(subDataObject.has(categorysTag.RANDOM)&&!subDataObject.isNull(categorysTag.RANDOM)){
						// The parent and the first child use fixed id and name literals, with
						// index 1 and 0. Server items are appended after them in array order, so
						// two items give three children.
						categoryEntity = new CategoryEntity("666666","\u968f\u4fbf\u770b\u770b",categorysTag.RANDOM,1);
						categoryEntity.getSubCategory().add(new CategoryEntity("999999","\u7cbe\u5f69\u63a8\u8350",categorysTag.RANDOM,0));
						JSONArray arrayObject = subDataObject.getJSONArray(categorysTag.RANDOM);
						for(int i=0;i<arrayObject.length();i++){
							JSONObject subObject = (JSONObject)arrayObject.get(i);
							// The child id comes from the item's code value; code, name and index
							// are all required, or getString or getInt throws.
							String id = subObject.getString(categorysTag.CODE);
							String name = subObject.getString(categorysTag.NAME);
							int index = subObject.getInt(categorysTag.INDEX);
							categoryEntity.getSubCategory().add(new CategoryEntity(id,name,categorysTag.RANDOM,index));
						}
						
					}
					
				}
			  categoryEntityList.add(categoryEntity);	
			}	
				return categoryEntityList;
	}
}
