/*
 * Shared base for the session tests. start writes the data files into a temporary directory and
 * creates the main window once per JVM; the guard is needed because @BeforeClass runs again for
 * each subclass. Before each test, newSession opens a uniquely named session. After it,
 * closeSession checks that every queued dialog answer was used and none was unexpected, then
 * disposes the session. The helpers run Swing work on the EDT, wait with flush, drive menus and
 * synthetic mouse events, and render components to count pixels of a colour.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the main window once, opens a new session for each test through the File menu, and
 * writes the small data files the tests load.
 */
public abstract class SessionTest {
	/**
	 * Static, so all test classes share one window and one data directory.
	 */
	static VisChainer frame;
	static File dir;
	/**
	 * Gives each session a unique name: Session1, Session2 and so on.
	 */
	static int sessions = 0;
	VisChainerMain session;

	interface Job {
		void run() throws Exception;
	}

	@BeforeClass
	public static void start() throws Exception {
		if (frame != null)
			return;
		dir = Files.createTempDirectory("vischainer").toFile();
		// Genome lengths used by the tests: 1000 and 800 here, 1200 in seq3.fa.
		write("seqs.fa", ">genomeA\n" + dna(1000) + "\n>genomeB\n" + dna(800) + "\n");
		write("seq3.fa", ">genomeC\n" + dna(1200) + "\n");
		write("f3.ppp", "A 3\n#50\n[100,150] [200,260] [300,340]\n#20\n[500,540] [100,130] [600,650]\n"
				+ "#80\n[800,900] [700,760] [50,90]\n");
		write("log.txt", "3 1000 800 1200\nm1.ppp\nm2.pmm\n");
		write("m1.ppp", "A 3\n#15\n[10,60] [20,70] [30,80]\n");
		write("m2.pmm", "A 3\n#25\n[300,360] [100,150] [400,460]\n");
		write("stat.txt", "3 3 100 30\n1000 800 1200\n");
		write("c3.chn", "A 3\n#100\n[100,150] [200,260] [300,340]\n[200,250] [300,330] [400,450]\n"
				+ "#10\n[600,620] [500,530] [700,720]\n");
		write("c3.ccn", "A 3\n#60\n[150,400] [250,500] [350,700]\n");
		write("c3.cst", "clusters\n[400,600] [10,200] [900,1100]\n");
		write("r3.pmm", "A 3\n#30\n[100,150] [100,160] [100,140]\n#40\n[600,700] [300,350] [900,950]\n");
		write("rch.pmm", "A 3\n#70\n[700,720] [50,90] [150,170]\n");
		write("rcc.pmm", "A 3\n#65\n[850,990] [600,700] [20,60]\n");
		write("rcl.pmm", "clusters\n[250,300] [400,450] [500,560]\n");
		write("anno.embl", "ID   TEST1      standard; DNA; PRO; 600 BP.\nXX\nAC   X00001;\nXX\n"
				+ "FH   Key             Location/Qualifiers\nFH\nFT   CDS             100..400\n"
				+ "FT   gene            450..590\nXX\nSQ   Sequence 600 BP; 150 A; 150 C; 150 G; 150 T; 0 other;\n"
				+ embl(dna(600)) + "//\n");
		Dialogs.press("OK"); // the operating-system question
		edt(() -> {
			frame = new VisChainer();
			frame.setVisible(true);
		});
	}

	@Before
	public void newSession() throws Exception {
		Dialogs.reset();
		// Pre-increment, so the first name is Session1.
		String name = "Session" + (++sessions);
		// Types the name into the dialog that New opens.
		Dialogs.fill(name);
		edt(() -> frame.openNew.doClick());
		// Finds the new session by its title.
		for (javax.swing.JInternalFrame f : frame.desktop.getAllFrames())
			if (f.getTitle().equals(name))
				session = (VisChainerMain) f;
		flush();
	}

	@After
	public void closeSession() throws Exception {
		flush();
		// Compared as a string so that a failure prints the unexpected dialogs.
		assertEquals("[]", Dialogs.unexpected.toString());
		assertTrue("dialogs left unanswered", Dialogs.done());
		edt(() -> session.dispose());
	}

	static File file(String name) {
		return new File(dir, name);
	}

	static void write(String name, String text) throws IOException {
		FileWriter out = new FileWriter(file(name));
		out.write(text);
		out.close();
	}

	static String dna(int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++)
			s.append("acgt".charAt((i * 7 + i / 3) % 4));
		return s.toString();
	}

	static String embl(String seq) {
		StringBuilder s = new StringBuilder();
		// Sixty bases per line in groups of ten, padded to 76 columns with the position
		// right-aligned in 4. The length must be a multiple of 60; 600 is.
		for (int i = 0; i < seq.length(); i += 60) {
			StringBuilder line = new StringBuilder("     ");
			for (int j = i; j < i + 60; j += 10)
				line.append(seq, j, j + 10).append(' ');
			s.append(String.format("%-76s%4d%n", line, i + 60));
		}
		return s.toString();
	}

	static void edt(Job job) throws Exception {
		// Blocks until the job finishes. A checked exception is wrapped, and invokeAndWait reports
		// it as an InvocationTargetException. Must not be called from the EDT.
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	static void flush() throws Exception {
		// Gives the watcher, which polls every 50 ms, time to answer, then waits for events
		// already queued on the EDT.
		Thread.sleep(300);
		edt(() -> {
		});
	}

	/** Clicks an item of a menu of the bar, as the user does. */
	static void menu(JMenuBar bar, String menuName, String itemName) throws Exception {
		edt(() -> {
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				// Every menu with this name is searched, and the first matching item is clicked.
				if (!menu.getText().equals(menuName))
					continue;
				for (Component c : menu.getMenuComponents())
					if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(itemName)) {
						((JMenuItem) c).doClick();
						return;
					}
			}
			throw new AssertionError("no menu item " + itemName);
		});
	}

	/**
	 * Opens a file of the kind of this menu item through the session's Open menu, pressing these
	 * buttons in the questions that follow.
	 */
	void open(String item, String name, String... presses) throws Exception {
		// Queued before the menu click, in dialog order: the chooser first, then the presses.
		Dialogs.choose(file(name));
		for (String press : presses)
			Dialogs.press(press);
		menu(session.getJMenuBar(), "Open", item);
	}

	static BufferedImage render(JComponent c) throws Exception {
		// Sized to the component at call time; a zero width or height makes the constructor throw.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			Graphics2D g = image.createGraphics();
			// A white background, so only painted pixels carry other colours.
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			c.paint(g);
			g.dispose();
		});
		return image;
	}

	/**
	 * Exact RGB match, so blended or antialiased pixels are not counted.
	 */
	static int count(BufferedImage image, Color color) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	static void doubleClick(javax.swing.JList list, int index) throws Exception {
		edt(() -> {
			java.awt.Rectangle r = list.getCellBounds(index, index);
			// A MOUSE_CLICKED event with a click count of 2 and no modifiers.
			list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false));
		});
	}

	static void mouse(JComponent c, int id, int x, int y, int clicks) throws Exception {
		// MOUSE_MOVED carries no button mask. Every other id carries BUTTON1 down and button 1.
		edt(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(),
				id == java.awt.event.MouseEvent.MOUSE_MOVED ? 0 : java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
				x, y, clicks, false, java.awt.event.MouseEvent.BUTTON1)));
	}

	/** Drags a rectangle with the mouse and returns the popup menu that it shows. */
	static javax.swing.JPopupMenu drag(JComponent c, int x0, int y0, int x1, int y1) throws Exception {
		mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, x0, y0, 1);
		// A single drag event goes straight to the end point.
		mouse(c, java.awt.event.MouseEvent.MOUSE_DRAGGED, x1, y1, 0);
		mouse(c, java.awt.event.MouseEvent.MOUSE_RELEASED, x1, y1, 1);
		return popup();
	}

	/** Clicks at a point and returns the popup menu that it shows. */
	static javax.swing.JPopupMenu click(JComponent c, int x, int y) throws Exception {
		mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, x, y, 1);
		mouse(c, java.awt.event.MouseEvent.MOUSE_RELEASED, x, y, 1);
		mouse(c, java.awt.event.MouseEvent.MOUSE_CLICKED, x, y, 1);
		return popup();
	}

	static javax.swing.JPopupMenu popup() throws Exception {
		// Waits until the popup shows; path[0] is its top element. If no menu is selected, the
		// index throws.
		flush();
		javax.swing.MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
		return (javax.swing.JPopupMenu) path[0];
	}

	/** Clicks the item of the popup (or of one of its submenus) with this text. */
	static void choose(javax.swing.JPopupMenu popup, String text) throws Exception {
		JMenuItem item = find(popup, text);
		edt(() -> {
			// The popup is closed before the item runs.
			javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick();
		});
	}

	static JMenuItem find(javax.swing.MenuElement root, String text) {
		// Searches depth-first through submenus and returns null when nothing matches.
		for (javax.swing.MenuElement e : root.getSubElements()) {
			if (e instanceof JMenuItem && ((JMenuItem) e).getText().equals(text))
				return (JMenuItem) e;
			JMenuItem inner = find(e, text);
			if (inner != null)
				return inner;
		}
		return null;
	}

	/** The lines of the console list that show a fragment. */
	java.util.List<String> fragmentLines() {
		java.util.List<String> lines = new java.util.ArrayList<>();
		for (int i = 0; i < session.consoleModel.size(); i++)
			if (session.consoleModel.get(i).toString().startsWith("#"))
				lines.add(session.consoleModel.get(i).toString());
		return lines;
	}

	DrawLinealModePanel lineal() {
		return session.linealMode.panel;
	}
}
