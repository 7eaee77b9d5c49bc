/*
 * Splits a semicolon-separated upload-server reply into a GetUploadServerEntity.
 */
package com.ku6.client.parse.handler;

import com.ku6.client.entity.GetUploadServerEntity;

import org.xmlpull.v1.XmlPullParserException;

public class GetUploadServerHandler {
  private GetUploadServerEntity entity;
    // response format: vid;sid;host
    public Object getEntity(String result ) throws XmlPullParserException,Exception{
         entity = new GetUploadServerEntity();
    	String[] str = result.split(";");
    	entity.setVid(str[0]);
    	entity.setSid(str[1]);
    	entity.setIP("http://" + str[2]);
        return entity;
    	  
    }
    
    
}
