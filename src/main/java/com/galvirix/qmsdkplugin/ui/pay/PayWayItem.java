/*
 * Plain mutable data for a pay-way row shown by PayWayArrayAdapter, which reads the title, the
 * description (rendered as HTML) and the icon URL. payCode, channel and type are carried along
 * with getters and setters.
 */
package com.galvirix.qmsdkplugin.ui.pay;

public class PayWayItem 
{
	private String title;
	private String description;
	private String iconUrl;
	private String payCode;
	private String channel;
	/**
	 * Stored as given; no range is checked.
	 */
	private int type;

	public PayWayItem(String title, String description, String iconUrl, String payCode, String channel, int type)
	{
		this.title = title;
		this.description = description;
		this.iconUrl = iconUrl;
		this.payCode = payCode;
		this.channel = channel;
		this.type = type;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}
	
	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}
	
	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
