import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;

/**
* <P>The Arrow class has drawHorizArrow and drawVertArrow functions.
* <P> The <B>drawHorizArrow</B> function draws a labelled horizontal arrow
* starting at xo,yo.
* <P> The <B>drawVertArrow</B> function draws a labelled vertical arrow
* starting at xo,yo.
*/
class Arrow {

	/**
	 * Draws a line of length size to the right of (xo,yo). The head goes on the left end only for
	 * LEFT and on the right end otherwise, and the label is centred above the line. Paint and font
	 * are restored afterwards.
	 */
	public static void drawHorizArrow(Graphics2D g2, Color col, int xo, int yo,
			int size, String word, int direction) {
		// Length of each arrowhead arm in pixels along both axes.
		int off = 2;

		// save the current color
		Color oldCol = g2.getColor();

		// draw a new arrow line
		g2.setPaint(col);
		Line2D line = new Line2D.Double(xo, yo, xo + size, yo);
		g2.draw(line);

		// draw a new arrowhead

		if (direction == LEFT) {
			line = new Line2D.Double(xo, yo, xo + off, yo - off);
			g2.draw(line);
			line = new Line2D.Double(xo, yo, xo + off, yo + off);
			g2.draw(line);
		} else {
			line = new Line2D.Double(xo + size, yo, xo + size - off, yo - off);
			g2.draw(line);

			line = new Line2D.Double(xo + size, yo, xo + size - off, yo + off);
			g2.draw(line);
		}
		// write a word and re place it on the center of the x axis
		Font OldF = g2.getFont();
		g2.setFont(font);

		FontRenderContext frc = g2.getFontRenderContext();
		float strwidth = (float) font.getStringBounds(word, frc).getWidth();
		float desc = font.getLineMetrics(word, frc).getDescent();
		// Centres the label: size 100 with text width 40 starts it 30 px in. Drawing at yo minus
		// descent keeps descenders off the line.
		float replacement = (size - strwidth) / 2;
		g2.drawString(word, xo + replacement, yo - desc);

		g2.setPaint(oldCol);
		g2.setFont(OldF);

	}

	/**
	 * Draws a line of length size down from (xo,yo). The head goes at the top only for UP and at
	 * the bottom for any other value.
	 */
	public static void drawVertArrow(Graphics2D g2, Color col, int xo, int yo,
			int size, String word, int direction) {
		Color oldCol = g2.getColor();

		g2.setPaint(col);

		Line2D line = new Line2D.Double(xo, yo, xo, yo + size);
		g2.draw(line);

		// the defaults assume the arrow pointing upwards
		if (direction == UP) {
			line = new Line2D.Double(xo, yo, xo - 8, yo + 8);
			g2.draw(line);

			line = new Line2D.Double(xo, yo, xo + 8, yo + 8);
			g2.draw(line);
		} else {
			line = new Line2D.Double(xo, yo + size, xo - 8, yo + size - 8);
			g2.draw(line);

			line = new Line2D.Double(xo, yo + size, xo + 8, yo + size - 8);
			g2.draw(line);
		}

		// set a word left of the arrow and place it on the center of the y axis
		Font OldF = g2.getFont();
		g2.setFont(font);

		FontRenderContext frc = g2.getFontRenderContext();
		float strwidth = (float) font.getStringBounds(word, frc).getWidth();
		float ascent = font.getLineMetrics(word, frc).getAscent();
		// (size + ascent) / 2 centres the baseline along the line: size 100 and ascent 10 give 55.
		// The label ends 4 px left of the line.
		float replacement = (size + ascent) / 2;
		g2.drawString(word, xo - (strwidth + 4), yo + replacement);

		g2.setPaint(oldCol);
		g2.setFont(OldF);

	}

	/**
	 * Both arrow methods share this one font.
	 */
	static Font font = new Font("lucida sans demibold", Font.PLAIN, 10);

	final static int UP = 0;

	final static int LEFT = 1;

	final static int DOWN = 2;

	final static int RIGHT = 3;

};
