package com.RenveTro.UsMGS.payment;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import support.Logger;

/**
 * A payment channel's fee points, read from its XML asset: each {@code <item>} has a name (the product id),
 * a price in cents, the channel's bill point code and a summary.
 */
public class XmlConfigParser {

    private static final String TAG = "XmlConfigParser";

    private String rawXml = "";
    private final List<BookInfo> items = new ArrayList<BookInfo>();

    /** Reads the fee points from the named asset; a missing or bad file leaves the list empty. */
    public boolean loadConfig(Context context, String fileName) {
        items.clear();
        rawXml = "";
        if (context == null || fileName == null || fileName.length() == 0) {
            return false;
        }
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return parse(out.toString("UTF-8"));
        } catch (Exception e) {
            Logger.logDebug(TAG, "no fee points in " + fileName + ": " + e);
            return false;
        }
    }

    /** Reads the fee points from XML text. */
    public boolean parse(String xml) {
        items.clear();
        rawXml = xml == null ? "" : xml;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(rawXml.getBytes("UTF-8")));
            NodeList nodes = doc.getDocumentElement().getElementsByTagName("item");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                BookInfo item = new BookInfo();
                item.setTitle(text(e, "name"));
                String price = text(e, "price");
                item.setPages(price.length() > 0 ? Integer.parseInt(price) : 0);
                item.setAuthor(text(e, "billPoint"));
                item.setSummary(text(e, "summary"));
                items.add(item);
            }
            return true;
        } catch (Exception e) {
            Logger.logDebug(TAG, "bad fee point XML: " + e);
            items.clear();
            return false;
        }
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
    }

    public int getItemCount() {
        return items.size();
    }

    public String getRawXml() {
        return rawXml;
    }

    /** All fee points of a product; null when it has none. */
    public List<BookInfo> findItemsByName(String name) {
        List<BookInfo> found = new ArrayList<BookInfo>();
        for (BookInfo item : items) {
            if (item.getTitle() != null && item.getTitle().equals(name)) {
                found.add(item);
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** The index-th fee point of a product; null when there is none. */
    public BookInfo findItemByNameAndIndex(String name, int index) {
        List<BookInfo> found = findItemsByName(name);
        if (found == null || index < 0 || index >= found.size()) {
            return null;
        }
        return found.get(index);
    }

    public BookInfo findItemByName(String name) {
        return findItemByNameAndIndex(name, 0);
    }
}
