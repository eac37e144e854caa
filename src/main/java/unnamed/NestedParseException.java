/*
 * Exception whose message joins an optional text, the parser position and the cause, skipping each
 * part that is null. printStackTrace prints that message and then the cause's trace while holding
 * System.err's lock, keeping the lines together.
 */
package unnamed;

// An exception carrying an optional input position
// and an optional nested cause
public final class NestedParseException extends Exception {
    
    private Throwable cause = null;
    public NestedParseException(String message, org.xmlpull.v1.XmlPullParser parser, Throwable cause) {
        super((message == null ? "" : message + " ") + (parser == null ? "" : "(position:" + parser.getPositionDescription() + ") ") + (cause == null ? "" : "caused by: " + cause));
        this.cause = cause;
    }
    
    public final void printStackTrace() {
        if (this.cause == null) {
            super.printStackTrace();
        } else {
            synchronized (System.err) {
                System.err.println(super.getMessage() + "; nested exception is:");
                this.cause.printStackTrace();
            }
        }
    }
	
}
