package unnamed;

public final class StringUtil {
	
	/**
	 * Commas are removed first, so "1,234" gives 1234. Unparsable text returns 0, the same as "0".
	 */
	public static long parseLong(String text) {
		// Strip thousands separators
		String str = replaceAll(text, ",", "");
	    try {
	        return Long.parseLong(str);
	    }
	    catch (NumberFormatException e) {
	        System.out.println("Err convering " + str + " to Long: Util.LongFromString");
	        return 0;
	    }
	}
	
	/**
	 * An empty or null separator returns the whole text. "a,,b" split on "," gives "a", "", "b". A
	 * trailing separator yields a trailing empty string.
	 */
	public static String[] split(String text, String separator) {
	    int i = text.length();
	    if ((separator == null) || (separator.length() == 0)) {
	        return new String[] { text };
	    }
	    int j = separator.length();
	    int count = 0;
	    int k = 0;
	    int m;
	    // Preliminarily scan through the string to determine span count
	    while ((m = text.indexOf(separator, k)) != -1) {
	        ++count;
	        k = m + j;
	    }
	    // Allocate span lookup array
	    String[] parts = new String[count + 1];
	    // Perform the split
	    int n = 0;
	    int start = 0;
	    int end;
	    while ((end = text.indexOf(separator, start)) != -1) {
	        parts[n] = text.substring(start, end);
	        ++n;
	        start = end + j;
	    }
	    parts[n] = text.substring(start, i);
	    return parts;
	}
	
	// s source
	// x search string
	// y replacement string
	public static String replaceAll(String s, String x, String y) {
		// An empty source returns "" at once.
		if (s.length() < 1) {
			return "";
		}
		int idx = 0;
		while ((idx < s.length()) && ((idx = s.indexOf(x, idx)) >= 0)) {
			s = s.substring(0, idx) + y + s.substring(idx + x.length(), s.length());
			// Continue past the replacement just inserted
			idx = idx + y.length();
		}
		return s;
	}
	
}
