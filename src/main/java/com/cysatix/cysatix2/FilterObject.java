/*
 * Pairs a filter Uri with a params string and converts the pair to and from one string in which
 * the "?#^" marker separates them.
 */
package com.cysatix.cysatix2;

import android.net.Uri;

public class FilterObject {

	public Uri uri;
	public String params;

	public FilterObject(Uri uri, String params) {
		this.uri = uri;
		this.params = params;
	}

	public static String serialize(FilterObject o) {
		return o.uri.toString() + "?#^" + o.params;
	}

	public static FilterObject deserialize(String s) {
		// indexOf finds the first marker, so params may contain "?#^" but the Uri part may not. A
		// string without the marker gives -1, and substring then throws.
		int index = s.indexOf("?#^");
		return new FilterObject(Uri.parse(s.substring(0, index)), s.substring(index + 3));
	}
}
