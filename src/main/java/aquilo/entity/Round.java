package aquilo.entity;

import aquilo.comparator.NamedComparator;
import aquilo.util.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;

/// A round of a discipline: horses, each ridden by two or three riders, and the rides.
/// The best rider(s) on each horse qualify for the next round.
//
public final class Round {
  public String name;
  public String resultType;   //< "Style", "FaultsStyle" or "FaultsTime"
  public int noOfRides;       //< number of rides held in this round

  // init parameters, set in "Define Rounds" until the round is set up
  public int initRiders;
  public int initHorses;
  public int initRidersPerHorse;

  private final Discipline discipline;
  private final int level;    //< 1-based number of the round in its discipline
  private final List<Horse> horses= new ArrayList<Horse>();
  private final List<Ride> rides= new ArrayList<Ride>();


  Round(Discipline discipline, int level, String resultType) {
    this.discipline= discipline;
    this.level= level;
    this.resultType= resultType;
    this.name= discipline.name + " " + Lang.t("Round") + " " + level;
  }


  public int noOfRides() {
    return rides.size();
  }


  public Ride getRide(int i) {
    return rides.get(i);
  }


  public Discipline getDiscipline() {
    return discipline;
  }


  public int getLevel() {
    return level;
  }


  public boolean isFirstRound() {
    return level == 1;
  }


  public boolean isLastRound() {
    return level == discipline.noOfRounds();
  }


  /// The round has its horses and rides.
  //
  public boolean isSetUp() {
    return ! rides.isEmpty();
  }


  /// Every ride has a rider and a result.
  //
  public boolean isCompleted() {
    if (rides.isEmpty()) return false;
    for (Ride ride: rides)
      if (ride.getRider() == Rider.notDefined || ! ride.getResult().isAvailable()) return false;
    return true;
  }


  /// Create horses "1".."n" and the rides from the init parameters:
  /// first the 1st riders on all horses, then the 2nd riders, ...
  //
  public void createRides() {
    clearRides();
    clearHorses();
    for (int h= 1; h <= initHorses; h++)
      horses.add(new Horse(String.valueOf(h), ""));
    int startNo= 1;
    for (int roh= 1; roh <= initRidersPerHorse; roh++)
      for (Horse horse: horses)
        rides.add(new Ride(this, startNo++, roh, horse));
    noOfRides= rides.size();
  }


  /// The rides on the horse that have a result, the best ones of them.
  //
  private List<Ride> bestRidesOnHorse(Horse horse) {
    List<Ride> best= new ArrayList<Ride>();
    for (Ride ride: rides) {
      if (ride.getHorse() != horse || ! ride.getResult().isAvailable()) continue;
      int cmp= best.isEmpty() ? 1 : ride.getResult().compare(best.get(0).getResult());
      if (cmp > 0) best.clear();
      if (cmp >= 0) best.add(ride);
    }
    return best;
  }


  /// Set the differences of all rides on the horse to the best ride on it.
  /// @return the rides with the best and equal result
  //
  public List<Ride> assignDiffsForHorse(Horse horse) {
    List<Ride> best= bestRidesOnHorse(horse);
    if (! best.isEmpty())
      for (Ride ride: rides)
        if (ride.getHorse() == horse) ride.getResult().assignDiff(best.get(0).getResult());
    return best;
  }


  public void assignDiffsForAllHorses() {
    for (Horse horse: horses) assignDiffsForHorse(horse);
  }


  /// The rider(s) with the best result on each horse.
  //
  public List<Rider> getQualifiedRiders() {
    List<Rider> qualified= new ArrayList<Rider>();
    for (Horse horse: horses)
      for (Ride ride: bestRidesOnHorse(horse))
        if (ride.getRider() != Rider.notDefined) qualified.add(ride.getRider());
    return qualified;
  }


  public Ride findRider(Rider rider) {
    for (Ride ride: rides)
      if (ride.getRider() == rider) return ride;
    return null;
  }


  public Horse findHorseByNo(String horseNo) {
    for (Horse horse: horses)
      if (horse.getHorseNo().equals(horseNo)) return horse;
    return null;
  }


  public void sortRides(NamedComparator comparator) {
    rides.sort(comparator);
  }


  /// Delete the rides in the given table rows.
  //
  public void deleteRides(int[] rows) {
    int[] sorted= rows.clone();
    Arrays.sort(sorted);
    for (int i= sorted.length - 1; i >= 0; i--)
      rides.remove(sorted[i]).setRider(Rider.notDefined);
    noOfRides= rides.size();
  }


  public void clearRides() {
    for (Ride ride: rides) ride.setRider(Rider.notDefined);
    rides.clear();
    noOfRides= 0;
  }


  public void clearHorses() {
    horses.clear();
  }


  public String toString() {
    return name + " (" + resultType + "): " + initRiders + " riders, " + initHorses + " horses, "
        + initRidersPerHorse + " riders per horse, " + noOfRides + " rides" + (isCompleted() ? ", completed" : "");
  }


  public void writeAsXml(Element parent) {
    Element roundElem= parent.addElement("Round")
      .addAttribute("level",          String.valueOf(level))
      .addAttribute("resultType",     resultType)
      .addAttribute("riders",         String.valueOf(initRiders))
      .addAttribute("horses",         String.valueOf(initHorses))
      .addAttribute("ridersPerHorse", String.valueOf(initRidersPerHorse));
    roundElem.addElement("name").addText(name);
    Element horsesElem= roundElem.addElement("horses");
    for (Horse horse: horses) horse.writeAsXml(horsesElem);
    Element ridesElem= roundElem.addElement("rides");
    for (Ride ride: rides) ride.writeAsXml(ridesElem);
  }


  /// Read the round written by writeAsXml(); the level and result type are read by the discipline.
  //
  void readFromXml(Element roundElem) throws Exception {
    name=               roundElem.elementText("name");
    initRiders=         Integer.parseInt(roundElem.attributeValue("riders"));
    initHorses=         Integer.parseInt(roundElem.attributeValue("horses"));
    initRidersPerHorse= Integer.parseInt(roundElem.attributeValue("ridersPerHorse"));
    for (Element horseElem: roundElem.element("horses").elements("Horse")) {
      Horse horse= new Horse();
      horse.readFromXml(horseElem);
      horses.add(horse);
    }
    for (Element rideElem: roundElem.element("rides").elements("Ride")) {
      Ride ride= new Ride(this);
      ride.readFromXml(rideElem);
      rides.add(ride);
    }
    noOfRides= rides.size();
    assignDiffsForAllHorses();
  }
}
