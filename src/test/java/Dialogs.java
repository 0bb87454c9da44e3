/*
 * A daemon thread checks every 50 ms for showing modal dialogs and answers each new one with the
 * oldest queued answer, running it on the event dispatch thread. Tests queue answers with choose,
 * press, fill or then before the action that opens the dialog. An answer finds its components by
 * walking the dialog's container tree through all and find, and presses buttons through click. The
 * answered map makes sure each showing dialog takes one answer. reset clears the queue and the
 * logs between tests, and done reports whether every queued answer was used.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Answers, from a helper thread, the modal dialogs that a test reaches, in the order they were
 * queued. Each dialog's title and message is kept in seen; a dialog with no answer queued is
 * closed and kept in unexpected, so no test hangs.
 */
class Dialogs {
	/**
	 * A plain LinkedList, so every access is wrapped in synchronized (answers): the watcher polls
	 * it while test threads add to it.
	 */
	static final LinkedList<Consumer<Dialog>> answers = new LinkedList<>();
	static final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	static final List<String> unexpected = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Weak keys let disposed dialogs be collected. Only the presence of a key matters; the value
	 * is never read.
	 */
	static final Map<Window, Boolean> answered = Collections.synchronizedMap(new WeakHashMap<>());

	static {
		// Runs once, when the class is first initialised. It is a daemon so that its endless loop
		// does not keep the JVM alive.
		Thread watcher = new Thread(Dialogs::watch);
		watcher.setDaemon(true);
		watcher.start();
	}

	/**
	 * answered is not cleared, so a dialog that is still showing stays marked as handled.
	 */
	static void reset() {
		synchronized (answers) {
			answers.clear();
		}
		seen.clear();
		unexpected.clear();
	}

	/** The next dialog is a file chooser: select f and approve. */
	static void choose(File f) {
		then(d -> {
			// When the dialog has no JFileChooser, find returns null. The resulting
			// NullPointerException is caught in watch and logged to unexpected.
			JFileChooser chooser = find(d, JFileChooser.class);
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
	}

	/** The next dialog: press the button with this text. */
	static void press(String text) {
		then(d -> click(d, text));
	}

	/** The next dialog: fill its text fields in order, then press OK. */
	static void fill(String... values) {
		then(d -> {
			// Fields are taken in depth-first order. If there are more values than fields, the
			// IndexOutOfBoundsException is logged as unexpected. Fields without a value keep their
			// text.
			List<JTextField> fields = all(d, JTextField.class);
			for (int i = 0; i < values.length; i++)
				fields.get(i).setText(values[i]);
			click(d, "OK");
		});
	}

	static void then(Consumer<Dialog> answer) {
		synchronized (answers) {
			answers.add(answer);
		}
	}

	static boolean done() {
		synchronized (answers) {
			return answers.isEmpty();
		}
	}

	/**
	 * The first match in depth-first order wins. An AWT Button has no doClick, so each of its
	 * listeners gets a synthesised ACTION_PERFORMED event instead.
	 */
	static void click(Container c, String text) {
		for (Component b : all(c, Component.class)) {
			if (b instanceof AbstractButton && text.equals(((AbstractButton) b).getText())) {
				((AbstractButton) b).doClick();
				return;
			}
			if (b instanceof Button && text.equals(((Button) b).getLabel())) {
				for (ActionListener l : ((Button) b).getActionListeners())
					l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, text));
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static <T> T find(Container c, Class<T> type) {
		List<T> found = all(c, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * A matching container is added and also searched, each child before its descendants.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static String text(Dialog d) {
		JOptionPane pane = find(d, JOptionPane.class);
		// Dialogs without an option pane give "title: ".
		return d.getTitle() + ": " + (pane == null ? "" : pane.getMessage());
	}

	static void watch() {
		while (true) {
			try {
				Thread.sleep(50);
				for (Window w : Window.getWindows()) {
					// Windows that are not showing are unmarked, so the same Dialog shown again
					// takes a new answer.
					if (!(w instanceof Dialog) || !((Dialog) w).isModal() || !w.isShowing()) {
						answered.remove(w);
						continue;
					}
					if (answered.containsKey(w))
						continue;
					// Marked before the answer runs later on the EDT; otherwise the next poll
					// would take a second answer for it.
					answered.put(w, true);
					Dialog d = (Dialog) w;
					Consumer<Dialog> answer;
					synchronized (answers) {
						// null when nothing is queued.
						answer = answers.poll();
					}
					SwingUtilities.invokeLater(() -> {
						seen.add(text(d));
						if (answer == null) {
							unexpected.add(text(d));
							d.dispose();
						} else {
							try {
								answer.accept(d);
							} catch (RuntimeException | AssertionError e) {
								unexpected.add(e + " in " + text(d));
								d.dispose();
							}
						}
					});
				}
			} catch (Exception e) {
				// Any error in one pass is printed and the loop goes on.
				e.printStackTrace();
			}
		}
	}
}
