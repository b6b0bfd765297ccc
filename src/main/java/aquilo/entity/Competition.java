package aquilo.entity;

import aquilo.ranking.PointsAndRanking;
import aquilo.util.Lang;
import aquilo.util.Meta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains all the data entities for the current competition.
 */
public final class Competition {

    private static final Logger logger = LoggerFactory.getLogger(Competition.class);

    public static List<Team> teams;
    public static List<Rider> riders;

    public static ShowOffice office;
    public static List<Judge> judges;
    public static Discipline[] disciplines;

    // Meta data
    public static String name = "";

    public static int ridersPerTeam = 3;
    public static boolean isDHM = false;
    public static boolean QualiDHM2019 = false;

    /**
     * Optional penalty points. Only CHU_GER competitions support this. Persisted to XML.
     */
    public static boolean penaltiesEnabled = false;
    public static String penaltyDisplayName = "Penalties";
    public static String penaltyDisplayShortName = "Pen Pts.";

    // Optional start/end date of the competition
    public static LocalDate startDate = null;
    public static LocalDate endDate = null;

    private final static String SRNC = "SRNC";
    private final static String CHIU = "CHIU";
    private final static String WUEC = "WUEC";
    private final static String CHU_GER = "CHU_GER";
    private final static String BUCS = "BUCS";

    private static String type = CHU_GER;

    // convenience methods

    public static int noOfTeams() {
        return teams.size();
    }

    public static int noOfRankedTeams() {
        return getNrOfRankedTeams();
    }

    public static int noOfRiders() {
        return riders.size();
    }

    public static Rider getRider(final int i) {
        return riders.get(i);
    }

    public static String getTypeId() {
        return type;
    }

    public static boolean isSRNC() {
        return type.equals(SRNC);
    }

    public static void setTypeSRNC() {
        type = SRNC;
        Lang.set(0);
    }

    public static boolean isCHIU() {
        return type.equals(CHIU);
    }

    public static void setTypeCHIU() {
        type = CHIU;
        Lang.set(0);
    }

    public static boolean isWUEC() {
        return type.equals(WUEC);
    }

    public static void setTypeWUEC() {
        type = WUEC;
        Lang.set(0);
    }

    public static boolean isCHU_GER() {
        return type.equals(CHU_GER);
    }

    public static void setTypeCHU_GER() {
        type = CHU_GER;
        Lang.set(1);
    }

    public static boolean isBUCS() {
        return type.equals(BUCS);
    }

    public static void setTypeBUCS() {
        type = BUCS;
        Lang.set(0);
        ridersPerTeam = 4;
    }

    public static boolean hasMultipleTeamRankings() {
        return type.equals(SRNC) || type.equals(CHIU) || type.equals(WUEC) || type.equals(BUCS);
    }

    public static boolean isInternational() {
        return type.equals(SRNC) || type.equals(CHIU) || type.equals(WUEC) || type.equals(BUCS);
    }

    public static void createEmptyCompetition(final int noOfTeams, final int maxRidersForTwoPerHorse) {
        if (isBUCS())
            ridersPerTeam = 4; // BUCS: 4 riders per team
        else
            ridersPerTeam = 3;
        penaltiesEnabled = false;
        penaltyDisplayName = "Penalties";
        penaltyDisplayShortName = "Pen Pts.";
        Competition.createEmptyTeamsAndRiders(noOfTeams);
        Competition.createEmptyShowOffice();
        Competition.createEmptyJudges(2);
        Discipline.createStandardDisciplines();
        Competition.disciplines[1].setRoundsInitParams(noOfTeams, maxRidersForTwoPerHorse); // dressage
        Competition.disciplines[2].setRoundsInitParams(noOfTeams, maxRidersForTwoPerHorse); // show jumping
    }

    private static void createEmptyTeamsAndRiders(final int noOfTeams) {
        int totalRiders = noOfTeams * ridersPerTeam;
        int teamsToCreate = noOfTeams;
        if (isBUCS() && totalRiders > 42) {
            totalRiders = 42; // BUCS: max 42 riders
            teamsToCreate = (totalRiders + ridersPerTeam - 1) / ridersPerTeam;
        }

        logger.info("Creating " + teamsToCreate + " empty teams with up to " + ridersPerTeam + " riders each (total "
                + totalRiders + ")");
        teams = new ArrayList<Team>(teamsToCreate);
        riders = new ArrayList<Rider>(totalRiders);
        int bootNum = 1;
        int ridersAdded = 0;
        for (int t = 0; t < teamsToCreate; t++) {
            int ridersForThisTeam = Math.min(ridersPerTeam, totalRiders - ridersAdded);
            bootNum = addEmptyTeamWithEmptyRiders(bootNum, ridersForThisTeam);
            ridersAdded += ridersForThisTeam;
        }
    }

    private static int addEmptyTeamWithEmptyRiders(final int bootNum, final int numRiders) {
        Team t = new Team("", "");
        teams.add(t);
        int num = bootNum;
        for (int i = 0; i < numRiders; i++) {
            Rider r = new Rider(num++, "", "");
            t.addRider(r);
            riders.add(r);
        }
        return num;
    }

    private static void createEmptyShowOffice() {
        logger.info("Creating Showoffice");
        office = new ShowOffice("", "");

    }

    private static void createEmptyJudges(final int noOfJudges) {
        logger.info("Creating {} judges", noOfJudges);
        judges = new ArrayList<Judge>(noOfJudges);
        for (int i = 0; i < noOfJudges; i++) {
            Judge j = new Judge("", "", false);
            judges.add(j);
        }

    }

    public static boolean isCompleted() {
        return Competition.disciplines[1].isCompleted()
                && Competition.disciplines[2].isCompleted();
    }

    public static String completedRounds() {
        return Competition.disciplines[1].completedRounds(",") + " "
                + Competition.disciplines[2].completedRounds(",");
    }

    public static boolean hasRoundsIgnoredForRanking() {
        return Competition.disciplines[1].roundsIgnoredForRanking()
                || Competition.disciplines[2].roundsIgnoredForRanking();
    }

    public static String roundsConsideredForRanking() {
        return "Dressur bis " + Competition.disciplines[1].getIgnoreRoundsAbove() + ". Runde, " +
                "Springen bis " + Competition.disciplines[2].getIgnoreRoundsAbove() + ". Runde";
    }

    private static int getNrOfRankedTeams() {
        int cnt = 0;
        for (Team t : teams) {
            if (t.countedForTeamRanking)
                cnt++;
        }
        return cnt;
    }

    public static void writeAsXml(final File file) throws IOException {
        logger.info("Writing competition to " + file.getAbsolutePath());

        Document document = DocumentHelper.createDocument();
        document.addComment(Meta.promotion());
        document.addComment("WARNING!  Do not edit this file unless you really know what you are doing!");

        Element competition = document.addElement("Competition")
                .addAttribute("type", Competition.getTypeId())
                .addAttribute("fileVersion", "1.0")
                .addAttribute("programVersion", Meta.programVersion.getVersion());
        competition.addElement("name").addText(Competition.name);
        competition.addElement("isDHM").addText(Boolean.toString(Competition.isDHM));
        competition.addElement("qualiDHM2019").addText(Boolean.toString(Competition.QualiDHM2019));
        competition.addElement("penaltiesEnabled").addText(Boolean.toString(Competition.penaltiesEnabled));
        competition.addElement("penaltyDisplayName").addText(Competition.penaltyDisplayName);
        competition.addElement("penaltyDisplayShortName").addText(Competition.penaltyDisplayShortName);
        if (Competition.startDate != null)
            competition.addElement("startDate").addText(Competition.startDate.toString());
        if (Competition.endDate != null)
            competition.addElement("endDate").addText(Competition.endDate.toString());

        Competition.office.writeAsXml(competition);

        Element judgesElem = competition.addElement("judges");
        for (Judge j : Competition.judges)
            if (j != null)
                j.writeAsXml(judgesElem);

        if (Competition.disciplines != null) {
            Element disciplinesElem = competition.addElement("disciplines");
            for (int i = 0; i <= Discipline.LAST; i++) {
                if (Competition.disciplines[i] != null)
                    Competition.disciplines[i].writeAsXml(disciplinesElem);
            }
        }

        if (Competition.teams != null) {
            competition.addComment("===========================================");
            Element teamsElem = competition.addElement("teams");
            for (Team team : Competition.teams) {
                if (team != null)
                    team.writeAsXml(teamsElem);
            }
        }

        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(StandardCharsets.UTF_8.name());
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        XMLWriter writer = new XMLWriter(out, format);
        writer.write(document);
        writer.close();
    }

    public static void readFromXml(final File file) throws Exception {
        SAXReader reader = new SAXReader();
        // Competition files never contain a DOCTYPE; refuse it to block external entities
        reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = reader.read(file);
        Element root = doc.getRootElement();
        System.out.println("Reading competition from " + file.getAbsolutePath());
        setTypeFromString(root.attributeValue("type"));
        name = root.elementText("name");
        try {
            isDHM = Boolean.parseBoolean(root.elementText("isDHM"));
            QualiDHM2019 = Boolean.parseBoolean(root.elementText("qualiDHM2019"));
        } catch (Exception e) {
            System.out.println("Old Data format... Assuming default values...");
            isDHM = false;
            QualiDHM2019 = false;
        }

        // Optional: penalties (backward compatible - default false)
        try {
            String pe = root.elementText("penaltiesEnabled");
            penaltiesEnabled = pe != null && Boolean.parseBoolean(pe) && isCHU_GER();
            String pn = root.elementText("penaltyDisplayName");
            penaltyDisplayName = (pn != null && !pn.isEmpty()) ? pn : "Penalties";
            String ps = root.elementText("penaltyDisplayShortName");
            penaltyDisplayShortName = (ps != null && !ps.isEmpty()) ? ps : "Pen Pts.";
        } catch (Exception e) {
            penaltiesEnabled = false;
            penaltyDisplayName = "Penalties";
            penaltyDisplayShortName = "Pen Pts.";
        }

        startDate = parseDateOrNull(root.elementText("startDate"));
        endDate = parseDateOrNull(root.elementText("endDate"));

        System.out.println("Reading teams and riders...");
        teams = new ArrayList<Team>();
        riders = new ArrayList<Rider>();
        Element teamsElem = root.element("teams");
        if (teamsElem != null) {
            for (Element teamElem : teamsElem.elements("Team")) {
                Team team = new Team();
                team.readFromXml(teamElem);
                teams.add(team);
            }
        }

        System.out.println("Reading Showoffice...");
        office = new ShowOffice("", "");
        Element showOfficeElem = root.element("showOffice");
        if (showOfficeElem != null)
            office.readFromXml(showOfficeElem);

        System.out.println("Reading judges...");
        judges = new ArrayList<Judge>();
        Element judgesElem = root.element("judges");
        if (judgesElem != null) {
            for (Element judgeElem : judgesElem.elements("Judge")) {
                Judge j = new Judge();
                j.readFromXml(judgeElem);
                judges.add(j);
            }
        }

        System.out.println("Reading disciplines, rounds and rides...");
        disciplines = new Discipline[Discipline.MAX_DISCIPLINE];
        Element disciplinesElem = root.element("disciplines");
        if (disciplinesElem != null) {
            for (Element discElem : disciplinesElem.elements("Discipline")) {
                Discipline d = new Discipline(0, null);
                d.readFromXml(discElem);
                disciplines[d.getIndex()] = d;
            }
        }

    }

    public static Rider findRiderByBootNo(final int bootNo) {
        for (int i = 0; i < Competition.noOfRiders(); i++) {
            if (getRider(i).bootNo == bootNo)
                return getRider(i);
        }
        return null;
    }

    private static LocalDate parseDateOrNull(String s) {
        if (s == null || s.isEmpty())
            return null;
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static void setTypeFromString(String typeId) throws Exception {
        switch (typeId) {
            case SRNC:    setTypeSRNC();    break;
            case CHIU:    setTypeCHIU();    break;
            case WUEC:    setTypeWUEC();    break;
            case CHU_GER: setTypeCHU_GER(); break;
            case BUCS:    setTypeBUCS();    break;
            default: throw new Exception("Invalid competition type \"" + typeId + "\"");
        }
    }

    // Debugging methods

    /**
     * Prints the team lists
     */
    public static void printTeamsWithRiders(final boolean showRides) {
        if (teams == null)
            return;
        PointsAndRanking.assignAll();

        PrintWriter out = new PrintWriter(System.out);
        for (Team t : teams) {
            out.println(t);
            out.print(t.ridersToString(showRides));
            out.println("                       Team:" + t.pointsAndRankToString());
            out.println();
        }
        out.flush();
    }

    /**
     * Prints the rides in all rounds
     */
    public static void printAllRounds(final boolean printRides) {
        if (disciplines == null)
            return;
        PointsAndRanking.assignAll();

        for (int i = 0; i <= Discipline.LAST; i++) {
            if (disciplines[i] != null) {
                logger.info("{}", disciplines[i]);
                disciplines[i].printRounds(printRides);
            }
        }
    }
}
