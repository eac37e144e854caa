package unnamed;

public final class StringUtil {
	
	public static long parseLong(String paramString) {
		// Strip thousands separators
		String str = replaceAll(paramString, ",", "");
	    try {
	        return Long.parseLong(str);
	    }
	    catch (NumberFormatException localNumberFormatException) {
	        System.out.println("Err convering " + str + " to Long: Util.LongFromString");
	        return 0;
	    }
	}
	
	public static String[] split(String paramString1, String paramString2) {
	    int i = paramString1.length();
	    if ((paramString2 == null) || (paramString2.length() == 0)) {
	        return new String[] { paramString1 };
	    }
	    int j = paramString2.length();
	    int count = 0;
	    int k = 0;
	    int m;
	    // Preliminarily scan through the string to determine span count
	    while ((m = paramString1.indexOf(paramString2, k)) != -1) {
	        ++count;
	        k = m + j;
	    }
	    // Allocate span lookup array
	    String[] arrayOfString = new String[count + 1];
	    // Perform the split
	    int n = 0;
	    int start = 0;
	    int i1;
	    while ((i1 = paramString1.indexOf(paramString2, start)) != -1) {
	        arrayOfString[n] = paramString1.substring(start, i1);
	        ++n;
	        start = i1 + j;
	    }
	    arrayOfString[n] = paramString1.substring(start, i);
	    return arrayOfString;
	}
	
	// s source
	// x search string
	// y replacement string
	public static String replaceAll(String s, String x, String y) {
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
