/*
 * Lets the user choose an EMBL file, parses each sequence in it with BioJava, prints its
 * annotation properties and records the features lying within that sequence. readAnnotation runs
 * the dialog and parsing, then passes each sequence's filtered features to saveAnnotation.
 * saveAnnotation appends to three shared lists: distinct feature types in keysName, a parallel
 * colour per type in ColorForKeys, and one {typeIndex, min, max} array per feature in
 * annotationInfo. The lists are never cleared, so each further call adds to earlier results.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.biojava.bio.Annotation;
import org.biojava.bio.seq.Feature;
import org.biojava.bio.seq.FeatureFilter;
import org.biojava.bio.seq.FeatureHolder;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.SequenceIterator;
import org.biojava.bio.seq.io.SeqIOTools;
import org.biojava.bio.symbol.LocationTools;

public class AnnotationForGenome {

	int genomeIndex = -1;
	VisChainerMain parent;
	JFileChooser fc = new JFileChooser();
	public ArrayList keysName = new ArrayList();
	public ArrayList ColorForKeys = new ArrayList();
	/**
	 * Each entry is an int[3] whose first element indexes both keysName and ColorForKeys.
	 */
	public ArrayList annotationInfo = new ArrayList();
	public AnnotationForGenome(VisChainerMain p,int gindex){
		parent = p;
		genomeIndex = gindex;
	}
	
	void readAnnotation()
	  {
		fc.setDialogTitle("Open Embl File");
		int returnVal = fc.showOpenDialog(parent);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			Annotation anno = null;
			try(BufferedReader br = new BufferedReader(new FileReader(fc.getSelectedFile()))){
		    SequenceIterator seqIt = SeqIOTools.readEmbl(br);
		    while (seqIt.hasNext()) {
		    	Sequence seq = seqIt.nextSequence();
		    	anno = seq.getAnnotation();
		    	for(Iterator it = anno.keys().iterator();it.hasNext();){
		    		Object key = it.next();
		    		Object value =anno.getProperty(key);
		    		System.out.println(key.toString() + ": " + value.toString());
		    		System.out.println("\n");
		    	}
		    	
		    	FeatureHolder fh =
              seq.filter(new FeatureFilter.ContainedByLocation(
                                         LocationTools.makeLocation(0, seq.length())));
		    	saveAnnotation(fh);
		    }
			}catch(Exception ex){
				// Any read or parse error lands here, and the lists keep whatever earlier
				// sequences added.
				JOptionPane.showMessageDialog(parent, "Please check the file.\n or send this exception to the Auhtor :"+ex.toString(), "Error", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(parent,"You don't select any files");
		}		
	  }
	
	void saveAnnotation(FeatureHolder fh){
		Feature feat;
		for(Iterator i = fh.features();i.hasNext();){
			feat=(Feature)i.next();
			int keyIndex =keysName.size();
			boolean exists = false;
			for(int kc = 0;kc<keysName.size();kc++){
				// Exact, case-sensitive match on the type; keysName never holds duplicates, so at
				// most one index matches.
				if(feat.getType().compareTo((String)keysName.get(kc))==0){
					keyIndex = kc;
					exists = true;
				}
			}
			if(exists == false){
				keyIndex =keysName.size();
				keysName.add(feat.getType());
				ColorForKeys.add(Color.RED);
			}
			// Example: with keysName empty, a CDS spanning 10..200 yields {0, 10, 200}; a
			// following gene gets index 1, and a later CDS reuses 0.
			int[] loc = new int[3];
			loc[0] = keyIndex;
			System.out.println("key  "+loc[0]+feat.getType());
			loc[1] = feat.getLocation().getMin();
			System.out.println("  start  "+loc[1]);
			loc[2] = feat.getLocation().getMax();
			System.out.println("  end  "+loc[2]);
			annotationInfo.add(loc);
		} 
	}
	
}
