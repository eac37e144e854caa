package unnamed;

public final class ResponseParser {
public ObjectList lines = new ObjectList();
/**
 * "#$#" is turned into ':' before splitting on "#@#", so each piece becomes one entry in lines.
 */
public final void parse(String responseStr) {
	responseStr = StringUtil.replaceAll(responseStr, "#$#", ":");
	
	String separator = "#@#";
	String[] arr = StringUtil.split(responseStr, separator);

		for(int i=0; i<arr.length;i++ ) {
			System.out.println(arr[i]);	
			lines.add(arr[i]);
		}
	
	}
}
