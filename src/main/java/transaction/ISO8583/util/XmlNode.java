/*
 * Builds an in-memory tree of XML elements with an XmlPull parser and lets callers look up direct
 * children by tag name. decodeXml fills the node it is called on as the root. It creates a new
 * node for each nested element, linked to its parent one level deeper. Text-only elements keep
 * their text and have no child list, while elements with nested elements get a child list instead.
 * Parse errors are printed and swallowed, so the tree may be left partly filled.
 */
package transaction.ISO8583.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class XmlNode {
    private String name;
    Map<String, String> attrs;
    private String text;
    private List<XmlNode> children;
    /**
     * Depth in the tree: zero for the node decoding starts from, one more per nesting step.
     */
    private int level;
    private XmlNode parent;

    public XmlNode() {
    }

    /**
     * Collects each direct child whose tag equals name, in document order, without searching
     * deeper; name must not be null.
     */
    public XmlNode[] getChildren(String name) {
        List<XmlNode> list = new ArrayList<>();
        if (this.children == null) {
            return list.toArray(new XmlNode[0]);
        } else {
            Iterator<XmlNode> iterator = this.children.iterator();

            while(iterator.hasNext()) {
                XmlNode node = iterator.next();
                if (name.equals(node.name)) {
                    list.add(node);
                }
            }

            return list.toArray(new XmlNode[0]);
        }
    }

    /**
     * Returns the first direct child with that tag, or null when none matches or the node has no
     * child list.
     */
    public XmlNode getChild(String name) {
        if (this.children == null) {
            return null;
        } else {
            Iterator<XmlNode> iterator = this.children.iterator();

            XmlNode node;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                node = iterator.next();
            } while(!name.equals(node.name));

            return node;
        }
    }

    public void decodeXml(InputStream is) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            // last is the open element that new nodes attach to; current starts as this, so the
            // root tag fills the receiver.
            XmlNode last = null;
            XmlNode current = this;

            while(true) {
                // Event 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG; text and other events
                // between tags are passed over.
                if (1 == eventType) {
                    return;
                }

                switch (eventType) {
                    case 2:
                        if (current == null) {
                            current = new XmlNode();
                        }

                        current.name = parser.getName();
                        int attrCount = parser.getAttributeCount();
                        if (attrCount > 0) {
                            current.attrs = new HashMap<>();

                            for(int i = 0; i < attrCount; ++i) {
                                current.attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                        }

                        if (last != null) {
                            last.children.add(current);
                            current.level = last.level + 1;
                            current.parent = last;
                        }

                        // nextText succeeds only for text-only content and leaves the parser on
                        // that element's end tag, so the next call to next moves past it and the
                        // end-tag case never sees this element.
                        try {
                            current.text = parser.nextText();
                            current = null;
                        } catch (Exception e) {
                            // Element has child elements: the parser now stands on the child's start tag,
                            // so handle that position again without advancing.
                            current.children = new ArrayList<>();
                            last = current;
                            current = null;
                            continue;
                        }
                        break;
                    // Only elements with children reach here, and the close moves last back up so
                    // later siblings attach to the right parent; for <a><b>x</b></a>, a's end tag
                    // moves last from a to its parent, null.
                    case 3:
                        if (current == null) {
                            if (last != null) {
                                last = last.parent;
                            }
                        } else {
                            last = current.parent;
                            current = null;
                        }
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * If the file cannot be opened, the error is printed and the receiver stays unchanged; the
     * other overload closes the opened stream.
     */
    public void decodeXml(String fileName) {
        try {
            this.decodeXml(new FileInputStream(fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        // The parent is shown by name only, since printing it in full would print its children
        // again, this node among them, without end.
        return "XmlNode{name='" + this.name + '\'' + ", attrs=" + this.attrs + ", text='" + this.text + '\'' + ", children=" + this.children + ", level=" + this.level + ", parent=" + (this.parent == null ? null : this.parent.name) + '}';
    }
}
