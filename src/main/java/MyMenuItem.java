/*
 * Menu item carrying an integer index, -1 until assigned.
 */
import javax.swing.JMenuItem;

class MyMenuItem extends JMenuItem {
	public int index = -1;

	public MyMenuItem() {
	}

}
