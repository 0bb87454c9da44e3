import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;

/**
 * The projection of two genomes: genomeX on the horizontal axis p3-p4 and genomeY on the vertical
 * axis p1-p2 (p1 and p3 are the origin), each scaled by the largest interval end of its genome.
 * An interval is drawn from its two starts to its two ends, a reverse one from (start, end) to
 * (end, start).
 */
public class DrawPanel extends JPanel {

	VisChainerPanel parent;
	JScrollPane scrollPane;
	/**
	 * p1 and p3 are one origin that toZoom keeps equal; p2 stays fixed while zooming and p4 moves.
	 */
	Point2D.Double p1 = new Point2D.Double(40, 570);
	Point2D.Double p2 = new Point2D.Double(40, 20);
	Point2D.Double p3 = new Point2D.Double(40, 570);
	Point2D.Double p4 = new Point2D.Double(570, 570);
	double zoomFactorX = 1.0;
	double zoomFactorY = 1.0;
	int genomeX = 0;
	int genomeY = 1;
	Rectangle selectRect = new Rectangle(0, 0, 0, 0);

	// the colours of the lineal view, in the order of the lists in toDraw
	static final Color[] colors = { new Color(0, 128, 128), new Color(255, 50, 100),
			new Color(0, 205, 0), new Color(255, 100, 100), new Color(255, 250, 0),
			new Color(255, 0, 0), new Color(128, 0, 128), new Color(0, 0, 0) };

	DrawPanel(VisChainerPanel parent, JScrollPane scrollPane) {
		this.parent = parent;
		this.scrollPane = scrollPane;
		setBackground(Color.white);
	}

	/**
	 * Shows the genomes x and y (0-based) and starts the ruler and the mouse handling of the
	 * projection.
	 */
	void startProjection(int x, int y) {
		genomeX = x;
		genomeY = y;
		MouseInputAdapter mouse = new MouseInputAdapter() {
			int x0, y0;

			public void mousePressed(MouseEvent evt) {
				x0 = evt.getX();
				y0 = evt.getY();
				// A press without a drag leaves a 0 by 0 rectangle, so the release offers no
				// Select.
				selectRect.setBounds(x0, y0, 0, 0);
			}

			public void mouseDragged(MouseEvent evt) {
				selectRect.setBounds(Math.min(x0, evt.getX()), Math.min(y0, evt.getY()),
						Math.abs(evt.getX() - x0), Math.abs(evt.getY() - y0));
				repaint();
			}

			public void mouseReleased(MouseEvent evt) {
				// One pixel or less in either direction counts as no selection; a plain click gets
				// the zoom menu from mouseClicked instead.
				if (selectRect.width > 1 && selectRect.height > 1)
					createPopupMenu(1).show(evt.getComponent(), evt.getX(), evt.getY());
			}

			public void mouseClicked(MouseEvent evt) {
				createPopupMenu(0).show(evt.getComponent(), evt.getX(), evt.getY());
			}

			public void mouseMoved(MouseEvent evt) {
				parent.stLabel.setText("   " + toGenomeX(evt.getX()) + " , "
						+ toGenomeY(evt.getY()) + "   ");
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		makeRuler();
	}

	double maxEnd(int genome) {
		// At least 1, so a genome with no intervals does not divide by zero in the conversions
		// below.
		return Math.max(1, parent.parent.maxEndInFragments.get(genome));
	}

	double toX(int position) {
		// The division is in double: with maxEnd 10000 and the axis from 40 to 570, position 5000
		// maps to 40 + 0.5 * 530 = 305.
		return p3.x + position / maxEnd(genomeX) * (p4.x - p3.x);
	}

	double toY(int position) {
		// Screen y grows downwards, so position 0 lands on p1.y and the largest end on p2.y.
		return p1.y - position / maxEnd(genomeY) * (p1.y - p2.y);
	}

	int toGenomeX(double x) {
		// Inverse of toX, truncated by the cast: pixel 305 gives back 5000 in the example above.
		return (int) ((x - p3.x) / (p4.x - p3.x) * maxEnd(genomeX));
	}

	int toGenomeY(double y) {
		return (int) ((p1.y - y) / (p1.y - p2.y) * maxEnd(genomeY));
	}

	BufferedImage capture() {
		// BufferedImage rejects a zero width or height, which the panel has before layout.
		BufferedImage image = new BufferedImage(Math.max(1, getWidth()),
				Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		paint(g);
		g.dispose();
		return image;
	}

	/** One ruler label every 50 pixels, or every 100 when the numbers are too long for 50. */
	int setRulerMode(int theMaxLength) {
		// Seven or more digits, from 1000000 up, give mode 2: a maximum of 2500000 puts the labels
		// 100 pixels apart.
		return ("" + theMaxLength).length() > 6 ? 2 : 1;
	}

	/** The ruler of the horizontal genome, in the column header of the scroll pane. */
	void makeRuler() {
		JLabel ruler = new JLabel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				int step = 50 * setRulerMode((int) maxEnd(genomeX));
				for (int x = (int) p3.x; x <= p4.x; x += step) {
					g.drawLine(x, 17, x, 20);
					g.drawString("" + toGenomeX(x), x - 10, 14);
				}
			}

			public Dimension getPreferredSize() {
				return new Dimension(DrawPanel.this.getPreferredSize().width, 20);
			}
		};
		ruler.setBackground(Color.white);
		ruler.setForeground(Color.black);
		ruler.setOpaque(true);
		// Replaces any earlier header, so toZoom can call this again after each change of scale.
		scrollPane.setColumnHeaderView(ruler);
	}

	public void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
		toDraw(g2);
		g2.setColor(new Color(0, 128, 200));
		g2.draw(selectRect);
	}

	void toDraw(Graphics2D g2) {
		VisChainerMain main = parent.parent;
		g2.setColor(Color.BLACK);
		g2.draw(new Line2D.Double(p1, p2));
		g2.draw(new Line2D.Double(p3, p4));
		g2.drawString("Genome " + (genomeX + 1), (int) p4.x - 60, (int) p4.y + 15);
		g2.drawString("Genome " + (genomeY + 1), (int) p2.x + 5, (int) p2.y);
		// Index l picks the box, the list and the colour, so the three orders must match; l < 4 is
		// a forward kind.
		JCheckBox[] boxes = { main.chainFileDraw, main.chainDraw, main.clusterDraw,
				main.fragmentDraw, main.revChainFileDraw, main.revChainDraw,
				main.revClusterDraw, main.revFragmentDraw };
		for (int i = 0; i < main.proFilesArr.size(); i++) {
			ProcessingFiles pf = (ProcessingFiles) main.proFilesArr.get(i);
			MyFragmentPosArrayListToDraw[] lists = { pf.arrToDrawTheChainesFile,
					pf.arrToDrawTheChaines, pf.arrToDrawTheClusters, pf.arrToDrawTheFragments,
					pf.arrToDrawTheRevChainesFile, pf.arrToDrawTheRevChaines,
					pf.arrToDrawTheRevClusters, pf.arrToDrawTheRevFragments };
			for (int l = 0; l < lists.length; l++) {
				if (!boxes[l].isSelected() || !hasGenomes(lists[l]))
					continue;
				g2.setColor(colors[l]);
				for (int f = 0; f < lists[l].size(); f++) {
					int[] x = lists[l].get(f).get(genomeX);
					int[] y = lists[l].get(f).get(genomeY);
					// the reverse kinds are the last four lists
					int yStart = l < 4 ? y[0] : y[1];
					int yEnd = l < 4 ? y[1] : y[0];
					g2.draw(new Line2D.Double(toX(x[0]), toY(yStart), toX(x[1]), toY(yEnd)));
				}
			}
		}
	}

	/** Whether the fragments of the list have intervals in both genomes of the projection. */
	boolean hasGenomes(MyFragmentPosArrayListToDraw list) {
		// Only the first fragment is checked, so every fragment of a list is taken to have as many
		// intervals; an empty list never passes.
		return list.size() > 0 && list.get(0).size() > Math.max(genomeX, genomeY);
	}

	/**
	 * The fragments whose interval starts inside the rectangle in both genomes, found through
	 * the fragments sorted by their start in the horizontal genome.
	 */
	public ArrayList getFragmentFromSelectRect(int problemFlag) {
		ArrayList arrOfData = new ArrayList();
		arrOfData.add("Fragments of genomes " + (genomeX + 1) + " and " + (genomeY + 1)
				+ " ------------------------------------------");
		int startX = toGenomeX(selectRect.x);
		int endX = toGenomeX(selectRect.getMaxX());
		// The y axis points up, so the bottom edge gives the smaller position: with maxEnd 1100,
		// pixels 570 and 20 give 0 and 1100.
		int startY = toGenomeY(selectRect.getMaxY());
		int endY = toGenomeY(selectRect.y);
		VisChainerMain main = parent.parent;
		for (int i = 0; i < main.proFilesArr.size(); i++) {
			ProcessingFiles pf = (ProcessingFiles) main.proFilesArr.get(i);
			MyFragmentPosArrayListToDraw frags = pf.arrToDrawTheFragments;
			if (!hasGenomes(frags))
				continue;
			int[] sorted = VisChainerMain.sortedFragments(pf, genomeX);
			// Starts at the first fragment reaching startX and stops at the first past endX, which
			// holds only while sorted follows getValue in genomeX; when none reaches startX the
			// search gives sorted.length and nothing is listed.
			for (int j = BinarySearch(sorted, 0, sorted.length - 1, frags, startX); j < sorted.length
					&& pf.getValue(sorted[j], genomeX, frags) <= endX; j++) {
				int y = pf.getValue(sorted[j], genomeY, frags);
				if (y >= startY && y <= endY) {
					String stringToPrint = "#" + pf.arrOfFragmentScores[sorted[j]];
					for (int k = 0; k < frags.get(sorted[j]).size(); k++) {
						int[] interval = frags.get(sorted[j]).get(k);
						stringToPrint += " [" + interval[0] + "," + interval[1] + "]  ";
					}
					arrOfData.add(stringToPrint);
				}
			}
		}
		return arrOfData;
	}

	/** The first place of arr[min..max] whose start in the horizontal genome is at least value. */
	int BinarySearch(int[] arr, int min, int max, MyFragmentPosArrayListToDraw path, int value) {
		// A lower bound on the smaller end: starts 10, 20, 20, 30 and value 20 give 1; when every
		// start is below value it gives max + 1.
		while (min <= max) {
			int mid = (min + max) / 2;
			int[] interval = path.get(arr[mid]).get(genomeX);
			if (value <= Math.min(interval[0], interval[1]))
				max = mid - 1;
			else
				min = mid + 1;
		}
		return min;
	}

	JPopupMenu createPopupMenu(int mode) {
		JPopupMenu popup = new JPopupMenu();
		JMenu zoom = new JMenu("Zoom");
		String[] names = { "300%", "200%", "50%" };
		// Paired with names by index; factors multiply the current scale, so 200% twice gives
		// 400%.
		final double[] factors = { 3, 2, 0.5 };
		for (int i = 0; i < names.length; i++) {
			final double factor = factors[i];
			JMenuItem item = new JMenuItem(names[i]);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toZoom(factor);
				}
			});
			zoom.add(item);
		}
		popup.add(zoom);
		// A plain click (mode 0) offers only zoom; a dragged rectangle (mode 1) adds Select.
		if (mode == 0)
			return popup;
		JMenuItem select = new JMenuItem("Select");
		select.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList lines = getFragmentFromSelectRect(1);
				for (int i = 0; i < lines.size(); i++)
					parent.parent.toWriteInTheConsoleList((String) lines.get(i));
				selectRect.setBounds(0, 0, 0, 0);
				repaint();
			}
		});
		popup.addSeparator();
		popup.add(select);
		return popup;
	}

	/** Stretches both axes by factor from the top left corner of the vertical axis. */
	void toZoom(double factor) {
		zoomFactorX *= factor;
		zoomFactorY *= factor;
		// p2 stays put: factor 2 moves p1.y from 570 to 20 + 550 * 2 = 1120 and p4.x from 570 to
		// 40 + 530 * 2 = 1100.
		p1.y = p2.y + (p1.y - p2.y) * factor;
		p3.y = p1.y;
		p4.setLocation(p3.x + (p4.x - p3.x) * factor, p1.y);
		// A margin of 30 past the axes; revalidate makes the scroll pane take the new size.
		setPreferredSize(new Dimension((int) p4.x + 30, (int) p1.y + 30));
		revalidate();
		makeRuler();
		repaint();
	}

	public void exportImage(BufferedImage bi, String fileName) {
		try {
			ImageIO.write(bi, "jpg", new File(fileName));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "" + e);
		}
	}
}
