/*
 * Writes each HTML output for a small filled competition and checks the text of the written files.
 * setUp makes six riders on three horses and fills the first dressage round; the tests look for
 * team and captain data, slip labels in start order, an HTML-escaped horse name, the personnel
 * lines, and that a listing of selected rides holds only those.
 */
package aquilo.htmlout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aquilo.Fixture;
import aquilo.comparator.RideHorseNoComparator;
import aquilo.entity.Competition;
import aquilo.entity.Round;
import aquilo.entity.Team;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HtmlOutputTest {

    /**
     * Personnel texts set by Fixture: both judges, the first marked LK, and the show office's name
     * and phone.
     */
    private static final String[] PERSONNEL = { "Judge One (NRW), LK", "Judge Two (Bayern)", "Office Official",
            "+49 30 555" };

    private Round round;

    @BeforeEach
    void setUp() {
        Fixture.newCompetition(2, 6); // 6 riders, 2 on each of 3 horses
        round = Competition.disciplines[1].getRound(0);
        Fixture.fill(round, Competition.riders, "7.5", "6.0", "8.0", "7.0", "5.5", "6.5");
    }

    private static String read(final File file) throws IOException {
        return Files.readString(file.toPath());
    }

    private static void assertHolds(final String text, final String... expected) {
        for (String s : expected)
            assertTrue(text.contains(s), s + " missing");
    }

    @Test
    void teamCaptainsAndLiabilityDisclosureHoldTheTeams() throws IOException {
        String captains = read(TeamCaptains.writeHtmlFile());
        for (Team t : Competition.teams)
            assertHolds(captains, t.name, t.captainName, t.captainPhone);
        // The liability form names every rider with the rider's team.
        assertHolds(read(LiabilityDisclosure.writeFile(null)), "First1 Last1", "First6 Last6", "(Team B)");
    }

    @Test
    void drawingLotsHoldOneSlipPerRideInStartOrder() throws IOException {
        round.getRide(0).getHorse().name = "Max & Moritz";
        // Rides are sorted by horse before writing, yet the slips come out in start order.
        round.sortRides(new RideHorseNoComparator());
        String lots = read(DrawingLots.writeHtmlFile(round));
        // Matches slip labels such as "1st on 2": a digit, two letters, " on " and a digit.
        List<String> slips = Pattern.compile("\\d\\w\\w on \\d").matcher(lots).results().map(MatchResult::group)
                .toList();
        assertEquals(List.of("1st on 1", "1st on 2", "1st on 3", "2nd on 1", "2nd on 2", "2nd on 3"), slips);
        // After writing, index 3 holds start 4 again, so the rides are back in start order.
        assertEquals(4, round.getRide(3).startNo);
        // The ampersand in the horse's name is escaped in the HTML.
        assertHolds(lots, "Max &amp; Moritz");
        assertHolds(lots, PERSONNEL);
    }

    @Test
    void roundListingHoldsAllOrTheSelectedRides() throws IOException {
        String all = read(RoundListing.writeHtmlFile(round, null));
        // 8.0 is ride 3's result on horse 3; ride 6 on that horse gives 6.5 - 8.0 = -1.5.
        assertHolds(all, "First1 Last1", "First6 Last6", "Team A", "Team B", "8.0", "-1.5");
        assertHolds(all, PERSONNEL);
        // Indexes 2 and 4 are the third and fifth rides, ridden by riders 3 and 5.
        String selected = read(RoundListing.writeHtmlFile(round, new int[] { 2, 4 }));
        assertHolds(selected, "First3 Last3", "First5 Last5");
        assertFalse(selected.contains("First1 Last1") || selected.contains("First4 Last4"));
    }
}
