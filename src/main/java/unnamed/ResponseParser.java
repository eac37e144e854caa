package unnamed;

/**
 * Turns "#$#" into ":", then splits on "#@#", printing each part.
 */
public final class ResponseParser {
public ObjectList lines = new ObjectList();
public final void parse(String responseStr) {
	responseStr = StringUtil.replaceAll(responseStr, "#$#", ":");
	
	String separator = "#@#";
	String[] parts = StringUtil.split(responseStr, separator);

		for(int i=0; i<parts.length;i++ ) {
			System.out.println(parts[i]);	
			// lines grows across parse calls and is never cleared here.
			lines.add(parts[i]);
		}
	
	}
}
