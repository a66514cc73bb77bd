/*
 * Pairs a directory path with its image list for the owning picker.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

class BucketEntry
{
	final ImagePickerDialog picker;
	
	BucketEntry(ImagePickerDialog picker)
	{
		this.picker = picker;
	}
	
	public String path;
    public SelectableImageList bucket;
}
