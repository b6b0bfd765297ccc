package aquilo.entity;

import aquilo.util.Fmt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.dom4j.Element;

/// The class "Team" inherits from the "RankedObject" and represents an equestrian team (or club).
// It contains a Result object to be able to represent the team's total dressage result and points.
//
public final class Team extends RankedObject implements ResultToPoints {
  public String name;
  public String abbreviation;
  public String captainName= "";
  public String captainPhone= "";
 
  public Result dressageResult;
  public double teamDrPoints;      //< total Dressage points for the team
  public double teamDrPointsMin;   //< total Dressage points for the team (minimum)
  public boolean countedForTeamRanking = true;

  ArrayList<Rider> riders;

  /**
   * A shared placeholder team with an empty name and abbreviation.
   */
  public static Team notDefined= new Team("", "");

  
  /// Construct an empty team.
  //
  public Team() {
    dressageResult= new ResultStyle();
    riders = new ArrayList<Rider>(3);
  }


  /// Construct an empty team with name and abbreviation.
  //
  public Team(String name, String abbreviation) {
    this();
    this.name= name;
    this.abbreviation= abbreviation;
  }


  /// Add a rider to this team
  //
  public void addRider(Rider r) {
    // Sets the back-reference and appends. A rider added twice appears twice in this team's list.
    r.team= this;
    riders.add(r);
  }


  /// Retrive the i-th rider from this team
  //
  public Rider getRider(int i) {
    return riders.get(i);
  }

  
  public Result getResult() {
    return dressageResult;
  }

  
  public void setResult(Result result) {
    this.dressageResult= result;
  }


  public ArrayList<Rider> getRiders() {
    return this.riders;
  }  


  public Iterator<Rider> riderIterator() {
    return riders.iterator();
  }
  

  public String getResultInfo() {
    // Concatenating with "" gives the text "null" when no result is set.
    return ""+ this.getResult();
  }
  
  
  public boolean resultPreventsRanking() {
    return dressageResult.preventRanking();
  }
  
  
  /// Store the dressage points of the team.
  //
  public void setPoints(double teamDressagePointsMin, double teamDressagePoints, int notUsed) {
    this.teamDrPointsMin= teamDressagePointsMin;
    this.teamDrPoints=    teamDressagePoints;
  }


  public void setPenaltyPoints(double penaltyPoints_) {
    penaltyPoints= penaltyPoints_;
  }


  /**
   * Whatever index is passed, discipline index 1 in RankedObject is marked. The dressage totals
   * are also set to INF_BAD_POINTS.
   */
  public void setNoRanking(int notUsed) {
    super.setNoRanking(1);
    teamDrPoints=     INF_BAD_POINTS;
    teamDrPointsMin=  INF_BAD_POINTS;
  }

  
  /// Exclude the team form all team rankings.
  //
  public void excludeFromTeamRankings() {
    // Only points and pointsMin for indexes 0, 1 and 2 are overwritten. teamDrPoints and
    // teamDrPointsMin keep their values.
    for (int di: new int[]{1, 2, 0}) {
      this.points[di]= INF_BAD_POINTS;
      this.pointsMin[di]= INF_BAD_POINTS;
    }
  }



  /// Check if the results of the dressage round is available for every team.
  //
  public static boolean dressageResultsComplete() {
    // With no teams at all this returns true.
    for (Team team: Competition.teams)
      if (! team.getResult().isAvailable()) return false;
    return true;
  }


  /// Sum of the points of all riders in this team for the given discipline.
  //
  public double riderPointsSum(int disciplineIndex) {
    // A team without riders sums to 0.
    double Pts= 0;
    Iterator<Rider> i= this.riderIterator();
    while (i.hasNext())
      Pts+= i.next().points[disciplineIndex];
    return Pts;
  }


  /// Sum of the minimum points of all riders in this team for the given discipline.
  //
  public double riderPointsMinSum(int disciplineIndex) {
    double PtsMin= 0;
    Iterator<Rider> i= this.riderIterator();
    while (i.hasNext()) {
      PtsMin+= i.next().pointsMin[disciplineIndex];
    }
    return PtsMin;
  }

  
  public void writeAsXml(Element parent) {
    Element teamElem= parent.addElement("Team");
    teamElem.addElement("name")               .addText(name);
    teamElem.addElement("abbreviation")       .addText(abbreviation);
    teamElem.addElement("captainName")        .addText(captainName);
    teamElem.addElement("captainPhone")       .addText(captainPhone);
    teamElem.addElement("penaltyPoints")      .addText(Double.toString(penaltyPoints));
    teamElem.addElement("countedForTeamRanking").addText(Boolean.toString(countedForTeamRanking));

    if (dressageResult!= null) dressageResult.writeAsXml(teamElem);
    
    // No riders element is written for an empty team. readFromXml then adds no riders.
    if (riders!= null && ! riders.isEmpty()) {
      Element ridersElem= teamElem.addElement("riders");
      for (Rider rider: riders) rider.writeAsXml(ridersElem);
    }
  }

  public void readFromXml(Element teamElem) throws Exception {
    name=         teamElem.elementText("name");
    abbreviation= teamElem.elementText("abbreviation");
    // A missing captain element reads as "". A missing name or abbreviation stays null.
    captainName=  Objects.toString(teamElem.elementText("captainName"), "");   // files before captains were kept
    captainPhone= Objects.toString(teamElem.elementText("captainPhone"), "");
    String ppText = teamElem.elementText("penaltyPoints");
    // A missing penaltyPoints element means 0.0. A value that is not a number throws
    // NumberFormatException.
    penaltyPoints = (ppText != null) ? Double.parseDouble(ppText) : 0.0;
    String cftrText = teamElem.elementText("countedForTeamRanking");
    // A missing flag means the team is counted. Any text other than "true" (case ignored) reads as
    // false.
    countedForTeamRanking = (cftrText == null) || Boolean.parseBoolean(cftrText);

    Element resultElem= teamElem.element("Result");
    if (resultElem!= null) dressageResult.readFromXml(resultElem);

    Element ridersElem= teamElem.element("riders");
    if (ridersElem!= null) {
      for (Element riderElem: ridersElem.elements("Rider")) {
        Rider rider= new Rider();
        rider.readFromXml(riderElem);
        // Each rider read is linked to this team and also appended to the global
        // Competition.riders. Reading the same team twice therefore lists its riders twice there.
        this.addRider(rider);
        Competition.riders.add(rider);
      }
    }
  }

  public String toString() {
    return
        Fmt.fmt(name,            17)
      + Fmt.fmt(abbreviation,     5)
      + Fmt.fmt(dressageResult.getResult(0), 6)
      + Fmt.fmt(teamDrPoints,      7)
      + Fmt.fmt(dressageResult.getDiff(0),   6)
      ;
  }

  
  public String ridersToString(boolean showRides) {
    String str= "";
    Iterator<Rider> i= this.riderIterator();
    while (i.hasNext()) {
      Rider r= i.next();
      str+= "  "+ r + r.pointsAndRankToString() + '\n';
      if (showRides) str+= r.ridesToString();
    }
    return str;
  }

  
  /// Return names of the team riders as a string list separated by commas.
  //
  public String ridersToStringList() {
    String str= "";
    Iterator<Rider> i= this.riderIterator();
    while (i.hasNext()) {
      Rider rider= i.next();
      str+= rider.fullName();
      // The separator goes only between names, e.g. three riders give "A, B, C".
      if (i.hasNext()) str+= ", ";
    }
    return str;
  }
}
