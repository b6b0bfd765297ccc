package aquilo.entity;

import aquilo.util.Lang;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/// A discipline (1 dressage, 2 show jumping) with its rounds.
//
public final class Discipline {
  public static final int MAX_DISCIPLINE= 3;   //< index 0 holds the overall values
  public static final int LAST= 2;

  private int index;
  public String name;
  private int ignoreRoundsAbove;                 //< rounds above are not counted for ranking
  private final List<Round> rounds= new ArrayList<Round>();


  public Discipline(int index, String name) {
    this.index= index;
    this.name= name;
  }


  /// Create dressage and show jumping in Competition.disciplines, without rounds.
  //
  public static void createStandardDisciplines() {
    Competition.disciplines= new Discipline[MAX_DISCIPLINE];
    Competition.disciplines[1]= new Discipline(1, Lang.t("Dressage"));
    Competition.disciplines[2]= new Discipline(2, Lang.t("Show Jumping"));
  }


  private String resultType() {
    if (index == 1) return "Style";
    return Competition.isCHU_GER() ? "FaultsStyle" : "FaultsTime";
  }


  /// Plan the rounds: round 1 holds every rider (those of the noOfTeams teams, at most 42 in BUCS); two riders
  /// per horse when the round has at most maxRidersForTwoPerHorse riders, else three; the best rider on each
  /// horse goes to the next round, down to the round with one horse.
  //
  public void setRoundsInitParams(int noOfTeams, int maxRidersForTwoPerHorse) {
    rounds.clear();
    int riders= Competition.noOfRiders();
    for (int level= 1; ; level++) {
      Round round= new Round(this, level, resultType());
      round.initRiders= riders;
      round.initRidersPerHorse= riders <= maxRidersForTwoPerHorse ? 2 : 3;
      round.initHorses= (riders + round.initRidersPerHorse - 1) / round.initRidersPerHorse;
      rounds.add(round);
      if (round.initHorses <= 1) break;
      riders= round.initHorses;
    }
    ignoreRoundsAbove= rounds.size();
  }


  public int getIndex() {
    return index;
  }


  public int noOfRounds() {
    return rounds.size();
  }


  /// @param i 0-based number of the round
  //
  public Round getRound(int i) {
    return rounds.get(i);
  }


  public boolean isCompleted() {
    for (Round round: rounds)
      if (! round.isCompleted()) return false;
    return true;
  }


  /// Levels of the completed rounds, e.g. "Dressage 1,2"
  //
  public String completedRounds(String separator) {
    List<String> levels= new ArrayList<String>();
    for (Round round: rounds)
      if (round.isCompleted()) levels.add(String.valueOf(round.getLevel()));
    return name + " " + String.join(separator, levels);
  }


  public int getIgnoreRoundsAbove() {
    return ignoreRoundsAbove;
  }


  public void setIgnoreRoundsAbove(int ignoreRoundsAbove) {
    this.ignoreRoundsAbove= ignoreRoundsAbove;
  }


  public boolean roundsIgnoredForRanking() {
    return ignoreRoundsAbove < rounds.size();
  }


  public void printRounds(boolean printRides) {
    for (Round round: rounds) {
      System.out.println(round);
      if (printRides)
        for (int i= 0; i < round.noOfRides(); i++) System.out.println("    " + round.getRide(i));
    }
  }


  public String toString() {
    return "Discipline " + index + " " + name + ": " + rounds.size() + " rounds, counted for ranking up to round "
        + ignoreRoundsAbove;
  }


  public void writeAsXml(Element parent) {
    Element discElem= parent.addElement("Discipline")
      .addAttribute("index",             String.valueOf(index))
      .addAttribute("ignoreRoundsAbove", String.valueOf(ignoreRoundsAbove));
    discElem.addElement("name").addText(name);
    for (Round round: rounds) round.writeAsXml(discElem);
  }


  public void readFromXml(Element discElem) throws Exception {
    index=             Integer.parseInt(discElem.attributeValue("index"));
    ignoreRoundsAbove= Integer.parseInt(discElem.attributeValue("ignoreRoundsAbove"));
    name=              discElem.elementText("name");
    for (Element roundElem: discElem.elements("Round")) {
      Round round= new Round(this, Integer.parseInt(roundElem.attributeValue("level")),
                             roundElem.attributeValue("resultType"));
      round.readFromXml(roundElem);
      rounds.add(round);
    }
  }
}
