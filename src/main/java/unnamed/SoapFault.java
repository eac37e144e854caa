package unnamed;

import java.io.IOException;

/** A SOAP Fault from the server; the message is its faultstring. */
public final class SoapFault extends IOException {
    /**
     * It is an IOException, so it goes through the same handlers as transport errors.
     */
    SoapFault(String message) {
        super(message);
    }
}
