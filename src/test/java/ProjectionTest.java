import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JMenuItem;

import org.junit.Test;

/** The projection of two genomes, its zoom and Select, and the Window menu. */
public class ProjectionTest extends SessionTest {

	/** Whether the colour is at (x, y) or next to it. */
	static boolean near(BufferedImage image, double x, double y, Color color) {
		// Accepts a match up to one pixel off in each direction, which absorbs rounding in toX and
		// toY.
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++)
				if (image.getRGB((int) x + i, (int) y + j) == color.getRGB())
					return true;
		return false;
	}

	@Test
	public void aProjectionDrawsTwoGenomesAndComesBackFromTheWindowMenu() throws Exception {
		open("Fragments", "f3.ppp", "No");
		Dialogs.choose(file("r3.pmm"));
		// Answers in the order the dialogs come: chooser, log notice, log chooser, own-window
		// question.
		Dialogs.press("OK"); // the log file is needed
		Dialogs.choose(file("log.txt"));
		Dialogs.press("No"); // not in a window of its own
		menu(session.getJMenuBar(), "Open", "Reverse Fragments");
		// The genomes shown in the projection.
		Dialogs.fill("1,3");
		menu(session.getJMenuBar(), "View", "New Projection");
		// views index 0 is the lineal view; the new projection is index 1.
		VisChainerPanel view = (VisChainerPanel) session.views.get(1);
		DrawPanel p = view.panel;
		flush();
		assertEquals(session.desk, view.getParent());
		BufferedImage image = render(p);
		// f3: [100,150] in genome 1 and [300,340] in genome 3, drawn a quarter of its way
		assertTrue(near(image, p.toX(112), p.toY(310), new Color(255, 100, 100)));
		// r3: [600,700] and, reversed in a genome of 1200, [249,299]: from (600,299) to (700,249)
		assertTrue(near(image, p.toX(625), p.toY(286), Color.BLACK));
		// The reversed line falls from y 299 to 249. At x = 625 it is near 286, not 261.
		assertFalse(near(image, p.toX(625), p.toY(261), Color.BLACK));

		double width = p.p4.x - p.p3.x;
		choose(click(p, 300, 300), "200%");
		assertEquals(2.0, p.zoomFactorX, 0);
		// 200% doubles the distance from p3 to p4.
		assertEquals(2 * width, p.p4.x - p.p3.x, 0.001);
		choose(drag(p, (int) p.toX(90), (int) p.toY(360), (int) p.toX(160), (int) p.toY(290)), "Select");
		assertEquals("[#50.0 [100,150]   [200,260]   [300,340]  ]", fragmentLines().toString());

		// Closing a projection shows a hint, answered in advance.
		Dialogs.press("OK"); // the hint
		edt(() -> view.doDefaultCloseAction());
		assertFalse(view.isVisible());
		assertTrue(Dialogs.seen.toString().contains("To open the closed Projection"));
		// Selecting the Window menu lists closed projections; item 0 is this one.
		edt(() -> session.windowMenu.setSelected(true));
		JMenuItem item = (JMenuItem) session.windowMenu.getMenuComponent(0);
		assertEquals(view.getTitle(), item.getText());
		edt(() -> item.doClick());
		assertTrue(view.isVisible());
	}

	@Test
	public void aWrongGenomeNumberOpensNothing() throws Exception {
		open("Fragments", "f3.ppp", "No");
		Dialogs.fill("1,4");
		Dialogs.press("OK");
		menu(session.getJMenuBar(), "View", "New Projection");
		assertEquals(1, session.views.size());
		assertTrue(Dialogs.seen.toString().contains("Wrong genome numbers"));
	}
}
