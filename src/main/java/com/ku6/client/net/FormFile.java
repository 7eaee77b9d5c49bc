/*
 * Describes one file part of a multipart form: field name, file name, content type, and the
 * content as a stream or a byte array.
 */
package com.ku6.client.net;

import java.io.InputStream;

/**
 * multipart 表单里的一个文件：有输入流时读流，否则发 data。
 */
public class FormFile {
    private String parameterName;
    private String filname;
    private String contentType;
    /**
     * Both content holders are stored exactly as passed and either may be null; this class does
     * not choose between them or read them.
     */
    private InputStream inStream;
    private byte[] data;

    public FormFile(String parameterName, String filname, String contentType, InputStream inStream, byte[] data) {
        this.parameterName = parameterName;
        this.filname = filname;
        this.contentType = contentType;
        this.inStream = inStream;
        this.data = data;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getFilname() {
        return filname;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInStream() {
        return inStream;
    }

    public byte[] getData() {
        return data;
    }
}
