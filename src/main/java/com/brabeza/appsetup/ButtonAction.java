package com.brabeza.appsetup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// The entry form's toggle: flips the entry status between none and active and relabels the button.
public class ButtonAction extends AbstractAction
{
    static final String ACTIVE = "active";

    public ButtonAction(EntryPanel panel, String name)
    {
        super(name);
    }

    public void actionPerformed(ActionEvent event)
    {
        // An empty status counts as not pressed, so any non-empty status toggles back to empty.
        boolean pressed = StatusNotifier.getStatus().isEmpty();
        StatusNotifier.setStatus(pressed ? ACTIVE : "");
        // The label follows the new state.
        EntryPanel.setToggleText(pressed);
    }
}
