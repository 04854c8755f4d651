/*
 * Checks that XmlParser.getResult returns the text of a named element from a SOAP reply, whether
 * the envelope is compact or indented, and returns null for an absent element or unparseable text.
 */
package com.vellanex.windowsprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XmlParserTest {
	/**
	 * The result element inherits a default namespace, yet the tests look it up by its bare local
	 * name.
	 */
	private static final String RESPONSE = "<getuserProgressResponse xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\">"
			+ "<getuserProgressResult>[{\"percent\":40}]</getuserProgressResult></getuserProgressResponse>";
	private final XmlParser parser = new XmlParser();

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	@Test
	public void compactAndPrettyPrintedEnvelopesGiveTheResult() {
		assertEquals("[{\"percent\":40}]", parser.getResult(envelope(RESPONSE), "getuserProgressResult"));
		assertEquals("[{\"percent\":40}]", parser.getResult(envelope("\n    " + RESPONSE + "\n  "), "getuserProgressResult"));
	}

	@Test
	public void missingElementOrBrokenXmlGivesNull() {
		assertNull(parser.getResult(envelope(RESPONSE), "otherResult"));
		// The text is not even one complete tag, so parsing fails; the parser must then return
		// null rather than throw.
		assertNull(parser.getResult("<soap:Envelope", "getuserProgressResult"));
	}
}
