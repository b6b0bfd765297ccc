/*
 * Holds a horse's number and name and copies them to and from a dom4j "Horse" element, where the
 * number is the horseNo attribute and the name is a child element. The number can only be set from
 * within the class, through the constructor or readFromXml.
 */
package aquilo.entity;

import aquilo.util.Fmt;

import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Horse {
    private static final Logger logger = LoggerFactory.getLogger(Horse.class);

    private String horseNo;
    public String name;

    Horse() {
    }

    Horse(final String horseNo, final String name) {
        setHorseNo(horseNo);
        this.name = name;
    }

    void writeAsXml(final Element parent) {
        Element horseElem = parent.addElement("Horse").addAttribute("horseNo", Fmt.fmt(horseNo, 1));
        horseElem.addElement("name").addText(name);
    }

    public void readFromXml(final Element horseElem) {
        // Trimming removes whitespace around the attribute value. If the attribute is absent,
        // attributeValue returns null and this call throws a NullPointerException.
        setHorseNo(horseElem.attributeValue("horseNo").trim());
        name = horseElem.elementText("name");
    }

    @Override
    public String toString() {
        return Fmt.fmt(getHorseNo(), 2) + " " + Fmt.fmt(name, 15);
    }

    public String getHorseNo() {
        return horseNo;
    }

    private void setHorseNo(final String horseNo) {
        this.horseNo = horseNo;
    }
}
