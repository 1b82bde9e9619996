/*
 * Turns a component configuration XML stream into a ComponentConfig by walking pull-parser events
 * and acting only on start tags. Component tags create ActivityInfo2, ComponentInfo or
 * ComponentItem entries and store the newest one in currentComp. Filter tags attach a new
 * IntentFilter to that component and keep it in filter, so action, category and data tags must
 * come after a filter tag, which must itself come after a component tag. End tags reset nothing. A
 * null stream yields null; any exception is logged and the partly filled config is still returned.
 */
package com.vivo.unionsdk.check;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the component configuration XML from a stream; the stream is always closed.
 */
public class XmlConfigParser {
    /**
     * Entries are added as each start tag is read, so a failure partway keeps everything parsed
     * before it.
     */
    public static ComponentConfig parse(Context context, InputStream in) {
        if (in == null) {
            return null;
        }
        ComponentConfig config = new ComponentConfig();
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, StringDecoderB.decode(new byte[]{}, 112));

            int eventType = pullParser.getEventType();
            String tagName;
            IntentFilter filter = null;
            ComponentInfo currentComp = null;
            // Only START_TAG events do work; currentComp and filter keep pointing at the last
            // opened ones until a later start tag replaces them.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                tagName = pullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (StringDecoderB.decode(new byte[]{}, 247).equals(tagName)) {
                            String action = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 169));
                            if (!TextUtils.isEmpty(action)) {
                                // Replaces a fixed placeholder in the action with the running
                                // app's package name, so the stored action is tied to the host
                                // app.
                                action = action.replace(StringDecoderB.decode(new byte[]{}, 219), context.getPackageName());
                            }
                            ActivityInfo2 newActivity = new ActivityInfo2(action);
                            currentComp = newActivity;
                            // The flag is parsed by Helpers.stringToBoolean with true as its
                            // second argument; false registers the entry through addActivity only,
                            // true registers it through add and also resolves an icon.
                            boolean isSet = Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 251)), true);
                            if (!isSet) {
                                config.addActivity(newActivity);
                            } else {
                                config.add(newActivity);
                                String icon = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 101));
                                String res = null;
                                if (!TextUtils.isEmpty(icon)) {
                                    // Keeps the text after the last separator: with no separator,
                                    // lastIndexOf gives -1 and substring(0) keeps the whole value,
                                    // while a trailing separator leaves an empty string, so res
                                    // stays null.
                                    int pos = icon.lastIndexOf(StringDecoderB.decode(new byte[]{}, 152));
                                    String lastRes = icon.substring(pos + 1, icon.length());
                                    if (!TextUtils.isEmpty(lastRes)) {
                                        res = lastRes;
                                    }
                                }
                                int id = 0;
                                if (res != null) {
                                    // getIdentifier returns 0 for an unknown name, so id is 0 both
                                    // when no icon is given and when it can't be resolved.
                                    id = context.getResources().getIdentifier(res, StringDecoder.decode(new byte[]{}, 25), StringDecoderB.decode(new byte[]{}, 136));
                                }
                                newActivity.setIcon(id);
                            }
                        } else if (StringDecoderB.decode(new byte[]{}, 53).equals(tagName)) {
                            String action = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 75));
                            ActivityInfo2 newActivity = new ActivityInfo2(action);
                            // Becomes currentComp even when it is not registered, so following
                            // filter tags still attach to it.
                            currentComp = newActivity;
                            boolean isExported = Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 55)), true);
                            if (!isExported) {
                                config.addService(newActivity);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 101).equals(tagName)) {
                            String component = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 207));
                            // Like the branch above, the ComponentInfo is only added to the config
                            // when the flag parses as false.
                            currentComp = new ComponentInfo(component);
                            boolean isExported = Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 69)), true);
                            if (!isExported) {
                                config.add(currentComp);
                            }
                        } else if (StringDecoderB.decode(new byte[]{}, 29).equals(tagName)) {
                            // currentComp is cast to ActivityInfo2, so this tag is expected after
                            // one of the two branches that create one; each filter tag starts a
                            // fresh IntentFilter that later child tags fill.
                            filter = new IntentFilter();
                            ((ActivityInfo2) currentComp).addFilter(filter);
                        } else if (StringDecoder.decode(new byte[]{}, 201).equals(tagName)) {
                            String action = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 130));
                            // Action and category tags always add to the most recently created
                            // filter.
                            filter.addAction(action);
                        } else if (StringDecoder.decode(new byte[]{}, 19).equals(tagName)) {
                            String category = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 149));
                            filter.addCategory(category);
                        } else if (StringDecoder.decode(new byte[]{}, 145).equals(tagName)) {
                            String scheme = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 97));
                            if (!TextUtils.isEmpty(scheme)) {
                                scheme = scheme.replace(StringDecoder.decode(new byte[]{}, 124), context.getPackageName());
                                // Scheme, authority and path are each optional and added
                                // independently; the scheme gets the same package-name
                                // substitution as actions.
                                filter.addDataScheme(scheme);
                            }
                            String authData = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 158));
                            if (!TextUtils.isEmpty(authData)) {
                                // A null port means the authority matches any port.
                                filter.addDataAuthority(authData, (String) null);
                            }

                            String pathData = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 16));
                            if (!TextUtils.isEmpty(pathData)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                                // exactly.
                                filter.addDataPath(pathData, 0);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 83).equals(tagName)) {
                            String receiver = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 60));
                            currentComp = new ComponentInfo(receiver);
                            // Unlike the exported-flag branches, this component is always
                            // registered.
                            config.addReceiver(currentComp);
                        } else if (StringDecoderB.decode(new byte[]{}, 67).equals(tagName)) {
                            String name = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 244));
                            String permisson = pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 165));
                            // When the name equals a fixed value, the permission from the XML is
                            // discarded and a fixed one is used instead.
                            if (StringDecoderB.decode(new byte[]{}, 136).equals(name)) {
                                permisson = StringDecoderB.decode(new byte[]{}, 230);
                            }
                            currentComp = new ComponentItem(name, permisson);
                            config.add((ComponentItem) currentComp);
                        } else if (StringDecoderB.decode(new byte[]{}, 168).equals(tagName)) {
                            // These last three tags only add the name string when the flag parses
                            // as false, going to the general, receiver and service lists in turn;
                            // they leave currentComp unchanged.
                            boolean exported = Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 240)), true);
                            if (!exported) {
                                config.add(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 84)));
                            }
                        } else if (StringDecoderB.decode(new byte[]{}, 129).equals(tagName)) {
                            boolean exported = Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 229)), true);
                            if (!exported) {
                                config.addReceiver(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 35)));
                            }
                        } else if (StringDecoderB.decode(new byte[] {}, 139).equals(tagName)) {
                            boolean exported = Helpers.stringToBoolean(pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 166)), true);
                            if (!exported) {
                                config.addService(pullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 103)));
                            }
                        }
                        break;
                }
                // Parser and I/O errors raised while advancing end the loop and land in the catch
                // below.
                eventType = pullParser.next();
            }
        } catch (Exception e) {
            // Logs the failure and then falls through to return whatever was collected.
            LOG.d(StringDecoderB.decode(new byte[]{}, 183), StringDecoderB.decode(new byte[]{}, 164), e);
        } finally {
            try {
                // Closing happens on every path after the null check; a failure to close is
                // ignored.
                in.close();
            } catch (IOException e) {
            }
        }
        // Reached after normal completion or a caught exception, so the config may be partial.
        return config;
    }
}
