/*
 * Draws multi-genome alignments as polylines that cross a stack of horizontal axes, one axis per
 * genome (parent.parent.num), and lets the user select, zoom into and list the drawn fragments.
 * Sequence positions become pixels by the factor k = axisPoint.x / theMaxLength, and
 * reverseTransformation maps pixels back the same way; the ruler, drawing, selection and zoom code
 * all rely on it. toDraw walks proFilesArr and draws each enabled category in its own colour.
 * PanelMouseListener drags a dashed selection rectangle over a screen capture, then opens a popup
 * whose actions zoom, crop or list fragments. Index arrays in SortedIndeciesOfFragments are built
 * lazily on mouse press, one per file, and must stay aligned with proFilesArr by position.
 */
import java.awt.AWTException;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Lineal-mode panel that overrides DrawPanel's painting, ruler, capture, selection, zoom, popup
 * and image-export hooks.
 */
public class DrawLinealModePanel extends DrawPanel{
	
	/**
	 * Holds ProcessingFiles objects; position i here is also position i in
	 * SortedIndeciesOfFragments, so the two lists must be kept in step.
	 */
	public ArrayList proFilesArr = new ArrayList();
			
	/**
	 * Each flag gates one drawChaines call in toDraw; drawFrag also gates fragment listing in
	 * getFragmentFromSelectRect.
	 */
	public boolean drawFrag = true;
	public boolean drawChain = true;
	public boolean drawChainFile = true;
	public boolean drawCluster = true;
	
	/**
	 * Reverse categories are drawn after the forward chain categories, with loRev passed as true.
	 */
	public boolean drawRevFrag = true;
	public boolean drawRevChain = true;
	public boolean drawRevChainFile = true;
	public boolean drawRevCluster = true;
	
	/**
	 * Colour used for the matching category; toDraw sets it on the Graphics2D just before that
	 * category is drawn.
	 */
	public Color drawFragColor = new Color(255,100,100);
	public Color drawChainColor = new Color(255,50,100);
	public Color drawChainFileColor = new Color(0,128,128);
	public Color drawClusterColor = new Color(0,205,0);
	
	public Color drawRevFragColor = new Color(0,0,0);
	public Color drawRevChainColor = new Color(255,0,0);
	public Color drawRevChainFileColor = new Color(255,250,0);
	public Color drawRevClusterColor = new Color(128,0,128);
	
		
	/**
	 * axisPoint.x is the pixel length of every axis, the width onto which theMaxLength is mapped;
	 * toZoom multiplies it and keeps y.
	 */
	Point axisPoint = new Point(540,20);
	PanelMouseListener panelMouseListener =new PanelMouseListener();

	
	Rectangle selectRect = new Rectangle(0,0,0,0);//rectangle used to select areas inside the image
	/**
	 * True from mouse press until the selection ends; while true, paint shows the captured image
	 * and rectangle instead of redrawing every line.
	 */
	boolean selectFlag = false;
	/**
	 * Entries are strings "j\ti": the sorted position of the fragment and the index of its file.
	 */
	Vector selectedFragmentsIndex;
	Vector selectedRevFragmentsIndex;
	/**
	 * After getFragmentFromSelectRect, the position in the returned list where the
	 * reverse-fragment lines start.
	 */
	int offset;
	static final BasicStroke stroke2f = new BasicStroke(2.0f);
	static final BasicStroke stroke1f = new BasicStroke(1.0f);
	/**
	 * Dash pattern for the selection outline: 10 pixels drawn, 10 skipped.
	 */
	static final float dash1[] = {10.0f};
	static final BasicStroke selectStroke = new BasicStroke(2.0f,
                                        BasicStroke.CAP_BUTT,
                                        BasicStroke.JOIN_MITER,
                                        10.0f, dash1, 0.0f);
	
	/**
	 * Forces sorting on the first press; later presses sort only files added since the last sort.
	 */
	boolean sortFlag = true;
	/**
	 * One int[] per file, holding fragment indices rearranged by processingFile.sort; used by
	 * cropped drawing and selection instead of the raw order.
	 */
	ArrayList SortedIndeciesOfFragments = new ArrayList();
	
	
	/**
	 * Captured once per selection and cleared as soon as selectFlag is false, so the next
	 * selection captures a fresh view.
	 */
	BufferedImage  backGroundImage;//the image of the usual graphs
	Graphics2D g;
	int widthOfImage = 0;
	int heightOfImage = 0;
	VisChainerLinealMode parent;	
	JScrollPane scrollPane;
		
	//for enable different datatHighet or length in Genomes
	double zoomFactorX = 1.0;
	double zoomFactorY = 1.0;
	Point centerForZooming = new Point(0,0);
	/**
	 * Largest sequence length; with axisPoint.x = 540 and theMaxLength = 10800, k is 0.05 pixels
	 * per position.
	 */
	int theMaxLength = 0;	
	/**
	 * Axis i (i ≥ 1) lies at y = i*heightInterval; axis 0 lies at firstLineY instead of 0.
	 */
	int heightInterval = 100;
	int firstLineY = 20;
	int charcterFontSize = 10;//font size of line number	
	/**
	 * Pixel spacing of ruler ticks; sizeOfXruler is the ruler's height and the y where ticks end.
	 */
	int rulerStep = 50;
	int sizeOfXruler = 25;
	
	/**
	 * Stays null if Robot creation fails; capture depends on it.
	 */
	private Robot robot;
	/**
	 * When true, toDraw shows only the file at forNewWindowIndex, and only if that file is also
	 * flagged forNewWindow.
	 */
	public boolean forNewWindow = false;
	int forNewWindowIndex = -1;
	
	/**
	 * In crop mode, forward fragments are drawn only when both ends of their first-genome interval
	 * lie strictly between min and max (sequence coordinates).
	 */
	boolean cropZoomFlag = false;
	int max =0;
	int min =0;
	
	
	/** Creates a new instance of DrawLinealModePanel */
 	DrawLinealModePanel(VisChainerLinealMode parent,JScrollPane scrollPane) {
		super(parent,scrollPane);		
		this.parent = parent;
		this.scrollPane = scrollPane;
		// One listener object handles both press/release/click and drag/move events.
		addMouseListener(panelMouseListener);
		addMouseMotionListener(panelMouseListener);
		// Installs the ruler as the scroll pane's column header, so the scroll pane must be set
		// first.
		makeRuler();
		// A failed Robot creation is only printed; the panel is still built.
		try {
			robot = new Robot();
		} catch (AWTException e) {
			e.printStackTrace();
		}
	} 

	 
	@Override
	BufferedImage capture() {
		// The viewport rectangle is in panel coordinates; it is moved to screen coordinates
		// because Robot captures screen pixels, giving an image of exactly what is visible.
		Rectangle r = scrollPane.getViewport().getViewRect();
		
		Point p = r.getLocation();
		SwingUtilities.convertPointToScreen(p, this);
		r.setLocation(p);
		return robot.createScreenCapture(r);
	} 
					   
	@Override
	int setRulerMode(int theMaxLength)
	{	////////to set which interval the ruler will mark (can be 1,2 or 3)
		// Picks how densely ruler labels fit: a tick gets rulerStep/charcterFontSize characters of
		// room (50/10 = 5 by default), compared to the label's digit count minus 2.
		int mode = 1;
		String maxLengthAsString = ""+theMaxLength+"";
		// Example: theMaxLength 123456 has 6 digits, 5 > 4, so mode 1; 12345678 has 8 digits, 5 >
		// 6 fails but 10 > 6 holds, so mode 2.
		if((float)rulerStep/charcterFontSize > maxLengthAsString.length()-2)
			mode = 1;
		else
		{
			// Mode 2 labels every second tick, so a label has twice the room.
			if((float)rulerStep*2/charcterFontSize > maxLengthAsString.length()-2)
				mode = 2;
			else
			{
					mode = 3;
			}
		}
		return mode;
	}
	
	@Override
	void makeRuler()
	{
		// Opaque white labels fill the four scroll-pane corners so they match the ruler's white
		// background.
		JLabel fillers[] = new JLabel[4];//create an empty spaces
		for(int i=0;i<4;i++)
		{
			fillers[i] = new JLabel();
			fillers[i].setBackground(Color.white);
			fillers[i].setOpaque(true);
		}
		// Ruler header that paints only the ticks inside its current clip rectangle.
		JLabel rowView = new JLabel()
		{
				@Override
				public void paintComponent(Graphics g)
				{
					super.paintComponent(g);
					Rectangle drawHere = g.getClipBounds();
					// The mode is chosen from the sequence position at the right edge of the clip,
					// the largest label in view.
					int mode = setRulerMode((int)(drawHere.getMaxX()*((float)theMaxLength/axisPoint.x)));
					if(mode == 1)
					{
						//Draw the ruler
						
						for (int i=rulerStep-(drawHere.x%rulerStep);i<drawHere.width;i+=rulerStep)
						{
							// The loop starts at the first multiple of rulerStep beyond
							// drawHere.x: clip x 120 and step 50 give i = 30, so the first tick is
							// at pixel 150.
							g.drawLine(drawHere.x+i,sizeOfXruler-3,drawHere.x+i,sizeOfXruler);
							// Labels use the same pixel-to-position scale as
							// reverseTransformation; pixel 150 with scale 10800/540 reads 3000.
							int markedNumber = (int)((drawHere.x+i)*((float)theMaxLength/axisPoint.x));
							g.drawString(""+markedNumber+"",drawHere.x+i-10,16);
						}
					}
					// Same ticks as mode 1 but stepping twice as far, so only every second
					// position gets a tick and label.
					if(mode == 2)
					{
						//Draw the ruler
						for (int i=rulerStep-(drawHere.x%rulerStep);i<drawHere.width;i+=(rulerStep*2))
						{
							g.drawLine(drawHere.x+i,sizeOfXruler-3,drawHere.x+i,sizeOfXruler);
							int markedNumber = (int)((drawHere.x+i)*((float)theMaxLength/axisPoint.x));
							g.drawString(""+markedNumber+"",drawHere.x+i-10,16);
						}
					}
					if(mode == 3)
					{
						// "###E0" gives engineering notation with an exponent that is a multiple
						// of three, shortening long labels.
						DecimalFormat format1= new DecimalFormat("###E0");
						//Draw the ruler
						for (int i=rulerStep-(drawHere.x%rulerStep);i<drawHere.width;i+=rulerStep)
						{
							g.drawLine(drawHere.x+i,sizeOfXruler-3,drawHere.x+i,sizeOfXruler);
							String markedNumber = format1.format((int)((drawHere.x+i)*((float)theMaxLength/axisPoint.x)));
							g.drawString(""+markedNumber+"",drawHere.x+i-10,16);
						}
					}
				}
				
				 @Override
				 public Dimension getPreferredSize() {
				        // The header's width follows the panel's preferred width, so it scrolls in
				        // step with the view after a zoom.
				        return new Dimension((int)DrawLinealModePanel.this.getPreferredSize().getWidth(), sizeOfXruler);
				    }
		};
		
		   
		rowView.setBackground(Color.white);
		rowView.setForeground(Color.black);
		rowView.setOpaque(true);
		// As the column header, the ruler scrolls horizontally with the view but stays fixed
		// vertically.
		scrollPane.setColumnHeaderView(rowView);
		//add the fillers
		scrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER,fillers[0]);
		scrollPane.setCorner(JScrollPane.LOWER_RIGHT_CORNER,fillers[1]);
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER,fillers[2]);
		scrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER,fillers[3]);
	}
	
	
	@Override
	public void paint(Graphics g)
	{
		// During a drag, the captured image is redrawn with the rectangle over it, so each repaint
		// does not re-render every line.
		if(selectFlag)
		{	
			Graphics2D g2 = (Graphics2D)g;					
			// Captured only on the first paint of a selection; later drag repaints reuse it.
			if(backGroundImage == null) backGroundImage = capture();		
			Point p = scrollPane.getViewport().getViewRect().getLocation();
			// Drawn at the view origin because the capture covers exactly the visible viewport.
			g2.drawImage(backGroundImage,p.x,p.y, null);		
            g2.setStroke(selectStroke);
            g2.setColor(new Color(0,128,200));
            g2.drawRect(selectRect.x,selectRect.y,selectRect.width,selectRect.height);		
		}
		if(!selectFlag)
		{
			// Dropping the capture here makes the next selection capture a fresh view.
			backGroundImage = null;
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			toDraw(g2);
		}
		
									
	}
			
   @Override
   void toDraw(Graphics2D g2)
   {
	
		// Axes go first, so every line is drawn over them.
		this.drawAxis(g2);
		for(int i=0; i<proFilesArr.size();i++)
		{
			ProcessingFiles processingFiles =(ProcessingFiles) proFilesArr.get(i);
			// A file is drawn only when its forNewWindow matches the panel's; in new-window mode
			// only the one at forNewWindowIndex.
			if(forNewWindow == processingFiles.forNewWindow )
			{	if(!forNewWindow || i==forNewWindowIndex)
				{
					// Chain files, chains and clusters, forward then reverse, are drawn with a
					// 2-pixel stroke before the fragments.
					g2.setStroke(stroke2f);
					g2.setColor(drawChainFileColor);
					if(drawChainFile)
						drawChaines(g2, processingFiles.arrToDrawTheChainesFile, processingFiles, false);
					
					g2.setColor(drawChainColor);
					if(drawChain)
						drawChaines(g2, processingFiles.arrToDrawTheChaines, processingFiles, false);
					
					g2.setColor(drawClusterColor);
					if(drawCluster)
						drawChaines(g2, processingFiles.arrToDrawTheClusters, processingFiles, false);
					
					
					g2.setColor(drawRevChainFileColor);
					if(drawRevChainFile)
						drawChaines(g2, processingFiles.arrToDrawTheRevChainesFile, processingFiles, true);
					
					g2.setColor(drawRevChainColor);
					if(drawRevChain)
						drawChaines(g2, processingFiles.arrToDrawTheRevChaines, processingFiles, true);
					
					g2.setColor(drawRevClusterColor);
					if(drawRevCluster)
						drawChaines(g2, processingFiles.arrToDrawTheRevClusters, processingFiles, true);
					
					// Fragments use a 1-pixel stroke and are drawn last, so they lie on top of
					// chains and clusters.
					g2.setStroke(stroke1f);
					g2.setColor(drawFragColor);
					if(drawFrag)
					{	if(!cropZoomFlag)
						{	
							drawChaines(g2, processingFiles.arrToDrawTheFragments, processingFiles, false );
						}
						else
						{
							// Crop mode needs this file's entry in SortedIndeciesOfFragments,
							// which exists only after a mouse press has sorted it.
							this.drawTheSelectionArea(g2,processingFiles.arrToDrawTheFragments,processingFiles);
						}
					}
					g2.setColor(drawRevFragColor);
					if(drawRevFrag)
						drawChaines(g2, processingFiles.arrToDrawTheRevFragments, processingFiles, true);
					// Annotations are drawn inside the loop, once for each file that is drawn.
					toDrawAnnotations( g2);
				}
			}	
		}
	
   }	
	
	//-------------------------------------------------------------------	
	void drawAxis(Graphics2D g2)
	{
		g2.setColor(Color.BLACK);
		g2.setStroke(stroke2f);
		// One horizontal line per genome, at y = 20, 100, 200, ... with the defaults; drawChaines
		// and drawTheSelectionArea use the same y values.
		for(int i=0;i<parent.parent.num;i++ )
		{
			if(i == 0 )
				g2.drawLine(0,firstLineY,axisPoint.x,firstLineY);
			else
				g2.drawLine(0,i*heightInterval,axisPoint.x,i*heightInterval);
			
		}

	}
						
	
		//-----------------------------------------------------------
	void drawTheSelectionArea(Graphics2D g2,MyFragmentPosArrayListToDraw path1, ProcessingFiles processingFiles)
	{
		// Pixels per sequence position, as in drawChaines.
		float k = axisPoint.x/(float)theMaxLength;
		// The file's position in proFilesArr selects its sorted index array.
		int processingFileIndex = proFilesArr.indexOf(processingFiles);
		int arrOfSortedIndex[]=(int[])SortedIndeciesOfFragments.get(processingFileIndex);
		
		for(int i=0;i<arrOfSortedIndex.length;i++)
		{
			FragmentPosArrayList tempArr = path1.get(arrOfSortedIndex[i]);
			// Interval of the fragment in the first genome, as [start, end].
			int tempMap [] = tempArr.get(0);
			//check if the point is in the range
			if( tempMap[0] < max && tempMap[1] < max 
					&& tempMap[0] > min && tempMap[1] > min 
					)	
			{	
						
						// Joins the midpoints of the fragment's intervals on consecutive axes;
						// interval [100,300] with k = 0.05 lands at pixel 10.
						for (int j=1; j<parent.parent.num;j++)
						{	int[] start =tempArr.get(j-1);
							int[] end =tempArr.get(j);
							// The segment from the first axis starts at firstLineY rather than at
							// 0*heightInterval.
							if(j==1)
								g2.drawLine((int)(((start[0]+start[1])/2)*k),firstLineY, (int)(((end[0]+end[1])/2)*k),j*heightInterval);
							else
								g2.drawLine((int)(((start[0]+start[1])/2)*k),(j-1)*heightInterval, (int)(((end[0]+end[1])/2)*k),j*heightInterval);
						}
			}
			
		}
	}
	
	/**
	 * Each element of path is one fragment, chain or cluster holding one [start,end] interval per
	 * genome, drawn as a polyline across all axes.
	 */
	public void drawChaines(Graphics g, MyFragmentPosArrayListToDraw path, ProcessingFiles processingFiles, boolean loRev) 
	{	float k = axisPoint.x/(float)theMaxLength;
		for(int i=0;i<path.size();i++)
		{
			FragmentPosArrayList tempArr = path.get(i);
			
			for (int j=1; j<parent.parent.num;j++)
			{	int[] start =tempArr.get(j-1);
				int[] end =tempArr.get(j);
				// Midpoints use integer division before scaling: (101+200)/2 = 150, then 150*k.
				if(j==1)
					g.drawLine((int)((start[0]+start[1])/2*k),firstLineY, (int)((end[0]+end[1])/2*k),j*heightInterval);
				else
					g.drawLine((int)((start[0]+start[1])/2*k),(j-1)*heightInterval, (int)((end[0]+end[1])/2*k),j*heightInterval);
			}
		}
		
	}
			
   /**
    * Inverse of the k scaling, pixel to sequence position: pixel 270 with 10800/540 gives 5400.
    */
   int reverseTransformation(int x)
	{
		return (int)(x*((float)theMaxLength/axisPoint.x));
	}

	

		//=====
		void toDrawAnnotations(Graphics2D g2)
		{
			// Annotation objects come from the owner of parent and are drawn on the first axis
			// only.
			ArrayList AllTheAnnotations = parent.parent.annoObjects;
			float k = axisPoint.x/(float)theMaxLength;
			
			
			for(int i=0; i<AllTheAnnotations.size();i++)
			{
				AnnotationForGenome annoObject = (AnnotationForGenome)AllTheAnnotations.get(i);
				ArrayList annoinfo = annoObject.annotationInfo;
				
				for(int j=0; j<annoinfo.size();j++)
				{
					// Each entry holds a start at [1] and an end at [2] in sequence coordinates.
					int [] infoToDraw = (int[])annoinfo.get(j);
					//to draw the tag of the Annotation objects
					float xA= infoToDraw[1]*k;
					float xB = infoToDraw[2]*k;
					// Red right-pointing arrow labelled "AS", xB-xA pixels long, from the scaled
					// start.
					Arrow.drawHorizArrow(g2, Color.RED, (int)xA, firstLineY,(int)(xB-xA),"AS" , Arrow.RIGHT);
				}
			}
			
		}
		
	
		
		@Override
		public ArrayList getFragmentFromSelectRect(int problemFlag)
		{
			// Reset on each call; they record which fragments the last selection matched.
			selectedFragmentsIndex = new Vector();
			selectedRevFragmentsIndex = new Vector();
			offset = 1;
			ArrayList arrOfData = new ArrayList();
			ArrayList arrOfRevData = new ArrayList();
			arrOfData.add("Forward Fragments ------------------------------------------");
			arrOfRevData.add("Reverse Fragments-------------------------------------------");
				// Default range for each genome is 0 to its largest fragment end, which admits
				// every fragment.
				int allStart[]= new int[parent.parent.num];
				int allEnd[]= new int[parent.parent.num];
					
				for(int i=0; i<parent.parent.num;i++)
				{
					allStart[i]=0;
					allEnd[i]= (int)parent.parent.maxEndInFragments.get(i);
				}
						
				
				// The range dialog appears only with more than two genomes and problemFlag 1; it
				// is modal, so this line returns after it closes, having possibly overwritten
				// allStart and allEnd.
				if(!(parent.parent.num <=2 || problemFlag != 1))
					new MsgBox("Enter the Range in Genome", true, allStart, allEnd);
				
				if(drawFrag)
				{	long timeT = System.currentTimeMillis();
					// Rectangle edges in sequence coordinates: x 100, width 50 with scale
					// 10800/540 give 2000 and 3000.
					int startIn = selectRect.x;
					int endIn = selectRect.x + selectRect.width;
					startIn = reverseTransformation(startIn);
					endIn = reverseTransformation(endIn);
					for(int i=0; i<SortedIndeciesOfFragments.size();i++)
					{
						ProcessingFiles processingFile = (ProcessingFiles)proFilesArr.get(i);
						int []arrOfSortedIndex =(int[])SortedIndeciesOfFragments.get(i);
						
						for(int j=0;j<arrOfSortedIndex.length;j++)
						{
							FragmentPosArrayList tempArr = processingFile.arrToDrawTheFragments.get(arrOfSortedIndex[j]);	
							boolean inlowerRange = true;
							// The first genome's start must lie inside the rectangle
							// (startIn < start < endIn), and each other genome's start inside the
							// range given for it in the dialog.
							for(int k=0;k<parent.parent.num;k++)
							{
								int[] starts = tempArr.get(k);
								// Genome 0 needs startIn < start < endIn; with 2000 and 3000, a
								// start of 2500 passes and 2000 fails.
								if (k == 0 && (starts[0] <startIn+1 || starts[0] >= endIn))
									inlowerRange = false;
								// Other genomes need allStart[k] ≤ start ≤ allEnd[k], bounds
								// included.
								if (k > 0 && (starts[0] < allStart[k] || starts[0] > allEnd[k]))
									inlowerRange = false;
							}
							if (inlowerRange)
							{
								FragmentPosArrayList theFrag =processingFile.arrToDrawTheFragments.get(arrOfSortedIndex[j]);	
								// Line format: "#score" followed by " [start,end]  " for every
								// genome.
								String stringToPrint ="#"+processingFile.arrOfFragmentScores[arrOfSortedIndex[j]];
								for(int k=0;k<parent.parent.num;k++)
								{
									int[] starts = theFrag.get(k);
									stringToPrint += " ["+starts[0]+","+starts[1]+"]"+"  ";
								}
								arrOfData.add(stringToPrint);
								selectedFragmentsIndex.add(j+"\t"+i);
						
							}
						}	
						
					}
					
					// Elapsed selection time in seconds, printed to standard output.
					double etime =(System.currentTimeMillis()-timeT)/1000.0;
					System.out.println("--selection time---"+etime);
		   }
		   	if(drawRevFrag)
		   	{
		   	}
		  
		   // Forward lines come first, each list led by its header line, so offset equals the
		   // forward line count including its header.
		   ArrayList totalTempArr = new ArrayList();	
		   for(int i=0;i<arrOfData.size();i++)
			{
				totalTempArr.add(arrOfData.get(i));
			}
			offset = arrOfData.size();
			for(int i=0;i<arrOfRevData.size();i++)
			{
				totalTempArr.add(arrOfRevData.get(i));
			}
			
			return totalTempArr;
			
							
		}
	
	
		
		@Override
		int BinarySearch(int[] arr, int min, int max, MyFragmentPosArrayListToDraw path, int value ) 
	  
		{
			// Searches arr, an index permutation, by each fragment's first-genome start; it
			// assumes arr is ordered ascending by that value.
			while(min <= max) 
			{
				int mid = (min + max) / 2;
				FragmentPosArrayList tempArr = path.get(arr[mid]);
				int tempMap [] = tempArr.get(0);
				if(value <tempMap[0]) 
				{
					max = mid - 1;
				}
				else if(value  > tempMap[0]) 
				{
					min = mid + 1;
				}
			
				else 
				return mid;
			}
			// With no exact match, min is the insertion point: starts 10,20,30 and value 25 move
			// min to 2, then max to 1, and 2 is returned.
			return min;
		}
	   
	   
	   class PanelMouseListener extends MouseInputAdapter
		{//class to handle mouse events (pressed clicked dragged ...)
			/**
			 * Drag anchor; reset to -1 after each release.
			 */
			int x0=-1,y0=-1;//starting point for dragging
			@Override
			public void mousePressed(MouseEvent evt)
			{//a handler for mouse pressing
				
				int x = evt.getX();
				int y = evt.getY();
							
					//starting points of drawing select rectangle
					selectRect.x = evt.getX();
					selectRect.y  = evt.getY();
					x0 = x;
					y0 = y;
					selectRect.width = 0;
					selectRect.height = 0;
					//setting the selectFlag
					selectFlag = true;
					// Sorting happens lazily on press, so the index arrays exist before cropped
					// drawing or selection uses them.
					if(sortFlag || SortedIndeciesOfFragments.size() != proFilesArr.size() )
					{
						
						sortFlag= false;
						// Starts at the current count, so only files added since the last sort get
						// an array and earlier arrays are kept.
						for(int fileIndex=SortedIndeciesOfFragments.size();fileIndex<proFilesArr.size();fileIndex++ )
						{
							ProcessingFiles processingFile = (ProcessingFiles)proFilesArr.get(fileIndex);
							
							// Identity permutation that processingFile.sort rearranges according
							// to the fragment list.
							int arrOfSortedIndex[] = new int[processingFile.arrToDrawTheFragments.size()];
							for(int i=0;i<arrOfSortedIndex.length; i++)
							{
								arrOfSortedIndex[i] = i;
							}
							processingFile.sort(arrOfSortedIndex, 0,processingFile.arrToDrawTheFragments );
							SortedIndeciesOfFragments.add(arrOfSortedIndex);
						}
					}
					
									
			}
			
   	        @Override
   	        public void mouseClicked(MouseEvent evt)
   	        {   
   	        	// Zoom centre is stored before the popup opens.
   	        	centerForZooming.x = evt.getX();
   				centerForZooming.y = evt.getY();
   	        	// Mode 0 gives only the zoom submenu, plus Uncrop while cropped.
   	        	JPopupMenu p = createPopupMenu(0);
   	            p.show(evt.getComponent(), evt.getX(), evt.getY());
   	        }
			 
			@Override
			public void mouseDragged(MouseEvent evt)
			{//a handler for mouse dragging			
				updateSize(evt);//update the newly selected rectange				
			}
			
			//-------
			@Override
			public void mouseMoved(MouseEvent evt)//to handle mouse superposition
			{
				int pX = evt.getX();
				// Shows the sequence position under the cursor in the status label.
				int x = reverseTransformation(pX);
				parent.stLabel.setText("   "+x+"   ");
				
			}
						
			@Override
			public void mouseReleased(MouseEvent evt)
			{//a handler for releasing the mouse			
				
				//Update the last selected area
				updateSize(evt);
					
				// Only a rectangle wider and taller than one pixel offers the selection actions;
				// anything smaller ends the selection.
				if(selectRect.width>1  && selectRect.height>1)
				{
					
					centerForZooming.x = evt.getX();
					centerForZooming.y = evt.getY();
					
					JPopupMenu p = createPopupMenu(1);
									
				    p.show(evt.getComponent(), evt.getX(), evt.getY());
				    
				 }
				// A plain click selects nothing, so the view goes on drawing the files instead of
				// the capture taken for a selection.
				else
					selectFlag = false;
				//reset x0,y0 to change the next action
				x0=-1;
				y0=-1;
			}
			
			void updateSize(MouseEvent evt)
			{//method to update the selected area's size
				int x=evt.getX();
				int y=evt.getY();				
				// Drag size relative to the anchor; a negative size flips the rectangle so width
				// and height stay non-negative.
				int w=x-x0,h=y-y0;				
				//set w,h to a non-negative size
		        if(w<0) 
		        {
		            w=0 - w;
		            // Dragging left from x0 = 200 to 150 gives w = 50 and x = 151; a negative x is
		            // clamped to 0 and w shrunk by the overshoot.
		            selectRect.x = x0-w+1;
		            if(selectRect.x<0){w=w+selectRect.x;selectRect.x=0;}
		        }
		        else selectRect.x = x0;
		        if(h<0) 
		        {
		            h=0 - h;
		            selectRect.y = y0-h+1;
		            if(selectRect.y<0){h=h+selectRect.y;selectRect.y=0;}
		        }
		        else selectRect.y = y0;
				selectRect.width = w;
				selectRect.height = h;				
				//update the selected area
				repaint(selectRect.x+50, selectRect.y+50, selectRect.width+20, selectRect.height+20);
				// Repaints two regions shifted 50 pixels each way around the rectangle, rather
				// than the whole panel, on each drag step.
				repaint(selectRect.x-50, selectRect.y-50, selectRect.width+20, selectRect.height+20);
			}
			
			
		}
		
		//the pop-up menu for right click event
		@Override
		JPopupMenu createPopupMenu(int mode)
		{
			
		        // Built fresh on each click; mode 0 returns after the zoom part, and any other
		        // mode adds the selection actions.
		        final JPopupMenu popup = new JPopupMenu();
		        JMenu zoom = new JMenu("Zoom");
		        			        
		        //zoom Factor..............................// to choose one of the predefined factors       	
		       	JMenuItem zF30 = new JMenuItem("300%");
		        JMenuItem zF20 = new JMenuItem("200%");
		        JMenuItem zFM5 = new JMenuItem("50%");
		                
		        //zoom The selected area...............................//
		        JMenuItem zFS = new JMenuItem("Zoom The Selection Area");
				         		      
		        JMenuItem zFSandC = new JMenuItem("Zoom The Selection Area and crop");
		        
		        //select........................................
		        JMenuItem select = new JMenuItem("Select");
		        
		     
		        
		        ///-----------------------------
		        //listeners
		        zF30.addActionListener(new ActionListener(){ 
		        	public void actionPerformed(ActionEvent e){ 
		        		toZoom(3);
		        	} 
		        }); 	
		        zF20.addActionListener(new ActionListener(){ 
		        	public void actionPerformed(ActionEvent e){ 
		        		toZoom(2);
		        	} 
		        }); 
		        zFM5.addActionListener(new ActionListener(){ 
		        	public void actionPerformed(ActionEvent e){ 
		        		toZoom(0.5);
		        	} 
		        });
		    	        		        		        
		        zFS.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent e){
						// Factor that makes the selection fill the view: visible width 800 over
						// width 200 gives 4.
						double fReal = (((float)scrollPane.getViewport().getVisibleRect().getWidth())/selectRect.width);
						toZoom(fReal);
		      	  	} 
				});
		        
		        select.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent e){
						
						if(selectFlag)
						{
							// Lists matching fragments, one line each, in the console list of
							// parent's owner.
							ArrayList lines = getFragmentFromSelectRect(1);
							for(int i=0;i<lines.size();i++)
								parent.parent.toWriteInTheConsoleList((String)lines.get(i));
						}
							
						// The rectangle is moved to -1 and selectFlag cleared, so repaint returns
						// to full drawing.
						selectRect.width = 0;
						selectRect.height = 0;
						selectRect.x = -1;
						selectRect.y = -1;
						selectFlag = false;
						repaint();
						
		      	  	} 
				});
		        
		        zFSandC.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent e){
						cropZoomFlag = true;
						// Crop bounds in sequence coordinates, min from the left edge and max from
						// the right: x 100, width 50 with 10800/540 give 2000 and 3000.
						max = (int)(selectRect.getMaxX()*((float)theMaxLength/axisPoint.x));
						min = (int) (selectRect.x *((float)theMaxLength/axisPoint.x));
						
						double fReal = (((float)scrollPane.getViewport().getVisibleRect().getWidth())/selectRect.width);
						toZoom(fReal);
						
					} 
				}); 
		        
		        JMenuItem unCrop = new JMenuItem("Uncrop");
		        unCrop.addActionListener(new ActionListener() { 
					public void actionPerformed(ActionEvent e){
						cropZoomFlag =false;
						selectFlag =false;
						repaint();
					}
		        });
		        
		        
		       //create the menu
				zoom.add(zF30);
		        zoom.add(zF20);
		        zoom.add(zFM5);
		        
		       	//mainly for Zoom
		       	popup.add(zoom);
			    // Uncrop is offered only while crop mode is on; it clears both flags and repaints.
			    if(cropZoomFlag)
		        	popup.add(unCrop);
		        
		        if(mode ==0 )
		        	return popup;
		     
		        popup.addSeparator();
		        popup.add(zFS);
		        popup.add(zFSandC);
		        
				popup.addSeparator();
				popup.add(select);
		        
		        return popup;
		       
		}
		
		//----------------------------------------------
		//the opration for toZooming in/out process w.r.t the mathematical performance..
		void toZoom(double interestedInZoomFactor)
		{
			
			double oldSmallNumberX;
			// Sequence position of the selection's left edge, saved before the scale changes so
			// the view can return to it.
			oldSmallNumberX = reverseTransformation((int)selectRect.getX());
			  
			// Zoom is allowed only while panel width × factor / theMaxLength stays ≤
			// charcterFontSize: 540 × 4 / 10800 = 0.2 passes.
			if(((float)(this.getSize().getWidth())*interestedInZoomFactor/theMaxLength ) <= charcterFontSize)
			{
				zoomFactorX = interestedInZoomFactor;
				// Zoom is relative: the axis length is multiplied, so two 200% zooms give four
				// times the original width.
				axisPoint.move((int) (zoomFactorX*axisPoint.x),axisPoint.y);
							
			}
			else
			{
				// Over the limit, zoomFactorX takes the capped value and a message is shown, but
				// axisPoint is left as it was.
				zoomFactorX = ((float)(theMaxLength*charcterFontSize))/(float)(this.getSize().getWidth());
				JOptionPane.showMessageDialog(parent,"max  ZOOM-- "+interestedInZoomFactor+"   "+"& max is assign which are  "+zoomFactorX);				
				
			}
			
			// The preferred width follows the new axis length so the scroll pane's range matches
			// the zoomed drawing.
			this.setPreferredSize(new Dimension(axisPoint.x,this.getHeight()));
			this.setSize(new Dimension(axisPoint.x, (int)(zoomFactorY*this.getHeight())));
			
	
			double aF=(float)axisPoint.x/theMaxLength;
			// Old position rescaled by the new k: 2000 × 2160/10800 = 400 pixels, which becomes
			// the new left edge of the view.
			int transformedX = (int) (oldSmallNumberX*(aF));
		
			scrollPane.getViewport().setViewPosition(new Point(transformedX, selectRect.y));
			// Rebuilds the ruler so its preferred width follows the new axis length.
			makeRuler();
			selectFlag =false;
			
		
		}
		
		
			
	//An inner class for message boxs
    class MsgBox extends JDialog implements ActionListener
	{
      /**
       * Set to true once OK has been pressed.
       */
      boolean id=false;
      Button ok,can;
      
      public JTextField rangesText,genomesText;
      public boolean flagOfVisibility = false;
      /**
       * Arrays shared with the caller: OK writes parsed ranges into them at index genome−1, and
       * Cancel leaves them as they were.
       */
      public int []  begindIndexarr;
      public int endIndexarr[];
      
      MsgBox(String msg, boolean cancelFlag,int []  begindIndexarr,int []  endIndexarr)
      {
				
				// The owner is parent's owner's owner; the dialog is modal, so setVisible(true)
				// below blocks until it is hidden.
				super(parent.parent.parent);
				this.begindIndexarr =  begindIndexarr;
				this.endIndexarr =  endIndexarr;
				this.setTitle("Message....");
				this.setModal(true);
								
				getContentPane().setLayout(new BorderLayout());
				//add the message panel and buttons panels
				getContentPane().add(new Label(msg),"North");
				
				this.addRangePanel();
				this.addOKCancelPanel(cancelFlag);
				this.createFrame();
				this.pack();
			    this.setVisible(true); 
				
			
			}
			
			void addRangePanel()
			{
				Panel rangePanel = new Panel();
				// Six rows: two label-and-field pairs and two help lines.
				rangePanel.setLayout(new GridLayout(6,1));
				
			     
			    JLabel jLabel1 = new JLabel(" Ranges (e.g., 1000-2000,3500-5600,..) in");
			    JLabel jLabel2 = new JLabel(" Genomes: (e.g., 1,3,5,..)");
			    JLabel jLabel3 = new JLabel("Empty 'Ranges' field: adds no constraints w.r.t. the non-projects genomes");
			    JLabel jLabel4 = new JLabel(" Clicking 'Cancel' ignores all the ranges in the 'Ranges' field");
			
					
				rangesText = new JTextField();
				genomesText = new JTextField();					
						
					
				rangePanel.add(jLabel1);
				rangePanel.add(rangesText);
				rangePanel.add(jLabel2);
				rangePanel.add(genomesText);
				rangePanel.add(jLabel3);
				rangePanel.add(jLabel4);
				
				getContentPane().add(rangePanel, "Center");
			}
						
			void addOKCancelPanel(boolean cancelFlag)
			{
				Panel p1 = new Panel();
				p1.setLayout(new FlowLayout());
				createOKButton(p1);		
				// Cancel is added only when cancelFlag is true; getFragmentFromSelectRect always
				// passes true.
				if(cancelFlag)
					createCancelButton(p1);
				
				getContentPane().add(p1,"South");
			}
			
			
			void createOKButton(Panel p2)
			{
				p2.add(ok=new Button("OK"));//ok button
				
				ok.addActionListener(this);
			}
			void createCancelButton(Panel p2)
			{
				p2.add(can=new Button("Cancel"));//cancel button
				
				can.addActionListener(this);
			}
			void createFrame()
			{
				// Puts the dialog's corner one third of the way across and down the screen.
				Dimension screenSize = this.getToolkit().getScreenSize();
				this.setLocation((screenSize.width/3) ,
				(screenSize.height/3));
			}
			//an action listener for the dialog buttons
			public void actionPerformed(ActionEvent e)
			{
				if(e.getSource()==ok)
				{
					id = true;
					this.setVisible(false);
					
					// Ranges and genome numbers are paired by position: the i-th genome takes the
					// i-th range.
					ArrayList arrOfRange = new ArrayList();
					ArrayList arrOfGeomes = new ArrayList();
					boolean validInput = false;
					try
					{	
							
							// "1000-2000,3500-5600" splits on commas, then each part on '-'; a
							// missing or non-numeric half throws and is reported as an error.
							StringTokenizer theTokinizer = new StringTokenizer(rangesText.getText(),",");
						
							while(theTokinizer.hasMoreTokens())
							{
								StringTokenizer theRangeTokinizer = new  StringTokenizer (theTokinizer.nextToken(),"-");
								int []ranges = new int [2];
								ranges[0] = Integer.parseInt(theRangeTokinizer.nextToken());
								ranges[1] = Integer.parseInt(theRangeTokinizer.nextToken());
								
								arrOfRange.add(ranges);
							}
								
							StringTokenizer theGenomeTokinizer = new StringTokenizer(genomesText.getText(),",");
							// Genome numbers are 1-based; each is checked against its paired
							// range, and more genomes than ranges throws from the get call.
							for(int i=0;theGenomeTokinizer.hasMoreTokens();i++)
							{										
									arrOfGeomes.add(theGenomeTokinizer.nextToken());
									// Valid when 0 ≤ start < end ≤ endIndexarr[g−1]: genome "3"
									// with 1000-2000 passes when endIndexarr[2] is 5000.
									int [] ranges =(int[])arrOfRange.get(i);
									//throw an Exeption if the range lies outside the genome or is empty
									if(!(ranges[0] >=0 && ranges[0]<= endIndexarr[Integer.parseInt((String)arrOfGeomes.get(i))-1] &&
											ranges[1] >=0 && ranges[1]<= endIndexarr[Integer.parseInt((String)arrOfGeomes.get(i))-1] && ranges[0]<ranges[1] ))
									{
									
										throw new Exception();
									}
									
									validInput = true;
									
						
							}
							
							// Writes happen only after every pair has passed, so one bad pair
							// leaves the caller's arrays unchanged.
							for(int i=0;i<arrOfGeomes.size();i++)
							{ 
								int [] ranges =(int[])arrOfRange.get(i);
								
								if(validInput)
								{	begindIndexarr[Integer.parseInt((String)arrOfGeomes.get(i))-1] = ranges[0];
									endIndexarr[Integer.parseInt((String)arrOfGeomes.get(i))-1]  = ranges[1];
									
								}												
							}
								
							// With both fields empty nothing is written, so the default ranges
							// stand, as with Cancel.
							if(arrOfGeomes.size() == 0 && arrOfRange.size() == 0)
									JOptionPane.showMessageDialog(parent.parent,"Empty spaces ,it act as cancel","Information",JOptionPane.INFORMATION_MESSAGE);
						
						}
					catch (Exception exep) 
					{
							JOptionPane.showMessageDialog(parent.parent,"Non-correct format for Ranges/Geomes","Error",JOptionPane.ERROR_MESSAGE);
							// After an error the modal dialog is shown again, so the user can
							// correct the text and press OK once more.
							this.setVisible(true);
					}
				}
				else if(e.getSource()==can)
					this.setVisible(false);
			}
	}
	
    
    
    @Override
	public void exportImage(BufferedImage bi, String fileName){
		try{
			// Writes the image as JPEG; an I/O error is shown in a confirm dialog instead of being
			// thrown.
			ImageIO.write(bi, "jpg", new File(fileName));
		}catch(IOException e){
			JOptionPane.showConfirmDialog(null, "" + e);
		}
	}
				    
    
}
