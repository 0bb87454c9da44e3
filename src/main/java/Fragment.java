/**
 * Pairs a score, starting at zero, with an empty fragment-position list.
 */
public class Fragment {
	float score;
	FragmentPosArrayList fragmentsPos;

	Fragment() {
		score = 0.0f;
		fragmentsPos = new FragmentPosArrayList();
	}

};
