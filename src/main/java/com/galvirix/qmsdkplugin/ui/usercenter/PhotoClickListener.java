/*
 * Handles taps on a picker grid cell: tapping the image or its check box picks or unpicks that
 * image and updates selectedPaths, selectedCount, the cell's check and mask, and the preview and
 * finish labels. In single-pick mode, a tap on the image picks it and confirms at once.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.qmsdkplugin.R;

class PhotoClickListener implements View.OnClickListener
{
	final ImagePickerDialog picker;
	GridItemHolder item;
	
	public PhotoClickListener(ImagePickerDialog picker, GridItemHolder item)
	{
		this.picker = picker;
		this.item = item;
	}
	
	@Override
	public void onClick(View v)
	{
		// The holder's current position is read on each click rather than stored in this listener.
		final int pos = item.position;
		
		switch (v.getId())
		{
			case R.id.iv_content:
				// With maxCount above 1, tapping the image behaves like tapping the check box;
				// otherwise it is a single pick.
				if (picker.maxCount > 1)
				{
					// The pick is toggled first and undone if it would pass the limit. With
					// maxCount 9 and 9 already chosen, the tenth pick is reverted and nothing else
					// changes.
					picker.togglePick(pos);
					
					if (picker.isPicked(pos))
					{
						if (picker.selectedCount == picker.maxCount)
						{
							picker.togglePick(pos);
						}
						else
						{
							picker.selectedPaths.add(picker.getPath(pos));
							item.checkView.setImageResource(R.drawable.qm_pic_image_choose);
							item.maskView.setVisibility(View.VISIBLE);
							picker.selectedCount++;
							picker.previewView.setText(String.format("预览(%1$d)", picker.selectedCount));
							picker.finishButton.setText(String.format("完成(%1$d/%2$d)", picker.selectedCount, picker.maxCount));
						}
					}
					else
					{
						picker.selectedPaths.remove(picker.getPath(pos));
						item.checkView.setImageResource(R.drawable.qm_pic_image_not_chose);
						item.maskView.setVisibility(View.GONE);
						picker.selectedCount--;
						// At zero the labels drop their counts; at 2 of 9 they read 完成(2/9) and
						// 预览(2).
						if (picker.selectedCount == 0)
						{
							picker.finishButton.setText("完成");
							picker.previewView.setText("预览");
						}
						else
						{
							picker.previewView.setText(String.format("预览(%1$d)", picker.selectedCount));
							picker.finishButton.setText(String.format("完成(%1$d/%2$d)", picker.selectedCount, picker.maxCount));
						}
					}
				}
				else
				{
					// For a single pick, the path is recorded and confirm is called straight away,
					// without touching the check or the mask.
					picker.selectedPaths.add(picker.getPath(pos));
					picker.selectedCount++;
					picker.confirm();
				}
				break;
			// The check box always follows the multi-select rules, whatever maxCount is.
			case R.id.iv_pick_or_not:
				picker.togglePick(pos);
				
				if (picker.isPicked(pos))
				{
					if (picker.selectedCount == picker.maxCount)
					{
						picker.togglePick(pos);
					}
					else
					{
						picker.selectedPaths.add(picker.getPath(pos));
						item.checkView.setImageResource(R.drawable.qm_pic_image_choose);
						item.maskView.setVisibility(View.VISIBLE);
						picker.selectedCount++;
						picker.previewView.setText(String.format("预览(%1$d)", picker.selectedCount));
						picker.finishButton.setText(String.format("完成(%1$d/%2$d)", picker.selectedCount, picker.maxCount));
					}
				}
				else
				{
					picker.selectedPaths.remove(picker.getPath(pos));
					item.checkView.setImageResource(R.drawable.qm_pic_image_not_chose);
					item.maskView.setVisibility(View.GONE);
					picker.selectedCount--;
					if (picker.selectedCount == 0)
					{
						picker.finishButton.setText("完成");
						picker.previewView.setText("预览");
					}
					else
					{
						picker.previewView.setText(String.format("预览(%1$d)", picker.selectedCount));
						picker.finishButton.setText(String.format("完成(%1$d/%2$d)", picker.selectedCount, picker.maxCount));
					}
				}
				break;
		}
	}
}
