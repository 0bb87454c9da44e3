/*
 * A Swing internal frame that holds one session. Its menus load sequences and eight kinds of
 * interval files, numbered 1 to 8 as in listOfCode, into ProcessingFiles objects. proFilesArr is
 * shared by reference with every lineal view, and a file's position in it never shifts: deleting a
 * file puts an empty ProcessingFiles in its place. saveSessionArr gets one line per successful
 * load, and openedFilesIndex maps each row of the opened-files list back to a position in
 * proFilesArr. Check boxes and the filter change what the views draw, and each change ends in
 * refreshViews.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.biojava.bio.seq.Sequence;

/**
 * A session: an internal frame of the main desktop. It loads sequences, fragment, chain, cluster,
 * log, statistic and annotation files, keeps their lists, and shows them in a lineal view and in
 * projections on a desktop of its own.
 */
public class VisChainerMain extends JInternalFrame
{
    VisChainer parent;
    /**
     * Number of genomes in the session. It bounds the genome numbers accepted by newProjection and
     * the loop over maxEndInFragments in refreshViews.
     */
    int num=0;
    int numberOfOpenedSeq=0;
    int numOfFragments=0;
    int maxLengthOfInterval=0;
    int minLengthOfInterval=0;
    int minLength=0;
    int maxLength=0;
    float minScore=0;
    float maxScore=0;
    /**
     * Largest interval end for each genome, by 0-based genome index. refreshViews takes the
     * maximum over the first num entries, and projections read it through DrawPanel.maxEnd.
     */
    MyLongArrayList maxEndInFragments=new MyLongArrayList();
    MyLongArrayList logFile=new MyLongArrayList();
    /**
     * After the title, one line per load: "0,path" for a sequence, "1,code,path" for a file,
     * "2,code,M" for a multiple-genome load. deleteFile overwrites a file's line with "3,Delete".
     */
    ArrayList saveSessionArr=new ArrayList();
    ArrayList saveSessionArr_=new ArrayList();
    /**
     * Holds only interval files. Sequences never get here, because passLists returns early for
     * code -1.
     */
    ArrayList proFilesArr=new ArrayList();
    ArrayList pathesOfFragmentFilesForMultipleGenomes=new ArrayList();
    ArrayList arrOfSequences=new ArrayList();
    ArrayList arrOfSeqName=new ArrayList();
    ArrayList annoObjects=new ArrayList();
    String pathDir=System.getProperty("user.dir");
    JList seqList=new JList();
    /**
     * While true, refreshViews passes a maximum length of 0 to the lineal views, and newProjection
     * rejects every pair of genome numbers.
     */
    boolean flagForMaxEndArr=true;
    boolean flag_openStcfile=true;
    /**
     * Stays true until a log file has been opened for multiple genomes. A cancelled or failed log
     * load leaves it true, so the next multiple-genome load asks again.
     */
    boolean openNewLog=true;
    // set while a multiple-genome load is passed on, which is never drawn in a window of its own
    boolean allGenomesFlag=false;

    JCheckBox fragmentDraw=new JCheckBox("Fragments");
    JCheckBox chainFileDraw=new JCheckBox("Chains");
    JCheckBox chainDraw=new JCheckBox("Compact Chains");
    JCheckBox clusterDraw=new JCheckBox("Clusters");
    JCheckBox revFragmentDraw=new JCheckBox("Rev. Fragments");
    JCheckBox revChainFileDraw=new JCheckBox("Rev. Chains");
    JCheckBox revChainDraw=new JCheckBox("Rev. Compact Chains");
    JCheckBox revClusterDraw=new JCheckBox("Rev. Clusters");
    // indexed by the code of the file kind (see openFragmentMethod)
    JCheckBox[] boxOfCode={null,fragmentDraw,chainDraw,clusterDraw,revFragmentDraw,revChainDraw,revClusterDraw,chainFileDraw,revChainFileDraw};
    /**
     * Prefix shown in the opened-files list for each code. Index 0 is unused, as it is in
     * boxOfCode.
     */
    static final String[] labelOfCode={"","F.Frag. :","F.Ccn. :","F.Cst. :","R.Frag. :","R.Ccn. :","R.Cst. :","F.Chain. :","R.Chn. :"};

    JDesktopPane desk=new JDesktopPane();
    VisChainerLinealMode linealMode;
    ArrayList views=new ArrayList();
    JMenu windowMenu=new JMenu("Window");
    DefaultListModel consoleModel=new DefaultListModel();
    JList consoleList=new JList(consoleModel);
    DefaultListModel openedFilesModel=new DefaultListModel();
    JList openedFilesList=new JList(openedFilesModel);
    // the index in proFilesArr of each row of the opened-files list
    ArrayList openedFilesIndex=new ArrayList();
    /**
     * Both fields start at 0, so pressing Filter before editing them filters with a threshold of 0
     * and a minimum length of 0.
     */
    JTextField thersholdText=new JTextField("0");
    JTextField minLengthText=new JTextField("0");
    // the loaded fragment lists of each filtered file, so each filter starts from all of them
    HashMap loadedLists=new HashMap();


    public VisChainerMain(String title, VisChainer parent)
    {
        // The four flags make the frame resizable, closable, maximizable and iconifiable.
        super(title,true,true,true,true);
        this.parent=parent;
        // Both session lists start with the title. deleteFile starts its scan at index 1 so the
        // title is never counted as a file.
        saveSessionArr.add(title);
        saveSessionArr_.add(title);

        JMenuBar bar=new JMenuBar();
        JMenu openMenu=new JMenu("Open");
        JMenu multipleMenu=new JMenu("Multiple Genomes");
        JMenu viewMenu=new JMenu("View");
        JMenuItem openSeq=new JMenuItem("Sequence (FASTA)");
        openSeq.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openSequence();
            }
        });
        openMenu.add(openSeq);
        openMenu.addSeparator();
        String[] kinds={"Fragments","Chains (.chn)","Compact Chains (.ccn)","Clusters (.cst)",
                "Reverse Fragments","Reverse Chains","Reverse Compact Chains","Reverse Clusters"};
        // The code of each entry in kinds, in the same order. For example, "Chains (.chn)" is the
        // second entry and opens code 7, not code 2.
        int[] codes={1,7,2,3,4,8,5,6};
        for(int i=0;i<codes.length;i++)
        {
            // A final copy, so each anonymous listener keeps the code of its own menu entry.
            final int code=codes[i];
            JMenuItem item=new JMenuItem(kinds[i]);
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    openFile(code);
                }
            });
            openMenu.add(item);
            // Only the first four entries, the forward kinds with codes 1, 7, 2 and 3, also get an
            // entry in the Multiple Genomes menu.
            if(i<4)
            {
                JMenuItem multiple=new JMenuItem(kinds[i]);
                multiple.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        openMultipleGenomes(code);
                    }
                });
                multipleMenu.add(multiple);
            }
        }
        openMenu.addSeparator();
        JMenuItem openAnno=new JMenuItem("Annotation (EMBL)");
        openAnno.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                openAnnotation();
            }
        });
        openMenu.add(openAnno);

        JMenuItem projection=new JMenuItem("New Projection");
        projection.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                newProjection();
            }
        });
        JMenuItem export=new JMenuItem("Export Image");
        export.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                exportImage();
            }
        });
        viewMenu.add(projection);
        viewMenu.add(export);

        // lists the closed views each time it opens
        windowMenu.addMenuListener(new MenuListener()
        {
            public void menuSelected(MenuEvent e)
            {
                // The menu is rebuilt each time it opens, so it lists exactly the views hidden at
                // that moment. The stored index points back into views, which stays valid because
                // views are hidden and never removed.
                windowMenu.removeAll();
                for(int i=0;i<views.size();i++)
                {
                    VisChainerPanel view=(VisChainerPanel)views.get(i);
                    if(!view.isVisible())
                    {
                        MyMenuItem item=new MyMenuItem();
                        item.setText(view.getTitle());
                        item.index=i;
                        item.addActionListener(new ActionListener()
                        {
                            public void actionPerformed(ActionEvent event)
                            {
                                VisChainerPanel view=(VisChainerPanel)views.get(((MyMenuItem)event.getSource()).index);
                                view.setVisible(true);
                                view.moveToFront();
                            }
                        });
                        windowMenu.add(item);
                    }
                }
            }
            public void menuDeselected(MenuEvent e)
            {
            }
            public void menuCanceled(MenuEvent e)
            {
            }
        });
        bar.add(openMenu);
        bar.add(multipleMenu);
        bar.add(viewMenu);
        bar.add(windowMenu);
        setJMenuBar(bar);

        seqList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // locationToIndex gives -1 for an empty list, and the index check skips that case.
                // A double click opens the sequence at the same position in arrOfSequences.
                int index=seqList.locationToIndex(e.getPoint());
                if(e.getClickCount()==2 && index>=0)
                {
                    new SequenceFrame((Sequence)arrOfSequences.get(index)).setVisible(true);
                }
            }
        });
        openedFilesList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // A double click on a row asks whether to delete that file.
                int row=openedFilesList.locationToIndex(e.getPoint());
                if(e.getClickCount()==2 && row>=0)
                {
                    deleteFile(row);
                }
            }
        });

        JPanel boxes=new JPanel(new GridLayout(0,2));
        // each forward kind beside its reverse kind
        int[] boxCodes={1,4,7,8,2,5,3,6};
        for(int i=0;i<boxCodes.length;i++)
        {
            final int code=boxCodes[i];
            // Any toggle repaints every view with the new check-box states.
            boxOfCode[code].addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    refreshViews();
                }
            });
            boxes.add(boxOfCode[code]);
        }
        JButton filter=new JButton("Filter");
        filter.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                filter(thersholdText.getText(),minLengthText.getText());
            }
        });
        JPanel filterPanel=new JPanel(new GridLayout(0,2));
        filterPanel.add(new JLabel("Score threshold :"));
        filterPanel.add(thersholdText);
        filterPanel.add(new JLabel("Min. interval length :"));
        filterPanel.add(minLengthText);
        filterPanel.add(filter);

        JScrollPane genomes=new JScrollPane(seqList);
        genomes.setBorder(BorderFactory.createTitledBorder("Genomes"));
        JScrollPane openedFiles=new JScrollPane(openedFilesList);
        openedFiles.setBorder(BorderFactory.createTitledBorder("Opened files"));
        JPanel west=new JPanel(new GridLayout(0,1));
        west.add(genomes);
        west.add(openedFiles);
        west.add(boxes);
        west.add(filterPanel);
        west.setPreferredSize(new Dimension(300,400));
        JScrollPane console=new JScrollPane(consoleList);
        console.setPreferredSize(new Dimension(300,110));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(west,BorderLayout.WEST);
        getContentPane().add(desk,BorderLayout.CENTER);
        getContentPane().add(console,BorderLayout.SOUTH);

        // The first lineal view goes first into views. exportImage also falls back to it when no
        // projection or other view is selected.
        linealMode=new VisChainerLinealMode(this);
        linealMode.setTitle("Lineal Mode");
        addView(linealMode);
        setSize(1100,800);
    }

    void toWriteInTheConsoleList(String s)
    {
        consoleModel.addElement(s);
        // Scrolls so the newest line stays in sight.
        consoleList.ensureIndexIsVisible(consoleModel.size()-1);
    }

    /**
     * A row for the file just added to proFilesArr.
     */
    void toWriteInTheOpenedFilesList(String s)
    {
        openedFilesModel.addElement(s);
        // Must run after the file has been added to proFilesArr, which is why openFile calls
        // passLists first. Otherwise the row would point to the previous file.
        openedFilesIndex.add(Integer.valueOf(proFilesArr.size()-1));
    }

    /**
     * Code -1 follows an opened sequence and only refreshes the views. A file is drawn in the views,
     * or in a window of its own when the session already draws a file and the user asks for it.
     */
    void passLists(int code, ProcessingFiles pf)
    {
        // Sequences are never added to proFilesArr. Their views only need to be redrawn.
        if(code==-1)
        {
            refreshViews();
            return;
        }
        boolean inMainView=true;
        // The first file always goes to the main view, and a multiple-genome load is never asked
        // about. Closing the dialog counts as No, so the file also goes to the main view.
        if(!allGenomesFlag && proFilesArr.size()>0)
        {
            inMainView=JOptionPane.showConfirmDialog(this,"Do you want to draw this file in a new window?",
                    "Question",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION;
        }
        // num is passed on as the genome count, and it ends up in the new-window session line.
        passListsForOpenSessionMethod(code,pf,inMainView,num);
    }

    /**
     * With inMainView false the file is drawn alone in a new lineal view, which the session file
     * keeps as an "A,3,numOfGenome,index" line.
     */
    void passListsForOpenSessionMethod(int code, ProcessingFiles pf, boolean inMainView, int numOfGenome)
    {
        if(!inMainView)
        {
            // The window's index is taken before the add below, so it equals the position the file
            // is about to get in proFilesArr.
            pf.forNewWindow=true;
            saveSessionArr_.add("3,"+numOfGenome+","+proFilesArr.size());
            VisChainerLinealMode window=new VisChainerLinealMode(this);
            window.setTitle("Lineal Mode "+pf.filePath);
            window.panel.forNewWindow=true;
            window.panel.forNewWindowIndex=proFilesArr.size();
            addView(window);
        }
        proFilesArr.add(pf);
        refreshViews();
    }

    void addView(VisChainerPanel view)
    {
        if(view instanceof VisChainerLinealMode)
        {
            // every lineal view draws from the session's own list, so indexes stay the same
            ((VisChainerLinealMode)view).panel.proFilesArr=proFilesArr;
        }
        // Closing a view only hides it, so it stays in views and the Window menu can show it
        // again.
        view.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        views.add(view);
        desk.add(view);
        view.setVisible(true);
        view.moveToFront();
    }

    /**
     * Sets the largest interval end and the check boxes in the lineal views, and repaints all.
     */
    void refreshViews()
    {
        long theMaxLength=0;
        // When flagForMaxEndArr is set, the loop never runs and the maximum stays 0. Otherwise,
        // with ends 5000 and 12000 for two genomes, the maximum becomes 12000.
        for(int i=0;!flagForMaxEndArr && i<num;i++)
        {
            theMaxLength=Math.max(theMaxLength,maxEndInFragments.get(i));
        }
        for(int i=0;i<views.size();i++)
        {
            if(views.get(i) instanceof VisChainerLinealMode)
            {
                DrawLinealModePanel panel=((VisChainerLinealMode)views.get(i)).panel;
                panel.theMaxLength=(int)theMaxLength;
                panel.drawFrag=fragmentDraw.isSelected();
                panel.drawChainFile=chainFileDraw.isSelected();
                panel.drawChain=chainDraw.isSelected();
                panel.drawCluster=clusterDraw.isSelected();
                panel.drawRevFrag=revFragmentDraw.isSelected();
                panel.drawRevChainFile=revChainFileDraw.isSelected();
                panel.drawRevChain=revChainDraw.isSelected();
                panel.drawRevCluster=revClusterDraw.isSelected();
            }
            ((VisChainerPanel)views.get(i)).repaint();
        }
    }

    void openSequence()
    {
        ProcessingFiles pf=new ProcessingFiles(this);
        // Nothing is recorded for a cancelled or failed load. The session line keeps the path of
        // the chosen file.
        if(pf.openSequenceFile())
        {
            passLists(-1,pf);
            saveSessionArr.add("0,"+pf.fc.getSelectedFile().getPath());
        }
    }

    static MyFragmentPosArrayListToDraw listOfCode(ProcessingFiles pf, int code)
    {
        // Index 0 is null, so each code from 1 to 8 selects its list. Code 0 would give null.
        MyFragmentPosArrayListToDraw[] lists={null,pf.arrToDrawTheFragments,pf.arrToDrawTheChaines,pf.arrToDrawTheClusters,
                pf.arrToDrawTheRevFragments,pf.arrToDrawTheRevChaines,pf.arrToDrawTheRevClusters,
                pf.arrToDrawTheChainesFile,pf.arrToDrawTheRevChainesFile};
        return lists[code];
    }

    void openFile(int code)
    {
        ProcessingFiles pf=new ProcessingFiles(this);
        if(pf.openFragmentFile(code,listOfCode(pf,code)))
        {
            // Selecting the box can fire its listener and refresh the views before the file is
            // added. passLists refreshes again after the add.
            boxOfCode[code].setSelected(true);
            passLists(code,pf);
            toWriteInTheOpenedFilesList(labelOfCode[code]+pf.fc.getSelectedFile().getName());
            saveSessionArr.add("1,"+code+","+pf.fc.getSelectedFile().getPath());
        }
    }

    /**
     * Loads the files named in the session's log file (asked for when the session has none) with
     * the ending of the kind: none, .chn, .ccn or .cst.
     */
    void openMultipleGenomes(int code)
    {
        // Each code gives a file ending: code 7 gives ".chn", code 2 gives ".ccn", code 3 gives
        // ".cst", and code 1 gives an empty ending.
        String ending=code==7 ? ".chn" : code==2 ? ".ccn" : code==3 ? ".cst" : "";
        String label=code==7 ? "Chain" : code==2 ? "Compact Chain" : code==3 ? "Cluster" : "Fragments";
        ProcessingFiles pf=new ProcessingFiles(this);
        if(openNewLog)
        {
            if(!pf.openLogFileForMultipleGenomes())
            {
                return;
            }
            openNewLog=false;
        }
        // The fragment files are read only when the first call succeeds, because && stops at a
        // false result.
        if(pf.openFileOfMultipleGenomesToSetLength(ending,ending) && pf.openFragmentsOfMultipleGenomes(ending,ending))
        {
            boxOfCode[code].setSelected(true);
            // Selects the reverse kind beside the forward kind: 7 becomes 8, and the other codes
            // become code+3 (1 to 4, 2 to 5, 3 to 6).
            boxOfCode[code==7?8:code+3].setSelected(true);
            // The flag is set only for the passLists call. This skips the new-window question and
            // always draws the load in the main view.
            allGenomesFlag=true;
            passLists(code,pf);
            allGenomesFlag=false;
            toWriteInTheOpenedFilesList(label+" files for Multiple genomes");
            saveSessionArr.add("2,"+code+",M");
        }
    }

    void openAnnotation()
    {
        // An annotation is kept and drawn only if reading it produced at least one entry.
        AnnotationForGenome anno=new AnnotationForGenome(this,0);
        anno.readAnnotation();
        if(anno.annotationInfo.size()>0)
        {
            annoObjects.add(anno);
            refreshViews();
        }
    }

    /**
     * Asks for two genome numbers and shows their projection.
     */
    void newProjection()
    {
        String s=JOptionPane.showInputDialog(this,"Write the two genomes of the projection (e.g. 1,2) :",
                "New Projection",JOptionPane.QUESTION_MESSAGE);
        if(s==null)
        {
            return;
        }
        try
        {
            // Commas and spaces both split the input, so "1,2", "1 2" and "1, 2" all give genomes
            // 1 and 2. A missing number throws, and the catch below handles it.
            StringTokenizer st=new StringTokenizer(s,", ");
            // The user types 1-based numbers. For example, 1 becomes index 0.
            int x=Integer.parseInt(st.nextToken())-1;
            int y=Integer.parseInt(st.nextToken())-1;
            // Both numbers must lie from 1 to num and may be equal. Any failure, including a
            // non-number, shows the same error message.
            if(flagForMaxEndArr || x<0 || y<0 || x>=num || y>=num)
            {
                throw new NumberFormatException();
            }
            VisChainerPanel view=new VisChainerPanel(this);
            view.setTitle(view.getTitle()+" : genomes "+(x+1)+" and "+(y+1));
            // The projection gets its genomes and mouse handling before it is added to the desktop
            // and shown.
            view.panel.startProjection(x,y);
            addView(view);
        }
        catch(Exception e)
        {
            JOptionPane.showMessageDialog(this,"Wrong genome numbers, the session has "+num+" genomes","Error",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Saves the selected view, or else the lineal view, as a JPEG file.
     */
    void exportImage()
    {
        // A lineal view is also a VisChainerPanel, so any selected view of the session can be
        // exported.
        VisChainerPanel view=linealMode;
        if(desk.getSelectedFrame() instanceof VisChainerPanel)
        {
            view=(VisChainerPanel)desk.getSelectedFrame();
        }
        // The image is captured before the file dialog opens, so it shows the view as it was when
        // the menu was used.
        BufferedImage image=view.panel.capture();
        JFileChooser choose=new JFileChooser(pathDir);
        choose.setDialogTitle("Export Image (JPEG)");
        if(choose.showSaveDialog(this)==JFileChooser.APPROVE_OPTION)
        {
            view.panel.exportImage(image,choose.getSelectedFile().getPath());
        }
        else
        {
            JOptionPane.showMessageDialog(this,"You don't select any files");
        }
    }

    /**
     * Leaves an empty file in the place of the file of the row, so the indexes stay.
     */
    void deleteFile(int row)
    {
        if(JOptionPane.showConfirmDialog(this,"Do you want to delete "+openedFilesModel.get(row)+" ?",
                "Delete",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)
        {
            return;
        }
        // The file is replaced, not removed. This keeps later files at their positions, so
        // openedFilesIndex rows and the sorted lists of the lineal views stay valid.
        int index=((Integer)openedFilesIndex.get(row)).intValue();
        proFilesArr.set(index,new ProcessingFiles(this));
        openedFilesModel.remove(row);
        openedFilesIndex.remove(row);
        // the k-th entry of saveSessionArr that is not a sequence is the file at index k
        for(int i=1,k=0;i<saveSessionArr.size();i++)
        {
            // k++==index compares first, then counts. With entries title, "0,a", "1,1,b", "1,2,c"
            // and index 1, the scan skips "0,a", counts "1,1,b" as 0, and marks "1,2,c". A
            // "3,Delete" line is still counted, because its file still has a slot.
            if(!((String)saveSessionArr.get(i)).startsWith("0,") && k++==index)
            {
                saveSessionArr.set(i,"3,Delete");
            }
        }
        // The empty file is sorted again, so the lineal views do not keep sorted indexes into
        // fragments that are gone.
        sortAgain(index);
        refreshViews();
    }

    /**
     * The indexes of the file's fragments, sorted by their start in the genome.
     */
    static int[] sortedFragments(ProcessingFiles pf, int genome)
    {
        // Starts from the order 0, 1, 2, …, and pf.sort then reorders these indexes for the given
        // genome.
        int sorted[]=new int[pf.arrToDrawTheFragments.size()];
        for(int i=0;i<sorted.length;i++)
        {
            sorted[i]=i;
        }
        pf.sort(sorted,genome,pf.arrToDrawTheFragments);
        return sorted;
    }

    /**
     * Sorts again the fragments of the file at index where the lineal views keep them for Select.
     */
    void sortAgain(int index)
    {
        // The sort uses genome 0.
        int sorted[]=sortedFragments((ProcessingFiles)proFilesArr.get(index),0);
        for(int i=0;i<views.size();i++)
        {
            if(views.get(i) instanceof VisChainerLinealMode)
            {
                ArrayList sortedLists=((VisChainerLinealMode)views.get(i)).panel.SortedIndeciesOfFragments;
                // Lineal views whose sorted lists are shorter than index are left alone.
                if(index<sortedLists.size())
                {
                    sortedLists.set(index,sorted);
                }
            }
        }
    }

    /**
     * The views draw only the fragments and chain-file fragments that pass filterFragments with
     * the score threshold and the minimum interval length.
     */
    void filter(String thershold, String minIntervalLength)
    {
        float thersholdValue;
        int lengthValue;
        try
        {
            // Surrounding spaces are trimmed. The threshold may have decimals, but the length must
            // be a whole number.
            thersholdValue=Float.parseFloat(thershold.trim());
            lengthValue=Integer.parseInt(minIntervalLength.trim());
        }
        catch(NumberFormatException e)
        {
            JOptionPane.showMessageDialog(this,"The threshold and the length must be numbers","Error",JOptionPane.ERROR_MESSAGE);
            return;
        }
        // These ranges are reset before the files are filtered, and the console lines after the
        // loop print them.
        minScore=Float.MAX_VALUE;
        maxScore=-Float.MAX_VALUE;
        minLength=Integer.MAX_VALUE;
        maxLength=0;
        for(int f=0;f<proFilesArr.size();f++)
        {
            ProcessingFiles pf=(ProcessingFiles)proFilesArr.get(f);
            // The first filter of a file keeps its full lists in loadedLists. Every later filter
            // starts again from those, so lowering the threshold brings fragments back.
            Object[] loaded=(Object[])loadedLists.get(pf);
            if(loaded==null)
            {
                loaded=new Object[]{pf.arrToDrawTheFragments,pf.arrOfFragmentScores,pf.arrToDrawTheChainesFile};
                loadedLists.put(pf,loaded);
            }
            pf.arrToDrawTheFragments=(MyFragmentPosArrayListToDraw)loaded[0];
            pf.arrOfFragmentScores=(float[])loaded[1];
            pf.arrToDrawTheChainesFile=(MyFragmentPosArrayListToDraw)loaded[2];

            MyFragmentPosArrayListToDraw fragments=new MyFragmentPosArrayListToDraw();
            fragments.setlength(pf.arrToDrawTheFragments.size());
            // Sized for the full list. Only the first fragments.size() entries are filled, and the
            // rest stay 0.
            float[] scores=new float[pf.arrToDrawTheFragments.size()];
            for(int i=0;i<pf.arrToDrawTheFragments.size();i++)
            {
                if(pf.filterFragments(i,thersholdValue,pf.arrOfFragmentScores,pf.arrToDrawTheFragments,lengthValue,false))
                {
                    // The score is stored at the position the fragment is about to take, so scores
                    // stays parallel to fragments. For example, if fragments 0 and 3 pass, their
                    // scores go to positions 0 and 1.
                    scores[fragments.size()]=pf.arrOfFragmentScores[i];
                    fragments.add(pf.arrToDrawTheFragments.get(i));
                }
            }
            MyFragmentPosArrayListToDraw chains=new MyFragmentPosArrayListToDraw();
            chains.setlength(pf.arrToDrawTheChainesFile.size());
            // a fragment of a chain file has the score of its chain
            float[] chainScores=new float[pf.arrToDrawTheChainesFile.size()];
            for(int i=0;i<chainScores.length;i++)
            {
                // Chain IDs start at 1, hence the -1. For example, a fragment of chain 3 gets
                // arrOfFragmentChainScores[2].
                chainScores[i]=pf.arrOfFragmentChainScores[pf.arrOfFragmentChainID[i]-1];
                if(pf.filterFragments(i,thersholdValue,chainScores,pf.arrToDrawTheChainesFile,lengthValue,true))
                {
                    chains.add(pf.arrToDrawTheChainesFile.get(i));
                }
            }
            // Only the file's working lists are replaced, and loadedLists still holds the full
            // ones.
            pf.arrToDrawTheFragments=fragments;
            pf.arrOfFragmentScores=scores;
            pf.arrToDrawTheChainesFile=chains;
            // Fragment indexes changed, so the sorted orders kept by the lineal views for Select
            // are rebuilt.
            sortAgain(f);
        }
        toWriteInTheConsoleList("Scores from "+minScore+" to "+maxScore);
        toWriteInTheConsoleList("Interval lengths from "+minLength+" to "+maxLength);
        refreshViews();
    }
}
