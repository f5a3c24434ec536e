/*
 * Collects Department beans, one per departments element. The departments start tag creates a
 * bean, other tags open a text buffer, and leaf end tags go to fillDepartment. The departments end
 * tag appends the bean and clears it, so the list follows document order.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Department;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class DepartmentsParser extends BaseXmlHandler {
    private Department department = null;
    private ArrayList departments = new ArrayList();

    public final ArrayList getDepartments() {
        return this.departments;
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (this.department != null)
            fillDepartment(this.department, localName);
        if (localName.equalsIgnoreCase("departments")) {
            this.departments.add(this.department);
            this.department = null;
        }
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("departments"))
            this.department = new Department();
        else {
            this.textBuffer = new StringBuffer();
        }
    }
}
