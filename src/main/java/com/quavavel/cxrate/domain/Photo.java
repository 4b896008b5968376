/*
 * Declares prepareForRequest, which returns null for any photo list.
 */
package com.quavavel.cxrate.domain;

import java.util.List;

public class Photo {
	
	public static String prepareForRequest(List<Photo> photoes){
		String res = null;
		
		return res;
	}
}
