import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JScrollPane;

/**
 * This class simulates how to modeling the data in Lineal Mode only
 */
class VisChainerLinealMode extends VisChainerPanel {

	static int openFrameCount = 0;
	static final int xOffset = 5, yOffset = 5; // offset step for cascading internal frames

	public DrawLinealModePanel panel;

	public VisChainerMain parent;
	/**
	 * Create the first layer with toolbars and panel here
	 * @param p
	 */
	public VisChainerLinealMode(VisChainerMain p) {
		super(p);

		parent = p;

		openFrameCount++;
		setLocation(xOffset * openFrameCount, yOffset * openFrameCount); // internal frame offsets

		// The listener is added after this call, so the initial size fires no resize. The first
		// placement happens on componentShown.
		setSize(600, 400);

		addComponentListener(new ComponentListener() {
			public void componentResized(ComponentEvent component) {
				// Only while both zoom factors are 1, the axis point is reset to 95% of the frame
				// width and 20 px from the top. A 600 px frame gives x = 570. Once zoomed, the
				// current point is kept.
				setPointLocation();
			};

            public void componentHidden(ComponentEvent e) {};

            public void componentMoved(ComponentEvent e) {};

            public void componentShown(ComponentEvent component) {
            	setPointLocation();
            };

			  //--------------------------------------------------------------------------------
			  void setPointLocation(){
			    // If there is no zoom, keep the axis point near the right edge of the frame.
				if ((panel.zoomFactorX == 1) && (panel.zoomFactorY == 1)){
					panel.axisPoint.setLocation(new Point((int)(getWidth ()*0.95),20));
					panel.repaint();

				}
			  }
		});

  }

  /**
   * create the viewport and assign this into the ui
   */
  void init() {
	    JScrollPane scrollpane = new JScrollPane();
	    // The panel receives this frame and the scroll pane it will sit in.
	    super.panel = panel= new DrawLinealModePanel(this,scrollpane); // (internal panel)
	    stBar.add(stLabel);
	    scrollpane.setViewportView(panel); // put JPanel to JScrollPAne

	    getContentPane().add(scrollpane, BorderLayout.CENTER);
	    getContentPane().add(stBar, BorderLayout.SOUTH);
  }
}
