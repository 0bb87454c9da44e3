/*
 * Covers deleting a loaded file through the opened-files list, saving a built session to a .vic
 * file, and reopening it in a second main window through Recent Sessions and Open Session. It also
 * covers opening a malformed session file. Restored sessions are checked against the original with
 * same, which compares list sizes, saved entries, sequence names and every pixel of every view.
 * RecentSession.txt is backed up before the save test and written back in finally.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;

import org.junit.Test;

/** Deleting a file, and saving, reopening and listing sessions. */
public class SessionFileTest extends SessionTest {

	/**
	 * A relative path, so it resolves in the JVM's working directory, not in the temporary data
	 * directory.
	 */
	static File recents = new File("RecentSession.txt");

	@Test
	public void deletingAFileKeepsTheIndexesAndSelectStillWorks() throws Exception {
		open("Fragments", "f3.ppp", "No");
		open("Clusters (.cst)", "c3.cst", "No");
		// Answers the question raised by the double click below, which deletes entry 0, the
		// fragments.
		Dialogs.press("Yes");
		doubleClick(session.openedFilesList, 0);
		// The size stays 2: the deleted fragments entry is emptied rather than removed, so the
		// clusters keep index 1.
		assertEquals(2, session.proFilesArr.size());
		assertEquals(0, ((ProcessingFiles) session.proFilesArr.get(0)).arrToDrawTheFragments.size());
		assertEquals("[F.Cst. :c3.cst]", Arrays.toString(session.openedFilesModel.toArray()));
		// The deleted file's entry in saveSessionArr now reads "3,Delete".
		assertEquals("3,Delete", session.saveSessionArr.get(1));
		DrawLinealModePanel p = lineal();
		assertEquals(0, count(render(p), p.drawFragColor));
		Dialogs.press("Cancel"); // no ranges
		// Select over the whole width lists no fragment, since the fragments entry is empty.
		choose(drag(p, 2, 10, p.axisPoint.x, 250), "Select");
		assertEquals(0, fragmentLines().size());
	}

	/** Loads two sequences, fragments with a statistic file, reverse fragments with a log file, a
	 * multiple-genome load, a deleted file and a file in a window of its own. */
	void build() throws Exception {
		open("Sequence (FASTA)", "seqs.fa");
		// Answers are queued in the order the dialogs appear: the chooser, the statistic question,
		// then the statistic file chooser.
		Dialogs.choose(file("f3.ppp"));
		Dialogs.press("Yes"); // a statistic file
		Dialogs.choose(file("stat.txt"));
		menu(session.getJMenuBar(), "Open", "Fragments");
		// After the chooser, pathDir holds the temporary directory.
		assertEquals(dir.getPath(), session.pathDir);
		Dialogs.choose(file("r3.pmm"));
		Dialogs.press("OK");
		Dialogs.choose(file("log.txt"));
		Dialogs.press("No");
		menu(session.getJMenuBar(), "Open", "Reverse Fragments");
		menu(session.getJMenuBar(), "Multiple Genomes", "Fragments");
		open("Clusters (.cst)", "c3.cst", "No");
		Dialogs.press("Yes");
		// Index 3 of the opened list is c3.cst, after f3.ppp, r3.pmm and the multiple-genome
		// entry. The Yes queued above confirms its deletion.
		doubleClick(session.openedFilesList, 3);
		open("Chains (.chn)", "c3.chn", "Yes"); // in a window of its own
	}

	/**
	 * Element 0 of saveSessionArr is left out of the comparison. Only elements from 1 on are
	 * compared.
	 */
	static void same(VisChainerMain a, VisChainerMain b) throws Exception {
		assertEquals(a.proFilesArr.size(), b.proFilesArr.size());
		assertEquals(a.views.size(), b.views.size());
		assertArrayEquals(a.openedFilesModel.toArray(), b.openedFilesModel.toArray());
		assertEquals(a.saveSessionArr.subList(1, a.saveSessionArr.size()),
				b.saveSessionArr.subList(1, b.saveSessionArr.size()));
		assertEquals(a.arrOfSeqName, b.arrOfSeqName);
		for (int i = 0; i < a.views.size(); i++) {
			// Every view is cast to VisChainerLinealMode, so compared sessions must hold only
			// lineal views.
			DrawLinealModePanel pa = ((VisChainerLinealMode) a.views.get(i)).panel;
			DrawLinealModePanel pb = ((VisChainerLinealMode) b.views.get(i)).panel;
			assertEquals(pa.forNewWindowIndex, pb.forNewWindowIndex);
			// Images are scanned at pa's size, so pb's image must be at least as large.
			BufferedImage ia = render(pa), ib = render(pb);
			for (int x = 0; x < ia.getWidth(); x++)
				for (int y = 0; y < ia.getHeight(); y++)
					assertEquals(ia.getRGB(x, y), ib.getRGB(x, y));
		}
	}

	VisChainerMain newest(VisChainer main) {
		JInternalFrame[] frames = main.desktop.getAllFrames();
		// Assumes the desktop lists the most recently opened frame first.
		return (VisChainerMain) frames[0];
	}

	@Test
	public void aSavedSessionReopensFromRecentsAndOpenSession() throws Exception {
		// Keeps any existing recents content so that finally can write it back.
		List<String> kept = recents.exists() ? Files.readAllLines(recents.toPath()) : null;
		recents.delete();
		VisChainer restarted = null;
		try {
			build();
			edt(() -> session.setSelected(true));
			// a cancelled name saves nothing
			Dialogs.choose(dir);
			Dialogs.press("Cancel");
			Dialogs.press("OK"); // the message
			menu(frame.getJMenuBar(), "File", "Save Session");
			// Cancelling the name writes neither the recents file nor a file called null.vic.
			assertFalse(recents.exists() || file("null.vic").exists());
			Dialogs.choose(dir);
			// The name "saved" becomes saved.vic in the directory chosen by the chooser.
			Dialogs.fill("saved");
			menu(frame.getJMenuBar(), "File", "Save Session");
			File saved = file("saved.vic");
			assertEquals(Arrays.asList(session.getTitle(), "A,1," + file("stat.txt"), "A,0," + file("log.txt"),
					"A,3,3,4", "B,0," + file("seqs.fa"), "B,1,1," + file("f3.ppp"), "B,1,4," + file("r3.pmm"),
					"B,2,1,M", "B,3,Delete", "B,1,7," + file("c3.chn")), Files.readAllLines(saved.toPath()));
			// The newest save is the first line of the recents file.
			assertEquals(saved.getPath(), Files.readAllLines(recents.toPath()).get(0));

			// Queued before the second VisChainer is built, as in SessionTest.start.
			Dialogs.press("OK"); // the operating-system question
			VisChainer[] main = new VisChainer[1];
			// A one-element array holds the window, because a lambda cannot assign a local
			// variable.
			edt(() -> main[0] = new VisChainer());
			restarted = main[0];
			edt(() -> main[0].setVisible(true));
			// Recent entries start at menu index 2; the two components before them stay after
			// clearing, as checked below.
			JMenuItem recent = (JMenuItem) restarted.recentSession.getMenuComponent(2);
			assertEquals(saved.getPath(), recent.getText());
			Dialogs.press("Yes"); // the genomes of the statistic file
			edt(() -> recent.doClick());
			flush();
			// The restored session must match the original one exactly.
			same(session, newest(restarted));

			Dialogs.choose(saved);
			Dialogs.press("Yes");
			menu(restarted.getJMenuBar(), "File", "Open Session");
			flush();
			same(session, newest(restarted));

			// Clearing deletes the recents file and leaves only the two fixed components.
			edt(() -> main[0].clearRecentSession.doClick());
			assertFalse(recents.exists());
			assertEquals(2, restarted.recentSession.getMenuComponentCount());
		} finally {
			// Runs even when the test fails, so the second window is disposed and the recents file
			// is restored.
			if (restarted != null)
				restarted.dispose();
			recents.delete();
			if (kept != null)
				Files.write(recents.toPath(), kept);
		}
	}

	@Test
	public void aMalformedSessionFileShowsTheWarning() throws Exception {
		// The line "B,1,1" has no path part.
		write("bad.vic", "Bad\nB,1,1\n");
		Dialogs.choose(file("bad.vic"));
		Dialogs.press("OK");
		menu(frame.getJMenuBar(), "File", "Open Session");
		assertTrue(Dialogs.seen.toString().contains("Please check the file."));
		VisChainerMain bad = newest(frame);
		// The frame is still opened, titled from the file's first line.
		assertEquals("Bad", bad.getTitle());
		edt(() -> bad.dispose());
	}
}
