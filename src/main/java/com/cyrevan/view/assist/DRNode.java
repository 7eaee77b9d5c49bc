/*
 * Declares a node class whose only member is a private switch over font style values.
 */
package com.cyrevan.view.assist;

public class DRNode{
	private static void logStyle(DRFontStyle style){
		switch (style){
		case DRFontBold:
			break;
		case DRFontDELETE:
			break;
		case DRFontUnderLine:
			break;
		case DRFontStyle_ALL:
			break;
		case DRFontNormal:
			System.out.print("aaaaa");
			break;
		}
	}
}
