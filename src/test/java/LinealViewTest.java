import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JPopupMenu;

import org.junit.Test;

/** The lineal view: resizing, position readout, zooms, crop, Select and its range dialog. */
public class LinealViewTest extends SessionTest {

	@Test
	public void theViewFollowsItsFrameAndReadsThePosition() throws Exception {
		open("Fragments", "f3.ppp", "No");
		edt(() -> session.linealMode.setSize(800, 400));
		flush();
		// With a frame 800 wide the axis ends at 760.
		assertEquals(760, lineal().axisPoint.x);
		// genome 1 ends at 900
		mouse(lineal(), MouseEvent.MOUSE_MOVED, 380, 50, 0);
		// x = 380 is half of 760, and half of 900 is 450.
		assertEquals("450", session.linealMode.stLabel.getText().trim());
	}

	@Test
	public void zoomsCropAndUncropChangeTheView() throws Exception {
		open("Fragments", "f3.ppp", "No");
		DrawLinealModePanel p = lineal();
		// a plain click whose menu is dismissed leaves the view drawing the files
		click(p, 300, 300);
		// Dismisses the popup the click opened without choosing an item.
		edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());
		edt(() -> session.fragmentDraw.doClick());
		assertEquals(0, count(render(p), p.drawFragColor));
		edt(() -> session.fragmentDraw.doClick());
		int x = p.axisPoint.x;
		choose(click(p, 300, 300), "300%");
		// Each zoom scales the current axis: 300% gives 3x, then 200% gives 6x, then 50% gives 3x.
		assertEquals(3 * x, p.axisPoint.x);
		choose(click(p, 300, 300), "200%");
		assertEquals(6 * x, p.axisPoint.x);
		choose(click(p, 300, 300), "50%");
		assertEquals(3 * x, p.axisPoint.x);

		int visible = (int) p.scrollPane.getViewport().getVisibleRect().getWidth();
		int before = p.axisPoint.x;
		choose(drag(p, 100, 10, 400, 250), "Zoom The Selection Area");
		// Zooming to a selection scales by visible width over selection width (400 - 100 = 300
		// px). For example, a visible width of 600 doubles the axis.
		assertEquals((int) (before * (visible / 300.0)), p.axisPoint.x);

		// a selection too narrow for the largest zoom keeps the axis
		Dialogs.press("OK");
		choose(drag(p, 100, 10, 103, 250), "Zoom The Selection Area");
		assertEquals((int) (before * (visible / 300.0)), p.axisPoint.x);
		assertTrue(Dialogs.seen.toString().contains("max  ZOOM"));

		choose(click(p, 300, 300), "50%");
		int all = count(render(p), p.drawFragColor);
		// genome 1 from 80 to 320 holds the first fragment only
		int left = 80 * p.axisPoint.x / p.theMaxLength, right = 320 * p.axisPoint.x / p.theMaxLength;
		choose(drag(p, left, 10, right, 250), "Zoom The Selection Area and crop");
		assertTrue(p.cropZoomFlag);
		int cropped = count(render(p), p.drawFragColor);
		choose(click(p, 5, 300), "Uncrop");
		assertFalse(p.cropZoomFlag);
		int uncropped = count(render(p), p.drawFragColor);
		// On failure the message shows all three counts.
		assertTrue(all + " " + cropped + " " + uncropped, cropped > 0 && cropped < uncropped);
	}

	@Test
	public void selectListsTheFragmentsInsideTheRectangleAndTheRanges() throws Exception {
		open("Fragments", "f3.ppp", "No");
		DrawLinealModePanel p = lineal();
		int left = 80 * p.axisPoint.x / p.theMaxLength, right = 320 * p.axisPoint.x / p.theMaxLength;
		String first = "#50.0 [100,150]   [200,260]   [300,340]  ";
		// each case: the ranges and genomes of the dialog, and what Select lists
		String[][] cases = { { "0-100", "2", "" }, { "150-250,250-350", "2,3", first },
				{ "abc", "2", first } };
		for (String[] c : cases) {
			session.consoleModel.clear();
			JPopupMenu popup = drag(p, left, 10, right, 250);
			Dialogs.fill(c[0], c[1]);
			// Malformed ranges bring an error, then the range dialog again.
			if (c[0].equals("abc")) {
				Dialogs.press("OK"); // the format error
				Dialogs.press("Cancel"); // the dialog again: no ranges
			}
			choose(popup, "Select");
			String listed = fragmentLines().isEmpty() ? "" : fragmentLines().get(0);
			assertEquals(Arrays.toString(c), c[2], listed);
			assertEquals("Forward Fragments ------------------------------------------",
					session.consoleModel.get(0));
		}
		assertTrue(Dialogs.seen.toString().contains("Non-correct format for Ranges/Geomes"));

		// the rectangle starts where the drag did, and is cut at the left and top edges
		mouse(p, MouseEvent.MOUSE_PRESSED, 200, 100, 1);
		mouse(p, MouseEvent.MOUSE_DRAGGED, 100, 50, 0);
		mouse(p, MouseEvent.MOUSE_DRAGGED, 300, 150, 0);
		assertEquals(new Rectangle(200, 100, 100, 50), p.selectRect);
		mouse(p, MouseEvent.MOUSE_DRAGGED, -20, -30, 0);
		// Dragging past the left and top edges clips the rectangle at 0. It then reaches one pixel
		// past the press point (200, 100).
		assertEquals(new Rectangle(0, 0, 201, 101), p.selectRect);
		mouse(p, MouseEvent.MOUSE_RELEASED, -20, -30, 1);
		Dialogs.press("Cancel"); // no ranges
		// The release opens the menu without a fresh drag, so popup() reads it directly.
		choose(popup(), "Select");
		assertEquals(first, fragmentLines().get(0));
	}
}
