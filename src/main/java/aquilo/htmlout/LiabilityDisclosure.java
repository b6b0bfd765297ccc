/*
 * Writes a LaTeX document, not HTML, with one liability waiver page for each rider of each team in
 * Competition.teams, and returns the written file. writeFile settles the file name and gets an
 * output stream from the inherited helpers putInOutputDir and openHtmlOutputFile. It prints the
 * fixed preamble, then the page that riderText builds for every rider, team by team, and finally
 * the closing \end{document}. The stream is closed before the File is returned.
 */
package aquilo.htmlout;

import aquilo.entity.Competition;
import aquilo.entity.Rider;
import aquilo.entity.Team;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiabilityDisclosure extends HtmlOutput {
	/**
	 * A null filename selects a default .tex name; the returned File is the one the stream wrote
	 * to.
	 */
	public static File writeFile (String filename) throws IOException {
		if (filename == null) {
			// The default is built from Competition.name, so a competition named "Cup" gives
			// "Haftungsausschluss_Cup.tex".
			filename = "Haftungsausschluss_"+Competition.name+".tex";
		}
		File outFile = putInOutputDir(filename);
		// The stream stays open through all the printing below and is closed only at the end of
		// this method.
		PrintStream out = openHtmlOutputFile(outFile);
		
		// Get all data
		List<Team> outOrder = new ArrayList<Team>(Competition.teams);
		
		// Document Header
		String header = "%Standard Header \n\\documentclass[10pt,a4paper,toc=listof,toc=bibliography]{scrartcl}\n" + 
				"\\usepackage[utf8]{inputenc}\n" + 
				"\\usepackage[ngerman]{babel}\n" + 
				"\\usepackage[T1]{fontenc}\n" + 
				"\\usepackage{amsmath}\n" + 
				"\\usepackage{amsfonts}\n" + 
				"\\usepackage{amssymb}\n" + 
				"\\usepackage[pdftex]{graphicx}\n" + 
				"\\usepackage{epstopdf}\n" + 
				"\\usepackage{geometry}\n" + 
				"\\usepackage{multirow}\n" + 
				"\\usepackage{pdfpages}\n" + 
				"\\usepackage{textcomp}\t\t\t\t\t\t\t%degree celsius etc\n" + 
				"\\usepackage{gensymb}\n" + 
				"\\usepackage[hidelinks]{hyperref} \t\t\t\t%hidelinks removes red boxes from pdf\n" + 
				"\\usepackage[babel, german=quotes]{csquotes}\n" + 
				"\\usepackage[backend=biber, style=numeric, citestyle=authoryear]{biblatex}\n" + 
				"\\usepackage{float}\n" + 
				"\n" + 
				"\\usepackage{color}\n" + 
				"\\usepackage{listings}\t\t\t\t\t\t\t%einbinden von Sourcecode\n" + 
				"\n" + 
				"\n" + 
				"\\KOMAoption{DIV}{9}\n" + 
				"\n" + 
				"\\sloppy\n" + 
				"\n" + 
				"\\setlength{\\parindent}{0pt}  \t\t%keine Einschuebe bei neuem Absatz\n" + 
				"\n" + 
				"%\\addtokomafont{disposition}{\\rmfamily} % serifes in headings\n" + 
				"\n" + 
				"\\pagestyle{empty}\n" + 
				"\n" + 
				"\\begin{document}";
		// The preamble must come first because it opens the document environment that the final
		// println closes; rider pages printed before it would fall outside the document.
		out.println(header);
  		
		// Output main part
		for (Team t : outOrder) {
			// Riders come in the order given by each team's iterator, and teams in list order, so
			// the pages follow that order; a team with no riders adds no page.
			Iterator<Rider> rit = t.riderIterator();
			while (rit.hasNext()) {
				Rider r = rit.next();
				// Each rider text ends in \newpage, so every rider starts on a fresh page.
				out.println(riderText(r));
			}
		}
		
		// Finish document
		out.println("\\end{document}");

		// Closing flushes the buffered text, so callers that open the returned file see the whole
		// document.
		out.close();
		return outFile;
	}
	
	/*
	 * Build the disclosure page for one rider, ending with a page break
	 */
	private static String riderText (Rider r) {
		// Each Java "\\\\\\\\" puts four backslashes in the output, which LaTeX reads as two line
		// breaks. In the tabbing block, \= sets a tab stop after the row of x's and \kill hides
		// that row, so the place/date line and the signature line line up at that column.
		return "\\begin{center}\n" + 
				"\\begin{huge}\n" + 
				"\\textbf{Haftungsausschluss}\n" + 
				"\\end{huge}\n" + 
				"\\end{center}\n\n" + 
				"\\vspace{10pt}\n\n" + 
				"Veranstaltung: "+Competition.name+" \\\\\\\\\n\n" + 
				"\\begin{large}\n" + 
				"Name Teilnehmer: "+r.fullName()+" \\hfill("+r.getTeam().name+")\\\\\\\\\n" + 
				"\\end{large}\n\n" + 
				"Die Teilnahme an der Veranstaltung erfolgt gemäß den Bestimmungen der Leistungs-Prüfungs-Ordnung (LPO) und auf eigene Gefahr und Risiko. Der Veranstalter und der Ausrichter übernehmen keine Haftung für gesundheitliche Risiken des Teilnehmers im Zusammenhang mit der Teilnahme an der Veranstaltung. Während des Reitens besteht Helmpflicht. Den Weisungen des Veranstalters ist Folge zu leisten. Zuwiderhandlungen führen zum Ausschluss der Veranstaltung.\\\\\n\n" + 
				"%Der Teilnehmer wird darauf hingewiesen, dass er einen entsprechenden Versicherungsschutz mit notwendiger Deckung selbst abschließen muss.\\\\\n\n" + 
				"Der Veranstalter und der Ausrichter haften nicht für nicht wenigstens grob fahrlässig verursachte Sach- und Vermögensschäden; ausgenommen von dieser Haftungsbegrenzung sind Schäden, die auf der schuldhaften Verletzung einer vertraglichen Hauptleistungspflicht (Kardinalpflicht) des Veranstalters und des Ausrichters beruhen sowie Personenschäden in Form von Schäden an Leben, Leib oder Gesundheit einer Person. Die vorstehenden Haftungsbeschränkungen erstrecken sich auch auf die Haftung der Angestellten, Vertreter, Erfüllungsgehilfen und Dritter, derer sich der Veranstalter und der Ausrichter im Zusammenhang mit der Durchführung der Veranstaltung bedienen bzw. mit denen sie zu diesem Zweck vertraglich verbunden sind.\\\\\n\n" + 
				"Der Teilnehmer stellt außerdem den Veranstalter, den Ausrichter sowie seine Erfüllungs- oder Verrichtungsgehilfen von jeglicher Haftung gegenüber Dritten frei und verzichtet auf eigene Ansprüche gegenüber dem Veranstalter und dem Ausrichter, soweit dies nach den obigen Bestimmungen statthaft ist. Dies gilt auch gegenüber Dritten, soweit diese Dritte Schäden in Folge der Teilnahme erleiden.\\\\\n\n" + 
				"Hiermit bestätigt der oben genannte Teilnehmer, den Haftungsausschluss anzuerkennen:\\\\\\\\\n\n" + 
				"\\begin{tabbing}\n" + 
				"xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\\=xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\\kill\n" + 
				"\n" + 
				"$\\overline{\\text{Ort, Datum \\qquad}}$ \\> $\\overline{\\text{Unterschrift Teilnehmer \\qquad}}$\n" + 
				"\\end{tabbing}\n" + 
				"\\newpage";
	}
}
