/**
 * Fixed-capacity list of int arrays: call setlength before add; later setlength calls are ignored
 * and overfilling throws.
 */
public class FragmentPosArrayList {
	private int length = 0;
	private int[][] arr;

	public void setlength(int kapacity) {
		if (arr == null) {
			arr = new int[kapacity][2];
		}
	}

	public void add(int[] u) {
		arr[length] = u;
		length++;
	}

	public void set(int i, int[] u) {
		arr[i] = u;
	}

	public int[] get(int i) {
		return arr[i];
	}

	public int size() {
		return length;
	}
}
