/**
 * Fixed-capacity long list: only the first setlength allocates, add widens int values to long, and
 * exceeding capacity throws.
 */
public class MyLongArrayList {
	private int length = 0;

	private long[] arr;

	public void setlength(int kapacity) {
		if (arr == null) {
			arr = new long[kapacity];
		}
	}

	public void add(int u) {
		arr[length] = u;
		length++;
	}

	public void set(int i, long u) {
		arr[i] = u;
	}

	public long get(int i) {
		return arr[i];
	}

	public int size() {
		return length;
	}
}
