/*
 * Reports whether an XML fragment contains a given element whose first child carries a value.
 */
package com.jalvilin.worker;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XmlTagChecker {

    public static boolean hasXmlTag(final String xmlData,final String tag){
        boolean hasTag = false;
        try {
            // Wrapping in a single root lets a fragment with several top-level elements, such as
            // "<a>1</a><b>2</b>", parse as one document.
            final String docSTR = "<xml>" + xmlData + "</xml>";
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            final DocumentBuilder db = dbf.newDocumentBuilder();
            final InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(docSTR));
            final Document document = db.parse(is);
            final NodeList nodeList = document.getElementsByTagName(tag);
            // Only the first match in document order is checked, and its first child must carry a
            // value: text or CDATA does, a child element does not. Example: "<a>1</a>" with tag a
            // gives true; "<a/>" or "<a><c>1</c></a>" gives false.
            if(nodeList.getLength() != 0 && nodeList.item(0).getFirstChild() != null && nodeList.item(0).getFirstChild().getNodeValue() != null){
                hasTag = true;
            }
        }
        catch (ParserConfigurationException ex) {
            Logger.logError("ParsingProcess",
                            "checkTagInXML()", "synedor",
                            ex);
        } catch (SAXException ex) {
            Logger.logError("ParsingProcess",
                            "checkTagInXML()", "synedor",
                            ex);
        } catch (IOException ex) {
            Logger.logError("ParsingProcess",
                            "checkTagInXML()", "synedor",
                            ex);
        }
        // Parse errors are logged and give false, the same result as a missing tag.
        return hasTag;
    }

}
