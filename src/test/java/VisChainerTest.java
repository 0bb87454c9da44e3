/*
 * Checks the inherited main frame and session window: the menu bar and the session's starting
 * view, that picking a theme switches the look and feel and refreshes the session's menu bar, and
 * that About opens a dialog whose icon is captured before it is dismissed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.plaf.MenuBarUI;

import org.junit.Test;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.DesertBlue;

/** The main window: start, New Session, themes and About. */
public class VisChainerTest extends SessionTest {

	@Test
	public void startsWithMenusAndASessionHoldingTheLinealView() throws Exception {
		assertEquals("/", frame.fileDash);
		assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Look&Feel", frame.getJMenuBar().getMenu(1).getText());
		assertEquals("Help", frame.getJMenuBar().getMenu(2).getText());
		assertTrue(session.isVisible());
		assertTrue(session.linealMode.isVisible());
		assertEquals(session.desk, session.linealMode.getParent());
	}

	@Test
	public void aThemeUpdatesTheOpenWindows() throws Exception {
		MenuBarUI before = session.getJMenuBar().getUI();
		menu(frame.getJMenuBar(), "Look&Feel", "DesertBlue");
		assertTrue(javax.swing.UIManager.getLookAndFeel() instanceof PlasticXPLookAndFeel);
		assertTrue(PlasticLookAndFeel.getPlasticTheme() instanceof DesertBlue);
		// A new UI delegate shows the session window was updated too, not only the main frame.
		assertNotSame(before, session.getJMenuBar().getUI());
		// Selects SkyBluer afterwards so DesertBlue does not carry into later tests.
		menu(frame.getJMenuBar(), "Look&Feel", "SkyBluer");
	}

	@Test
	public void aboutShowsTheLogo() throws Exception {
		// A one-element array lets the lambda store the icon, since captured locals must be
		// effectively final.
		Icon[] icon = new Icon[1];
		// The handler is registered before the menu click so it is in place when the dialog opens.
		Dialogs.then(d -> {
			icon[0] = Dialogs.find(d, JOptionPane.class).getIcon();
			Dialogs.click(d, "OK");
		});
		menu(frame.getJMenuBar(), "Help", "About");
		assertEquals(64, icon[0].getIconWidth());
	}
}
