/**
 * Fixed-capacity list of FragmentPosArrayList: only the first setlength allocates, add appends at
 * size, and set overwrites any slot below capacity.
 */
public class MyFragmentPosArrayListToDraw {
	private int length = 0;
	private FragmentPosArrayList[] arr;

	public void setlength(int kapacity) {
		if (arr == null) {
			arr = new FragmentPosArrayList[kapacity];
		}
	}

	public void add(FragmentPosArrayList u) {
		arr[length] = u;
		length++;
	}

	public void set(int i, FragmentPosArrayList u) {
		arr[i] = u;
	}

	public FragmentPosArrayList get(int i) {
		return arr[i];
	}

	public int size() {
		return length;
	}
}
