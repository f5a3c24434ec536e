/*
 * Collects Country beans, one per countries element. The countries start tag creates a bean, other
 * tags open a text buffer, and leaf end tags go to fillCountry. The countries end tag appends the
 * bean and clears it.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Country;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class CountriesParser extends BaseXmlHandler {
    private Country country = null;
    private ArrayList countries = new ArrayList();

    public final ArrayList getCountries() {
        return this.countries;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (this.country != null)
            fillCountry(this.country, localName);
        if (localName.equalsIgnoreCase("countries")) {
            // The list keeps the countries in document order; the closing tag has already been
            // offered to fillCountry.
            this.countries.add(this.country);
            this.country = null;
        }
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("countries"))
            this.country = new Country();
        else
            this.textBuffer = new StringBuffer();
    }
}
