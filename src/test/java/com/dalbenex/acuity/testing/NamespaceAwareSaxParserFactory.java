/*
 * Provides JDK SAX parsers that always process namespaces, by wrapping the JDK's built-in Xerces
 * factory. Namespace awareness is switched on once at construction, and requests to turn it off
 * are ignored. Every other setting and each new parser go to that one delegate.
 */
package com.dalbenex.acuity.testing;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Under Robolectric javax.xml.* comes from the JDK, whose SAX parsers are not namespace-aware
 * unless asked; Android's are. androidsvg 1.2.1 calls SAXParserFactory.newInstance() and matches
 * elements on localName, which stays "" without namespace processing ("SVG document is empty").
 * Install with System.setProperty("javax.xml.parsers.SAXParserFactory", getClass().getName()).
 */
public class NamespaceAwareSaxParserFactory extends SAXParserFactory {
    /**
     * The class is named explicitly because the one-argument newInstance() reads the system
     * property this class is installed under, and so would build this class again without end.
     */
    private final SAXParserFactory delegate = SAXParserFactory.newInstance(
            "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

    public NamespaceAwareSaxParserFactory() {
        delegate.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        // Parsers come from the delegate, so they carry its namespace setting and any features set
        // through this factory.
        return delegate.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        delegate.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return delegate.getFeature(name);
    }

    @Override
    public void setNamespaceAware(boolean awareness) {
        // keep namespace processing on, as on Android
    }

    @Override
    public boolean isNamespaceAware() {
        return true;
    }

    @Override
    public void setValidating(boolean validating) {
        delegate.setValidating(validating);
    }

    @Override
    public boolean isValidating() {
        return delegate.isValidating();
    }
}
