package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Downloads an RSS feed from the URL held in the context's code, replaces the context's items with
 * one NewsItem per channel item and sets the context's logo image.
 */
public final class FeedLoader {

    private final NewsFeed context;

    public FeedLoader(final NewsFeed context) {
        this.context= context;
    }

    /**
     * Removes every "<...>" span, then decodes four entities. A '<' with no later '>' stops the
     * loop and the rest is kept as is, so "a<b" stays "a<b". "&amp;" is decoded after "&quot;", so
     * "&amp;quot;" becomes "&quot;" rather than a quote mark.
     */
    private static String stripHtml(final String s) {
        String text = s;
        if(text.length() < 1) {
            text = "";
        }
        while(true) {
            int a = text.indexOf('<');
            if(a < 0) {
                break;
            } else {
                int b = text.indexOf('>', a);
                if(b < 0) {
                    break;
                } else {
                    if(a == 0) {
                        text = text.substring(b + 1, text.length());
                    } else {
                        // Each pass cuts one tag and searches again from the start, so
                        // "x<b>y</b>z" takes two passes to become "xyz".
                        text = text.substring(0, a) + text.substring(b + 1, text.length());
                    }
                }
            }
        }
        text= StringUtil.replaceAll(text,"&quot;", "\"");
        text= StringUtil.replaceAll(text,"&amp;", "&");
        text= StringUtil.replaceAll(text,"&pound;", "\u00A3");
        text= StringUtil.replaceAll(text,"&yen;", "\u00A5");
        return text;
    }

    /**
     * Any failure is rethrown as a plain Exception carrying the original message, and the
     * response stream and the connection are closed in every case.
     */
    public final void loadFeed() throws Exception {
        HttpConnection c = null;
        InputStream in = null;

        try {
            c = (HttpConnection) Connector.open(context.getUrl());
            c.setRequestMethod(HttpConnection.GET);
            c.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
            c.setRequestProperty("Content-Length", "0");
            c.setRequestProperty("Connection", "close");

            in = c.openInputStream();
            // Items are cleared only once the response stream has opened, so a failed connect
            // leaves the previous items in place. A failure during parsing leaves the list partly
            // filled.
            context.items.clear();

            // parse the XML feed
            String msg= "Running...";
            System.out.println(msg);
            final KXmlParser r = new KXmlParser();
            r.setInput(new InputStreamReader(in));
            final XmlDocument doc = new XmlDocument();
            doc.parse(r);
            XmlElement item;
            // walk the document tree; node type START_TAG is an element node
            final XmlElement root = doc.getRoot();
            int rootCount = root.size();
            for (int i = 0; i < rootCount; i++) {
                // Only element nodes (START_TAG) are walked. Text and other node types are skipped at
                // every level.
                if (root.getType(i) != XmlPullParser.START_TAG) {
                    continue;
                }
                final XmlElement channel = root.getElementNode(i);
                int channelCount = channel.size();
                // for each channel
                if (channel.getName().equals("channel")) {
                    for (int j = 0; j < channelCount; j++) {

                        if (channel.getType(j) != XmlPullParser.START_TAG) {
                            continue;
                        }
                        int itemCount;
                        item = channel.getElementNode(j);
                        itemCount = item.size();
                        // Image failures are caught here, so a bad logo never aborts the feed. The
                        // placeholder below is used instead.
                        try{
                            String path = "";
                            if (item.getName().equals("image")) {
                                for (int k = 0; k < itemCount; k++) {
                                    XmlElement element;
                                    if(item.getType(k)!=XmlPullParser.START_TAG){
                                        continue;
                                    }
                                    element = item.getElementNode(k);
                                    if (element.getName().equals("url")) {
                                        // When the image holds several url elements, the last one
                                        // wins. With none, path stays empty and the fetch is tried
                                        // with "".
                                        path = element.getString(0);
                                    }
                                }

                                PixelBuffer imgData = null;
                                msg="Fetching Img: "+path;
                                System.out.println(msg);
                                byte [] imgBytes= HttpUtil.fetchBytes(path);
                                if(imgBytes != null) {

                                    Image img= Image.createImage(imgBytes,0,imgBytes.length);
                                    final PixelBuffer logo= PixelBuffer.create(img.getWidth(),img.getHeight());
                                    img.getRGB(logo.pixels,0,logo.width, 0,0,logo.width,logo.height);
                                    msg= "Resizing Img";
                                    System.out.println(msg);
                                    // Scaled to a fifth of the screen width, so a 240 pixel wide
                                    // screen gives a 48 pixel wide logo.
                                    imgData=ImageScaler.scaleToWidth(logo,AppController.instance.width/5,0);
                                }
                                context.logo= imgData;
                                msg= "Finished Img";
                                System.out.println(msg);
                            }
                        }catch (Exception ex){
                            msg= ex.toString();
                            System.out.println(msg);
                        }
                        // This check runs for every channel child, not only the image. The
                        // placeholder is loaded only while no logo is set, so a logo set earlier
                        // is never overwritten.
                        if(context.logo== null){
                            context.logo= ImageScaler.scaleToWidth(PixelBuffer.loadResource("/img/noimage.png"),AppController.instance.width/5,0);
                        }

                        if (item.getName().equals("item")) {
                            String title = "";
                            String descr = "";
                            String pubDate= "";
                            String publisher= "";
                            for (int k = 0; k < itemCount; k++) {
                                XmlElement element;
                                int elementCount;
                                //Checks that it is a element node.
                                if(item.getType(k)!=XmlPullParser.START_TAG){
                                    continue;
                                }
                                element = item.getElementNode(k);
                                elementCount = element.size();
                                if (element.getName().equals("title")) {
                                    // Titles and descriptions may be split over several text
                                    // nodes, so all text children are joined before tags are
                                    // stripped.
                                    final StringBuffer b = new StringBuffer();
                                    for (int n = 0; n < elementCount; n++) {
                                        if (element.isTextType(n)) {
                                            b.append(element.getString(n));
                                        }
                                    }
                                    title = stripHtml(b.toString());
                                }
                                if (element.getName().equals("description")) {
                                    final StringBuffer b = new StringBuffer();
                                    for (int n = 0; n < elementCount; n++) {
                                        if (element.isTextType(n)) {
                                            b.append(element.getString(n));
                                        }
                                    }
                                    descr = stripHtml(b.toString());
                                }
                            }
                             // Publisher and pubDate are always passed as empty strings. A missing
                             // title or description also stays empty.
                             final NewsItem newsItem= new NewsItem(title,publisher, descr,pubDate,context);
                             context.items.add(newsItem);
                             context.items.indexOf(newsItem);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            throw new Exception("Error while parsing RSS data: " + ex.toString());
        } finally {
            if (in != null) {
                in.close();
            }
            if (c != null) {
                c.close();
            }
        }
    }
}
