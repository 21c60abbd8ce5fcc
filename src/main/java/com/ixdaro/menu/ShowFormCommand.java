/*
 * Menu command that builds a new user form on the controller's form each time it is chosen; this
 * class keeps no reference to it.
 */
package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.NamedItem;
import unnamed.UserForm;

final class ShowFormCommand extends NamedItem
{

    private final ResolutionApp owner;

	ShowFormCommand(ResolutionApp app, String label)
	{
		super(label);
		
        this.owner = app;
	}

    @Override
    public void onAction(Slot slot) 
    {
         new UserForm(this.owner.form);
    }
}
