import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame showing a DrawPanel.
 * 
 * The panel has 2 axis, 1 for vertical and 1 for horizontal. They have a
 * zoomFactorX and zoomFactorY.
 */
class VisChainerPanel extends JInternalFrame {

  static int openFrameCount = 0;
  static final int xOffset = 5, yOffset = 5; // offset step for cascading internal frames

  DrawPanel panel;

  public VisChainerPanel(VisChainerMain p) {
	// The pre-increment numbers frames from 1. setLocation below then cascades each frame 5 px
	// right and down, so the third frame lands at (15,15). The count is never decremented.
	super("VisChainer #" + (++openFrameCount), true, // resizable
		true, // closable
		true, // maximizable
		true);// iconifiable
    parent=p;

    setSize(600, 600);

    setLocation(xOffset * openFrameCount, yOffset * openFrameCount); // internal frame offsets

    init();

    // Added after setSize, so placement first happens when the frame is shown and again on each
    // resize.
    addComponentListener(new ComponentListener(){

    	public void componentResized(ComponentEvent component) { setPointLocation();};
            public void componentHidden(ComponentEvent e) {};
            public void componentMoved(ComponentEvent e) {};
            public void componentShown(ComponentEvent component) { setPointLocation(); };

			  //--------------------------------------------------------------------------------
			  void setPointLocation(){
			    // If there is no zoom, keep the axis points at the bottom of the panel.
				if ((panel.zoomFactorX == 1) && (panel.zoomFactorY == 1)){
					// Only while both zoom factors are 1, p1 and p3 keep their x and move to 95%
					// of the panel height. p4 moves to 95% of width and height, so a 600x600 panel
					// gives (570,570). Otherwise the points are left where they are.
					panel.p1.setLocation (panel.p1.x, 0.95*panel.getSize ().height);
					panel.p2.setLocation (panel.p2.x, panel.p2.y);
					panel.p3.setLocation (panel.p3.x, 0.95*panel.getSize ().height);
					panel.p4.setLocation (0.95*panel.getSize ().width, 0.95*panel.getSize ().height);
					panel.repaint();
				}
		      }
		});


    // Show a help hint when the frame is closing
    addInternalFrameListener(new InternalFrameAdapter() {
        // The dialog is modal, so closing continues only after the user dismisses it.
        public void internalFrameClosing(InternalFrameEvent e) {
	  JOptionPane.showMessageDialog(parent,
	    "To open the closed Projection , go to Window menu. \n To Delete Specific File go to opened files list and double click on the file.", // add hints
					      "Help", JOptionPane.INFORMATION_MESSAGE);
        }
      });
  }

  /**
   * create the viewport and assign this into the ui
   */
  void init() {

    scrollPane = new JScrollPane();
    panel = new DrawPanel(this,scrollPane); // (internal panel)
    stBar.add(stLabel);
    scrollPane.setViewportView(panel); // put JPanel to JScrollPAne

    getContentPane().add(scrollPane, BorderLayout.CENTER);
    // Add bottom section
    getContentPane().add(stBar, BorderLayout.SOUTH);
  }

	public VisChainerMain parent;
  //--------------------------------------------------------------------------------
  JToolBar stBar = new JToolBar();
  JLabel stLabel = new JLabel();
  public JScrollPane scrollPane;
}
