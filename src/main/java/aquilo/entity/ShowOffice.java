package aquilo.entity;

import org.dom4j.Element;

/**
 * The show office official (TD) with phone number, shown on the printed lists.
 */
public final class ShowOffice {

    public String name;
    public String phoneNumber;

    public ShowOffice(final String name, final String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    /** Name and phone number are both filled. */
    public boolean isValid() {
        return name != null && !name.trim().isEmpty() && phoneNumber != null && !phoneNumber.trim().isEmpty();
    }

    void writeAsXml(final Element competition) {
        Element officeElem = competition.addElement("showOffice");
        officeElem.addElement("name").addText(name);
        officeElem.addElement("phoneNumber").addText(phoneNumber);
    }

    public void readFromXml(final Element officeElem) {
        name = officeElem.elementText("name");
        phoneNumber = officeElem.elementText("phoneNumber");
    }

    @Override
    public String toString() {
        return name + " (" + phoneNumber + ")";
    }
}
