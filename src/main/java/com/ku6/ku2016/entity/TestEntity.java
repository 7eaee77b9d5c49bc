/*
 * Two package-private static fields shared by every instance: status defaults to 0, token to null.
 */
package com.ku6.ku2016.entity;

public class TestEntity {
	static int  status;
	
	static String token;

}
