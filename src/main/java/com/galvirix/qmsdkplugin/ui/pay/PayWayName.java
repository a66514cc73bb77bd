/*
 * Mutable holder for a single pay-way name string.
 */
package com.galvirix.qmsdkplugin.ui.pay;

public class PayWayName
{
	private String name;

	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
}
