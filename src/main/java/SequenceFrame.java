/*
 * Opens a window for one BioJava sequence, with its name in a read-only wrapping text area on the
 * left and the residues drawn by a SequencePanel on the right, inside a horizontal split pane. The
 * constructor installs a close handler and then calls init, which builds the components and packs
 * the frame.
 */
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import org.biojava.bio.gui.sequence.SequencePanel;
import org.biojava.bio.gui.sequence.SymbolSequenceRenderer;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.symbol.RangeLocation;
import org.biojava.utils.ChangeVetoException;

class SequenceFrame extends JFrame {
	JTextArea seqText;
	JSplitPane splitPane;
	SequencePanel panel;

	public SequenceFrame(Sequence seq) {
		super(seq.getName() + "  " + seq.getURN());

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				System.gc();
			}
		});

		init(seq);
	}

	void init(Sequence seq) {

		seqText = new JTextArea(seq.getName());
		seqText.setEditable(false);
		seqText.setLineWrap(true);

		JScrollPane scrollPane1 = new JScrollPane(seqText);

		panel = new SequencePanel();
		panel.setSequence(seq);
		// BioJava coordinates are 1-based, so 1..length covers the whole sequence.
		panel.setRange(new RangeLocation(1, seq.length()));
		try {
			// A vetoed renderer change is swallowed, so the frame still opens.
			panel.setRenderer(new SymbolSequenceRenderer());
		} catch (ChangeVetoException e) {
		}
		JScrollPane scrollPane2 = new JScrollPane();
		scrollPane2.getViewport().setView(panel);

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane1,scrollPane2);
		splitPane.setOneTouchExpandable(true);
		// The divider starts 150 pixels in, inside the 400-pixel preferred width.
		splitPane.setDividerLocation(150);

		Dimension minimumSize = new Dimension(100, 50);
		scrollPane1.setMinimumSize(minimumSize);
		scrollPane2.setMinimumSize(minimumSize);

		splitPane.setPreferredSize(new Dimension(400, 200));

		getContentPane().add(splitPane);

		pack();
	}
}
