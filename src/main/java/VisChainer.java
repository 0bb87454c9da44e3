/*
 * Builds the main window, which holds session windows of type VisChainerMain on a desktop pane,
 * and provides menus to create, open and save sessions, clear the recent-sessions list, switch
 * Plastic themes and show an about box. saveSessions writes the selected window's two lists to a
 * ".vic" text file: the first entry of saveSessionArr_ goes in bare, the rest of it as "A," lines,
 * and saveSessionArr from index 1 as "B," lines. It also appends the file's path to
 * RecentSession.txt. openSession reads such a file line by line and replays each entry into a new
 * window, and each replay adds its entry back to that window's lists so a later save writes it
 * again. The constructor fills the recent menu from RecentSession.txt, and each of those items
 * calls openSession with its own text as the path. fileDash is chosen once at startup and joins
 * the chosen directory to the file name when a session path is built.
 */
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.BrownSugar;
import com.jgoodies.looks.plastic.theme.DesertBlue;
import com.jgoodies.looks.plastic.theme.DesertYellow;
import com.jgoodies.looks.plastic.theme.Silver;
import com.jgoodies.looks.plastic.theme.SkyBluer;
import com.jgoodies.looks.plastic.theme.SkyGreen;
import com.jgoodies.looks.plastic.theme.SkyKrupp;
import com.jgoodies.looks.plastic.theme.SkyPink;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Top-level frame and entry point; all session work goes through the desktop pane and the selected
 * VisChainerMain on it.
 */
public class VisChainer extends JFrame  // main class...
{

    JMenuBar menuBar;
    JMenu mainMenu;
    JMenu aboutMenu;
    JMenu ThemeMenu;
    JMenuItem about;
    JMenuItem openNew;
    JMenuItem openExist;
    JMenuItem saveSession;
    /**
     * The first two components are always the clear item and a separator, added at construction,
     * so recent paths start at index 2; the clear handler depends on that layout.
     */
    JMenu recentSession;
    JMenuItem clearRecentSession;
    /**
     * Created near the end of the constructor, after the listeners that use it are registered;
     * that order is fine because those listeners only read it when a menu item is fired.
     */
    JDesktopPane desktop;
    
    
    /**
     * Subtracted from both dimensions of the usable screen area for the restored window size, e.g.
     * 1920x1040 becomes 1900x1020.
     */
    int margin=20;
    /**
     * Separator placed between the chosen directory and the file name in saveSessions; "/" stays
     * the default unless the user picks the second option at startup.
     */
    public String fileDash="/";


    public VisChainer() 
    {
        super("VisChainer");
        String possibilities[] = {"Linux Or Unix","Windows"};
        // With a selection array, the dialog returns the chosen element itself, so the == tests
        // below match by reference; cancelling returns null, neither test matches, and fileDash
        // keeps "/".
        String s = (String)JOptionPane.showInputDialog(this,"Choose the type of your operating system : ",
                "Oprating System",JOptionPane.QUESTION_MESSAGE,
                null,possibilities,"Linux Or Unix");
    if(s==possibilities[0])
    {
        fileDash="/";
    }
    if(s==possibilities[1])
    {
        fileDash="\\";
    }

    

        menuBar = new JMenuBar();
        
        mainMenu = new JMenu("File"); //file --> openNew, openExist, saveSession, recentSession
        openNew = new JMenuItem("New Session");
        openExist = new JMenuItem("Open Session");
        saveSession = new JMenuItem("Save Session");
        recentSession = new JMenu("Recent Sessions");
        clearRecentSession=new JMenuItem("Clear the recents menu");
        
        aboutMenu = new JMenu("Help"); //about,...
        about = new JMenuItem("About");
        
        ThemeMenu = new JMenu("Look&Feel");
        JMenuItem BrownSugarMenuItemClick=new JMenuItem("BrownSugar");
        JMenuItem SkyBluerMenuItemClick=new JMenuItem("SkyBluer");
        JMenuItem DesertBlueMenuItemClick=new JMenuItem("DesertBlue");
        JMenuItem DesertYellowMenuItemClick=new JMenuItem("DesertYellow");
        JMenuItem SilverMenuItemClick=new JMenuItem("Silver");
        JMenuItem SkyGreenMenuItemClick=new JMenuItem("SkyGreen");
        JMenuItem SkyPinkMenuItemClick=new JMenuItem("SkyPink");
        JMenuItem SkyKruppMenuItemClick=new JMenuItem("SkyKrupp");

        // New session: the suggested name counts the internal frames already on the desktop, e.g.
        // with 2 open it suggests "Untitled Session_2".
        openNew.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent event) 
            {
                String fileName=(String) JOptionPane.showInputDialog(VisChainer.this,"Write Name For The new session","Name",JOptionPane.QUESTION_MESSAGE,
                        null,null,"Untitled Session_"+desktop.getAllFrames().length);
                // A cancelled or blank name falls back to a name with no underscore, so with 2
                // frames open it becomes "Untitled Session2".
                if(fileName==null || fileName.equals("")) 
                   {
                      fileName="Untitled Session"+desktop.getAllFrames().length;
                   } 
                    // The window gets this frame as its owner; it is shown, added to the desktop
                    // and raised, so it becomes the frame that a following save acts on.
                    VisChainerMain vP = new VisChainerMain(fileName, VisChainer.this);
                    vP.setVisible(true);                    
                    desktop.add(vP);
                    vP.moveToFront();
            }
        });
         
        saveSession.addActionListener(new ActionListener()
             {
                 public void actionPerformed(ActionEvent event)
                 {
                     saveSessions();

                 }
             });
            // Open session: only an approved choice reaches openSession; cancel shows a message
            // and changes nothing.
            openExist.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    //open dialog here
                    JFileChooser choose=new JFileChooser();        
                    if(choose.showOpenDialog(VisChainer.this)==JFileChooser.APPROVE_OPTION)
                    {
                        openSession(choose.getSelectedFile());
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(VisChainer.this, "You don't select any files");
                    }
                }
            });
        
            clearRecentSession.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Relative path, so the recent list lives in the working directory of the
                    // process, the same file the constructor and saveSessions use.
                    File f=new File("RecentSession.txt");
                    boolean exists=f.exists();
                    try
                    {
                        if(exists)
                        { 
                            // The file and the menu's items are removed now, so a session saved
                            // afterwards is listed again.
                            f.delete();
                        }//end of if(exists)
                        // Removes everything from index 2 on, keeping the clear item and separator
                        // at indices 0 and 1; exceptions from deleting or removing are ignored.
                        while(recentSession.getMenuComponentCount()>2)
                        {
                            recentSession.remove(2);
                        }
                    }//end of try
                    catch(Exception e)
                    {
                    }
                }//end of actionPerformed
            });
            
            about.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    
                    // Loaded from the working directory; the about box shows only this icon with
                    // an empty message.
                    ImageIcon icon=new ImageIcon("logo.png");//path to the icon here
                    JOptionPane.showMessageDialog(VisChainer.this, "","About....", JOptionPane.INFORMATION_MESSAGE,icon);

                }
            });
            
            
            // Closing the frame ends the JVM at once, with no prompt to save open sessions.
            addWindowListener(new WindowAdapter() 
            {
                    public void windowClosing(WindowEvent e) 
                    {
                     System.exit(0);
                    }
            });

    // when looking and feel change must repect to that
      UIManager.addPropertyChangeListener(new UISwitchListener(getRootPane())); 

      // Each of the eight theme items does the same two steps: set the Plastic theme, then install
      // a new PlasticXPLookAndFeel so it picks up that theme; the switch listener above then
      // refreshes the root pane, and failures are ignored.
      BrownSugarMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  // The theme must be set before the look and feel is installed; in the other
                  // order the new look and feel would start with the previous theme.
                  PlasticLookAndFeel.setPlasticTheme(new BrownSugar());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });

      // Same two steps as the BrownSugar item, with the SkyBluer theme that main also installs at
      // startup.
      SkyBluerMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new SkyBluer());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });

      DesertBlueMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new DesertBlue());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });

      DesertYellowMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new DesertYellow());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });
      
      SilverMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new Silver());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });


      SkyGreenMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new SkyGreen());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });

      SkyPinkMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new SkyPink());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });

      SkyKruppMenuItemClick.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent event)
          {
              try
              {
                  PlasticLookAndFeel.setPlasticTheme(new SkyKrupp());
                  UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
              }
              catch(Exception e)
              {

              }
          }
      });

        // Outline drag mode moves only a frame outline while dragging, which avoids repainting
        // heavy session windows on every mouse move.
        desktop = new JDesktopPane();

        //OutlineDragging
        desktop.putClientProperty("JDesktopPane.dragMode","outline");

        // These two must be added before the recent paths so that the paths begin at index 2, as
        // the clear handler expects.
        recentSession.add(clearRecentSession);
        recentSession.addSeparator();
        mainMenu.add(openNew);
        mainMenu.add(openExist);
        mainMenu.add(saveSession);
        mainMenu.addSeparator();
        mainMenu.add(recentSession);
        // one menu item per line of the recent sessions file
        File f= new File ("RecentSession.txt");
        // Each non-empty or empty line becomes one item, read until readLine returns null; any
        // read error is ignored and keeps the items added so far.
        boolean exists=f.exists();
        String line="";

        try
        {
            if(exists)
            {
                BufferedReader in =new BufferedReader( new FileReader(f));
                do
                {
                    line=in.readLine();
                    if(line!=null)
                    {
                        JMenuItem temp= new JMenuItem(line);
                        // One listener shape serves every item: it reads the path back from the
                        // clicked item's text, so the text must stay the full path.
                        temp.addActionListener(new ActionListener()
                        {
                            public void actionPerformed(ActionEvent event)
                            {
                                JMenuItem temp=(JMenuItem)event.getSource();
                                openSession(new File(temp.getText()));

                            }
                        });

                        recentSession.add(temp);
                    }
                }
                while(line!=null);
                in.close();
            }//end of if(exists)
        }//end of try
        catch(Exception e)
        {
        }
        aboutMenu.add(about);
        //ThemeMenu
        ThemeMenu.add(BrownSugarMenuItemClick);
        ThemeMenu.add(SkyBluerMenuItemClick);
        ThemeMenu.add(DesertBlueMenuItemClick);
        ThemeMenu.add(DesertYellowMenuItemClick);
        ThemeMenu.add(SilverMenuItemClick);
        ThemeMenu.add(SkyGreenMenuItemClick);
        ThemeMenu.add(SkyPinkMenuItemClick);
        ThemeMenu.add(SkyKruppMenuItemClick);
        menuBar.add(mainMenu);
        menuBar.add(ThemeMenu);
        menuBar.add(aboutMenu);
        setJMenuBar(menuBar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(desktop, BorderLayout.CENTER);

        // Maximized bounds are set to the usable screen area before the frame is maximized, and
        // setSize gives the smaller size used when it is restored.
        GraphicsEnvironment ge =GraphicsEnvironment.getLocalGraphicsEnvironment();
        setMaximizedBounds(ge.getMaximumWindowBounds());
        setExtendedState(getExtendedState() | JFrame.MAXIMIZED_BOTH);
        setSize(new Dimension(ge.getMaximumWindowBounds().width-margin,ge.getMaximumWindowBounds().height-margin));
    } //end constructor

    /**
     * Saves the desktop's selected session window; with no selected frame the loop never runs and
     * nothing happens. The while loop only repeats through continue, when the user declines to
     * replace an existing file and is asked for a directory and name again; every other path ends
     * at the break or a return.
     */
    void saveSessions()
    {
        
                // The cast assumes every internal frame on the desktop is a VisChainerMain, which
                // holds here because only openNew and openSession add frames.
                VisChainerMain vChMain= ((VisChainerMain)desktop.getSelectedFrame());
                JFileChooser choose=new JFileChooser();
                choose.setDialogTitle("Choose the Directory....... ");
                while(vChMain!=null)
                {
                    
                    // Only a directory is chosen; the file name is asked for separately and the
                    // ".vic" extension is added by the code.
                    choose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    int select=choose.showSaveDialog(VisChainer.this);
                    String fileName="";

                    if(select==JFileChooser.APPROVE_OPTION)
                    {
                        try
                        {

                            
                            // The suggested name is the window's title; a blank answer is kept and
                            // yields a file named just ".vic".
                            fileName=(String) JOptionPane.showInputDialog(VisChainer.this,"Write The Name of file : ","Save As........ ",JOptionPane.QUESTION_MESSAGE,
                                        null,null,""+vChMain.getTitle());
                            // Cancelling the name ends the save, as Cancel does in the question below.
                            if(fileName==null)
                            {
                                JOptionPane.showMessageDialog(VisChainer.this, "The Saving operation canceled by the user","Message",JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            // Path is canonical directory + fileDash + name + ".vic", e.g.
                            // directory /data, "/" and name run1 give /data/run1.vic; a name
                            // containing a comma would split when openSession tokenizes lines.
                            File fl=new File(choose.getSelectedFile().getCanonicalFile()+fileDash+fileName+".vic");
                            boolean exist=fl.exists();
                        //here you can only for the directory not the path to partuclar file
                            if(exist)
                            {
                                // Yes falls through and overwrites, No loops back to the directory
                                // dialog, and Cancel or closing the dialog ends the save.
                                int option= JOptionPane.showConfirmDialog(VisChainer.this,
                                "The file exist,Do you want to replace it?","Message",JOptionPane.YES_NO_CANCEL_OPTION);
                                if(option==JOptionPane.CANCEL_OPTION||option==JOptionPane.CLOSED_OPTION)
                                {
                                    JOptionPane.showMessageDialog(VisChainer.this, "The Saving operation canceled by the user","Message",JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                if(option==JOptionPane.NO_OPTION)
                                {
                                //ask again for another directory and name
                                    continue;
                                }

                            }//end of if exist 

                            // The recent list is updated before the session file is written, so an
                            // exception while writing the session still leaves the path listed;
                            // the Recent Sessions menu itself is not changed here and shows the
                            // path at the next start.
                            File f = new File("RecentSession.txt");
                            boolean exists=f.exists();
                            String s1="";
                            String line="";
                            if(exists)
                            {
                                BufferedReader in =new BufferedReader( new FileReader(f));
                                do
                                {
                                    line=in.readLine();
                                    if(line!=null)
                                    {
                                        // Rebuilds the file with every old line ending in "\n" and
                                        // the new path last with none, e.g. "a.vic" becomes
                                        // "a.vic\nb.vic"; paths are not checked for duplicates, so
                                        // saving one path twice lists it twice.
                                        s1=s1+line+"\n";
                                    }
                                }
                                while(line!=null);
                                in.close();
                                BufferedWriter out = new BufferedWriter(new FileWriter(f));
                                out.write(s1);
                                out.write(choose.getSelectedFile().getCanonicalFile()+fileDash+fileName+".vic");
                                out.close();
                            }//end of if(exists)
                            else
                            {
                                // No recent file yet, so the new path is its only line.
                                BufferedWriter out = new BufferedWriter(new FileWriter(f));
                                out.write(choose.getSelectedFile().getCanonicalFile()+fileDash+fileName+".vic");
                                out.close();
                            }//end of else
                            // write in the reference fol the file........
                            BufferedWriter out = new BufferedWriter(new FileWriter(choose.getSelectedFile().getCanonicalFile()+fileDash+fileName+".vic"));
                            // Entry 0 of saveSessionArr_ is written bare as the first line, and
                            // openSession reads it back as the new window's name; an empty list
                            // throws here and the catch below reports it.
                            out.write(vChMain.saveSessionArr_.get(0)+"\n");

                            // All "A" lines are written before any "B" line; openSession needs the
                            // "A,3" pairs from them before it replays "B,1" entries.
                            for(int i=1;i<vChMain.saveSessionArr_.size();i++)
                            {
                            out.write("A,"+vChMain.saveSessionArr_.get(i)+"\n");
                            }
                            // Starts at index 1, so entry 0 of saveSessionArr is never written.
                            for(int i=1;i<vChMain.saveSessionArr.size();i++)
                            {
                                out.write("B,"+vChMain.saveSessionArr.get(i)+"\n");
                            }
                            out.close();

                        }
                        catch(Exception e)
                        {
                            // Any I/O or list error ends this save with an error dialog; the
                            // recent list may already hold the new path.
                            JOptionPane.showMessageDialog(VisChainer.this, ""+ e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                        }

                    }//end of if
                    else
                    {
                        // Cancelling the directory dialog ends the save after this message, since
                        // the break follows.
                        JOptionPane.showMessageDialog(VisChainer.this, "You don't select any files");
                    }
                    break;
                }//end of while
    }


    /**
     * Rebuilds a session from a ".vic" file in one pass: the first line names a new window, then
     * each comma-separated line is replayed in file order. "A" lines restore log and statistic
     * entries and collect genome/index pairs; every other first token is treated as a "B" line
     * that reopens files. Each replay appends its entry to saveSessionArr_ or saveSessionArr so a
     * later save writes it again. An exception outside the "A,1" block stops the replay at that
     * line, but the window stays on the desktop with what was loaded.
     */
    void openSession(File f)
    {

        ArrayList<String> newWindowGenomes = new ArrayList();
        ArrayList<String> newWindowIndexes= new ArrayList();
        String line="";
        
        // try-with-resources closes the reader whether the replay finishes or throws.
        try(BufferedReader in=new BufferedReader( new FileReader(f)))
        {
            line=in.readLine();
                VisChainerMain vP = new VisChainerMain(line, VisChainer.this);
                vP.setVisible(true);
                desktop.add(vP);
                vP.moveToFront();
                // Reset before replay; the "A,1" branch clears it again.
                vP.flag_openStcfile=false;
                // lines starting with "A" hold log and statistic entries, the others the opened files
                do
                {
                    line=in.readLine();
                    if(line!=null)
                    {
                        // Fields are split on commas only, so no path stored in a session file may
                        // contain a comma.
                        StringTokenizer st=new StringTokenizer(line,",");
                        // Only the literal "A" (either case) selects this branch; "B" and any
                        // other first token go to the else branch.
                        if(st.nextToken().equalsIgnoreCase("A"))
                        {
                           // "A,0,path" is passed to ProcessingFiles as a log to restore; it is
                           // not added to saveSessionArr_ here.
                           String nextType=st.nextToken();
                           if(nextType.equalsIgnoreCase("0"))
                           {
                               ProcessingFiles temp=new ProcessingFiles(vP);
                               temp.openLogForopensessionMethod(st.nextToken());

                           }
                           else if(nextType.equalsIgnoreCase("1"))
                           {
                               vP.flag_openStcfile=false;
                               // The statistic file's first line holds four integers: genome
                               // count, number of fragments, maximum and minimum interval length,
                               // e.g. "3 120 500 10"; its second line holds one maximum end per
                               // genome, e.g. "900 850 1000".
                               String nameOfFrag=st.nextToken();
                               StringTokenizer stFragSize=null;
                               try(BufferedReader in_frag=new BufferedReader(new FileReader(nameOfFrag)))
                               {
                                    stFragSize=new StringTokenizer(in_frag.readLine());
                                    int tempNumOfGen=Integer.parseInt(stFragSize.nextToken());
                                    // On a count mismatch the user chooses; answering No keeps
                                    // vP.num, and the second line is then read for that many
                                    // values, which throws if it holds fewer.
                                    if(vP.num != tempNumOfGen)
                                    {
                                        int select = JOptionPane.showConfirmDialog(vP,"The number of genomes in the statistic file is different"+vP.num+"  "+tempNumOfGen+" \n from which has been in Fragment file. Do wnat to replace it? ", "Question", JOptionPane.YES_NO_OPTION);
                                        if(select==JOptionPane.YES_OPTION)
                                        {
                                            vP.num = tempNumOfGen;
                                        }
                                    
                                    }
                                    vP.numOfFragments=Integer.parseInt(stFragSize.nextToken());
                                    vP.maxLengthOfInterval=Integer.parseInt(stFragSize.nextToken());
                                    vP.minLengthOfInterval=Integer.parseInt(stFragSize.nextToken());
                                    stFragSize=new StringTokenizer(in_frag.readLine());
                                    // The maximum-end list is sized only once per window, on the
                                    // first statistic file, guarded by flagForMaxEndArr.
                                    if(vP.flagForMaxEndArr)
                                    {
                                        vP.flagForMaxEndArr=false;
                                        vP.maxEndInFragments.setlength(vP.num);
                                    }
                                    for(int i=0;i<vP.num;i++)
                                    {
                                        vP.maxEndInFragments.set(i, Integer.parseInt(stFragSize.nextToken()));

                                    }
                                    // Re-recorded only when the whole file was read without an
                                    // exception.
                                    vP.saveSessionArr_.add("1,"+ nameOfFrag);
                                    
                          
                               }
                               catch(Exception e)
                               {
                                   // This catch is local, so a bad statistic file is reported and
                                   // the rest of the session still loads.
                                   JOptionPane.showMessageDialog(vP, "Please check the file.\n or send this exception to the Auhtor :"+e.toString(), "Error", JOptionPane.WARNING_MESSAGE);

                               }

                           }
                           else if(nextType.equalsIgnoreCase("3"))
                           {
                                // Stored as paired lists: newWindowGenomes and newWindowIndexes share an
                                // index, and both are read as integers only when later "B,1" lines are
                                // matched.
                                newWindowGenomes.add(st.nextToken());
                                newWindowIndexes.add(st.nextToken());
                           }
                                
                            

                        }
                        else
                        {
                        //this case occurs if you have add file to desk top
                            
                            String nextType=st.nextToken();
                            // "B,0,path" reopens a sequence file; it is passed to the window and
                            // recorded only when openSequenceMethod returns true.
                            if(nextType.equalsIgnoreCase("0"))
                            {
                                //now it's opended previously
                                String tempAdd=st.nextToken(); 
                                ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                if(addProcessingFiles.openSequenceMethod(new File(tempAdd)))
                                {
                                    //this file will be added
                                    //add it to genomes panel and combo box you by passes your method
                                    vP.passLists(-1,addProcessingFiles);
                                    vP.saveSessionArr.add("0,"+tempAdd);
                                
                                }
                            
                            }
                            else if(nextType.equalsIgnoreCase("1"))
                            {
                                //this is the cases when fraemnt files is added to the files
                                String tempType=st.nextToken();
                                // "B,1,type,path" reopens one result file; the type codes 1, 7, 2,
                                // 3, 4, 8, 5 and 6 each choose their own checkbox, drawing list
                                // and label, and since the codes differ at most one branch runs.
                                if(tempType.equalsIgnoreCase("1"))
                                {
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        // The checkbox is selected according to the boolean
                                        // returned by openFragmentMethod for type 1.
                                        vP.fragmentDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 1,addProcessingFiles.arrToDrawTheFragments));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        // Uses the "A,3" pairs read earlier, which saveSessions
                                        // always writes before any "B" line. A pair matches when
                                        // its count equals the current size of proFilesArr, and
                                        // the last matching pair wins. For example, pairs (2,"3")
                                        // and (5,"3") with 3 processed files give numOfGenome 5.
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        // inMainView false and a genome number route the file to
                                        // the window recorded by a matching "A,3" pair; otherwise
                                        // it goes to the main view with 0.
                                        vP.passListsForOpenSessionMethod(1,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("F.Frag. :"+new File(tempAdd).getName());
                                        // Re-recorded in the same "1,type,path" form it was read
                                        // in, without the "B," prefix that saveSessions adds.
                                        vP.saveSessionArr.add("1,1,"+tempAdd);
                                    
                                }
                                // Same steps as type 1, using chainFileDraw and the "F.Chain."
                                // label.
                                if(tempType.equalsIgnoreCase("7"))
                                {
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.chainFileDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 7,addProcessingFiles.arrToDrawTheChainesFile));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        // Same pair matching as for type 1: the last pair whose
                                        // index equals the current proFilesArr size wins.
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(7,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("F.Chain. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,7,"+tempAdd);
                                
                                }
                                // Same steps as type 1, using chainDraw and the "F.Ccn." label.
                                if(tempType.equalsIgnoreCase("2"))
                                {
                                        //compuct chain
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.chainDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 2,addProcessingFiles.arrToDrawTheChaines));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(2,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("F.Ccn. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,2,"+tempAdd);
                                
                                }
                                // Same steps as type 1, using clusterDraw and the "F.Cst." label.
                                if(tempType.equalsIgnoreCase("3"))
                                {
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.clusterDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 3,addProcessingFiles.arrToDrawTheClusters));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(3,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("F.Cst. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,3,"+tempAdd);

                                
                                }if(tempType.equalsIgnoreCase("4"))
                                {
                                        // Type 4: same steps, using revFragmentDraw and the
                                        // "R.Frag." label.
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.revFragmentDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 4,addProcessingFiles.arrToDrawTheRevFragments));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(4,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("R.Frag. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,4,"+tempAdd);

                                
                                }
                                // Same steps as type 1, using revChainFileDraw and the "R.Chn."
                                // label.
                                if(tempType.equalsIgnoreCase("8"))
                                {
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.revChainFileDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 8,addProcessingFiles.arrToDrawTheRevChainesFile));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(8,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("R.Chn. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,8,"+tempAdd);

                                
                                }
                                // Same steps as type 1, using revChainDraw and the "R.Ccn." label.
                                if(tempType.equalsIgnoreCase("5"))
                                {
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.revChainDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 5,addProcessingFiles.arrToDrawTheRevChaines));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(5,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("R.Ccn. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,5,"+tempAdd);

                                
                                }
                                // Same steps as type 1, using revClusterDraw and the "R.Cst."
                                // label.
                                if(tempType.equalsIgnoreCase("6"))
                                {
                                        String tempAdd=st.nextToken();
                                        ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                        vP.revClusterDraw.setSelected(addProcessingFiles.openFragmentMethod(new File(tempAdd), 6,addProcessingFiles.arrToDrawTheRevClusters));
                                        boolean inMainView=true;
                                        int numOfGenome=0;
                                        for(int i=0;i<newWindowGenomes.size();i++)
                                        {
                                        if(vP.proFilesArr.size()==Integer.parseInt(newWindowIndexes.get(i)))
                                        {
                                            inMainView=false;
                                            numOfGenome=Integer.parseInt(newWindowGenomes.get(i));
                                        }
                                        }
                                        vP.passListsForOpenSessionMethod(6,addProcessingFiles, inMainView,numOfGenome);
                                        vP.toWriteInTheOpenedFilesList("R.Cst. :"+new File(tempAdd).getName());
                                        vP.saveSessionArr.add("1,6,"+tempAdd);

                                
                                }

                            }//end of else if 
                            else if(nextType.equalsIgnoreCase("2"))
                            {
                                // iinfo Thing for the all_Genome
                                String tempAdd=st.nextToken();
                                // "B,2,type,M" reloads a file set for multiple genomes; the type
                                // chooses the name ending ("", ".chn", ".ccn" or ".cst") and the
                                // pair of forward and reverse checkboxes.
                                String fileNameEnding="";
                                JCheckBox tempCheck1=new JCheckBox();
                                JCheckBox tempCheck2=new JCheckBox();
                                if(tempAdd.equalsIgnoreCase("1"))
                                {
                                    fileNameEnding="";
                                    tempCheck1=vP.fragmentDraw;
                                    tempCheck2=vP.revFragmentDraw;

                                }
                                if(tempAdd.equalsIgnoreCase("7"))
                                {
                                    fileNameEnding=".chn";
                                    tempCheck1=vP.chainFileDraw;
                                    tempCheck2=vP.revChainFileDraw;

                                }
                                if(tempAdd.equalsIgnoreCase("2"))
                                {
                                    fileNameEnding=".ccn";
                                    tempCheck1=vP.chainDraw;
                                    tempCheck2=vP.revChainDraw;

                                }
                                if(tempAdd.equalsIgnoreCase("3"))
                                {
                                    fileNameEnding=".cst";
                                    tempCheck1=vP.clusterDraw;
                                    tempCheck2=vP.revClusterDraw;

                                }

                                ProcessingFiles addProcessingFiles=new ProcessingFiles(vP);
                                // The lengths are set from the files before the fragments are
                                // loaded, and both calls get the ending as both arguments.
                                addProcessingFiles.openFileOfMultipleGenomesToSetLength(fileNameEnding, fileNameEnding);
                                tempCheck1.setSelected(addProcessingFiles.openFragmentsOfMultipleGenomes(fileNameEnding, fileNameEnding));
                                // The reverse checkbox always mirrors the forward one for
                                // multiple-genome files.
                                tempCheck2.setSelected(tempCheck1.isSelected());
                                // Set only for the duration of this replay and cleared again
                                // below, so it applies only to the passLists call made in between.
                                vP.allGenomesFlag=true;

                                // These == checks hold only because fileNameEnding is always one of the
                                // string literals above, and literals are interned. A value built
                                // at runtime would never match.
                                if(fileNameEnding=="" && tempCheck1.isSelected())
                                {
                                    vP.passLists(1,addProcessingFiles);
                                    vP.toWriteInTheOpenedFilesList("Fragments files for Multiple genomes");
                                    vP.saveSessionArr.add("2,1,M");

                                }
                                if(fileNameEnding==".chn" && tempCheck1.isSelected())
                                {
                                    vP.passLists(7,addProcessingFiles);
                                    vP.toWriteInTheOpenedFilesList("Chain files for Multiple genomes");
                                    vP.saveSessionArr.add("2,7,M");

                                }
                                if(fileNameEnding==".ccn" && tempCheck1.isSelected())
                                {
                                    vP.passLists(2,addProcessingFiles);
                                    vP.toWriteInTheOpenedFilesList("Compact Chain files for Multiple genomes");
                                    vP.saveSessionArr.add("2,2,M");

                                }
                                if(fileNameEnding==".cst" && tempCheck1.isSelected())
                                {
                                    vP.passLists(3,addProcessingFiles);
                                    vP.toWriteInTheOpenedFilesList("Cluster files for Multiple genomes");
                                    vP.saveSessionArr.add("2,3,M");

                                }

                                vP.allGenomesFlag=false;

                            }
                            else if(nextType.equalsIgnoreCase("3"))
                            {
                                //info forr deleting  the proFiles
                                ProcessingFiles emptyFile=new ProcessingFiles(vP);
                                vP.proFilesArr.add(emptyFile);
                                vP.saveSessionArr.add("3,Delete");
                            }


                        
                        }




                    }

                }
                while(line!=null);
        }
        catch(Exception e)
		{
			// Reports the first failing line; lines before it stay loaded and the lines after it
			// are skipped.
			JOptionPane.showMessageDialog(VisChainer.this, "Please check the file.\n or send this exception to the Auhtor :"+e.toString(), "Error", JOptionPane.WARNING_MESSAGE);
		}

    }//end of openSession




    /**
     * Decoration and the theme are set before any frame exists so every window gets them; the
     * constructor then asks for the operating system before the frame is shown.
     */
    public static void main(String[] args) 
    {
        JDialog.setDefaultLookAndFeelDecorated( true );
        JFrame.setDefaultLookAndFeelDecorated( true );
        Toolkit.getDefaultToolkit().setDynamicLayout(true);
        try 
        {
            PlasticLookAndFeel.setPlasticTheme(new SkyBluer());
            // If the look and feel fails, the stack trace is printed and the program starts with
            // the default look and feel.
            UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
        } 
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
          new VisChainer().setVisible(true);
 
    }
}
