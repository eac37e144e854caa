/*
 * Runs a background thread that keeps a socket open to the push server and writes incoming values
 * into TextHolder targets. subscribe builds a '|'-joined channel string and a parallel list of
 * target arrays. run sends that string ended by ';', then reads ';'-terminated messages, matches
 * each message's first field to a channel and copies fields 1 to 5 into that channel's targets.
 * Numeric fields that change flash a ValueItem's background before a fade. Any exception ends the
 * connection; it is closed and, after a 500 ms pause, reopened until running is false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class PushClient extends Thread {//handles the client side sockets and establishes a connection to the backend
    /**
     * Channel names joined by '|' in subscribe order; null until the first subscribe call, and
     * sent as the request on each new connection.
     */
    private String pushPayload=null;

    /**
     * Holds one TextHolder[] per channel, at the same index as that channel's name in pushPayload.
     */
    private ObjectList subscriptions=new ObjectList();
    /**
     * Clearing this stops the thread, but the loops only test it between characters and between
     * connections, so a read blocked waiting for data ends only when data, end of stream or an
     * error arrives.
     */
    public volatile boolean running=true;
    
    private InputStreamReader reader;
    private InputStream input;
    private OutputStreamWriter writer;
    private OutputStream output;
    
    private StreamConnection connection=null;
    private PushIndicator listener=null;
    
    public final void run() {
        System.out.println("Push Thread Starting..");
        
        if(!LiveStatus.isPushEnabled()) {
            System.out.println("Push Not Enabled");
            return;
        }
        else {
            System.out.println("Push Thread Started");
        }
        
        // Split once when run starts, so channels subscribed after this point are still sent on
        // later connections but never matched to incoming messages.
        String[] subscribedChannels=StringUtil.split(pushPayload, "|");
        
        while(running) {
            try {
                connection = (StreamConnection)Connector.open("socket://push.example:4443");
                
                input = connection.openInputStream();
                output = connection.openOutputStream();
                
                reader = new InputStreamReader(input);
                writer = new OutputStreamWriter(output);
                
                // For subscriptions ABC then XYZ this sends "ABC|XYZ;"; the length passed covers
                // the payload plus the ';'.
                writer.write(pushPayload+";", 0, pushPayload.length()+1);
                writer.flush();
                System.out.println("Push Thread Sent Data..");
                
                // Waits for the first character from the server before reporting that the
                // connection is up; it starts the first message. A read blocks until a character
                // comes, and -1 means the server closed the connection, which drops it and opens
                // a new one.
                StringBuffer message=new StringBuffer();
                int nextRead=reader.read();
                if(nextRead==-1) {
                    throw new IOException("Push connection closed");
                }
                message.append((char)nextRead);
                
                System.out.println("Push Thread Received Data!");
                
                if(listener!=null) {
                    listener.onStatusChanged(true);
                }
                
                while(running) {
                    while(true) {//read one message, terminated by ';'
                        if(!running) {
                            break;
                        }
                        
                        nextRead=reader.read();
                        if(nextRead==-1) {
                            throw new IOException("Push connection closed");
                        }
                        
                        if(nextRead!=';') {
                            message.append((char)nextRead);
                        }
                        else {
                            break;
                        }
                    }
                    
                    // Leaves the connection when running was cleared in the middle of a message;
                    // the partly read message is dropped.
                    if(!running) {
                        break;
                    }
                    
                    // A message such as "xyz|N|105|..." splits into the channel name and five
                    // values; fewer than six fields makes the indexing below throw, which drops
                    // the connection.
                    String[] fields=StringUtil.split(message.toString(), "|");
                    message=new StringBuffer();
                    
                    int channelIndex=-1;
                    
                    // Compares without case and keeps the last match, so with channels ABC and XYZ
                    // the name "xyz" gives index 1.
                    for(int a=0;a<subscribedChannels.length;a++) {
                        if(subscribedChannels[a].toUpperCase().equals(fields[0].toUpperCase())) {
                            channelIndex=a;
                        }
                    }
                    
                    // An unknown channel stops the whole thread, not just this connection: running
                    // is cleared, so the outer loop ends after the cleanup and pause.
                    if(channelIndex==-1) {
                        PopupManager.showMessage("Critical Error in Share Push System. Ending Live Feed.");
                        running=false;
                        break;
                    }
                    
                    // Fields 1 to 5 go to targets 0 to 4 of the channel's array, so each array
                    // needs at least five slots; "N" leaves a target unchanged and a null target
                    // is skipped.
                    for(int n=1;n<=5;n++) {
                        if(fields[n].equals("N")) {
                             continue;
                        }
                        
                        TextHolder destination=((TextHolder[])subscriptions.elements[channelIndex])[n-1];
                        
                        if(destination!=null) {
                            // Only fields 2, 3 and 5 are compared as numbers against the target's
                            // current text to pick a flash color.
                            if(n==2 || n==3 || n==5) {
                                
                                long currentValue=0;
                                long previousValue=0;
                                int flashColor=0x99FFFF00;
                                
                                // A failed parse only prints its trace and leaves that value at 0;
                                // an old text that is not a number therefore compares as 0.
                                try {
                                    currentValue=Long.parseLong(fields[n]);
                                    previousValue=Long.parseLong(destination.getText());
                                }
                                catch(Exception e) {
                                    e.printStackTrace();
                                }
                                
                                // A drop selects 0x99FF0000 and a rise 0x9990EE90; equal values
                                // skip the flash, so the starting 0x99FFFF00 is never applied.
                                if(currentValue<previousValue) {
                                    flashColor=0x99FF0000;
                                }
                                
                                if(currentValue>previousValue) {
                                    flashColor=0x9990EE90;
                                }
                                
                                if(currentValue!=previousValue) {
                                    // Only ValueItem targets flash, followed by a queued ColorFade
                                    // back to their rowColor; other TextHolders just get the new
                                    // text.
                                    if(destination instanceof ValueItem) {
                                        ValueItem valueItem=(ValueItem)destination;
                                        valueItem.setBackColor(flashColor);
                                        
                                        EffectManager.instance.schedule(new ColorFade(valueItem, valueItem.rowColor), 2000L);
                                    }
                                }
                            }
                            
                            // Reparsing the raw field stores "007" as "7"; a value that is not a
                            // number throws here and drops the connection.
                            destination.setText(String.valueOf(Long.parseLong(fields[n])));//parse as long to normalise the number
                        }
                    }
                }
            }
            catch(Exception e) {
                // Errors are only printed; the finally block then closes everything and the outer
                // loop reconnects.
                System.out.println(e.toString());
            }
            finally {
                // This runs after every connection attempt. The goodbye fails on a connection the
                // server dropped, or when the open failed and writer is unset; that is only
                // printed, and the connection is closed first, so it is closed even when a stream
                // never opened.
                try {
                    writer.write("Bye", 0, "Bye".length());
                    writer.flush();
                }
                catch(Exception e) {
                    System.out.println(e.toString());
                }
                try {
                    connection.close();
                    
                    input.close();
                    output.close();
                    
                    System.out.println("Closed connection");
                    
                    if(listener!=null) {
                        listener.onStatusChanged(false);
                    }
                }
                catch(Exception e) {
                    System.out.println(e.toString());
                }
            }
            
            // Pauses 500 ms before reconnecting, and also before the loop ends after running was
            // cleared.
            try {
                sleep(500);
            }
            catch(Exception e) {
            }
        }
    }
    
    public PushClient() {
        
    }
    
    public PushClient(PushIndicator listener) {
        this.listener=listener;
    }
    
    /**
     * Appends item to the '|'-joined request and its targets at the same list index, keeping the
     * two in step for the lookup in run.
     */
    public final void subscribe(String item, TextHolder[] destinations){
        if(pushPayload!=null) {
            pushPayload=pushPayload+'|'+item;
        }
        else {
            pushPayload=item;
        }

        subscriptions.add(destinations);
    }
}
