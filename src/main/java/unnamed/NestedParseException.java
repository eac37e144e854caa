package unnamed;

// An exception carrying an optional input position
// and an optional nested cause
public final class NestedParseException extends Exception {
    
    private Throwable cause = null;
    public NestedParseException(String paramString, org.xmlpull.v1.XmlPullParser paramReader, Throwable paramThrowable) {
        super((paramString == null ? "" : paramString + " ") + (paramReader == null ? "" : "(position:" + paramReader.getPositionDescription() + ") ") + (paramThrowable == null ? "" : "caused by: " + paramThrowable));
        this.cause = paramThrowable;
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
