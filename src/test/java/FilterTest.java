/*
 * Loads f3.ppp fragments (scores 50, 20, 80) and c3.chn chains (scores 100 and 10) into a fresh
 * session. It then types a threshold and a minimum length, presses Filter, and checks the kept
 * entries, the console summary, the fragment pixels and what Select lists.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Filtering the fragments and chain-file fragments by score and interval length. */
public class FilterTest extends SessionTest {

	/**
	 * Indexes 0 and 1 of proFilesArr follow the order in which load opens them.
	 */
	ProcessingFiles fragments, chains;

	void load() throws Exception {
		open("Fragments", "f3.ppp", "No");
		open("Chains (.chn)", "c3.chn", "No");
		fragments = (ProcessingFiles) session.proFilesArr.get(0);
		chains = (ProcessingFiles) session.proFilesArr.get(1);
	}

	void filter(String thershold, String length) throws Exception {
		// Cleared so that consoleModel indexes count only the lines that this filtering writes.
		session.consoleModel.clear();
		edt(() -> {
			session.thersholdText.setText(thershold);
			session.minLengthText.setText(length);
		});
		// Filter is found by its text anywhere in the session frame.
		edt(() -> Dialogs.click(session, "Filter"));
	}

	@Test
	public void aThresholdHidesLowerScoresAndSelectKeepsTheScores() throws Exception {
		load();
		// Threshold 30 keeps #50 and #80 and drops #20.
		filter("30", "0");
		assertEquals(2, fragments.arrToDrawTheFragments.size());
		assertArrayEquals(new float[] { 50, 80 }, java.util.Arrays.copyOf(fragments.arrOfFragmentScores, 2), 0);
		// the chain of score 100 stays with its two fragments, the chain of 10 goes
		assertEquals(2, chains.arrToDrawTheChainesFile.size());
		// 10.0 and 100.0 are the lowest and highest scores over both files: the chain scores 10
		// and 100 bound the fragment scores 20 to 80.
		assertEquals("Scores from 10.0 to 100.0", session.consoleModel.get(0));
		DrawLinealModePanel p = lineal();
		// Queued before the drag because Select opens the range dialog.
		Dialogs.press("Cancel"); // no ranges
		// x from 2 to axisPoint.x spans the whole drawn genome width.
		choose(drag(p, 2, 10, p.axisPoint.x, 250), "Select");
		java.util.List<String> scores = new java.util.ArrayList<>();
		for (String line : fragmentLines())
			scores.add(line.substring(0, line.indexOf(' ')));
		assertEquals("[#50.0, #80.0]", scores.toString());
	}

	@Test
	public void aMinimumLengthHidesShortIntervalsAndZeroBringsAllBack() throws Exception {
		load();
		filter("0", "35");
		// the second fragment is 30 long in genome 2, the second chain 20 long
		assertEquals(2, fragments.arrToDrawTheFragments.size());
		assertEquals(2, chains.arrToDrawTheChainesFile.size());
		assertEquals("Interval lengths from 20 to 150", session.consoleModel.get(1));
		// The fragment pixel count under the filter, compared below with the count after filtering
		// is undone.
		int shown = count(render(lineal()), lineal().drawFragColor);
		filter("0", "0");
		assertEquals(3, fragments.arrToDrawTheFragments.size());
		assertEquals(3, chains.arrToDrawTheChainesFile.size());
		assertTrue(count(render(lineal()), lineal().drawFragColor) > shown);
	}

	@Test
	public void aThresholdThatIsNotANumberFiltersNothing() throws Exception {
		load();
		// Answers the message that a non-numeric threshold raises.
		Dialogs.press("OK");
		filter("high", "0");
		assertTrue(Dialogs.seen.toString().contains("must be numbers"));
		assertEquals(3, fragments.arrToDrawTheFragments.size());
		// Stays empty, because the console was cleared and nothing was filtered.
		assertEquals(0, session.consoleModel.size());
	}
}
