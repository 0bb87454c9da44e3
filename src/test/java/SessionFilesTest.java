/*
 * Each test loads files into a fresh session through the Open or Multiple Genomes menu, queueing
 * chooser picks and button answers first. It then checks the session's lists, stored coordinates,
 * save-session entries and the pixel counts of rendered views. The data files are the ones written
 * by SessionTest.start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;

import org.junit.Test;

/** The session's loading jobs: sequences, the eight file kinds, a log file, annotations, export. */
public class SessionFilesTest extends SessionTest {

	@Test
	public void sequencesAreListedAndOneOpensInItsFrame() throws Exception {
		open("Sequence (FASTA)", "seqs.fa");
		// seqs.fa holds two records: genomeA of 1000 bases and genomeB of 800.
		assertEquals(2, session.seqList.getModel().getSize());
		assertEquals("genomeB", session.seqList.getModel().getElementAt(1));
		doubleClick(session.seqList, 1);
		flush();
		SequenceFrame shown = null;
		// The opened frame is found among all windows, as the last SequenceFrame that is showing.
		for (Window w : Window.getWindows())
			if (w instanceof SequenceFrame && w.isShowing())
				shown = (SequenceFrame) w;
		// 800 is the length of genomeB.
		assertEquals(800, shown.panel.getSequence().length());
		BufferedImage residues = render(shown.panel);
		assertTrue(count(residues, Color.BLACK) > 0);
		SequenceFrame frame = shown;
		// Disposed so that the frame does not stay open into later tests.
		edt(() -> frame.dispose());
	}

	@Test
	public void aSequenceOpenedAfterAFragmentFileKeepsItsLength() throws Exception {
		open("Sequence (FASTA)", "seqs.fa");
		open("Fragments", "f3.ppp", "No"); // no statistic file
		open("Sequence (FASTA)", "seq3.fa");
		assertEquals(3, session.numberOfOpenedSeq);
		// seq3.fa holds 1200 bases at index 2. theMaxLength takes the longest of 1000, 800 and
		// 1200.
		assertEquals(1200, session.maxEndInFragments.get(2));
		assertEquals(1200, lineal().theMaxLength);
	}

	@Test
	public void eachKindIsDrawnInItsColourAndItsCheckBoxHidesIt() throws Exception {
		open("Fragments", "f3.ppp", "No");
		String[][] kinds = { { "Chains (.chn)", "c3.chn" }, { "Compact Chains (.ccn)", "c3.ccn" },
				{ "Clusters (.cst)", "c3.cst" }, { "Reverse Fragments", "r3.pmm" },
				{ "Reverse Chains", "rch.pmm" }, { "Reverse Compact Chains", "rcc.pmm" },
				{ "Reverse Clusters", "rcl.pmm" } };
		for (String[] kind : kinds) {
			Dialogs.choose(file(kind[1]));
			// Only reverse fragments asks for the log file.
			if (kind[1].equals("r3.pmm")) {
				Dialogs.press("OK"); // the log file is needed
				Dialogs.choose(file("log.txt"));
			}
			Dialogs.press("No"); // not in a window of its own
			menu(session.getJMenuBar(), "Open", kind[0]);
		}
		// f3.ppp plus the seven kinds gives eight files.
		assertEquals(8, session.proFilesArr.size());
		// r3.pmm: [100,160] in genome 2, reverse complemented in a genome of 800
		assertArrayEquals(new int[] { 639, 699 },
				((ProcessingFiles) session.proFilesArr.get(4)).arrToDrawTheRevFragments.get(0).get(1));
		assertEquals("R.Cst. :rcl.pmm", session.openedFilesModel.get(7));
		// saveSessionArr has one element before any file is opened, so file i is stored at i + 1.
		assertEquals("1,6," + file("rcl.pmm").getPath(), session.saveSessionArr.get(8));
		DrawLinealModePanel p = lineal();
		// boxes[i] and colors[i] pair by index.
		JCheckBox[] boxes = { session.fragmentDraw, session.chainFileDraw, session.chainDraw,
				session.clusterDraw, session.revFragmentDraw, session.revChainFileDraw,
				session.revChainDraw, session.revClusterDraw };
		Color[] colors = { p.drawFragColor, p.drawChainFileColor, p.drawChainColor, p.drawClusterColor,
				p.drawRevFragColor, p.drawRevChainFileColor, p.drawRevChainColor, p.drawRevClusterColor };
		for (int i = 0; i < boxes.length; i++) {
			JCheckBox box = boxes[i];
			int shown = count(render(p), colors[i]);
			// The first click must lower the colour's pixel count. The second must restore it
			// exactly.
			edt(() -> box.doClick());
			int hidden = count(render(p), colors[i]);
			assertTrue(box.getText() + " " + shown + " " + hidden, hidden < shown);
			edt(() -> box.doClick());
			assertEquals(shown, count(render(p), colors[i]));
		}
	}

	@Test
	public void multipleGenomesAreLoadedThroughTheLogFile() throws Exception {
		// log.txt gives three genomes of 1000, 800 and 1200 and lists m1.ppp and m2.pmm.
		Dialogs.choose(file("log.txt"));
		Dialogs.press("No"); // no statistic file
		menu(session.getJMenuBar(), "Multiple Genomes", "Fragments");
		ProcessingFiles pf = (ProcessingFiles) session.proFilesArr.get(0);
		// One fragment from each listed file.
		assertEquals(2, pf.arrToDrawTheFragments.size());
		// m2.pmm: genomes 2 and 3 are reverse complemented in genomes of 800 and 1200
		assertArrayEquals(new int[] { 649, 699 }, pf.arrToDrawTheFragments.get(1).get(1));
		assertArrayEquals(new int[] { 739, 799 }, pf.arrToDrawTheFragments.get(1).get(2));
		// each of them keeps its own 1-based range of reverse fragments: the second fragment
		for (int g = 1; g < 3; g++)
			assertArrayEquals(new int[] { 2, 2 }, (int[]) ((java.util.List) pf.arrOfReverseLocations.get(g)).get(0));
		assertEquals("Fragments files for Multiple genomes", session.openedFilesModel.get(0));
		assertEquals("2,1,M", session.saveSessionArr.get(1));
		assertEquals(1200, lineal().theMaxLength);
		assertTrue(count(render(lineal()), lineal().drawFragColor) > 0);
		// the chain kind, with the same log file: its reverse box is that of code 8
		write("m1.ppp.chn", "A 3\n#90\n[10,60] [20,70] [30,80]\n[100,140] [90,120] [200,260]\n");
		write("m2.pmm.chn", "A 3\n#35\n[300,360] [100,150] [400,460]\n");
		menu(session.getJMenuBar(), "Multiple Genomes", "Chains (.chn)");
		pf = (ProcessingFiles) session.proFilesArr.get(1);
		assertEquals(3, pf.arrToDrawTheChainesFile.size());
		assertEquals("Chain files for Multiple genomes", session.openedFilesModel.get(1));
		assertTrue(session.chainFileDraw.isSelected() && session.revChainFileDraw.isSelected());
		assertEquals("2,7,M", session.saveSessionArr.get(2));
		assertTrue(count(render(lineal()), lineal().drawChainFileColor) > 0);
	}

	@Test
	public void aFileInAWindowOfItsOwnIsDrawnOnlyThere() throws Exception {
		open("Fragments", "f3.ppp", "No");
		// Yes puts c3.chn in a view of its own, the second entry of views.
		open("Chains (.chn)", "c3.chn", "Yes");
		assertEquals(2, session.views.size());
		// Recorded in saveSessionArr_, not in saveSessionArr.
		assertEquals("3,3,1", session.saveSessionArr_.get(1));
		DrawLinealModePanel own = ((VisChainerLinealMode) session.views.get(1)).panel;
		// The main view draws no chain-file colour, and the own view draws chains but no
		// fragments.
		assertEquals(0, count(render(lineal()), own.drawChainFileColor));
		assertTrue(count(render(own), own.drawChainFileColor) > 0);
		assertEquals(0, count(render(own), own.drawFragColor));
	}

	@Test
	public void aCancelledChooserOrAMalformedFileChangesNothing() throws Exception {
		// Cancel on the chooser, then OK on the message it brings.
		Dialogs.press("Cancel");
		Dialogs.press("OK"); // the message
		menu(session.getJMenuBar(), "Open", "Fragments");
		assertTrue(Dialogs.seen.toString().contains("You don't select any files"));
		// The blank line between the score and its intervals makes the file malformed.
		write("empty-line.ppp", "A 3\n#50\n\n[100,150] [200,260] [300,340]\n");
		open("Fragments", "empty-line.ppp", "OK");
		assertTrue(Dialogs.seen.toString().contains("Please check the file."));
		assertEquals(0, session.proFilesArr.size());
		assertEquals(0, session.openedFilesModel.size());
		// Only the element present before any load remains.
		assertEquals(1, session.saveSessionArr.size());
	}

	@Test
	public void annotationArrowsAreDrawnOnTheFirstGenome() throws Exception {
		open("Fragments", "f3.ppp", "No");
		// a file that is not EMBL is reported and adds no annotation
		open("Annotation (EMBL)", "f3.ppp", "OK");
		assertTrue(Dialogs.seen.toString().contains("Please check the file."));
		assertEquals(0, session.annoObjects.size());
		// anno.embl holds a CDS at 100..400 and a gene at 450..590.
		open("Annotation (EMBL)", "anno.embl");
		assertEquals(1, session.annoObjects.size());
		BufferedImage image = render(lineal());
		int red = 0, label = 0;
		// Only the top 20 rows are scanned, where the annotation is drawn.
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < 20; y++)
				if (image.getRGB(x, y) == Color.RED.getRGB()) {
					red++;
					// the arrowheads reach 2 px above the line, the label stands higher
					if (y < 15)
						label++;
				}
		assertTrue(red > 0);
		assertTrue("label " + label, label > 0);
	}

	@Test
	public void exportImageWritesTheViewAsJpeg() throws Exception {
		open("Fragments", "f3.ppp", "No");
		File out = file("view.jpg");
		// Answers the save chooser with view.jpg.
		Dialogs.choose(out);
		menu(session.getJMenuBar(), "View", "Export Image");
		BufferedImage image = ImageIO.read(out);
		assertEquals(lineal().scrollPane.getViewport().getWidth(), image.getWidth());
		int reddish = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				// JPEG compression shifts colours, so pixels are matched loosely rather than to
				// one exact colour.
				if (c.getRed() > 200 && c.getGreen() < 170 && c.getBlue() < 170)
					reddish++;
			}
		assertTrue(reddish > 0);
	}
}
