/*
 * Loads DNA sequences from FASTA files through BioJava and loads text files of multi-genome
 * fragment, chain and cluster records into per-genome interval lists on the owning window, plus
 * score and chain-id arrays indexed the same way as those lists. A fragment file is read twice: a
 * line pass counts '[' lines (fragments) and '#' lines (score or chain headers) to size the
 * arrays, then a byte-buffer pass parses each line's "[start,end]" pairs, one per genome. For
 * reverse-complement inputs, intervals of genomes after the first are mirrored using genome
 * lengths from a log file, so the log must be loaded before those fragments. In multiple-genome
 * mode the log also lists fragment-file paths; openFileOfMultipleGenomesToSetLength counts and
 * sizes, then openFragmentsOfMultipleGenomes fills. The sort and filter methods order fragment
 * indexes by interval start and test fragments against score and length thresholds, widening the
 * window's minimum and maximum statistics as they go.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.biojava.bio.BioException;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.SequenceIterator;
import org.biojava.bio.seq.io.SeqIOTools;

/**
 * Extends JComponent so it can act as the parent of its own file dialogs; all results are written
 * into its public arrays and lists or into fields of the owning window.
 */
public class ProcessingFiles extends JComponent {

	/**
	 * Score of each fragment, at the same index the fragment has in its draw list; filled for code
	 * 1 and for the plain ("") multiple-genome type.
	 */
	public float[] arrOfFragmentScores;
	/**
	 * Scores for code 4 files, indexed like arrToDraw.
	 */
	public float[] arrOfRevFragmentScores;
	/**
	 * Score from each '#' line of a chain file, indexed by chain number starting at 0.
	 */
	public float[] arrOfFragmentChainScores;
	/**
	 * Chain id for each fragment; ids start at 1, so id k refers to slot k - 1 of the chain score
	 * and start-index arrays.
	 */
	public int[] arrOfFragmentChainID;
	public float[] arrOfRevFragmentChainScores;
	public int[] arrOfRevFragmentChainID;
	/**
	 * For each chain, the index in the draw list of the first fragment that follows its '#' line.
	 */
	public int[] startIndexOfChaines;
	public int[] startIndexOfRevChaines;
	/**
	 * Scores for code 2 (.ccn) files, indexed like arrToDraw.
	 */
	public float[] arrOfCcnScores;
	public float[] arrOfRevCcnScores;

	// Fragments, chains and clusters of the genomes
	public MyFragmentPosArrayListToDraw arrToDrawTheFragments = new MyFragmentPosArrayListToDraw();
	/**
	 * Target list for the ".chn" multiple-genome type; filterFragments reads chain extents from
	 * this list.
	 */
	public MyFragmentPosArrayListToDraw arrToDrawTheChainesFile = new MyFragmentPosArrayListToDraw();
	/**
	 * Target list for the ".ccn" multiple-genome type.
	 */
	public MyFragmentPosArrayListToDraw arrToDrawTheChaines = new MyFragmentPosArrayListToDraw();
	/**
	 * Target list for the ".cst" multiple-genome type.
	 */
	public MyFragmentPosArrayListToDraw arrToDrawTheClusters = new MyFragmentPosArrayListToDraw();
	// Fragments, chains and clusters of the reverse genomes
	public MyFragmentPosArrayListToDraw arrToDrawTheRevFragments = new MyFragmentPosArrayListToDraw();
	public MyFragmentPosArrayListToDraw arrToDrawTheRevChainesFile = new MyFragmentPosArrayListToDraw();
	public MyFragmentPosArrayListToDraw arrToDrawTheRevChaines = new MyFragmentPosArrayListToDraw();
	public MyFragmentPosArrayListToDraw arrToDrawTheRevClusters = new MyFragmentPosArrayListToDraw();
	/**
	 * Shared chooser; each open method starts it at parent.pathDir and writes the chosen directory
	 * back there.
	 */
	JFileChooser fc = new JFileChooser();
	/**
	 * Holds one inner ArrayList of int[2] pairs per genome; the inner lists are created by
	 * openFileOfMultipleGenomesToSetLength when this list is empty.
	 */
	public ArrayList arrOfReverseLocations = new ArrayList();
	// arrOfReverseLocations.get(i).get(j)[0] and arrOfReverseLocations.get(i).get(j)[1]
	// are the first and the last fragment indexes of the parts of genome i
	// located in reverse complementary
	public boolean forNewWindow = false;

	/**
	 * Canonical path of the last fragment file opened, shortened for display when longer than 30
	 * characters.
	 */
	public String filePath = "";
	VisChainerMain parent;
	// the size of the buffer that we'll read from the file
	int sizeOfBuffer = 4 * 1024 * 1024;
	/**
	 * Running chain id for multiple-genome loading; it carries across files in one call so chain
	 * ids keep rising from file to file, and nothing in this class resets it.
	 */
	int chainIdCounterForMultipleGenomes = 0;

	/**
	 * Keeps the owning window, whose fields hold the shared genome count, lengths and file lists.
	 */
	public ProcessingFiles(VisChainerMain parent) {
		this.parent = parent;
	}

	/**
	 * Shows the chooser and delegates to openSequenceMethod; a cancel shows a message and returns
	 * false.
	 */
	public boolean openSequenceFile() {
		fc.setCurrentDirectory(new File(parent.pathDir));
		if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			parent.pathDir = fc.getCurrentDirectory().getPath();
			return openSequenceMethod(fc.getSelectedFile());
		} else {
			JOptionPane.showMessageDialog(parent, "You don't select any files");
			return false;
		}

	}

	/**
	 * Reads every FASTA record of the file as DNA, appending each to parent.arrOfSequences and its
	 * name to the sequence list, and returns false at the first failing record.
	 */
	boolean openSequenceMethod(File myFile) {

		BufferedReader br = null;
		Sequence seq2;
		try {
			br = new BufferedReader(new FileReader(myFile));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parent, e, "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		try {
			SequenceIterator seqIO = (SequenceIterator) SeqIOTools
					.fileToBiojava("fasta", "dna", br);

			while (seqIO.hasNext()) {

				try {
					seq2 = seqIO.nextSequence();
					parent.arrOfSequences.add(seq2);
					// Reads back the element at numberOfOpenedSeq, which is the one just added
					// only while that counter equals the list size before the add.
					Sequence seq = (Sequence) parent.arrOfSequences
							.get(parent.numberOfOpenedSeq);

					parent.arrOfSeqName.add(seq.getName());
					// The list widget gets the whole name array again after each sequence.
					parent.seqList.setListData(parent.arrOfSeqName.toArray());
					parent.seqList.repaint();
					parent.numberOfOpenedSeq++;

					long mySequenceLength = seq2.length();
					// Once maxEndInFragments has been sized (flag false), the sequence length
					// replaces this genome's slot; before that, openFragmentMethod copies all
					// sequence lengths in when it sizes the list.
					if (parent.flagForMaxEndArr == false) {
						// numberOfOpenedSeq is already incremented, so the sequence just read is
						// the one before it.
						parent.maxEndInFragments.set(parent.numberOfOpenedSeq - 1,
								mySequenceLength);

					}

					// The reader is closed after the last sequence.
					if (!seqIO.hasNext())
						br.close();

				} catch (BioException ex) {
					// A malformed record stops the load; sequences added before it stay in the
					// parent lists.
					JOptionPane.showMessageDialog(parent,
							"not in good format.", "Error",
							JOptionPane.ERROR_MESSAGE);
					parent.toWriteInTheConsoleList(ex.toString());

					return false;
				} catch (Exception exe) {
					// Any other failure, including one from closing the reader, ends the load the
					// same way.
					parent.toWriteInTheConsoleList(exe.toString());
					JOptionPane
							.showMessageDialog(
									parent,
									"request for more sequence when there isn't any",
									"Error", JOptionPane.ERROR_MESSAGE);

					return false;
				}

			}

		} catch (BioException ex) {
			// Raised while building the iterator, before any sequence is added.
			parent.toWriteInTheConsoleList(ex.toString());
			JOptionPane.showMessageDialog(parent, "not in good format", "Error",
					JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;

	}

	/**
	 * codeNumberOfFile selects how the file is parsed: 1 fragments, 2 .ccn, 3 and 6 files without
	 * score lines, 4 reverse fragments, 5 reverse .ccn, 6 reverse, 7 chains, 8 reverse chains.
	 */
	public boolean openFragmentFile(int codeNumberOfFile,
			MyFragmentPosArrayListToDraw arrToDraw) {

		fc.setCurrentDirectory(new File(parent.pathDir));
		if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			parent.pathDir = fc.getCurrentDirectory().getPath();
			return openFragmentMethod(fc.getSelectedFile(), codeNumberOfFile,
					arrToDraw);

		} else {
			JOptionPane.showMessageDialog(parent, "You don't select any files");
			return false;
		}
	}

	/**
	 * Parses a fragment file into arrToDraw and fills the score or chain arrays chosen by
	 * codeNumberOfFile; returns false after any exception, leaving arrays partly filled.
	 */
	public boolean openFragmentMethod(File myFile, int codeNumberOfFile,
			MyFragmentPosArrayListToDraw arrToDraw) {
		String myLine = "";
		BufferedReader br = null;
		FileInputStream fip = null;
		// The array which takes the fragments while the reading from the file
		// is happening
		char[] arrKmers = new char[1500];
		try {
			int lengthOfKmers;
			int currentKmerLength = 0;
			int idChain = 0;
			int countFragments = 0;
			int countChainesFragments = 0;

			br = new BufferedReader(new FileReader(myFile));
			filePath = myFile.getCanonicalPath();
			// long paths are shortened to "..." and the part after the first
			// separator found beyond the 20th character
			if (filePath.length() > 30) {
				int indexOfPath = filePath.indexOf(parent.parent.fileDash, 20);
				if (indexOfPath >= 0) {
					filePath = "..." + parent.parent.fileDash
							+ filePath.substring(indexOfPath);
				}
			}
			String type = "";
			// The extension is the text after the last dot, lower-cased, and stays empty when the
			// dot is first or last; for example "run.fm" gives "fm".
			int dotIndex = filePath.lastIndexOf('.');
			if (dotIndex > 0 && dotIndex < filePath.length() - 1) {
				type = filePath.substring(dotIndex + 1).toLowerCase();
			}

			// An 'm' anywhere in the extension marks reverse fragments, whose mirroring needs
			// genome lengths from a log file; a separate instance runs that dialog but writes into
			// the same parent, and openNewLog is cleared only after it succeeds.
			if (parent.openNewLog == true && (type.contains("m"))) {
				JOptionPane
						.showMessageDialog(
								parent,
								"You must open info/log file , there is reverse fragments",
								"Open Log File....",
								JOptionPane.INFORMATION_MESSAGE);

				boolean isLogFile = new ProcessingFiles(parent)
						.openLogFileForMultipleGenomes();
				if (isLogFile == false)
					return false;
				parent.openNewLog = false;
			}

			// Afterwards myLine is the first data line in both branches. For codes 3 and 6 the
			// genome count is the number of whitespace tokens on that line, so "[1,5] [7,9]" gives
			// 2; otherwise the count is parsed from two characters past the first 'A' of the
			// header, so "xA=4" gives 4.
			myLine = br.readLine();
			if (codeNumberOfFile == 3 || codeNumberOfFile == 6) {
				myLine = br.readLine();
				StringTokenizer st = new StringTokenizer(myLine);
				parent.num = st.countTokens();
			} else {
				parent.num = Integer.parseInt(myLine.substring(myLine
						.indexOf("A") + 2));
				myLine = br.readLine();// The next line;
			}
			// myline String representing the fragments line in the mtd file

			do {

				// Counting pass: lines starting with '[' are fragments and lines starting with '#'
				// are chain or score headers. An empty line, or a file with only a header, throws
				// here and the method returns false.
				if (myLine.charAt(0) == '[') {

					countFragments++;
				}

				if (myLine.charAt(0) == '#') {
					countChainesFragments++;
				}
				
				myLine = br.readLine();
			} while (myLine != null);

			br.close();

			parent.toWriteInTheConsoleList("  \n  # of Fragments in this file is "
					+ countFragments);

			// Setting the maxEndInFragments numbers, the largest end of
			// intervals at the genomes, when it is done for the first time
			if (parent.flagForMaxEndArr == true) {
				parent.flagForMaxEndArr = false;
				// Genomes without an opened sequence start at 10 and widen as intervals are
				// parsed; genomes with a sequence start at its length.
				parent.maxEndInFragments.setlength(parent.num);
				for (int g = parent.numberOfOpenedSeq; g < parent.num; g++) {
					parent.maxEndInFragments.add(10);
				}
				for (int g = 0; g < parent.numberOfOpenedSeq; g++) {
					Sequence seq = (Sequence) parent.arrOfSequences.get(g);
					parent.maxEndInFragments.set(g, seq.length());
				}
			}

			// If the sequences of some genomes weren't opened, we offer to
			// open a statistic file
			if (parent.num > parent.numberOfOpenedSeq
					&& parent.flag_openStcfile == true) {
				// Cleared before asking, so the statistic-file question is asked at most once
				// while the flag stays false.
				parent.flag_openStcfile = false;
				int decisionOfUser = JOptionPane
						.showConfirmDialog(
								parent,
								"You didn't open Sequence Would you like to open Statistic File? ",
								"Question", JOptionPane.YES_NO_OPTION);
				if (decisionOfUser == JOptionPane.YES_OPTION) {
					// A separate chooser, so the shared field keeps its own title.
					JFileChooser fc = new JFileChooser();
					fc.setDialogTitle("Open  Stc File  ");
					fc.setCurrentDirectory(new File(parent.pathDir));
					if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
						parent.pathDir = fc.getCurrentDirectory().getPath();
						BufferedReader br2 = null;
						try {
							br2 = new BufferedReader(new FileReader(fc
									.getSelectedFile()));

							// Statistic file layout: the first line holds the genome count,
							// fragment count, maximum and minimum interval length; the second line
							// holds one maximum end per genome.
							String myline = br2.readLine();

							StringTokenizer st = new StringTokenizer(myline);
							int num2 = Integer.parseInt(st.nextToken());

							// On a genome-count mismatch the user decides which count is kept; the
							// loop below reads as many maximum ends as the kept count.
							if (parent.num != num2) {

								int decisionOfUser2 = JOptionPane
										.showConfirmDialog(
												parent,
												"The number of genomes in the statistic file is different"
														+ parent.num
														+ "  "
														+ num2
														+ " \n from which has been assign from the opened file. Do wnat to replace it? ",
												"Question",
												JOptionPane.YES_NO_OPTION);
								if (decisionOfUser2 == JOptionPane.YES_OPTION) {
									parent.num = num2;
								}

							}
							parent.numOfFragments = Integer.parseInt(st
									.nextToken());
							parent.maxLengthOfInterval = Integer.parseInt(st
									.nextToken());
							parent.minLengthOfInterval = Integer.parseInt(st
									.nextToken());

							st = new StringTokenizer(br2.readLine());
							for (int i = 0; i < parent.num; i++) {
								parent.maxEndInFragments
										.set(i, Integer.parseInt(st.nextToken()));
							}
							br2.close();
							// Session entries are "kind,path": 1 marks a statistic file and 0 a
							// log file.
							parent.saveSessionArr_.add("1,"
									+ fc.getSelectedFile().getPath());

						} catch (Exception exe) {
							// A bad statistic file only warns; loading the fragment file
							// continues.
							JOptionPane
									.showMessageDialog(
											parent,
											"Please check the file.\n or send this exception to the Auhtor :"
													+ exe.toString(), "Error",
											JOptionPane.WARNING_MESSAGE);

						} finally {
							close(br2);
						}
					} else {
						JOptionPane.showMessageDialog(parent,
								"You didn't select file.", "Error",
								JOptionPane.ERROR_MESSAGE);
					}
				}

			}
			if (countFragments >= 0) {

				// Score arrays get one slot per fragment; for chain codes, the score and
				// start-index arrays get one slot per '#' line and the id array one per fragment.
				arrToDraw.setlength(countFragments);

				if (codeNumberOfFile == 1) {
					arrOfFragmentScores = new float[countFragments];
				}

				if (codeNumberOfFile == 4) {
					arrOfRevFragmentScores = new float[countFragments];
				}
				if (codeNumberOfFile == 2) {
					arrOfCcnScores = new float[countFragments];
				}
				if (codeNumberOfFile == 5) {
					arrOfRevCcnScores = new float[countFragments];

				}
				if (codeNumberOfFile == 7) {
					arrOfFragmentChainScores = new float[countChainesFragments];
					startIndexOfChaines = new int[countChainesFragments];
					arrOfFragmentChainID = new int[countFragments];

				}
				if (codeNumberOfFile == 8) {
					arrOfRevFragmentChainScores = new float[countChainesFragments];
					startIndexOfRevChaines = new int[countChainesFragments];
					arrOfRevFragmentChainID = new int[countFragments];

				}
			}
			// we start to read the file;
			// fileHeaderRead becomes one after the header line has been skipped
			int fileHeaderRead = 0;

			// Second pass reads raw bytes in blocks of sizeOfBuffer; the line buffer and bracket
			// counters live outside the block loop, so a line split across two blocks is joined.
			fip = new FileInputStream(myFile);

			byte b[] = new byte[sizeOfBuffer];

			float s = 0;
			// One slot per genome for the offsets of '[', ',' and ']' on the current line; more
			// bracket groups than parent.num overflows these arrays and ends the load with false.
			int[] startingPos = new int[parent.num];
			int[] middlePos = new int[parent.num];
			int[] endingPos = new int[parent.num];

			int first = 0;
			int second = 0;
			int third = 0;

			long timeOfMyReading = System.currentTimeMillis();
			int myLength = fip.read(b);
			do {
				int intArrayCounter = 0;
				// The header is skipped only in the first block, up to and including its first
				// newline (byte 10).
				if (fileHeaderRead == 0) {
					fileHeaderRead++;
					// skip the header line
					for (intArrayCounter = 0; intArrayCounter < myLength; intArrayCounter++) {
						if (b[intArrayCounter] == 10) {
							intArrayCounter++;
							break;
						}
					}
				}

				char cc = ' ';
				for (int j = intArrayCounter; j < myLength; j++) {
					if (b[j] != 10) {

						// Each byte is cast to a char, so the input is read as single-byte text.
						cc = (char) b[j];
						arrKmers[currentKmerLength] = cc;
						if (cc == '[') {

							startingPos[first] = currentKmerLength;

							first++;
						}
						if (cc == ',') {
							middlePos[second] = currentKmerLength;

							second++;
						}
						if (cc == ']') {
							endingPos[third] = currentKmerLength;
							third++;
						}
						currentKmerLength++;

					} else {

						// Read a new line it means when we just got '\n' at the
						// end of a fragmet in the mtd file

						Fragment pt = new Fragment();
						// Positions of the kmers
						lengthOfKmers = currentKmerLength;
						pt.fragmentsPos.setlength(parent.num);
						// A '#' line sets the score used by the following fragment lines, for
						// example "#12.5" gives 12.5; in chain files it also records the index the
						// next fragment will get as the start of a new chain.
						if (arrKmers[0] == '#') {
							s = Float.parseFloat(new String(arrKmers, 1,
									lengthOfKmers - 1));
							if (codeNumberOfFile == 7) {
								arrOfFragmentChainScores[idChain] = s;
								// the index of the first fragment of the chain
								startIndexOfChaines[idChain] = arrToDraw.size();
								idChain++;
							}
							if (codeNumberOfFile == 8) {
								arrOfRevFragmentChainScores[idChain] = s;
								// the index of the first fragment of the chain
								startIndexOfRevChaines[idChain] = arrToDraw
										.size();
								idChain++;
							}
						} else {

							// Each genome's pair is parsed from the text between its brackets;
							// "[3,9] [20,40]" gives {3,9} for genome 0 and {20,40} for genome 1.
							for (int i = 0; i < parent.num; i++) {

								int[] kmerSlice = new int[2];
								int[] kmerSliceAfterReverting = new int[2];

								if (i == 0) {
									kmerSlice[0] = Integer.parseInt(new String(
											arrKmers, startingPos[i] + 1,
											middlePos[i] - startingPos[i] - 1));
									kmerSlice[1] = Integer.parseInt(new String(
											arrKmers, middlePos[i] + 1,
											endingPos[i] - middlePos[i] - 1));
									// Genome 0 is never mirrored; its maximum end widens to the
									// largest end seen.
									if (parent.maxEndInFragments.get(0) < kmerSlice[1]) {
										parent.maxEndInFragments.set(
												0, kmerSlice[1]);
									}
									pt.fragmentsPos.add(kmerSlice);

								}

								if (i > 0) {

									// First of all we have to check with
									// reverse Complementary and realed
									// diminish the starting and ending points

									kmerSlice[0] = Integer.parseInt(new String(
											arrKmers, startingPos[i] + 1,
											middlePos[i] - startingPos[i] - 1));
									kmerSlice[1] = Integer.parseInt(new String(
											arrKmers, middlePos[i] + 1,
											endingPos[i] - middlePos[i] - 1));

									// dimishment of Fragments lengthes at the
									// case of codeNumberOfFile 4, 5, 6 or 8
									// (reverse case):
									// Low_new = (genomicSequenceLength) -
									// HighOldtextFileShowenToUser - 1
									// High_new = (genomicSequenceLength) -
									// LowOldtextFileShowenToUser - 1

									// 4: reverse of fragments file
									// 5: reverse of .ccn file
									// 8: reverse of chains file

									if (codeNumberOfFile == 4
											|| codeNumberOfFile == 5
											|| codeNumberOfFile == 6
											|| codeNumberOfFile == 8) {

										// Reverse strand mapping per interval: new low = L - 1 -
										// old high and new high = L - 1 - old low, where L is the
										// genome length from the log file. Example: L = 100 and
										// [10,20] gives [79,89].
										kmerSliceAfterReverting[0] = (int) parent.logFile
												.get(i) - 1 - kmerSlice[1];
										kmerSliceAfterReverting[1] = (int) parent.logFile
												.get(i) - 1 - kmerSlice[0];

										// The maximum end is widened with the mirrored end,
										// because the mirrored pair is what gets stored.
										if (parent.maxEndInFragments.get(i) < kmerSliceAfterReverting[1]) {
											parent.maxEndInFragments.set(i,
													kmerSliceAfterReverting[1]);
										}
										pt.fragmentsPos
												.add(kmerSliceAfterReverting);

									} else {
										if (parent.maxEndInFragments.get(i) < kmerSlice[1]) {
											parent.maxEndInFragments.set(i,
													kmerSlice[1]);
										}
										pt.fragmentsPos.add(kmerSlice);

									}

								}
							}

							// Files of codes 3 and 6 carry no score lines, so their fragments keep
							// the score the Fragment starts with.
							if (codeNumberOfFile != 3
									&& codeNumberOfFile != 6) {

								pt.score = s;

							}
							// Only the positions go into the draw list; the score goes into a
							// parallel array at the same index, size() - 1.
							arrToDraw.add(pt.fragmentsPos);

							if (codeNumberOfFile == 1) {

								arrOfFragmentScores[arrToDraw.size() - 1] = pt.score;
							}

							if (codeNumberOfFile == 2) {

								arrOfCcnScores[arrToDraw.size() - 1] = pt.score;
							}
							if (codeNumberOfFile == 5) {

								arrOfRevCcnScores[arrToDraw.size() - 1] = pt.score;
							}
							if (codeNumberOfFile == 4) {

								arrOfRevFragmentScores[arrToDraw.size() - 1] = pt.score;
							}
							if (codeNumberOfFile == 7) {

								// idChain has already been incremented by the preceding '#' line,
								// so fragments after the first chain header get id 1.
								arrOfFragmentChainID[arrToDraw.size() - 1] = idChain;
							}
							if (codeNumberOfFile == 8) {

								arrOfRevFragmentChainID[arrToDraw.size() - 1] = idChain;
							}
						}

						// Resets the per-line state so the next line starts at offset 0.
						currentKmerLength = 0;
						first = 0;
						second = 0;
						third = 0;

					}
				}
			} while ((myLength = fip.read(b)) != -1);

			fip.close();
			// /we have finished
			parent.toWriteInTheConsoleList("Finished");
			long endTime = System.currentTimeMillis();
			// Elapsed time of the parse in seconds, for example 1500 ms gives 1.5.
			float sec = (float) (endTime - timeOfMyReading) / 1000;

			parent.toWriteInTheConsoleList("  \n the file opned in  " + sec
					+ "sec");

		} catch (Exception e) {
			JOptionPane
					.showMessageDialog(parent,
							"Please check the file.\n or send this exception to the Auhtor :"
									+ e.toString(), "Error",
							JOptionPane.WARNING_MESSAGE);

			return false;

		} finally {
			// Both are closed again here; close ignores null and errors, so this covers early
			// returns and exceptions.
			close(br);
			close(fip);
		}

		return true;

	}

	// The arraylist pathesOfFragmentFilesForMultipleGenomes is filled with the
	// paths and the names of the files of the fragments of those we'd like
	// to open

	public boolean openLogFileForMultipleGenomes() {
		
		// The path list is replaced before the dialog, so a cancel or a bad log leaves it empty.
		parent.pathesOfFragmentFilesForMultipleGenomes = new ArrayList();
		String currrentPathOfFile = "";
		fc.setDialogTitle("Open Log File  ");
		fc.setCurrentDirectory(new File(parent.pathDir));
		if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
			parent.pathDir = fc.getCurrentDirectory().getPath();
			BufferedReader br = null;

			try {
				File selectedFile = fc.getSelectedFile();
				br = new BufferedReader(new FileReader(selectedFile));
				// The first line holds the genome count followed by that many lengths; "2 100 250"
				// gives lengths 100 and 250.
				StringTokenizer st = new StringTokenizer(br.readLine());
				int i = 0;
				int numG = Integer.parseInt(st.nextToken());
				parent.logFile.setlength(numG);
				for (i = 0; i < numG; i++) {
					parent.logFile.add(Integer.parseInt(st.nextToken()));
					parent.toWriteInTheConsoleList("\n the length of genome "
							+ (i + 1) + " is " + parent.logFile.get(i));

				}
				// When this log is the first thing to size maxEndInFragments, the genome lengths
				// become the starting maximum ends.
				if (parent.flagForMaxEndArr == true) {
					parent.flagForMaxEndArr = false;
					parent.maxEndInFragments.setlength(numG);
					for (i = 0; i < numG; i++) {
						parent.maxEndInFragments.add((int) parent.logFile.get(i));
					}
				}
				// Each following line names a fragment file; directories split on '/' or '\' are
				// dropped and the name is re-rooted in the log's own directory, so "runs\a.fm"
				// becomes the log directory, the separator and "a.fm". Empty names are skipped; a
				// log with no second line makes s null and the catch returns false.
				currrentPathOfFile = "";
				String s = br.readLine();
				do {
					currrentPathOfFile = s.substring(s.lastIndexOf("/") + 1);
					currrentPathOfFile = currrentPathOfFile
							.substring(currrentPathOfFile.lastIndexOf("\\") + 1);

					if (currrentPathOfFile != null && !currrentPathOfFile.equals(""))
						parent.pathesOfFragmentFilesForMultipleGenomes.add(selectedFile.getParent()+
								parent.parent.fileDash+currrentPathOfFile);
					s = br.readLine();
				} while (s != null);

				br.close();
				parent.saveSessionArr_.add("0," + selectedFile.getPath());
				return true;
			} catch (Exception myExce) {
				JOptionPane
						.showMessageDialog(
								parent,
								"Please check the file.\n or send this exception to the Auhtor :"
										+ myExce.toString(), "Error",
								JOptionPane.WARNING_MESSAGE);

				return false;

			} finally {
				close(br);
			}
		} else {
			JOptionPane.showMessageDialog(parent, "You don't select any files");
		}
		return false;

	}

	// This method is same as upper method but we use it in case when we open
	// a session

	void openLogForopensessionMethod(String myPath) {

		// Parses a log file the same way as openLogFileForMultipleGenomes, but from a given path
		// without a dialog; it also clears openNewLog and reports failure only through a dialog.
		parent.pathesOfFragmentFilesForMultipleGenomes = new ArrayList();
		BufferedReader br = null;
		try {
			File selectedFile = new File(myPath);
			br = new BufferedReader(new FileReader(selectedFile));
			StringTokenizer st = new StringTokenizer(br.readLine());
			int i = 0;
			int numG = Integer.parseInt(st.nextToken());
			parent.logFile.setlength(numG);
			for (i = 0; i < numG; i++) {
				parent.logFile.add(Integer.parseInt(st.nextToken()));
				parent.toWriteInTheConsoleList("\n the length of genome "
						+ (i + 1) + " is " + parent.logFile.get(i));

			}
			if (parent.flagForMaxEndArr == true) {
				parent.flagForMaxEndArr = false;
				parent.maxEndInFragments.setlength(numG);
				for (i = 0; i < numG; i++) {
					parent.maxEndInFragments.add((int) parent.logFile.get(i));
				}
			}
			String currrentPathOfFile = "";
			String s = br.readLine();
			do {
				currrentPathOfFile = s.substring(s.lastIndexOf("/") + 1);
				currrentPathOfFile = currrentPathOfFile
						.substring(currrentPathOfFile.lastIndexOf("\\") + 1);

				if (currrentPathOfFile != null && !currrentPathOfFile.equals(""))
					parent.pathesOfFragmentFilesForMultipleGenomes.add(selectedFile.getParent()+
							parent.parent.fileDash+currrentPathOfFile);
				s = br.readLine();
			} while (s != null);

			br.close();
			parent.saveSessionArr_.add("0" + "," + selectedFile.getPath());
			parent.openNewLog = false;

		} catch (Exception myExce) {
			JOptionPane.showMessageDialog(parent,
					"Please check the file.\n or send this exception to the Auhtor :"
							+ myExce.toString(), "Error",
					JOptionPane.WARNING_MESSAGE);

		} finally {
			close(br);
		}

	}

	/**
	 * Counting pass over every listed path plus fileNameEnding: it counts fragments and chain
	 * headers, records each reverse file's fragment range per genome, may offer a statistic file,
	 * then sizes the selected list and its score arrays. It returns false only after an exception.
	 */
	boolean openFileOfMultipleGenomesToSetLength(String fileType,
			String fileNameEnding) {

		String line = "";
		int countFragments = 0;
		int countChainesFragments = 0;

		String currrentPathOfFile = "";
		String myType = "";
		MyFragmentPosArrayListToDraw myArrayToDraw = new MyFragmentPosArrayListToDraw();
		// The file type picks the target list; any other type leaves a fresh list that nothing
		// else reads.
		if (fileType.equalsIgnoreCase("")) {
			myArrayToDraw = arrToDrawTheFragments;
		}
		if (fileType.equalsIgnoreCase(".chn")) {
			myArrayToDraw = arrToDrawTheChainesFile;
		}
		if (fileType.equalsIgnoreCase(".ccn")) {
			myArrayToDraw = arrToDrawTheChaines;
		}
		if (fileType.equalsIgnoreCase(".cst")) {
			myArrayToDraw = arrToDrawTheClusters;
		}
		BufferedReader br = null;
		try {
			long startTime = System.currentTimeMillis();
			for (int ik = 0; ik < parent.pathesOfFragmentFilesForMultipleGenomes
					.size(); ik++) {
				currrentPathOfFile = (parent.pathesOfFragmentFilesForMultipleGenomes
						.get(ik)).toString();
				br = new BufferedReader(new FileReader(currrentPathOfFile
						+ fileNameEnding));
				line = br.readLine();

				// The genome count comes from the first file's header, and one inner list is added
				// per genome; a file with only a header is closed and skipped.
				if (parent.num == 0 || arrOfReverseLocations.size() == 0) {

					parent.num = Integer.parseInt(line.substring(line
							.indexOf("A") + 2));

					for (int i = 0; i < parent.num; i++) {

						arrOfReverseLocations.add(new ArrayList());
					}

					// Assigning the index line to the next line

					line = br.readLine();// the second line which represents the
											// first fragment
					
					if (line == null){
						
						br.close();
						continue;
					}
				}

				// it will hold the first and the last indexes of the
				// reverse fragments
				int[] myMinMax = new int[2];

				// The extension of the listed path, without fileNameEnding, marks reverse genomes
				// by position; an extension shorter than parent.num throws and the method returns
				// false.
				int dotIndex = currrentPathOfFile.lastIndexOf('.');
				if (dotIndex > 0 && dotIndex < currrentPathOfFile.length() - 1) {
					myType = currrentPathOfFile.substring(dotIndex + 1).toLowerCase();
				}

				for (int g = 0; g < parent.num; g++) {

					// an 'm' at position g of the extension marks genome g
					// as reverse complementary
					if (myType.charAt(g) == 'm') {

						// The fragment count before this file becomes the start of its reverse
						// range.
						myMinMax[0] = countFragments;

					}
				}

				do {

					if (line.charAt(0) == '[') {

						countFragments++;
					}

					if (line.charAt(0) == '#') {

						countChainesFragments++;
					}
					line = br.readLine();
				} while (line != null);

				br.close();
				for (int g = 0; g < parent.num; g++) {

					// an 'm' at position g of the extension marks genome g
					// as reverse complementary
					if (myType.charAt(g) == 'm') {

						// we save where the reverse fragments start and end
						myMinMax[1] = countFragments;
						ArrayList ar = (ArrayList) arrOfReverseLocations
								.get(g);
						// For example, 10 fragments before the file and 25 after gives the pair
						// {11,25}.
						if (myMinMax[0] != myMinMax[1]){
							// The stored pair is 1-based and inclusive. It is the count before the
							// file plus one, up to the count after it. A file contributing no
							// fragments adds no pair. Each genome marked 'm' gets a pair of its own.
							ar.add(new int[] { myMinMax[0] + 1, myMinMax[1] });
						}
						arrOfReverseLocations.set(g, ar);
					}

				}

				// The same one-time statistic-file offer as in openFragmentMethod, made while
				// files are still being counted.
				if (parent.numberOfOpenedSeq < parent.num
						&& parent.flag_openStcfile == true) {
					parent.flag_openStcfile = false;
					int decisionOfUser = JOptionPane
							.showConfirmDialog(
									parent,
									"You didn't open Sequence Would you like to open Statistic File? ",
									"Question", JOptionPane.YES_NO_OPTION);
					if (decisionOfUser == JOptionPane.YES_OPTION) {
						JFileChooser fc = new JFileChooser();
						fc.setDialogTitle("Open  Stc File  ");
						fc.setCurrentDirectory(new File(parent.pathDir));
						if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
							parent.pathDir = fc.getCurrentDirectory()
									.getPath();
							BufferedReader br2 = null;
							try {
								br2 = new BufferedReader(new FileReader(fc
										.getSelectedFile()));

								String myline = br2.readLine();

								StringTokenizer st = new StringTokenizer(
										myline);
								int num2 = Integer.parseInt(st.nextToken());

								if (parent.num != num2) {

									int decisionOfUser2 = JOptionPane
											.showConfirmDialog(
													parent,
													"The number of genomes in the statistic file is different"
															+ parent.num
															+ "  "
															+ num2
															+ " \n from which has been in Fragment file. Do wnat to replace it? ",
													"Question",
													JOptionPane.YES_NO_OPTION);
									if (decisionOfUser2 == JOptionPane.YES_OPTION) {
										parent.num = num2;
									}

								}
								parent.numOfFragments = Integer.parseInt(st
										.nextToken());
								parent.maxLengthOfInterval = Integer
										.parseInt(st.nextToken());

								parent.minLengthOfInterval = Integer
										.parseInt(st.nextToken());

								st = new StringTokenizer(br2.readLine());
								for (int i = 0; i < parent.num; i++) {
									parent.maxEndInFragments.set(i,
											Integer.parseInt(st.nextToken()));
								}
								br2.close();
								parent.saveSessionArr_.add("1"
										+ ","
										+ fc.getSelectedFile().getPath());

							} catch (Exception exe) {
								JOptionPane
										.showMessageDialog(
												parent,
												"Please check the file.\n or send this exception to the Auhtor :"
														+ exe.toString(),
												"Error",
												JOptionPane.WARNING_MESSAGE);

							} finally {
								close(br2);
							}
						} else {
							JOptionPane.showMessageDialog(parent,
									"You didn't select file.", "Error",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}

			}

			// With no fragments nothing is resized and the call still counts as success.
			if (countFragments <= 0)
				return true;
			myArrayToDraw.setlength(countFragments);

			if (fileType.equalsIgnoreCase("")) {
				arrOfFragmentScores = new float[countFragments];
			}

			if (fileType.equalsIgnoreCase(".ccn")) {
				arrOfCcnScores = new float[countFragments];
			}
			if (fileType.equalsIgnoreCase(".chn")) {
				arrOfFragmentChainScores = new float[countChainesFragments];
				startIndexOfChaines = new int[countChainesFragments];
				arrOfFragmentChainID = new int[countFragments];

			}
			parent.toWriteInTheConsoleList("  the number of fragments in the file  "
					+ countFragments);

			long endTime = System.currentTimeMillis();
			float sec = (float) (endTime - startTime) / 1000;

			parent.toWriteInTheConsoleList("  \n the file has been opened in "
					+ sec + "sec");

		} catch (Exception excep) {
			JOptionPane
					.showMessageDialog(parent,
							"Please check the file.\n or send this exception to the Auhtor :"
									+ excep.toString(), "Error",
							JOptionPane.WARNING_MESSAGE);
			
			return false;

		} finally {
			close(br);
		}

		return true;

	}

	/**
	 * Fills the list selected by fileType from every listed path plus fileNameEnding, in list
	 * order, so openFileOfMultipleGenomesToSetLength must size the score arrays first. Genome k >
	 * 0 is mirrored when character k of the path's extension is 'm', using lengths from
	 * parent.logFile; this method leaves maxEndInFragments unchanged.
	 */
	public boolean openFragmentsOfMultipleGenomes(String fileType,
			String fileNameEnding) {

		// The array which takes the fragments while the reading from the file
		// is happens
		char[] arrKmers = new char[1500];
		String type = "";
		//Here we take the ArrayList in which we will draw
		MyFragmentPosArrayListToDraw array = new MyFragmentPosArrayListToDraw();
		if (fileType.equalsIgnoreCase("")) {
			array = arrToDrawTheFragments;
		}
		if (fileType.equalsIgnoreCase(".chn")) {
			array = arrToDrawTheChainesFile;
		}
		if (fileType.equalsIgnoreCase(".ccn")) {
			array = arrToDrawTheChaines;
		}
		if (fileType.equalsIgnoreCase(".cst")) {
			array = arrToDrawTheClusters;
		}

		BufferedReader br = null;
		FileInputStream fip = null;
		try {
			// Each path saved in pathesOfFragmentFilesForMultipleGenomes is
			// opened with the given file name ending

			for (int ik = 0; ik < parent.pathesOfFragmentFilesForMultipleGenomes
					.size(); ik++) {
				int fileHeaderRead = 0;
				String currrentPathOfFile = (parent.pathesOfFragmentFilesForMultipleGenomes
						.get(ik)).toString();
				br = new BufferedReader(new FileReader(currrentPathOfFile
						+ fileNameEnding));
				// Reads past the header and peeks at the first data line; the reader is used only
				// for this check.
				br.readLine();
				// Files with only a header are skipped. This reader is needed only for that check.
				boolean onlyHeader = br.readLine() == null;
				br.close();
				if (onlyHeader)
					continue;
				fip = new FileInputStream(
						currrentPathOfFile + fileNameEnding);
				byte b[] = new byte[sizeOfBuffer];
				// The extension of the listed path decides which genomes are mirrored, as in the
				// counting pass.
				int i = currrentPathOfFile.lastIndexOf('.');
				if (i > 0 && i < currrentPathOfFile.length() - 1) {
					type = currrentPathOfFile.substring(i + 1).toLowerCase();
				}

				int countInputChars = 0;
				// Reset for each file, so fragments before a file's first '#' line get score 0.
				float s = 0;
				char cc = ' ';
				int[] startingPos = new int[parent.num];
				int[] middlePos = new int[parent.num];
				int[] endingPos = new int[parent.num];

				int first = 0;
				int second = 0;
				int third = 0;

				long startTime = System.currentTimeMillis();
				// Same block reading as openFragmentMethod: the header is skipped in the first
				// block and line state carries across block boundaries.
				int myLength = fip.read(b);
				do {
					int intArrayCounter = 0;
					if (fileHeaderRead == 0) {
						fileHeaderRead++;
						// skip the header line
						for (intArrayCounter = 0; intArrayCounter < myLength; intArrayCounter++) {
							if (b[intArrayCounter] == 10) {
								intArrayCounter++;
								break;
							}
						}
					}
					for (int j = intArrayCounter; j < myLength; j++) {
						if (b[j] != 10) {
							cc = (char) b[j];
							arrKmers[countInputChars] = cc;
							if (cc == '[') {

								startingPos[first] = countInputChars;

								first++;
							}
							if (cc == ',') {
								middlePos[second] = countInputChars;

								second++;
							}
							if (cc == ']') {
								endingPos[third] = countInputChars;
								third++;
							}
							countInputChars++;

						} else { // Read a new kmer
							Fragment pt = new Fragment();
							pt.fragmentsPos.setlength(parent.num);
							int lengthOfKmers = countInputChars;
							if (arrKmers[0] == '#') {
								s = Float.parseFloat(new String(
										arrKmers, 1, lengthOfKmers - 1));
								if (fileType.equalsIgnoreCase(".chn")) {
									arrOfFragmentChainScores[chainIdCounterForMultipleGenomes] = s;
									// the index of the first fragment of the chain
									startIndexOfChaines[chainIdCounterForMultipleGenomes] = array
											.size();
									chainIdCounterForMultipleGenomes++;
								}

							} else {

								for (int k = 0; k < parent.num; k++) {

									int[] kmerSlice1 = new int[2];
									int[] kmerSliceAfterReverting1 = new int[2];

									if (k == 0) {
										kmerSlice1[0] = Integer
												.parseInt(new String(arrKmers,
														startingPos[k] + 1,
														middlePos[k]
																- startingPos[k]
																- 1));
										kmerSlice1[1] = Integer
												.parseInt(new String(arrKmers,
														middlePos[k] + 1,
														endingPos[k]
																- middlePos[k]
																- 1));
										// in the fragments file the
										// first
										// genome has index 0 (firstgenome:
										// zero
										// genome)
										pt.fragmentsPos.add(kmerSlice1);

									}

									if (k > 0) {

										// First of all we have to check with
										// reverse Complementary and realed
										// diminish the starting and ending
										// points

										kmerSlice1[0] = Integer
												.parseInt(new String(arrKmers,
														startingPos[k] + 1,
														middlePos[k]
																- startingPos[k]
																- 1));
										kmerSlice1[1] = Integer
												.parseInt(new String(arrKmers,
														middlePos[k] + 1,
														endingPos[k]
																- middlePos[k]
																- 1));

										// Mirrors as in openFragmentMethod: a genome of length 100
										// with [10,20] gives [79,89].
										if (type.charAt(k) == 'm') {
											kmerSliceAfterReverting1[0] = (int) parent.logFile
													.get(k)
													- kmerSlice1[1] - 1;
											kmerSliceAfterReverting1[1] = (int) parent.logFile
													.get(k)
													- kmerSlice1[0]
													- 1;
											pt.fragmentsPos
													.add(kmerSliceAfterReverting1);

										} else {
											pt.fragmentsPos.add(kmerSlice1);

										}

									}
								}
								pt.score = s;

								array.add(pt.fragmentsPos);

								if (fileType.equalsIgnoreCase("")) {
									arrOfFragmentScores[array.size() - 1] = pt.score;
								}

								if (fileType.equalsIgnoreCase(".ccn")) {
									arrOfCcnScores[array.size() - 1] = pt.score;
								}
								if (fileType.equalsIgnoreCase(".chn")) {
									// The shared counter is already incremented by the preceding
									// '#' line, so ids start at 1 and keep rising across files.
									arrOfFragmentChainID[array.size() - 1] = chainIdCounterForMultipleGenomes;
								}

							}
							countInputChars = 0;
							first = 0;
							second = 0;
							third = 0;

						}
					}
				} while ((myLength = fip.read(b)) != -1);

				fip.close();
				long endTime = System.currentTimeMillis();
				float sec = (float) (endTime - startTime) / 1000;

				parent.toWriteInTheConsoleList("  \n Time " + sec);
			}

		} catch (Exception e) {
			// The error ends the whole load; fragments from earlier files stay in the list.
			JOptionPane.showMessageDialog(parent, "" + e.toString(), "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;

		} finally {
			close(br);
			close(fip);
		}

		return true;

	}

	// Closes a reader or stream that an error or an early return left open.
	static void close(java.io.Closeable c) {
		// Errors from close are swallowed so cleanup in a finally never replaces the method's own
		// result.
		try {
			if (c != null)
				c.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Sorts fragment indexes in place by the lower end of their interval for genome intervalNumb,
	 * using a quicksort over the whole array.
	 */
	void sort(int[] arr, int intervalNumb, MyFragmentPosArrayListToDraw arrToDraw) {
		sort(arr, 0, arr.length - 1, intervalNumb, arrToDraw);
	}

	void sort(int[] arr, int low, int high, int intervalNumb,
			MyFragmentPosArrayListToDraw arrToDraw) {
		// Ranges of one element or empty need no work; two elements are compared and swapped
		// directly.
		int i = low;
		int j = high;
		int aux;
		if (i >= j) {
			return;
		}
		if (i == j - 1) {
			if (getValue(arr[i], intervalNumb, arrToDraw) > getValue(arr[j],
					intervalNumb, arrToDraw)) {
				aux = arr[i];
				arr[i] = arr[j];
				arr[j] = aux;
			}
			return;
		}

		// The middle element is the pivot and is parked at the end of the range while the rest is
		// partitioned.
		int pivot = arr[(i + j) / 2];
		arr[(i + j) / 2] = arr[j];
		arr[j] = pivot;

		// i moves right past values not above the pivot and j moves left past values not below it;
		// out-of-place pairs are swapped until i meets j.
		while (i < j) {
			while (getValue(arr[i], intervalNumb, arrToDraw)
					<= getValue(pivot, intervalNumb, arrToDraw) && i < j) {
				i++;
			}
			while (getValue(pivot, intervalNumb, arrToDraw)
					<= getValue(arr[j], intervalNumb, arrToDraw) && i < j) {
				j--;
			}
			if (i < j) {
				aux = arr[i];
				arr[i] = arr[j];
				arr[j] = aux;
			}
		}
		// The value at the meeting point moves to the parked slot and the pivot takes the meeting
		// point, then each side is sorted on its own.
		arr[high] = arr[j];
		arr[j] = pivot;
		sort(arr, low, i - 1, intervalNumb, arrToDraw);
		sort(arr, j + 1, high, intervalNumb, arrToDraw);
	}

	int getValue(int fragmentNumber, int intervalNumb,
			MyFragmentPosArrayListToDraw arrToDraw) {
		// Returns the smaller end, so a pair stored high-first still sorts by its start; {40,12}
		// gives 12.
		int[] frag = arrToDraw.get(fragmentNumber)
				.get(intervalNumb);
		return Math.min(frag[0], frag[1]);
	}

	// In this method we filter the arraylist arrToDraw considering the
	// thershold value by that way we make the new filtered arraylist and we
	// can paint the fragments after filtering
	// Besides that we exclude those which has lesser intervals length which was
	// defined by the user.
	boolean filterFragments(int arrIndex, float thershold,
			float[] arrOfPoints, MyFragmentPosArrayListToDraw arrToDraw,
			int myMinIntervalLength, boolean isChainFile) {

		// Score statistics are widened before the threshold check, so rejected fragments count
		// too; a score equal to the threshold passes.
		if (arrOfPoints[arrIndex] < parent.minScore) {
			parent.minScore = arrOfPoints[arrIndex];
		}
		if (arrOfPoints[arrIndex] > parent.maxScore) {
			parent.maxScore = arrOfPoints[arrIndex];
		}

		if (arrOfPoints[arrIndex] < thershold) {
			return false;
		}
		// For chains the length is measured from the first to the last
		// fragment of the chain
		int[] firstAndLastPos = new int[2];
		if (isChainFile == true) {

			// Chain ids start at 1, so the chain starts at slot id - 1 and ends just before the
			// next chain's start. With starts {0,4,9}, id 2 spans fragments 4 to 8. Extents come
			// from arrToDrawTheChainesFile whatever list is passed in.
			int chainStartIndex = startIndexOfChaines[arrOfFragmentChainID[arrIndex] - 1];
			FragmentPosArrayList chainStart = arrToDrawTheChainesFile
					.get(chainStartIndex);
			int chainEndIndex = 0;
			// An id at or past the number of chains means the last chain, which runs to the list's
			// last fragment.
			if (arrOfFragmentChainID[arrIndex] >= startIndexOfChaines.length) {
				chainEndIndex = arrToDrawTheChainesFile.size() - 1;
			} else {

				chainEndIndex = startIndexOfChaines[arrOfFragmentChainID[arrIndex]] - 1;
			}

			FragmentPosArrayList chainEnd = arrToDrawTheChainesFile
					.get(chainEndIndex);

			for (int c = 0; c < parent.num; c++) {
				int[] firstAndLastPosStart = chainStart.get(c);
				int[] firstAndLastPosEnd = chainEnd.get(c);
				int chainLength = 0;

				// The span runs from one fragment's start to the other's end, whichever order the
				// two come in; start {10,20} and end {50,70} gives |10 - 70| = 60.
				if (firstAndLastPosStart[0] >= firstAndLastPosEnd[0]) {
					chainLength = Math.abs(firstAndLastPosEnd[0]
							- firstAndLastPosStart[1]);

				} else {
					chainLength = Math.abs(firstAndLastPosStart[0]
							- firstAndLastPosEnd[1]);
				}
				// Length statistics are widened for each genome before the length test, so they
				// include chains that get rejected.
				if (chainLength < parent.minLength) {
					parent.minLength = chainLength;
				}
				if (chainLength > parent.maxLength) {
					parent.maxLength = chainLength;
				}
				// One genome below the minimum length rejects the whole chain.
				if (chainLength < myMinIntervalLength) {
					return false;
				}
			}

		} else {
			int intervalLength = 0;

			for (int c = 0; c < parent.num; c++) {

				firstAndLastPos = arrToDraw.get(arrIndex).get(c);
				// Each genome's interval must be at least myMinIntervalLength long; {5,9} has
				// length 4.
				intervalLength = Math.abs(firstAndLastPos[0]
						- firstAndLastPos[1]);
				if (intervalLength < myMinIntervalLength) {
					return false;
				}

			}
			// In that case we take information about the shortest and
			// longest interval
			// It happens only when we check fragments
			if (intervalLength < parent.minLength) {
				parent.minLength = intervalLength;
			}
			if (intervalLength > parent.maxLength) {
				parent.maxLength = intervalLength;
			}

		}
		return true;
	}

}
