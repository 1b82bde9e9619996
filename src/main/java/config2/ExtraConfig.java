package config2;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Extra settings given as XML: each element under the root is a key, its text the value. */
public class ExtraConfig {

    private final HashMap<String, String> values = new HashMap<String, String>();

    /** The settings in the XML text; null when it can't be read. */
    public static ExtraConfig parse(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            ExtraConfig config = new ExtraConfig();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    config.values.put(node.getNodeName(), node.getTextContent().trim());
                }
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String def) {
        String value = values.get(key);
        return value == null ? def : value;
    }
}
