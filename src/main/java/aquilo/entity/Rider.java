/*
 * Holds a team rider's boot number, names and team, plus one list of rides per discipline index,
 * changed through addRide and removeRide. Points per discipline go into arrays inherited from
 * RankedObject. The XML element carries only boot number and names; the team and the rides are not
 * part of it.
 */
package aquilo.entity;

import aquilo.util.Fmt;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/// A rider of a team, with the rides per discipline and the points and ranks assigned to them.
//
public final class Rider extends RankedObject {
  public int bootNo;
  public String firstName;
  private String lastName;
  public Team team;

  /**
   * The capacity argument creates no lists; the no-arg constructor adds one list for each
   * discipline index.
   */
  private final List<List<Ride>> rides= new ArrayList<List<Ride>>(Discipline.MAX_DISCIPLINE);

  /// placeholder for a ride without rider
  public static Rider notDefined= new Rider(0, "", "");
  static {
    // Links the placeholder rider to the team placeholder, so a ride without rider still reaches a
    // team through it.
    notDefined.team= Team.notDefined;
  }


  /**
   * Every discipline index, 0 included, gets an empty list, so getRides, addRide and removeRide
   * can index any of them.
   */
  public Rider() {
    for (int i= 0; i < Discipline.MAX_DISCIPLINE; i++)
      rides.add(new ArrayList<Ride>());
  }


  public Rider(int bootNo, String firstName, String lastName) {
    // this() must run first, since it creates the per-discipline lists.
    this();
    this.bootNo= bootNo;
    this.firstName= firstName;
    this.lastName= lastName;
  }


  public String getLastName() {
    return lastName;
  }


  public void setLastName(String lastName) {
    this.lastName= lastName;
  }


  public Team getTeam() {
    return team;
  }


  public String fullName() {
    // trim drops the joining space when a name is empty, e.g. "" and "Smith" gives "Smith".
    return (firstName + " " + lastName).trim();
  }


  public void addRide(int disciplineIndex, Ride ride) {
    rides.get(disciplineIndex).add(ride);
  }


  public void removeRide(int disciplineIndex, Ride ride) {
    rides.get(disciplineIndex).remove(ride);
  }


  public List<Ride> getRides(int disciplineIndex) {
    return rides.get(disciplineIndex);
  }


  /**
   * disciplineIndex must lie within the inherited arrays.
   */
  public void setPoints(double pointsMin, double points, int disciplineIndex) {
    this.pointsMin[disciplineIndex]= pointsMin;
    this.points[disciplineIndex]=    points;
  }


  public String ridesToString() {
    // Starts at discipline 1, so rides kept in list 0 never appear here.
    String str= "";
    for (int di= 1; di <= Discipline.LAST; di++)
      for (Ride ride: rides.get(di))
        str+= "      " + Fmt.fix(ride.getRound().name, 22) + ride + '\n';
    return str;
  }


  public String toString() {
    // A rider without team shows an empty abbreviation.
    return Fmt.fmt(bootNo, 3) + " " + Fmt.fix(fullName(), 25) + " " + Fmt.fmt(team == null ? "" : team.abbreviation, 5);
  }


  public void writeAsXml(Element parent) {
    Element riderElem= parent.addElement("Rider").addAttribute("bootNo", String.valueOf(bootNo));
    riderElem.addElement("firstName").addText(firstName);
    riderElem.addElement("lastName") .addText(lastName);
  }


  public void readFromXml(Element riderElem) {
    // A missing or non-numeric bootNo attribute makes this throw.
    bootNo=    Integer.parseInt(riderElem.attributeValue("bootNo").trim());
    firstName= riderElem.elementText("firstName");
    lastName=  riderElem.elementText("lastName");
  }
}
