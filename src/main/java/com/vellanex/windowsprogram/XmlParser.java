package com.vellanex.windowsprogram;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlParser {
	 
	/**
	 * Returns the text of the direct child named elementName (case-insensitive, prefix included)
	 * under the first element inside soap:Body. The last match wins. Returns null on a parse error, a
	 * missing body or an empty element.
	 */
	public String getResult(String xml,String elementName){
		String result = null;
		try {
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Rejects DOCTYPE declarations where the parser supports it. Otherwise parsing
				// continues with entity expansion turned off.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// parser does not support this feature
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			
			
			StringReader sr = new StringReader(xml); 
			InputSource is = new InputSource(sr);
			
			Document doc = builder.parse(is);
			Node toplevel = doc.getElementsByTagName("soap:Body").item(0);
			// The body's first element; white space before it is passed over.
			Node subelement = ((Element) toplevel).getElementsByTagName("*").item(0);
			NodeList property = subelement.getChildNodes();
			
			for(int i=0;i<property.getLength();i++){
				Node subchildnode = property.item(i);
				String elemName=subchildnode.getNodeName();

				if(elemName.equalsIgnoreCase(elementName)){
					result = subchildnode.getFirstChild().getNodeValue();
				}
			
			}
			 
			return result;
			
					
		} catch (Exception e) {
			
		}
		return result;
	}
	
}
