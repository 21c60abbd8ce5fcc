package com.ixdaro.menu;

import unnamed.Slot;
import unnamed.NamedItem;
import unnamed.UserForm;

final class ShowFormCommand extends NamedItem
{

    private final ResolutionApp owner;

	ShowFormCommand(ResolutionApp appref, String label)
	{
		super(label);
		
        this.owner = appref;
	}

    @Override
    public void onAction(Slot slot) 
    {
         new UserForm(this.owner.form);
    }
}
