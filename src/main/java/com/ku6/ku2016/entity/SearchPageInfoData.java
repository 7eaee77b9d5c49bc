/*
 * Serializable holder for search page data: a default word, a list of HomePageVideoInfo hot videos
 * and a list of hot word strings.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.List;

public class SearchPageInfoData implements Serializable {
    String sodefaultword;
    /**
     * Both lists start null, so callers must check before iterating.
     */
    List<HomePageVideoInfo> sohotvideo;
	List<String> sohotword;
	public List<String> getSohotword() {
		return sohotword;
	}
	public void setSohotword(List<String> sohotword) {
		this.sohotword = sohotword;
	}
	public List<HomePageVideoInfo> getSohotvideo() {
		return sohotvideo;
	}
	public void setSohotvideo(List<HomePageVideoInfo> sohotvideo) {
		this.sohotvideo = sohotvideo;
	}
	public String getSodefaultword() {
		return sodefaultword;
	}
	public void setSodefaultword(String sodefaultword) {
		this.sodefaultword = sodefaultword;
	}
	
	

}
