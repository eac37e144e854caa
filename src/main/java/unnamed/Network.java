package unnamed;

/**
 * The client's one door to the server. Each request is a SOAP call to the service URL given by the
 * system property metrade.service.url; send adds the credentials and never fails, returning error
 * text instead.
 */
public final class Network {
    /**
     * This is the request namespace, not the address; the address comes from the system property.
     */
    public static final String baseUrl = "urn:xchange";
    public static String userName, password;
    /** The signed-in user's name, or null. */
    public static String session;
    public static Object connection, fallback;

    /**
     * After logout, later sends carry empty strings as credentials.
     */
    public static void logout() {
        userName = null;
        password = null;
        session = null;
    }

    public static PropertyBag createRequest(String namespace, String command) {
        return new PropertyBag(namespace, command);
    }

    public static String send(PropertyBag request) {
        String url = System.getProperty("metrade.service.url");
        if (url == null) {
            // Callers receive this text in place of a reply.
            return "No service URL is set (metrade.service.url)";
        }
        // Null credentials are sent as empty strings, so every request carries both keys.
        request.put("USERNAME", userName == null ? "" : userName);
        request.put("PASSWORD", password == null ? "" : password);
        try {
            Registry envelope = new Registry(request);
            // The SOAP action is the request's name followed by its type name, with no separator.
            new SoapHttpTransport(url).call(request.name + request.typeName, envelope);
            // A null response becomes the text "null".
            return String.valueOf(envelope.response);
        } catch (Exception e) {
            return "Connection error: " + e.getMessage();
        }
    }
}
