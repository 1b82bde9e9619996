/*
 * Parses an XML string with a pull parser into public fields: five lists of ParamMap objects, a
 * string map, and lists of tags and names. Each start tag is matched against decoded tag names to
 * choose the list that receives later entries, to build a ParamMap from an element's attributes,
 * or to enter a block whose children become map entries. End tags append the current ParamMap to
 * the current list or leave that block. Callers read the fields after parseXml returns.
 */
package config2;

import android.util.Xml;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {
    public final ArrayList<String> tags = new ArrayList<>();
    public String lastXml;
    public final ArrayList<String> names = new ArrayList<>();
    public ArrayList<ParamMap> pages, track, menu, group, extraItems;
    public HashMap<String,String> var;

    public void parseXml(String content) {
        // Identical content was already parsed
        if (lastXml != null && lastXml.equals(content)) return;
        // Sections absent from the new content stay null, so callers must null-check each list and
        // the map, while tags and names are emptied instead.
        pages = null; var = null; menu = null; group = null; track = null; extraItems = null;
        tags.clear(); names.clear();
        XmlPullParser xp = Xml.newPullParser();
        InputStream is = new ByteArrayInputStream(content.getBytes());
        try {
            xp.setInput(is, StringDecoder.decode(new byte[]{}, 2));
            int type = xp.getEventType();
            HashMap<String, String> param;
            boolean readVar = false;
            // curList is the list opened most recently and curParam the last attribute element
            // parsed; both carry over across elements until replaced.
            ArrayList<ParamMap> curList = null; ParamMap curParam = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = xp.getName();
                    if (StringDecoderB.decode(new byte[]{}, 228).equals(tag)) {
                        pages = new ArrayList<>();
                        curList = pages;
                    } else if (StringDecoderB.decode(new byte[]{}, 132).equals(tag)) {
                        menu = new ArrayList<>();
                        curList = menu;
                    } else if (StringDecoder.decode(new byte[]{}, 5).equals(tag)) {
                        group = new ArrayList<>();
                        curList = group;
                    } else if (StringDecoder.decode(new byte[]{}, 43).equals(tag)) {
                        track = new ArrayList<>();
                        curList = track;
                    } else if (StringDecoderB.decode(new byte[]{}, 223).equals(tag)) {
                        extraItems = new ArrayList<>();
                        curList = extraItems;
                    } else if (StringDecoder.decode(new byte[]{}, 98).equals(tag)) {
                        param = new HashMap<>();
                        int count = xp.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            param.put(xp.getAttributeName(i), xp.getAttributeValue(i));
                        }
                        curParam = new ParamMap(param);
                    } else if (StringDecoder.decode(new byte[]{}, 16).equals(tag)) {
                        var = new HashMap<>();
                        readVar = true;
                    } else if (readVar) {
                        // Inside the variables block each element is stored as name -> text
                        String text = xp.nextText();
                        // nextText leaves the parser on this element's end tag, which the
                        // following next() skips, so the end-tag branch never sees it; a repeated
                        // name overwrites the earlier value, and tags matched by earlier branches
                        // are still handled there.
                        var.put(tag, text);
                    } else if (StringDecoder.decode(new byte[]{}, 230).equals(tag)) {
                        String text = xp.nextText();
                        // Splitting an empty string yields one empty element, so this check keeps
                        // "" out of tags; split treats the delimiter as a regular expression.
                        if (text.length() > 0) {
                            String[] tagList = text.split(StringDecoder.decode(new byte[]{}, 24));
                            if (tagList.length > 0) {
                                Collections.addAll(tags, tagList);
                            }
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 233).equals(tag)) {
                        // The attribute is looked up with no namespace; elements lacking it add
                        // nothing.
                        String name = xp.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 132));
                        if (name != null) {
                            names.add(name);
                        }
                    }

                } else if (type == XmlPullParser.END_TAG) {
                    String tag = xp.getName();
                    if (StringDecoderB.decode(new byte[]{}, 23).equals(tag)) {
                        if (curList != null) {
                            // The same curParam object is appended each time this end tag appears,
                            // even when no new attribute element came in between.
                            curList.add(curParam);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 170).equals(tag)) {
                        readVar = false;
                    }
                }
                type = xp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parsing stops at the first error, and the fields keep whatever was filled before it.
            e.printStackTrace();
        }
        // This runs even after a parse error, so passing the same content again returns early
        // without reparsing.
        lastXml = content;
    }
}
