package app.xml;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.core.util.json.JsonArray;
import app.core.util.json.JsonMap;
import org.xml.sax.InputSource;

/**
 * Turns an XML document (a VAST reply) into its JSON form: each element becomes a key holding an
 * object, repeated elements become an array, attributes are kept under "_" + name, text under
 * "__text" and CDATA sections under "__cdata". A text that does not parse gives an empty object.
 */
public final class XmlConverter {

    private XmlConverter() {
    }

    public static JsonMap toJson(String xml) {
        JsonMap root = new JsonMap();
        if (xml == null || xml.trim().isEmpty()) {
            return root;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setCoalescing(false);
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException unsupported) {
                // Android's parser knows neither feature; it loads no external entities.
            }
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
            Node element = document.getDocumentElement();
            root.put(element.getNodeName(), convert(element));
        } catch (Exception e) {
            timber.log.Timber.w(e, "XML reply could not be parsed");
        }
        return root;
    }

    private static JsonMap convert(Node element) {
        JsonMap json = new JsonMap();
        NamedNodeMap attributes = element.getAttributes();
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attribute = attributes.item(i);
                json.put("_" + attribute.getNodeName(), attribute.getNodeValue());
            }
        }
        StringBuilder text = new StringBuilder();
        StringBuilder cdata = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            switch (child.getNodeType()) {
                case Node.ELEMENT_NODE:
                    add(json, child.getNodeName(), convert(child));
                    break;
                case Node.CDATA_SECTION_NODE:
                    cdata.append(child.getNodeValue());
                    break;
                case Node.TEXT_NODE:
                    text.append(child.getNodeValue());
                    break;
                default:
                    break;
            }
        }
        if (cdata.length() > 0) {
            json.put("__cdata", cdata.toString().trim());
        }
        if (text.toString().trim().length() > 0) {
            json.put("__text", text.toString().trim());
        }
        return json;
    }

    /**
     * A second element of the same name turns the key into an array of both.
     */
    private static void add(JsonMap json, String name, JsonMap value) {
        Object present = json.get(name);
        if (present == null) {
            json.put(name, value);
        } else if (present instanceof JsonArray) {
            ((JsonArray) present).values.add(value);
        } else {
            List<Object> list = new ArrayList<>();
            list.add(present);
            list.add(value);
            json.put(name, list);
        }
    }
}
