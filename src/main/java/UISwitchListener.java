import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Listens to UIManager and, when the look and feel changes, updates the component tree of the
 * given root pane so its open windows take the new look.
 */
public class UISwitchListener implements PropertyChangeListener
{
    JComponent componentToSwitch;

    public UISwitchListener(JComponent c)
    {
        componentToSwitch = c;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        // The literal is compared from its side, so an event with a null property name is skipped
        // too; other properties leave the tree alone.
        if ("lookAndFeel".equals(e.getPropertyName()))
        {
            SwingUtilities.updateComponentTreeUI(componentToSwitch);
        }
    }
}
